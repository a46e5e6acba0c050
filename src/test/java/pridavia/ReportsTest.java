/*
 * Sends the device's own unprompted reports and checks how the program answers each one. Input,
 * output, route and flood reports edit nodes in place, and a hot-plug rebuilds the whole tree. Log
 * and warning lines become entries in the message list, and a closed connection ends the program
 * with status 0. Nodes are looked up by their netlist index through the panel's node list.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JList;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** Job 33: the device's own reports change the tree, reach the message window, or end the program. */
public class ReportsTest {

	/**
	 * Reads by netlist position, not by tree row, so the index keeps its meaning however the tree
	 * is expanded.
	 */
	private static NodeData node(final DSNetView view, final int index) {
		return (NodeData) ((DefaultMutableTreeNode) view.controller.monitorPanel.nodeList.get(index)).getUserObject();
	}

	@Test
	public void reportsChangeTheTree() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// The four reports are sent without waiting in between, and the wait below checks for
			// the rename and the enabled root child together.
			device.event("input 1 1");
			device.event("output 2 0");
			device.event("route 8 - Renamed");
			// Mask 5 has bits 0 and 2 set. The assertions below expect nodes 1 and 11 to be
			// enabled by it and nodes 8 and 14 to stay disabled.
			device.event("flood 0 5");
			Ui.waitFor(() -> node(view, 8).toString().equals("Renamed") && node(view, 1).isEnabled());
			assertEquals("M1 M3 M6 M6", Ui.edt(() -> node(view, 9).getCode() + " " + node(view, 10).getCode() + " "
					+ node(view, 12).getCode() + " " + node(view, 13).getCode()));
			// A route report replaces only the label: node 8 keeps its R2 code.
			assertEquals("R2", node(view, 8).getCode());
			assertEquals("[true, false, true, false]", Ui.edt(() -> Arrays.toString(new boolean[] { node(view, 1).isEnabled(),
					node(view, 8).isEnabled(), node(view, 11).isEnabled(), node(view, 14).isEnabled() })));
			// The hot-plugged netlist replaces the tree, so the root at index 0 takes the X16x16
			// code.
			device.event("hotplug stubs/netlist-x16.txt");
			Ui.waitFor(() -> "X16x16".equals(node(view, 0).getCode()));
		}
	}

	@Test
	public void messagesShowAndAClosedConnectionEndsTheProgram() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			device.event("log Fan restarted");
			device.event("warn Fan failure");
			final JList<?> messages = Ui.find(JList.class, "messages");
			Ui.waitFor(() -> messages.getModel().getSize() == 2);
			// Both the log and the warning lines reach the list with an "<html>" prefix and in the
			// order they were sent.
			assertEquals("<html>Fan restarted <html>Fan failure",
					Ui.edt(() -> messages.getModel().getElementAt(0) + " " + messages.getModel().getElementAt(1)));
			device.event("close");
			// The notice must be dismissed before the program exits. The title then keeps the
			// "[disconnected]" suffix.
			Ui.answer("Connection closed by DSB server", "OK");
			Ui.waitFor(() -> Integer.valueOf(0).equals(Ui.exitStatus));
			assertTrue(view.getTitle().endsWith("[disconnected]"));
		}
	}
}

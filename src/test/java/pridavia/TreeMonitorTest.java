/*
 * Drives the monitor jobs from the tree's popup menu against a device process, with each action
 * matched to the report the device gives. The tests cover the monitor dialog's video, audio,
 * volume, serial and DDC tabs, then adding, deleting and relabelling nodes, which rebuild the
 * tree. They also cover connection tests, and the flood reports and Enable This Port, which change
 * a node's enabled state without losing rows. Rows are read by the visible tree row, which matches
 * netlist order because each rebuilt tree is fully expanded.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Jobs 20-25 on the B16 stand-in: monitor properties, add/delete/label, test connection, enable port. */
public class TreeMonitorTest {

	@Test
	public void monitorPropertiesLoadFromTheDeviceAndChangeIt() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// Monitor 1b is port 2 of Receiver 1 (netlist 2): video bit 1, serial byte 33
			Ui.popup(view, "Monitor 1b", "Properties...");
			device.await("read settings of device 2 -> 0x20");
			final MonitorDialog dialog = Ui.find(MonitorDialog.class, (String) null);
			assertEquals(100, (int) Ui.edt(() -> dialog.volumeSlider.getValue()));
			assertEquals("9600", Ui.edt(() -> dialog.bitRateBox.getSelectedItem()));
			Ui.click("videoon");
			// Video is switched on the monitor's port channel 2, while the audio mute goes to
			// channel 0 of the same unit.
			device.await("video of device 2 channel 2 = 0");
			Ui.click("audioon");
			device.await("audio mute of device 2 channel 0 = 1");
			Ui.edt(() -> dialog.volumeSlider.setValue(50));
			// Volume is not linear: slider 50 is written as 229.
			device.await("volume of device 2 channel 0 = 229");
			final JTabbedPane tabs = Ui.find(JTabbedPane.class, "mb");
			// The serial settings are changed in one event-thread task, and nothing is sent until
			// OK.
			Ui.edt(() -> {
				tabs.setSelectedIndex(1);
				dialog.bidirCheck.setSelected(true);
				dialog.bitRateBox.setSelectedItem("19200");
			});
			Ui.click("okButton");
			// Bidirectional mode and 19200 are packed into the one serial byte, 133.
			device.await("serial of device 2 channel 2 = 133");
			Ui.edt(() -> tabs.setSelectedIndex(2));
			Ui.click("ddcGet");
			// The EDID request names the unit and channel of this monitor.
			device.await("read EDID edid.mon.2.2 -> 0x16");
			final JTextComponent decoded = Ui.find(JTextComponent.class, "decodedDDC");
			Ui.waitFor(() -> decoded.getText().contains("dev 2 ch 2"));
			Ui.click("ddcUse");
			device.await("write ddc (128 bytes)");
			Ui.click("closeButton");
			Ui.waitFor(() -> !dialog.isShowing());

			// opened again, the dialog shows what the device now holds
			Ui.popup(view, "Monitor 1b", "Properties...");
			// The first dialog may still exist, so the search skips it to get the new one.
			final MonitorDialog again = Ui.find(MonitorDialog.class, d -> d != dialog);
			// Both checkboxes are cleared now, since the clicks above turned video and audio off
			// on the device.
			assertFalse(Ui.edt(() -> again.videoOn.isSelected() || again.audioOn.isSelected()));
			assertEquals(50, (int) Ui.edt(() -> again.volumeSlider.getValue()));
			assertTrue(Ui.edt(() -> again.bidirCheck.isSelected() && "19200".equals(again.bitRateBox.getSelectedItem())));
			Ui.click("closeButton");
			Ui.waitFor(() -> !again.isShowing());

			// a third monitor of a receiver has no channel of its own: its dialog asks the device nothing
			device.event("hotplug " + NetlistTest.netlist("B8\tRoot\n\tR2\tReceiver\n\t\tM0\tFirst\n\t\tM0\tSecond\n\t\tM0\tThird\n").getPath());
			Ui.waitFor(() -> Ui.treeRows(view).contains("Third"));
			Ui.popup(view, "Third", "Properties...");
			Ui.answer("Could not retrieve the <b>monitor</b>", "OK");
		}
	}

	@Test
	public void addDeleteAndRelabelChangeTheDeviceNetlistAndTheTree() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// the empty slot (MRien, label " ") is port 2 of Receiver 5 (netlist 14)
			Ui.popup(view, " ", "Add Monitor...");
			Ui.type("nodeNameTF", "Monitor 5b");
			Ui.click("okButton");
			// The new monitor takes netlist index 16, and the reply command 0x50 is shared by add,
			// delete and label.
			device.await("add monitor node 16 'Monitor 5b' -> 0x50");
			Ui.waitFor(() -> Ui.treeRows(view).contains("Monitor 5b"));

			Ui.popup(view, "Monitor 5b", "Delete Monitor 5b");
			Ui.answer("Do you really want to delete Monitor 5b", "Yes");
			// Deleting sends the same node with an empty name, and the slot comes back as the
			// blank " " row.
			device.await("delete monitor node 16 '' -> 0x50");
			Ui.waitFor(() -> !Ui.treeRows(view).contains("Monitor 5b") && Ui.treeRows(view).contains(" "));

			// a receiver sends its own index, a monitor its receiver's index and its port
			Ui.popup(view, "Receiver 3", "Change Label...");
			Ui.type("nodeNameTF", "Lobby");
			Ui.click("okButton");
			// The receiver's label goes out under its own netlist index, 8.
			device.await("label node 8 'Lobby' -> 0x50");
			Ui.popup(view, "Monitor 3b", "Change Label...");
			Ui.type("nodeNameTF", "Desk");
			Ui.click("okButton");
			// The monitor's label goes out under 10.
			device.await("label node 10 'Desk' -> 0x50");
			// every rebuilt tree is shown fully expanded
			Ui.waitFor(() -> Ui.treeRows(view).indexOf("Desk") == 10 && Ui.treeRows(view).size() == 17);
			// The relabelled receiver is still row 8 after the rebuild.
			assertEquals("Lobby", Ui.edt(() -> Ui.treeRows(view).get(8)));
		}
	}

	@Test
	public void testConnectionAndEnableAPortReachTheDevice() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Receiver 3", "Test Connection...");
			device.await("test connection of device 8 -> 0x90");
			Ui.popup(view, "Splitter 1", "Test Connection...");
			device.await("test connection of device 1 -> 0x90");
			final JList<?> messages = Ui.find(JList.class, "messages");
			// Both tests are answered in the message list. The splitter's answer comes second and
			// carries the OK result.
			Ui.waitFor(() -> messages.getModel().getSize() == 2
					&& messages.getModel().getElementAt(1).toString().contains("Connection test of device 1: OK"));

			// the device reports port 1 of the splitter (its second child) as a flooding port
			device.event("flood 1 2");
			Ui.waitFor(() -> nodeData(view, 5).isEnabled());
			// Row 5 is the splitter's second child, Receiver 2.
			assertEquals("Receiver 2", Ui.edt(() -> nodeData(view, 5).toString()));
			Ui.popup(view, "Receiver 2", "Enable This Port");
			// Enabling names the parent node and the child's port, 1 of node 1, and clears the
			// flooding mark.
			device.await("enable port 1 of node 1 -> 0x52");
			Ui.waitFor(() -> !nodeData(view, 5).isEnabled());

			// reports that reload a root's children leave every monitor shown
			device.event("flood 0 2");
			Ui.waitFor(() -> nodeData(view, 8).isEnabled());
			assertEquals(17, (int) Ui.edt(() -> Ui.treeRows(view).size()));
			Ui.popup(view, "Receiver 3", "Enable This Port");
			// Receiver 3 is port 1 of the root, so the command names node 0.
			device.await("enable port 1 of node 0 -> 0x52");
			Ui.waitFor(() -> !nodeData(view, 8).isEnabled());
			assertEquals(17, (int) Ui.edt(() -> Ui.treeRows(view).size()));
			device.event("route 2 - Hall");
			Ui.waitFor(() -> "Hall".equals(nodeData(view, 2).toString()));
			// A rename report keeps the row count at 17 as well.
			assertEquals(17, (int) Ui.edt(() -> Ui.treeRows(view).size()));
		}
	}

	/**
	 * Looks up by visible row, unlike lookups by netlist index; the two agree only while every row
	 * is expanded.
	 */
	private static NodeData nodeData(final DSNetView view, final int row) {
		return (NodeData) ((javax.swing.tree.DefaultMutableTreeNode) view.controller.monitorPanel.tree.getPathForRow(row)
				.getLastPathComponent()).getUserObject();
	}
}

/*
 * Checks how the device's netlist text becomes the tree shown after login. Each test starts a
 * device on a temporary netlist file and logs in with a fresh home directory, so no saved login is
 * used. It then reads the tree model's root on the event thread. The file helper is also used by
 * the monitor tests to hot-plug other layouts.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The rules by which NetworkPanel.buildTree turns the device's netlist into the tree. */
public class NetlistTest {

	/**
	 * A new temporary home means no options file exists, so the login dialog always appears and is
	 * answered here with no id.
	 */
	private static DSNetView loginWith(final Device device) throws Exception {
		final DSNetView view = Ui.start(Files.createTempDirectory("home").toFile(), device);
		Ui.answerLogin(null, "user");
		Ui.waitFor(() -> view.controller.monitorPanel != null);
		return view;
	}

	/**
	 * Lines are written as US-ASCII so the tab separators and codes reach the device byte for
	 * byte.
	 */
	static File netlist(final String lines) throws Exception {
		final File file = File.createTempFile("netlist", ".txt");
		Files.write(file.toPath(), lines.getBytes("US-ASCII"));
		return file;
	}

	@Test
	public void tabsGiveTheDepthAndMissingLabelsTheirDefaults() throws Exception {
		// Leading tabs set the depth. An R2 with no label shows as "nc" and a labelled M1 keeps
		// "Screen".
		try (Device device = new Device("--netlist", netlist("X16x16\tExchange\n\tR2\n\t\tM1\tScreen\n\t\tM2\n\tS8\tSplit\n").getPath())) {
			final DSNetView view = loginWith(device);
			final DefaultMutableTreeNode root = Ui.edt(() -> (DefaultMutableTreeNode) view.controller.monitorPanel.tree.getModel().getRoot());
			assertEquals("Exchange [nc [Screen,  ], Split]", Ui.edt(() -> describe(root)));
			// Index counts netlist lines from 0 (X16x16 0, R2 1, M1 2, M2 3), while the port is
			// the node's 1-based place under its receiver.
			final NodeData second = (NodeData) ((DefaultMutableTreeNode) root.getChildAt(0).getChildAt(1)).getUserObject();
			assertEquals("M2 index 3 port 2", second.getCode() + " index " + second.getNodeIndex() + " port " + second.getPort());
		}
	}

	/**
	 * Builds "label [child, child]" recursively, so a whole subtree fits in one string. An
	 * unlabelled monitor adds a single space after ", ", which is where the double space in the
	 * expected text comes from.
	 */
	private static String describe(final DefaultMutableTreeNode node) {
		String text = node.toString();
		for (int i = 0; i < node.getChildCount(); i++) {
			text += (i == 0 ? " [" : ", ") + describe((DefaultMutableTreeNode) node.getChildAt(i));
		}
		// Only a node that opened a bracket closes one, so leaves stay bare.
		return node.getChildCount() == 0 ? text : text + "]";
	}

	@Test
	public void aNetlistThatDoesNotStartWithABroadcasterGivesNoTreeUntilAGoodOneComes() throws Exception {
		// The root is a splitter, which the panel rejects, so the model is left with a null root.
		try (Device device = new Device("--netlist", netlist("S8\tSplit\n\tR2\tReceiver\n").getPath())) {
			final DSNetView view = loginWith(device);
			Ui.waitFor(() -> view.controller.monitorPanel.isShowing());
			assertNull(Ui.edt(() -> view.controller.monitorPanel.tree.getModel().getRoot()));
			// A hot-plugged netlist replaces the rejected one, and the panel then fills with all
			// 17 rows of the fully expanded tree.
			device.event("hotplug stubs/netlist-b16.txt");
			Ui.waitFor(() -> Ui.treeRows(view).size() == 17);
		}
	}
}

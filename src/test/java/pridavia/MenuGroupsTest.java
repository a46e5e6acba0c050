/*
 * Tests monitor groups and commands against a simulated Device: creating a group from the tree
 * selection, listing and deleting groups, and sending video, audio, volume and serial settings to
 * the selected monitors. Each test logs in as admin on its own Device and follows the device's log
 * through await. select sets the monitor panel's tree selection by netlist index, and
 * MenuRulesTest uses it too; nameGroup opens the new-group dialog, types a name and presses the
 * given button.
 */
package pridavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** Jobs 9-11: new monitor group, the group list, a command sent to the selected monitors. */
public class MenuGroupsTest {

	/** Selects the tree nodes at these netlist indices (none: clears the selection). */
	static void select(final DSNetView view, final int... nodes) throws Exception {
		final NetworkPanel panel = view.controller.monitorPanel;
		Ui.edt(() -> {
			// Clearing first makes the selection exactly the given indices; calling select with no
			// indices leaves it empty.
			panel.tree.clearSelection();
			for (final int node : nodes) {
				// The entry at a netlist index is a tree node, and getPath gives its path from the
				// root for the selection.
				panel.tree.addSelectionPath(new TreePath(((DefaultMutableTreeNode) panel.nodeList.get(node)).getPath()));
			}
		});
	}

	private static void nameGroup(final DSNetView view, final String name, final String button) throws Exception {
		Ui.menu(view, "newgroupMI");
		Ui.type("nodeNameTF", name);
		Ui.click(button);
	}

	@Test
	public void newGroupIsCreatedFromTheSelectionAndOverwrittenOnYes() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// Pressing OK with nothing selected raises a warning instead of creating a group.
			nameGroup(view, "nothing", "okButton");
			Ui.answer("Your selection is empty", "OK");
			select(view, 9, 10, 12);
			// Cancel with three monitors selected must send nothing; the assertion after Enter
			// proves that.
			nameGroup(view, "cancelled", "cancelButton");
			Ui.menu(view, "newgroupMI");
			Ui.type("nodeNameTF", "closed");
			final NodeNameDialog dialog = Ui.find(NodeNameDialog.class, "Form");
			// Closing the window is a third way out, which likewise must send nothing.
			Ui.edt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
			Ui.menu(view, "newgroupMI");
			Ui.type("nodeNameTF", "lobby");
			final JTextField name = Ui.find(JTextField.class, "nodeNameTF");
			// postActionEvent acts as Enter in the name field and submits the dialog.
			Ui.edt(() -> name.postActionEvent());
			// the first group command the device sees is the one named by Enter
			assertTrue(device.await("group").endsWith("new group lobby (3 monitors)"));
			select(view, 15);
			// Reusing the name with a one-monitor selection makes the device answer 0x81; the
			// program then asks, and Yes resends the group as an overwrite with 1 monitor.
			nameGroup(view, "lobby", "okButton");
			device.await("new group lobby: exists -> 0x81");
			Ui.answer("There is already a monitor group with this name", "Yes");
			device.await("overwrite group lobby (1 monitors)");
		}
	}

	@Test
	public void groupListSelectsAGroupsMonitorsAndDeletesIt() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			select(view, 3, 4);
			// Creates the groups directly with code 129, the group packet code that MenuRulesTest
			// checks.
			Ui.edt(() -> view.createMonitorGroup("wall", 129));
			select(view, 15);
			Ui.edt(() -> view.createMonitorGroup("lobby", 129));
			// Waiting for the second group ensures both exist on the device before the list is
			// loaded.
			device.await("new group lobby");
			Ui.menu(view, "groupsMI");
			Ui.waitFor(() -> view.groupsDialog != null && view.groupsDialog.entries.size() == 2);
			final GroupListDialog groups = view.groupsDialog;
			Ui.edt(() -> {
				// The click lands just inside row 1's bounds after that row is selected, and the
				// list reacts by selecting that group's monitors 3 and 4 in the tree.
				final Rectangle wall = groups.groupList.getCellBounds(1, 1);
				groups.groupList.setSelectedIndex(1);
				groups.groupList.dispatchEvent(new MouseEvent(groups.groupList, MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, wall.x + 2, wall.y + 2, 1, false));
			});
			assertEquals("wall", Ui.edt(() -> groups.groupList.getSelectedValue().toString()));
			assertArrayEquals(new int[] { 3, 4 }, Ui.edt(() -> view.controller.monitorPanel.getSelectedMonitors()));
			Ui.click("delete");
			device.await("delete group wall");
			Ui.waitFor(() -> groups.entries.size() == 1);
			// Closing and reopening reloads the list from the device, which must now hold only
			// lobby.
			Ui.click("close");
			Ui.menu(view, "groupsMI");
			Ui.waitFor(() -> view.groupsDialog != null && view.groupsDialog.entries.size() == 1);
			assertEquals("lobby", Ui.edt(() -> view.groupsDialog.entries.get(0).toString()));
		}
	}

	@Test
	public void commandsReachEverySelectedMonitor() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			device.await("87 tree built");
			select(view);
			Ui.menu(view, "sendCommandMI");
			Ui.click("videoOn");
			select(view, 9, 10, 12);
			Ui.click("videoOf");
			// nothing selected sends nothing (getSelectedMonitors is null): the first command is for the monitors
			assertEquals("<- 18 video of device 8 channel 3 = 0", device.await("<- "));
			device.await("video of device 11 channel 1 = 0");
			Ui.click("audioOf");
			device.await("audio mute of device 8 channel 3 = 1");
			device.await("audio mute of device 11 channel 1 = 1");
			final JTabbedPane tabs = Ui.find(JTabbedPane.class, "aocb");
			Ui.edt(() -> tabs.setSelectedIndex(1));
			final JSlider volume = Ui.find(JSlider.class, "volume");
			// The device logs the value the program derives from slider position 50 as 216 for
			// each monitor.
			Ui.edt(() -> volume.setValue(50));
			Ui.click("OKVolume");
			device.await("volume of device 8 channel 3 = 216");
			device.await("volume of device 11 channel 1 = 216");
			Ui.edt(() -> tabs.setSelectedIndex(2));
			final JCheckBox bidir = Ui.find(JCheckBox.class, "bidir");
			final JComboBox<?> rate = Ui.find(JComboBox.class, "bitRate");
			Ui.edt(() -> {
				// Both serial choices are packed into the one value that the device logs as 132.
				bidir.setSelected(true);
				rate.setSelectedItem("9600");
			});
			Ui.click("OKSerial");
			device.await("serial of device 8 channel 3 = 132");
			device.await("serial of device 11 channel 1 = 132");
		}
	}
}

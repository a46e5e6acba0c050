package pridavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The rules the tree's jobs rest on, on the X16x16 stand-in: reading EEPROM images, the popup
 * items each node code gets, and the matrix's decoding of routes, link states and the pointer.
 */
public class TreeRulesTest {

	/** A 36-byte EEPROM image of that address with the valid marker and the given bytes set. */
	private static byte[] image(final int address, final int... offsetValue) {
		final byte[] b = new byte[36];
		System.arraycopy(ByteText.toBytes(address), 0, b, 0, 4);
		b[4] = 0x55;
		b[5] = (byte) 0xAA;
		for (int i = 0; i < offsetValue.length; i += 2) {
			b[offsetValue[i]] = (byte) offsetValue[i + 1];
		}
		return b;
	}

	private static NetworkPanel select(final DSNetView view, final int netlistIndex) {
		final NetworkPanel panel = view.controller.monitorPanel;
		panel.selectedNode = (DefaultMutableTreeNode) panel.nodeList.get(netlistIndex);
		return panel;
	}

	@Test
	public void eepromImagesAreReadFromTheOffsetsOfTheirChannelAndKind() throws Exception {
		try (Device device = new Device("--netlist", "stubs/netlist-x16.txt")) {
			final DSNetView view = Ui.login(device, null, "admin");
			// Monitor 01b (netlist 3) is port 2 of Output 01: bit 1 of byte 22, byte 33
			final MonitorDialog monitor = Ui.edt(() -> new MonitorDialog(view, select(view, 3), 3));
			// each dialog takes the device's own image first, then these
			Ui.waitFor(() -> monitor.ready);
			monitor.ready = false;
			Ui.edt(() -> monitor.loadSettings(image(2, 22, 2, 29, 1, 30, 200, 33, 0x8C)));
			assertFalse("another unit's image is ignored", monitor.ready);
			Ui.edt(() -> monitor.loadSettings(image(1, 22, 1, 29, 1, 30, 200, 33, 0x8C)));
			assertTrue(monitor.ready && !monitor.videoOn.isSelected() && !monitor.audioOn.isSelected());
			// byte 200 is the volume 18 writes, along the cube root curve
			assertEquals(18, monitor.volumeSlider.getValue());
			assertTrue(monitor.bidirCheck.isSelected());
			assertEquals("115200", monitor.bitRateBox.getSelectedItem());

			// gains 8, 3, 0 show as red 5 and blue -3; a middle version byte above 12 is a default mode
			final ReceiverDialog receiver = Ui.edt(() -> new ReceiverDialog(view, select(view, 1), 1));
			Ui.waitFor(() -> receiver.loaded);
			Ui.edt(() -> receiver.applyEepromData(image(1, 6, 6, 7, 7, 8, 2, 9, 13, 20, 0x34, 21, 0x12, 24, 255, 25, 8, 26, 3)));
			assertEquals(Arrays.asList("6-7", "default mode v2", "1234", "300", "0", "5", "-3"), Ui.edt(() -> shown(receiver,
					"deviceModel", "firmwareVersion", "networkAddress", "sharpnessSlider", "contrastSlider", "redSlider", "blueSlider")));

			// a wrong marker is shown as a hex dump, and the image is still taken
			final byte[] bad = image(1, 24, 0);
			bad[5] = 0;
			SwingUtilities.invokeLater(() -> receiver.applyEepromData(bad));
			Ui.answer("00 00 00 01 55 00", "OK");
			Ui.waitFor(() -> receiver.sharpnessSlider.getValue() == 0 && receiver.loaded);

			// a transmitter's bit rate code is one-based and clamped to the last rate
			final TransmitterDialog transmitter = Ui.edt(() -> new TransmitterDialog(view, select(view, 0), 3));
			Ui.waitFor(() -> transmitter.eepromValid);
			Ui.edt(() -> transmitter.updateStatus(image(3, 32, 0x0C)));
			assertEquals("115200", transmitter.bitRateBox.getSelectedItem());
			Ui.edt(() -> transmitter.updateStatus(image(3, 32, 0x21)));
			assertEquals("1200", transmitter.bitRateBox.getSelectedItem());
			assertTrue(transmitter.eepromValid);
		}
	}

	/** What the named labels and sliders of the dialog show. */
	private static List<String> shown(final Component dialog, final String... names) {
		final List<String> shown = new ArrayList<>();
		for (final String name : names) {
			final Component c = named(dialog, name);
			shown.add(c instanceof JLabel ? ((JLabel) c).getText() : String.valueOf(((JSlider) c).getValue()));
		}
		return shown;
	}

	private static Component named(final Component c, final String name) {
		if (name.equals(c.getName())) {
			return c;
		}
		if (c instanceof Container) {
			for (final Component child : ((Container) c).getComponents()) {
				final Component found = named(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<String> items(final DSNetView view, final String label) throws Exception {
		Ui.edt(() -> {
			final NetworkTree tree = view.controller.monitorPanel.tree;
			final Rectangle r = tree.getRowBounds(Ui.treeRows(view).indexOf(label));
			view.controller.monitorPanel.showPopupMenu(r.x + 1, r.y + r.height / 2);
		});
		final JPopupMenu menu = Ui.find(JPopupMenu.class, (String) null);
		return Ui.edt(() -> {
			final List<String> texts = new ArrayList<>();
			for (final Component item : menu.getComponents()) {
				texts.add(((JMenuItem) item).getText());
			}
			menu.setVisible(false);
			return texts;
		});
	}

	@Test
	public void popupItemsFollowTheNodeCode() throws Exception {
		try (Device device = new Device("--netlist", "stubs/netlist-x16.txt")) {
			final DSNetView view = Ui.login(device, null, "admin");
			assertEquals(Arrays.asList("View Matrix", "Properties...", "Change Label..."), items(view, "Exchange"));
			assertEquals(Arrays.asList("Properties...", "Test Connection...", "Change Label..."), items(view, "Output 03"));
			assertEquals(Arrays.asList("Properties...", "Delete Monitor 01a", "Change Label..."), items(view, "Monitor 01a"));
			assertEquals(Arrays.asList("Add Monitor..."), items(view, " "));
			// an unused input (Rien) offers nothing but enabling its port once the device reports it
			device.event("flood 0 1024");
			final NetworkPanel panel = view.controller.monitorPanel;
			Ui.waitFor(() -> ((NodeData) ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) panel.nodeList.get(0))
					.getChildAt(10)).getUserObject()).isEnabled());
			assertEquals(Arrays.asList("Enable This Port"), items(view, "Unused 11"));
			// a broadcaster root has no matrix and no connection test
			Ui.edt(() -> panel.updateNode(0, null, "B8"));
			assertEquals(Arrays.asList("Properties...", "Change Label..."), items(view, "Exchange"));
		}
	}

	@Test
	public void matrixDecodesRoutesLinkStatesAndThePointer() throws Exception {
		try (Device device = new Device("--netlist", "stubs/netlist-x16.txt")) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Exchange", "View Matrix");
			device.await("routes -> 0x6A");
			final MatrixDialog matrix = Ui.find(MatrixDialog.class, (String) null);
			Ui.waitFor(() -> matrix.cells[2][0] != null && matrix.shapes[1] != null);

			// one byte a row: bit 6 marks a route, the low five bits are its column
			final byte[] routes = new byte[16];
			routes[0] = 0x45;
			routes[1] = 0x3F;
			routes[2] = 0x7F;
			Ui.edt(() -> matrix.routePanel.loadCells(routes));
			assertEquals(50 + 5 * 40, matrix.cells[2][0].getX());
			assertEquals(150, matrix.cells[2][0].getY());
			assertNull(matrix.cells[2][1]);
			assertEquals(31, matrix.cells[2][2].getIndex());

			// each transmitter header's hit box (its icon) is centred on its column
			assertEquals(50 + 15 * 40, matrix.shapes[15].getBounds().getCenterX(), 0);
			// a column whose link state is 0 has no transmitter header to click
			Ui.edt(() -> {
				matrix.statusBytes[1] = 0;
				matrix.repaint();
			});
			Ui.waitFor(() -> matrix.shapes[1] == null && matrix.shapes[0] != null);

			// the pointer selects a grid point within 10 pixels of it, and nothing between points
			final MatrixMousePanel overlay = Ui.find(MatrixMousePanel.class, (String) null);
			final int[] selected = Ui.edt(() -> {
				overlay.formMouseMoved(new MouseEvent(overlay, MouseEvent.MOUSE_MOVED, 0, 0, 50 + 3 * 40 + 9, 150 + 2 * 30 - 9, 0, false));
				final int column = overlay.selectedColumn, row = overlay.selectedRow;
				overlay.formMouseMoved(new MouseEvent(overlay, MouseEvent.MOUSE_MOVED, 0, 0, 50 + 3 * 40 + 20, 150, 0, false));
				return new int[] { column, row, overlay.selectedColumn, overlay.selectedRow };
			});
			assertArrayEquals(new int[] { 3, 2, -1, -1 }, selected);
		}
	}
}

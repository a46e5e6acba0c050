package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Jobs 30-32 on the X16x16 stand-in: exchange properties, the matrix, transmitter properties. */
public class MatrixTest {

	private static Device exchange() throws Exception {
		return new Device("--netlist", "stubs/netlist-x16.txt");
	}

	/** Opens View Matrix and waits for the grid the device's link states and routes draw. */
	private static MatrixDialog matrix(final Device device, final DSNetView view) throws Exception {
		Ui.popup(view, "Exchange", "View Matrix");
		// The grid may still be empty when the device has logged both replies, so the wait below
		// polls for the shapes and the cell the tests read.
		device.await("link state -> 0x59");
		device.await("routes -> 0x6A");
		final MatrixDialog matrix = Ui.find(MatrixDialog.class, (String) null);
		Ui.waitFor(() -> matrix.shapes != null && matrix.shapes[4] != null && matrix.cells[2][0] != null);
		return matrix;
	}

	/** The mouse on the matrix overlay at (x, y): moved there, then clicked. */
	private static void click(final int x, final int y) throws Exception {
		final MatrixMousePanel overlay = Ui.find(MatrixMousePanel.class, (String) null);
		SwingUtilities.invokeLater(() -> {
			// Both events go in one EDT task, so the move comes before the click. Columns are 40
			// pixels apart from x 50, so 50 + 2 * 40 hits column index 2.
			overlay.dispatchEvent(new MouseEvent(overlay, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
			overlay.dispatchEvent(new MouseEvent(overlay, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
		});
	}

	private static void press(final Window window, final String name) throws Exception {
		// Matched by name and by window, since the matrix and the transmitter dialog each have a
		// button named closeButton.
		final AbstractButton button = Ui.find(AbstractButton.class,
				b -> name.equals(b.getName()) && SwingUtilities.getWindowAncestor(b) == window);
		SwingUtilities.invokeLater(button::doClick);
	}

	@Test
	public void exchangePropertiesLoadRefreshResetAndClose() throws Exception {
		try (Device device = exchange()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Exchange", "Properties...");
			device.await("broadcaster settings -> 0x60");
			final JLabel model = Ui.find(JLabel.class, "model");
			Ui.waitFor(() -> "X16x16".equals(model.getText()));
			// Blanking the label means only the refresh's own reply can bring X16x16 back.
			Ui.edt(() -> model.setText(""));
			Ui.click("refresh");
			device.await("broadcaster settings -> 0x60");
			Ui.waitFor(() -> "X16x16".equals(model.getText()));
			Ui.click("reset");
			device.await("restart broadcaster");
			Ui.click("closeButton");
			Ui.waitFor(() -> view.controller.monitorPanel.exchangeDialog == null);
		}
	}

	@Test
	public void exchangeMatrixAndTransmitterFillWhenTheAnswerComesBeforeTheirConstructorReturns() throws Exception {
		try (Device device = exchange()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// As the test's name says, the device's answers now arrive before the dialogs'
			// constructors return.
			Ui.answerBeforeReturn(view.controller.connection);
			Ui.popup(view, "Exchange", "Properties...");
			final JLabel model = Ui.find(JLabel.class, "model");
			Ui.waitFor(() -> "X16x16".equals(model.getText()));
			Ui.click("closeButton");
			Ui.waitFor(() -> view.controller.monitorPanel.exchangeDialog == null);
			assertEquals(0, matrix(device, view).cells[2][0].getIndex());
			click(50 + 2 * 40, 60);
			final JLabel address = Ui.find(JLabel.class, "networkAddress");
			Ui.waitFor(() -> "8002".equals(address.getText()));
		}
	}

	@Test
	public void clickingAGridPointRoutesAndAHeaderOpensItsTransmitter() throws Exception {
		try (Device device = exchange()) {
			final DSNetView view = Ui.login(device, null, "admin");
			final MatrixDialog matrix = matrix(device, view);
			// row 1 takes column 1 from the device; the unused rows 11-16 have no input
			assertEquals(0, matrix.cells[2][0].getIndex());
			// Index 9 is row 10, the last row with an input, and index 10 is row 11, the first
			// without one.
			assertTrue(matrix.inputUsed[9] && !matrix.inputUsed[10]);
			// the grid point of column 5 on row 1
			click(50 + 4 * 40, 150);
			// The device answers a route with 0x51 and the new routes with 0x6A. After that, row
			// 1's cell shows column index 4.
			device.await("route column 4 to row 0 -> 0x51, 0x6A");
			Ui.waitFor(() -> matrix.cells[2][0].getIndex() == 4);

			click(50 + 4 * 40, 60);
			device.await("read settings of transmitter 4 -> 0x28");
			final TransmitterDialog transmitter = Ui.find(TransmitterDialog.class, (String) null);
			// Header index 4 opens transmitter 4, whose title counts from one as #5.
			assertTrue(transmitter.getTitle().endsWith("#5"));
			press(transmitter, "closeButton");
			// Closing also clears the monitor panel's connectionDialog, which is awaited together
			// with the hidden window.
			Ui.waitFor(() -> !transmitter.isShowing() && view.controller.monitorPanel.connectionDialog == null);

			press(matrix, "saveButton");
			press(matrix, "closeButton");
			Ui.waitFor(() -> !matrix.isShowing() && view.controller.monitorPanel.matrixDialog == null);
		}
	}

	@Test
	public void transmitterStatusTestBitRateDdcAndUpdateReachTheDevice() throws Exception {
		try (Device device = exchange()) {
			final DSNetView view = Ui.login(device, null, "admin");
			matrix(device, view);
			click(50 + 2 * 40, 60);
			device.await("read settings of transmitter 2 -> 0x28");
			final JLabel address = Ui.find(JLabel.class, "networkAddress");
			Ui.waitFor(() -> "8002".equals(address.getText()));
			Ui.click("testConnection");
			device.await("test connection of transmitter 2 -> 0x90");

			final JTabbedPane tabs = Ui.find(JTabbedPane.class, "mainJTP");
			Ui.edt(() -> tabs.setSelectedIndex(1));
			final JComboBox<?> bitRate = Ui.find(JComboBox.class, "bitRate");
			assertEquals("19200", Ui.edt(() -> bitRate.getSelectedItem()));
			Ui.edt(() -> bitRate.setSelectedItem("57600"));
			Ui.click("okSerial");
			// The device logs the rate 57600 as the value 7.
			device.await("bit rate of transmitter 2 = 7");

			Ui.edt(() -> tabs.setSelectedIndex(2));
			final JTextComponent decoded = Ui.find(JTextComponent.class, "decodedDDC");
			Ui.click("ddcGetBroadcaster");
			// The last part of the EDID name is the source: 0 for the broadcaster and 2 for the
			// local monitor, matching the decoded text awaited next.
			device.await("read EDID edid.tx.2.0 -> 0x16");
			Ui.waitFor(() -> decoded.getText().contains("tx 2 src 0"));
			Ui.click("ddcGetLocalMonitor");
			device.await("read EDID edid.tx.2.2 -> 0x16");
			Ui.waitFor(() -> decoded.getText().contains("tx 2 src 2"));
			Ui.click("ddcSet");
			// The write goes to the local monitor's name, edid.tx.2.2, as 128 bytes.
			device.await("write edid.tx.2.2 (128 bytes)");

			Ui.edt(() -> tabs.setSelectedIndex(0));
			Ui.click("forceUpdate");
			// Confirms the prompt about this transmitter's firmware with OK before the device logs
			// the update.
			Ui.answer("firmware of this transmitter", "OK");
			device.await("firmware update of device 8002 (model 4, revision 1)");
			Ui.waitFor(() -> view.firmwareDialog != null && view.firmwareDialog.isShowing());
		}
	}
}

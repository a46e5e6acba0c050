/*
 * Opens the properties dialogs of the receivers, splitter and broadcaster from the tree's popup
 * menu and checks both directions of each setting. The device's reports confirm what each slider,
 * tab or button sends. Closing the dialog clears its field on the panel, and reopening it must
 * show what the device now holds. The helpers find components by name and touch them only on the
 * event thread. wrongMarker feeds a dialog an image that fails its marker check, to show the
 * values are still displayed but not written back.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Jobs 26-29 on the B16 stand-in: receiver (R2, R2SH), splitter and broadcaster properties. */
public class TreeDevicesTest {

	/**
	 * Setting the value on the event thread fires the slider's listeners just as dragging would.
	 */
	private static void slide(final String name, final int value) throws Exception {
		final JSlider slider = Ui.find(JSlider.class, name);
		Ui.edt(() -> slider.setValue(value));
	}

	private static int value(final String name) throws Exception {
		final JSlider slider = Ui.find(JSlider.class, name);
		return Ui.edt(() -> slider.getValue());
	}

	private static void tab(final String name, final int index) throws Exception {
		final JTabbedPane tabs = Ui.find(JTabbedPane.class, name);
		Ui.edt(() -> tabs.setSelectedIndex(index));
	}

	/**
	 * Hands the open dialog an EEPROM image of that address with a wrong marker, sharpness 100 and
	 * contrast 128 (values that do not come back unchanged from the sliders), and closes the dump.
	 */
	private static void wrongMarker(final int address, final Consumer<byte[]> dialog) throws Exception {
		// A 36-byte image left at zero apart from the bytes set below, so bytes 4 and 5 hold no
		// valid marker.
		final byte[] image = new byte[36];
		// Byte 3 is the low byte of the address, which the dump text below shows as "0" followed
		// by the address.
		image[3] = (byte) address;
		image[23] = (byte) 128;
		image[24] = 100;
		// The dump is shown in a dialog the test must answer, so the image is handed over later on
		// the event thread instead of waiting for the call to finish.
		SwingUtilities.invokeLater(() -> dialog.accept(image));
		Ui.answer("00 00 00 0" + address + " 00 00", "OK");
		final JSlider sharpness = Ui.find(JSlider.class, "sharpnessSlider"), contrast = Ui.find(JSlider.class, "contrastSlider");
		// Raw sharpness 100 on the 0-300 slider gives 100*300/255 = 117, and raw contrast 128 on
		// the 0-100 slider gives 50. Neither round-trips to the same raw byte.
		Ui.waitFor(() -> sharpness.getValue() == 117 && contrast.getValue() == 50);
	}

	private static String text(final String name) throws Exception {
		final JLabel label = Ui.find(JLabel.class, name);
		return Ui.edt(() -> label.getText());
	}

	@Test
	public void r2ReceiverSettingsLoadAndChangeOnTheDevice() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Receiver 1", "Properties...");
			device.await("read settings of device 2 -> 0x20");
			// 150 is what the device's own image shows before any change.
			assertEquals(150, value("sharpnessSlider"));
			// the values of an image with a wrong marker are shown, not sent back
			final ReceiverDialog receiver = Ui.find(ReceiverDialog.class, (String) null);
			wrongMarker(2, receiver::applyEepromData);
			// 300 is the top of the sharpness scale and goes out as raw 255. await hands back the
			// matched line, so its end can be checked.
			slide("sharpnessSlider", 300);
			assertTrue(device.await("sharpness of device 2 =").endsWith("= 255"));
			// Contrast 100 is the top of its scale and is written as 255.
			slide("contrastSlider", 100);
			device.await("contrast of device 2 = 255");
			// red below blue: green takes the offset, blue keeps its distance from red
			slide("redSlider", -10);
			// The gains go out as red, green and blue: red - green = -10 and blue - green = 0.
			device.await("gains of device 2 = 0,10,10");
			Ui.click("closeButton");
			// The panel forgets the dialog when it closes, so the next popup builds a fresh one
			// that reads the device again.
			Ui.waitFor(() -> view.controller.monitorPanel.receiverDialog == null);

			Ui.popup(view, "Receiver 1", "Properties...");
			device.await("read settings of device 2 -> 0x20");
			// The reopened dialog shows the values the device stored rather than the wrong-marker
			// image, because that image was never written back.
			assertEquals(300, value("sharpnessSlider"));
			assertEquals(100, value("contrastSlider"));
			assertEquals(-10, value("redSlider"));
			tab("mainJTP", 1);
			Ui.click("forceUpdate");
			Ui.answer("firmware of this receiver", "OK");
			// A forced update names the unit's model and revision, and the firmware dialog then
			// opens on the main view.
			device.await("firmware update of device 2 (model 2, revision 1)");
			Ui.waitFor(() -> view.firmwareDialog != null && view.firmwareDialog.isShowing());
		}
	}

	@Test
	public void r2shReceiverSettingsLoadAndChangeOnTheDevice() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Receiver 2", "Properties...");
			// R2SH receivers have their own dialog class and their own field on the panel, and
			// read from the same offset as R2.
			device.await("read settings of device 5 -> 0x20");
			assertEquals(50, value("contrastSlider"));
			final ReceiverSettingsDialog receiver = Ui.find(ReceiverSettingsDialog.class, (String) null);
			wrongMarker(5, receiver::applyEeprom);
			slide("sharpnessSlider", 0);
			// Sharpness 0 stays raw 0.
			assertTrue(device.await("sharpness of device 5 =").endsWith("= 0"));
			slide("contrastSlider", 20);
			// Contrast 20 on the 0-100 scale is 20*255/100 = 51 raw.
			assertTrue(device.await("contrast of device 5 =").endsWith("= 51"));
			Ui.click("closeButton");
			Ui.waitFor(() -> view.controller.monitorPanel.receiverShDialog == null);

			Ui.popup(view, "Receiver 2", "Properties...");
			device.await("read settings of device 5 -> 0x20");
			assertEquals(0, value("sharpnessSlider"));
			assertEquals(20, value("contrastSlider"));
			tab("mainJTP", 1);
			// The maintenance tab shows the model as model-revision, 3-1 here, and that pair is
			// what the forced update sends.
			assertEquals("3-1", text("deviceModel"));
			Ui.click("forceUpdate");
			Ui.answer("firmware of this receiver", "OK");
			device.await("firmware update of device 5 (model 3, revision 1)");
			Ui.waitFor(() -> view.firmwareDialog != null && view.firmwareDialog.isShowing());
		}
	}

	@Test
	public void splitterSettingsLoadAndChangeOnTheDevice() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Splitter 1", "Properties...");
			// The splitter reads its settings with the same command as the receivers, under its
			// own address 1.
			device.await("read settings of device 1 -> 0x20");
			// the maintenance tab is laid out by AbsoluteLayout
			tab("sb", 1);
			assertEquals("8-1", text("deviceModel"));
			// The network address is shown as four hex digits.
			assertEquals("0001", text("networkAddress"));
			assertTrue(Ui.find(JLabel.class, "deviceModel").getParent()
					.getLayout() instanceof org.netbeans.lib.awtextra.AbsoluteLayout);
			tab("sb", 0);
			slide("sharpnessSlider", 60);
			// 60 on the 0-300 scale is 60*255/300 = 51 raw.
			device.await("sharpness of device 1 = 51");
			slide("contrastSlider", 0);
			device.await("contrast of device 1 = 0");
			// blue below red: green takes the offset, red keeps its distance from blue
			slide("blueSlider", -4);
			// blue - green = -4 and red - green = 0 give gains 4, 4, 0.
			device.await("gains of device 1 = 4,4,0");
			slide("redSlider", 3);
			// Raising red to 3 over the same green 4 gives 7, and green and blue stay as they
			// were.
			device.await("gains of device 1 = 7,4,0");
			Ui.click("closeButton");
			Ui.waitFor(() -> view.controller.monitorPanel.splitterDialog == null);

			Ui.popup(view, "Splitter 1", "Properties...");
			device.await("read settings of device 1 -> 0x20");
			assertEquals(60, value("sharpnessSlider"));
			assertEquals(0, value("contrastSlider"));
			assertEquals(3, value("redSlider"));
			// These are read back from gains 7, 4, 0: red 7-4 = 3 and blue 0-4 = -4.
			assertEquals(-4, value("blueSlider"));
		}
	}

	@Test
	public void deviceDialogsFillWhenTheAnswerComesBeforeTheirConstructorReturns() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			final NetworkPanel panel = view.controller.monitorPanel;
			// Makes the connection answer each request before the dialog's constructor returns, so
			// every dialog must still take an answer that arrives that early.
			Ui.answerBeforeReturn(view.controller.connection);
			Ui.popup(view, "Monitor 1b", "Properties...");
			final MonitorDialog monitor = Ui.find(MonitorDialog.class, (String) null);
			assertEquals(100, (int) Ui.edt(() -> monitor.volumeSlider.getValue()));
			Ui.click("closeButton");
			Ui.waitFor(() -> panel.monitorDialog == null);
			Ui.popup(view, "Receiver 1", "Properties...");
			assertEquals(150, value("sharpnessSlider"));
			Ui.click("closeButton");
			Ui.waitFor(() -> panel.receiverDialog == null);
			Ui.popup(view, "Receiver 2", "Properties...");
			assertEquals(50, value("contrastSlider"));
			Ui.click("closeButton");
			Ui.waitFor(() -> panel.receiverShDialog == null);
			Ui.popup(view, "Splitter 1", "Properties...");
			tab("sb", 1);
			assertEquals("8-1", text("deviceModel"));
			Ui.click("closeButton");
			Ui.waitFor(() -> panel.splitterDialog == null);
			// The broadcaster dialog fills its model label asynchronously, so it is waited for
			// rather than asserted at once.
			Ui.popup(view, "Broadcaster", "Properties...");
			final JLabel model = Ui.find(JLabel.class, "modele");
			Ui.waitFor(() -> "B16".equals(model.getText()));
		}
	}

	@Test
	public void broadcasterSettingsRestartsSerialAndDdcReachTheDevice() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.popup(view, "Broadcaster", "Properties...");
			// Opening the broadcaster dialog asks for its settings, and the port count and model
			// are read from the answer.
			device.await("broadcaster settings -> 0x60");
			final JLabel model = Ui.find(JLabel.class, "modele");
			Ui.waitFor(() -> "B16".equals(model.getText()));
			assertEquals("16", text("portNumber"));
			Ui.click("restartBroadcaster");
			device.await("restart broadcaster");
			Ui.click("restartApplication");
			device.await("restart application");

			tab("bb", 1);
			final JComboBox<?> player = Ui.find(JComboBox.class, "bitRatePlayer");
			assertEquals("19200", Ui.edt(() -> player.getSelectedItem()));
			Ui.edt(() -> player.setSelectedItem("38400"));
			Ui.click("toLocalMonDTR");
			Ui.click("okPlayer");
			// Only the player byte changes here, while the monitor byte stays at its earlier
			// value.
			device.await("player 0x26 monitor 0x00");
			tab("bb", 2);
			final JComboBox<?> monitor = Ui.find(JComboBox.class, "bitRateMonitor");
			Ui.edt(() -> monitor.setSelectedItem("9600"));
			Ui.click("bidir");
			Ui.click("toPlayerDTR");
			Ui.click("okMonitor");
			// The OK of the monitor tab sends both bytes together, so the player's earlier change
			// is sent again with it.
			device.await("player 0x26 monitor 0x94");

			tab("bb", 3);
			// Use DDC before any DDC was fetched sends nothing
			final AbstractButton use = Ui.find(AbstractButton.class, "ddcUse");
			Ui.edt(() -> use.doClick());
			// Only after a fetch, whose decoded text is waited for, does Use write the 128-byte
			// block.
			Ui.click("ddcGet");
			device.await("read DDC -> 0x18");
			final JTextComponent decoded = Ui.find(JTextComponent.class, "decodedDDC");
			Ui.waitFor(() -> decoded.getText().contains("broadcaster DDC"));
			Ui.click("ddcUse");
			device.await("write ddc (128 bytes)");
			Ui.click("closeButton");
			Ui.waitFor(() -> view.controller.monitorPanel.broadcasterDialog == null);

			Ui.popup(view, "Broadcaster", "Properties...");
			device.await("broadcaster settings -> 0x60");
			tab("bb", 1);
			final JComboBox<?> shown = Ui.find(JComboBox.class, "bitRatePlayer");
			// The reopened dialog shows the bit rate and DTR choice from the device's new answer.
			Ui.waitFor(() -> "38400".equals(shown.getSelectedItem()));
			final AbstractButton local = Ui.find(AbstractButton.class, "toLocalMonDTR");
			assertTrue(Ui.edt(() -> local.isSelected()));
		}
	}
}

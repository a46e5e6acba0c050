/*
 * Tests the Settings menu and the log against a simulated Device, each test with its own Device
 * and admin login. A change made in a dialog is confirmed by waiting for the device's log line.
 * Where the device can report the setting back, the test also reopens or refreshes the dialog to
 * see the stored value return. field finds any text component by name.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Jobs 4-8: the Settings menu (TCP/IP, date and time, rescan/erase/redraw, firmware) and the log. */
public class MenuSettingsTest {

	private static JTextComponent field(final String name) throws Exception {
		return Ui.find(JTextComponent.class, name);
	}

	@Test
	public void ipSettingsLoadAndAreStoredOnTheDevice() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.menu(view, "tcpipMI");
			final JTextComponent host = field("hostName");
			// Waiting for the device's host name to arrive keeps the dialog's own loading from
			// overwriting the values typed next.
			Ui.waitFor(() -> "dsb-stand-in".equals(host.getText()));
			Ui.type("hostName", "studio");
			Ui.type("ipAddress", "10.0.0.5");
			final JComboBox<?> port = Ui.find(JComboBox.class, "tcpPort");
			Ui.edt(() -> port.setSelectedItem("5020"));
			final JCheckBox dhcp = Ui.find(JCheckBox.class, "ipUseDhcp");
			// Ticking DHCP disables the mask field.
			Ui.edt(() -> dhcp.doClick());
			final JTextComponent mask = field("ipMask");
			assertFalse(Ui.edt(() -> mask.isEnabled()));
			Ui.click("ok");
			device.await("set IP 10.0.0.5 dhcp 1");
			Ui.waitFor(() -> view.tcpipDialog == null);
			Ui.menu(view, "tcpipMI");
			// The reopened dialog must load the values the device stored from the first one.
			Ui.waitFor(() -> view.tcpipDialog != null && view.tcpipDialog.loaded);
			final IpConfigDialog again = view.tcpipDialog;
			assertEquals("studio", Ui.edt(() -> again.hostNameField.getText()));
			assertEquals("10.0.0.5", Ui.edt(() -> again.ipAddressField.getText()));
			assertEquals("5020", Ui.edt(() -> again.tcpPortBox.getSelectedItem()));
			assertTrue(Ui.edt(() -> again.dhcpCheckBox.isSelected()));
			// Unticking DHCP enables the mask field again.
			Ui.edt(() -> again.dhcpCheckBox.doClick());
			assertTrue(Ui.edt(() -> again.ipMaskField.isEnabled()));
			Ui.click("cancel");
		}
	}

	@Test
	public void dateTimeAndNtpServersAreSetAndReadAgain() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.menu(view, "dateMI");
			Ui.waitFor(() -> view.dateDialog != null && view.dateDialog.synced);
			final DateTimeDialog dialog = view.dateDialog;
			final JFormattedTextField remote = Ui.find(JFormattedTextField.class, "remoteDate");
			assertEquals("ntp.example.org", Ui.edt(() -> dialog.ntpServer1Field.getText()));
			Ui.click("setTime");
			// Keeps the first token after "set clock", the UTC time as MMddHHmmyyyy.ss, which must
			// lie within a minute of now.
			final String sent = device.await("set clock").replaceAll(".*set clock (\\S+) .*", "$1");
			final SimpleDateFormat utc = new SimpleDateFormat("MMddHHmmyyyy.ss");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			assertTrue(Math.abs(utc.parse(sent).getTime() - System.currentTimeMillis()) < 60000);
			final JTabbedPane tabs = Ui.find(JTabbedPane.class, "dateTimeNam");
			Ui.edt(() -> tabs.setSelectedIndex(1));
			Ui.type("ntpServer1", "pool.ntp.org");
			Ui.type("ntpServer2", "time.example.net");
			Ui.edt(() -> dialog.useNtpBox.setSelected(true));
			Ui.click("ok");
			device.await("set NTP pool.ntp.org, time.example.net use 1");
			Ui.edt(() -> {
				// Emptying the fields means the refresh check can pass only on values read anew
				// from the device.
				dialog.ntpServer1Field.setText("");
				remote.setValue(null);
				tabs.setSelectedIndex(0);
			});
			Ui.click("refresh");
			Ui.waitFor(() -> "pool.ntp.org".equals(dialog.ntpServer1Field.getText()) && remote.getValue() != null);
			assertTrue(Math.abs(((Date) Ui.edt(() -> remote.getValue())).getTime() - System.currentTimeMillis()) < 60000);
			final JButton setTime = Ui.find(JButton.class, "setTime");
			assertFalse(Ui.edt(() -> setTime.isEnabled()));
		}
	}

	@Test
	public void rescanEraseAndRedrawRedrawTheTreeFromTheDevicesNetlist() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			final NetworkPanel panel = view.controller.monitorPanel;
			// Holds the node object itself, because a rebuilt tree is detected by node 2 no longer
			// being the same object.
			Object node = Ui.edt(() -> panel.nodeList.get(2));
			Ui.menu(view, "rescanMI");
			Ui.answer("Rescanning may take a long time", "OK");
			device.await("rescan -> 0x50");
			device.await("87 tree built");
			final Object before = node;
			Ui.waitFor(() -> panel.nodeList.get(2) != before);
			// An event from the device renames node 2, and the tree follows without the program
			// sending a request.
			device.event("route 2 - Renamed");
			Ui.waitFor(() -> panel.nodeList.get(2).toString().equals("Renamed"));
			Ui.menu(view, "eraseLabelsMI");
			Ui.answer("set all labels to their default value", "Cancel");
			Ui.menu(view, "eraseLabelsMI");
			Ui.answer("set all labels to their default value", "OK");
			// Erasing labels sends command 86, and node 2 falls back to its default label.
			assertTrue(device.await("<- ").contains("86 erase labels -> 0x50"));
			Ui.waitFor(() -> panel.nodeList.get(2).toString().equals("Receiver 1"));
			node = Ui.edt(() -> panel.nodeList.get(2));
			Ui.menu(view, "redrawNetMI");
			// Redraw sends command 80 and rebuilds the tree again, so node 2 becomes a new object
			// once more.
			device.await("80 redraw -> 0x50");
			device.await("87 tree built");
			final Object redrawn = node;
			Ui.waitFor(() -> panel.nodeList.get(2) != redrawn);
		}
	}

	@Test
	public void forcedFirmwareUpdateShowsTheDevicesMessages() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.menu(view, "updateFirmwareMI");
			Ui.answer("update the firmware", "OK");
			// The forced update sends command 38 for all devices, and the dialog shows the
			// device's messages before it closes.
			device.await("38 firmware update of all devices (model 0, revision 0)");
			final JLabel info = Ui.find(JLabel.class, "info");
			Ui.waitFor(() -> "Updating all devices".equals(info.getText()));
			Ui.waitFor(() -> "Firmware up to date".equals(info.getText()));
			Ui.waitFor(() -> view.firmwareDialog == null);
		}
	}

	@Test
	public void logShowsRefreshesAndClearsTheDevicesLog() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.menu(view, "logMI");
			final JTextArea log = Ui.find(JTextArea.class, "log");
			Ui.waitFor(() -> log.getText().contains(" Admin login"));
			Ui.click("clearButton");
			// The clear request is followed by a new log read that returns 0 lines.
			device.await("clear log, log (0 lines) -> 0x40");
			Ui.waitFor(() -> log.getText().isEmpty());
			// A rescan adds one entry to the device's log, which the refresh then reads back.
			Ui.menu(view, "rescanMI");
			Ui.answer("Rescanning may take a long time", "OK");
			device.await("rescan -> 0x50");
			Ui.click("refreshButton");
			device.await("log (1 lines) -> 0x40");
			Ui.waitFor(() -> log.getText().contains(" Network rescan"));
			assertFalse(Ui.edt(() -> log.getText().contains(" Admin login")));
		}
	}
}

/*
 * Checks the byte layouts that the menu dialogs read and send, using one logged-in program for the
 * whole class. login wraps the connection's output stream so that every write is also copied into
 * the sent buffer. sent() returns and clears what was copied since its last call, so tests call it
 * to discard earlier traffic before the write they check. packet builds the expected messages from
 * a code byte and fixed-width fields. detached makes a dialog, waits for the device's reply to
 * fill it, then drops DSNetView's references to it, and the tests call its methods directly
 * through Ui.edt.
 */
package pridavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the menu jobs rest on: the layouts the dialogs read (0x61, 0x62, 0x40, 0x80) and send
 * (100, 101, 104, the group packet, 0x82, the upgrade header), and the upgrade file's sections.
 * One logged-in program; what it writes to the device is copied on the way.
 */
public class MenuRulesTest {

	/**
	 * Static because every test shares one device and one login; close shuts the device after the
	 * last test.
	 */
	private static Device device;
	private static DSNetView view;
	private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@BeforeClass
	public static void login() throws Exception {
		device = new Device();
		view = Ui.login(device, null, "admin");
		final OutputStream out = view.controller.connection.output;
		// Both overridden writes end in the array form, which records the bytes and then forwards
		// them to the original stream, so each byte is copied exactly once.
		view.controller.connection.output = new FilterOutputStream(out) {
			@Override
			public void write(final byte[] b, final int off, final int len) throws IOException {
				// The writes and sent() lock the same buffer, so a read never takes half of a
				// write.
				synchronized (sent) {
					sent.write(b, off, len);
				}
				out.write(b, off, len);
			}

			@Override
			public void write(final int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}
		};
	}

	@AfterClass
	public static void close() throws Exception {
		device.close();
	}

	/** What the program wrote since the last call. */
	private static byte[] sent() {
		synchronized (sent) {
			final byte[] b = sent.toByteArray();
			sent.reset();
			return b;
		}
	}

	/**
	 * Fields come in pairs of value and width. Each value is ASCII text or raw bytes, and
	 * Arrays.copyOf pads it with zeros or cuts it to that width. For example, packet(0x82,
	 * "sixteen-chars-ok", 16) is 17 bytes, and a code of 129 is written as its low byte 0x81.
	 */
	private static byte[] packet(final int code, final Object... fields) {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(code);
		for (int i = 0; i < fields.length; i += 2) {
			final byte[] f = Arrays.copyOf(fields[i] instanceof String ? ((String) fields[i]).getBytes(StandardCharsets.US_ASCII)
					: (byte[]) fields[i], (Integer) fields[i + 1]);
			b.write(f, 0, f.length);
		}
		return b.toByteArray();
	}

	private static byte[] u32(final int v) {
		// Big-endian: u32(5150) gives 00 00 14 1E.
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	/** The component of that name inside a dialog that is not shown. */
	private static Component named(final Container container, final String name) {
		// A depth-first search through getComponents that returns the first match, or null when no
		// component has the name.
		for (final Component c : container.getComponents()) {
			final Component found = name.equals(c.getName()) ? c : c instanceof Container ? named((Container) c, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A dialog made as DSNetView makes it, detached once the device's reply has filled it. */
	private static <T> T detached(final java.util.concurrent.Callable<T> make, final Predicate<T> filled) throws Exception {
		// The dialog is built on the event thread. After it is filled, the view's tcpip, date and
		// log dialog fields are cleared, and sent() discards the request the dialog made while
		// loading.
		final T dialog = Ui.edt(make);
		Ui.waitFor(() -> filled.test(dialog));
		Ui.edt(() -> {
			view.tcpipDialog = null;
			view.dateDialog = null;
			view.logDialog = null;
		});
		sent();
		return dialog;
	}

	@Test
	public void ipReplyFillsTheFormAndOkSendsTheSameLayoutAfterCode100() throws Exception {
		// 1 code byte + 32 + 32 + 4×16 + 4 + 1 = 134 bytes; the port starts at packet offset 129
		// and the last byte sits at offset 133.
		final byte[] reply = packet(0, "h".repeat(32), 32, "example.com", 32, "10.1.2.3", 16, "255.255.0.0", 16, "10.1.0.1", 16,
				"10.1.0.2", 16, u32(5150), 4, new byte[] { 1 }, 1);
		final IpConfigDialog dialog = detached(() -> new IpConfigDialog(view), d -> d.loaded);
		// Dropping the code byte leaves the 133-byte payload that populateFields reads.
		Ui.edt(() -> dialog.populateFields(Arrays.copyOfRange(reply, 1, 134)));
		assertEquals("h".repeat(32), Ui.edt(() -> dialog.hostNameField.getText()));
		assertEquals("5150", Ui.edt(() -> dialog.tcpPortBox.getSelectedItem()));
		Ui.edt(() -> IpConfigDialog.sendSettings(dialog));
		// OK must send back the same layout with code 100 in place of the reply's 0.
		reply[0] = 100;
		assertArrayEquals(reply, sent());
		// a port not in the list keeps the box's choice (the device's port), which is what OK sends back
		final IpConfigDialog other = detached(() -> new IpConfigDialog(view), d -> d.loaded);
		// The box's choice is read before the reply carrying port 5001 is loaded.
		final String choice = (String) Ui.edt(() -> other.tcpPortBox.getSelectedItem());
		final byte[] port5001 = Arrays.copyOfRange(reply, 1, 134);
		// The port sits at payload offset 128, one less than its packet offset, because the code
		// byte is gone.
		System.arraycopy(u32(5001), 0, port5001, 128, 4);
		Ui.edt(() -> other.populateFields(port5001));
		Ui.edt(() -> IpConfigDialog.sendSettings(other));
		assertArrayEquals(u32(Integer.parseInt(choice)), Arrays.copyOfRange(sent(), 129, 133));
		// a reply too short for the DHCP byte leaves an unloaded dialog unloaded: OK sends nothing
		final IpConfigDialog shortOne = detached(() -> new IpConfigDialog(view), d -> d.loaded);
		// Reset by hand because detached waited until the first reply had set it.
		shortOne.loaded = false;
		// 132 bytes end just before the payload's last byte at offset 132.
		Ui.edt(() -> shortOne.populateFields(Arrays.copyOf(port5001, 132)));
		Ui.edt(() -> IpConfigDialog.sendSettings(shortOne));
		assertEquals(0, sent().length);
	}

	@Test
	public void dateReplyIsParsedAndTheClockAndNtpPacketsAreLaidOut() throws Exception {
		final DateTimeDialog dialog = detached(() -> new DateTimeDialog(view), d -> d.synced);
		// 64 + 32 + 32 + 1 = 129 payload bytes once the code byte is dropped.
		final byte[] reply = Arrays.copyOfRange(
				packet(0, "Mon Jan 05 10:00:00 CET 2026", 64, "a.ntp.org", 32, "b.ntp.org", 32, new byte[] { 1 }, 1), 1, 130);
		Ui.edt(() -> dialog.applyServerData(reply));
		final SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd HH:mm z");
		final AtomicReference<Object> remote = new AtomicReference<>();
		Ui.edt(() -> remote.set(((javax.swing.JFormattedTextField) named(dialog, "remoteDate")).getValue()));
		// The stamp's zone is honoured: 10:00 CET is 09:00 UTC.
		assertEquals(iso.parse("2026-01-05 09:00 UTC"), remote.get());
		assertEquals("b.ntp.org", Ui.edt(() -> dialog.ntpServer2Field.getText()));
		assertFalse(Ui.edt(() -> ((JButton) named(dialog, "setTime")).isEnabled()));
		Ui.edt(() -> DateTimeDialog.saveNtpSettings(dialog));
		assertArrayEquals(packet(104, "a.ntp.org", 32, "b.ntp.org", 32, new byte[] { 1 }, 1), sent());
		Ui.edt(() -> DateTimeDialog.setRemoteTime(dialog));
		final byte[] clock = sent();
		// 1 code byte plus a 64-byte text field holding the current UTC time as MMddHHmmyyyy.ss.
		assertEquals(65, clock.length);
		assertEquals(101, clock[0]);
		final SimpleDateFormat utc = new SimpleDateFormat("MMddHHmmyyyy'.'ss");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		final Date set = utc.parse(HexUtil.readCStringAt(clock, 1, 64));
		assertTrue(Math.abs(set.getTime() - System.currentTimeMillis()) < 60000);
		// a reply whose date does not parse leaves every button inert
		final DateTimeDialog bad = detached(() -> new DateTimeDialog(view), d -> d.synced);
		bad.synced = false;
		// Replacing the first character of the date text with 'X' makes it fail to parse.
		reply[0] = 'X';
		Ui.edt(() -> {
			bad.applyServerData(reply);
			DateTimeDialog.refreshSettings(bad);
			DateTimeDialog.saveNtpSettings(bad);
		});
		assertEquals(0, sent().length);
	}

	@Test
	public void logLinesShowTheirStampInShortStyleAndTheButtonsSend64And65() throws Exception {
		// The dialog counts as filled once the log area shows any text.
		final LogDialog dialog = detached(() -> new LogDialog(view), d -> !((JTextArea) named(d, "log")).getText().isEmpty());
		Ui.edt(() -> {
			dialog.clearLog();
			dialog.appendEntries(new java.util.ArrayList<>(Arrays.asList("05/01/2026 10:00:00 Boot", "31/12/2025 23:59:59 Old")));
		});
		final DateFormat shortStyle = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		final SimpleDateFormat stamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Each line's dd/MM/yyyy HH:mm:ss stamp is rewritten in the default locale's short style,
		// and the lines keep their given order.
		assertEquals(shortStyle.format(stamp.parse("05/01/2026 10:00:00")) + " Boot\n" + shortStyle.format(stamp.parse("31/12/2025 23:59:59"))
				+ " Old\n", Ui.edt(() -> ((JTextArea) named(dialog, "log")).getText()));
		Ui.edt(() -> {
			LogDialog.sendClearRequest(dialog);
			LogDialog.sendLogRequest(dialog);
		});
		// The clear request sends 65 and the log request sends 64, in the order they were called.
		assertArrayEquals(new byte[] { 65, 64 }, sent());
	}

	@Test
	public void groupPacketAndTheDevicesGroupReplyAgree() throws Exception {
		MenuGroupsTest.select(view, 3, 4, 16);
		// Discards anything written while the tree selection changed.
		sent();
		Ui.edt(() -> view.createMonitorGroup("sixteen-chars-ok", 129));
		// Code 129, the name in 16 bytes, the count 3 as a u32, then each index as two big-endian
		// bytes: 0,3 / 0,4 / 0,16.
		assertArrayEquals(packet(129, "sixteen-chars-ok", 16, u32(3), 4, new byte[] { 0, 3, 0, 4, 0, 16 }, 6), sent());
		device.await("new group sixteen-chars-ok (3 monitors)");
		final GroupListDialog groups = Ui.edt(() -> new GroupListDialog(view));
		Ui.waitFor(() -> groups.entries.size() == 1);
		// The device's reply comes back as a LabeledValues holding the name and the same three
		// indices.
		final LabeledValues group = (LabeledValues) Ui.edt(() -> groups.entries.get(0));
		assertEquals("sixteen-chars-ok", group.label);
		assertArrayEquals(new int[] { 3, 4, 16 }, group.values);
		sent();
		Ui.edt(() -> {
			groups.groupList.setSelectedIndex(0);
			GroupListDialog.deleteSelectedGroup(groups);
			// Clearing groupsDialog detaches the dialog in the same way detached does.
			view.groupsDialog = null;
		});
		// Deletion sends 0x82 followed by the 16-byte name and nothing else.
		assertArrayEquals(packet(0x82, "sixteen-chars-ok", 16), sent());
	}

	@Test
	public void upgradeSectionsAreReadByLineAndAnnouncedByTheirHeader() throws Exception {
		final UpgradeDialog reader = Ui.edt(() -> {
			final UpgradeDialog d = new UpgradeDialog(view);
			view.upgradeDialog = null;
			return d;
		});
		final InputStream lines = new ByteArrayInputStream("12\nab\ncd".getBytes(StandardCharsets.US_ASCII));
		// readLine stops at the newline without returning it and without reading past it, which
		// the 'a' read next shows.
		assertEquals("12", reader.readLine(lines));
		assertEquals('a', lines.read());
		assertEquals("b", reader.readLine(lines));
		assertEquals("cd", reader.readLine(lines));
		// A last line without a newline is still returned, and the end of the stream then gives
		// null.
		assertNull(reader.readLine(lines));
		Ui.edt(() -> reader.dispose());
		// one section: size (line 2, its newline and the data), "digest  key", data; the digest is wrong
		final String digest = "0123456789abcdef0123456789abcdef";
		final File file = Files.createTempFile("upgrade-", ".bin").toFile();
		// The size is 32 + 5 ("  key") + 1 + 3 = 41.
		Files.write(file.toPath(), ((digest.length() + 5 + 1 + 3) + "\n" + digest + "  key\nxyz").getBytes(StandardCharsets.US_ASCII));
		Ui.menu(view, "upgradeSoftwareMI");
		Ui.waitFor(() -> view.upgradeDialog != null && view.upgradeDialog.upgradeReady);
		sent();
		Ui.type("fileName", file.getPath());
		Ui.click("upgradeButton");
		device.await("end of upgrade (1 sections, 1 bad) -> 0x75");
		Ui.answer("Error during upgrade process", "OK");
		Ui.waitFor(() -> view.upgradeDialog == null);
		// Each section header is 'u', a 36-byte key, a 4-byte data length and the 32-byte digest:
		// 73 bytes.
		final byte[] header = packet('u', "key", 36, u32(3), 4, digest, 32);
		// Header, the u32 length 3, "xyz", then 73 more bytes that begin with 'u' and are
		// otherwise zero: 153 bytes in all.
		final byte[] expected = Arrays.copyOf(header, 73 + 4 + 3 + 73);
		System.arraycopy(u32(3), 0, expected, 73, 4);
		System.arraycopy("xyz".getBytes(StandardCharsets.US_ASCII), 0, expected, 77, 3);
		expected[80] = 'u';
		assertArrayEquals(expected, sent());
	}
}

/*
 * Drives the running program through its configuration menus against a simulated Device and checks
 * both the dialogs and the commands the device logs. Each test opens its own Device in
 * try-with-resources and logs in as admin through Ui.login. It then picks menu items, answers
 * dialogs through the Ui helpers, and uses device.await to block until each expected command has
 * been logged. Every test reads and writes files in the one temporary directory DIR. The upgrade
 * test builds its file from section blocks, each framed by a size line and a digest-and-key line,
 * and choose approves a file in the file chooser that Ui.find locates.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Jobs 14-19: save, restore and factory configuration, software upgrade, help and about. */
public class MenuConfigTest {

	/**
	 * Created once when the class loads and shared by every test; nothing here deletes it or its
	 * files afterwards.
	 */
	private static final File DIR = tempDir();

	private static File tempDir() {
		try {
			return Files.createTempDirectory("menus").toFile();
		} catch (final Exception e) {
			// A static initializer cannot throw a checked exception, so the failure is rethrown
			// unchecked and the class fails to load.
			throw new IllegalStateException(e);
		}
	}

	/** Picks the file in the showing file chooser and approves it. */
	private static void choose(final File file) throws Exception {
		final JFileChooser chooser = Ui.find(JFileChooser.class, (String) null);
		// The selection and the approval run later on the event dispatch thread, so choose returns
		// before the chooser has closed; the caller's next Ui step is what waits for the result.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	public void configurationIsSavedToTheChosenFileAfterAskingToOverwrite() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			final File file = new File(DIR, "saved.tgz");
			Ui.menu(view, "saveConfigMI");
			final JTextField name = Ui.find(JTextField.class, "fileName");
			// Waits until the dialog has enabled the field and proposed its default name of the
			// form dsconfig-YYYY-MM-DD.tgz, so the typed path cannot be replaced by that default
			// arriving late.
			Ui.waitFor(() -> name.isEnabled() && name.getText().matches("dsconfig-\\d{4}-\\d\\d-\\d\\d\\.tgz"));
			Ui.type("fileName", file.getPath());
			Ui.click("saveButton");
			device.await("save configuration");
			Ui.waitFor(() -> view.saveConfigDialog == null);
			// The saved file is gzip-compressed ASCII text, and only its first line is checked.
			try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(file))) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.US_ASCII).startsWith("# DSB stand-in configuration"));
			}
			// Shrinking the file to a single byte lets the length checks tell whether the No
			// answer left the file alone and the Yes answer replaced it.
			Files.write(file.toPath(), new byte[] { 1 });
			Ui.menu(view, "saveConfigMI");
			final JButton browse = Ui.find(JButton.class, "browseButton");
			Ui.waitFor(() -> browse.isEnabled());
			Ui.click("browseButton");
			choose(file);
			Ui.answer("already exists. OK to overwrite?", "No");
			// After No the file still has its one byte, and choose is called again so the same
			// question can be answered Yes.
			assertEquals(1, file.length());
			choose(file);
			Ui.answer("already exists. OK to overwrite?", "Yes");
			Ui.waitFor(() -> view.saveConfigDialog == null);
			assertTrue(file.length() > 1);
		}
	}

	@Test
	public void restoreSendsTheChosenFileAndShowsTheDevicesResult() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// a name longer than its 32-byte field is cut to it
			final File bad = new File(DIR, "bad-configuration-with-a-name-longer-than-its-field.tgz");
			Files.write(bad.toPath(), new byte[] { 1, 2, 3 });
			final File good = new File(DIR, "good.tgz");
			try (OutputStream out = new GZIPOutputStream(new FileOutputStream(good))) {
				// The netlist travels as hex text, two digits per byte, so the tab-indented lines
				// become one token on the netlist line.
				final StringBuilder netlist = new StringBuilder();
				for (final byte b : "B8\tRestored\n\tR2\tReceiver\n\t\tM0\tScreen".getBytes(StandardCharsets.US_ASCII)) {
					netlist.append(String.format("%02x", b));
				}
				out.write(("# DSB stand-in configuration\nnetlist " + netlist + "\n").getBytes(StandardCharsets.US_ASCII));
			}
			Ui.menu(view, "restoreConfigMI");
			Ui.click("browseButton");
			choose(bad);
			final JTextField name = Ui.find(JTextField.class, "fileName");
			Ui.waitFor(() -> bad.getPath().equals(name.getText()));
			Ui.click("openButton");
			// The device log shows the file name cut to its first 32 bytes and the three raw bytes
			// refused as not a configuration; the program then reports the failure.
			device.await("restore configuration bad-configuration-with-a-name-lo (not a stand-in configuration) -> 0x71");
			Ui.answer("The configuration could not be restored", "OK");
			Ui.menu(view, "restoreConfigMI");
			Ui.click("browseButton");
			choose(good);
			final JTextField again = Ui.find(JTextField.class, "fileName");
			Ui.waitFor(() -> good.getPath().equals(again.getText()));
			Ui.click("openButton");
			device.await("restore configuration good.tgz -> 0x71");
			Ui.answer("The configuration has been restored", "OK");
			// After a successful restore the test waits until Ui.exitStatus reads 0.
			Ui.waitFor(() -> Integer.valueOf(0).equals(Ui.exitStatus));
		}
	}

	@Test
	public void factorySettingsAreRestoredAfterConfirmation() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// Waiting for the tree to finish loading means the await("<- ") below matches the
			// factory command rather than traffic from the login.
			device.await("87 tree built");
			Ui.menu(view, "restoreFactoryMI");
			// Cancel must send nothing: the next command the device sees after this point has to
			// be 119.
			Ui.answer("replaced with default factory settings", "Cancel");
			Ui.menu(view, "restoreFactoryMI");
			Ui.answer("replaced with default factory settings", "OK");
			assertEquals("<- 119 factory settings -> 0x50", device.await("<- "));
		}
	}

	/** One upgrade-file section: its size line, "digest(32)  key", then the data. */
	private static byte[] section(final byte[] data, final String key) throws Exception {
		// The size line counts the digest line, its newline and the data. For example, 15 bytes
		// with key "key-2" give a 32+2+5 = 39-character line, so the size is 39+1+15 = 55.
		final StringBuilder digest = new StringBuilder();
		for (final byte b : MessageDigest.getInstance("MD5").digest(data)) {
			digest.append(String.format("%02x", b));
		}
		final String line = digest + "  " + key;
		final byte[] head = ((line.length() + 1 + data.length) + "\n" + line + "\n").getBytes(StandardCharsets.US_ASCII);
		final byte[] all = new byte[head.length + data.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(data, 0, all, head.length, data.length);
		return all;
	}

	@Test
	public void upgradeSendsTheFileInBlocksAndShowsTheResult() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// over 21 MB: 100 times the bytes sent passes the int range before the end
			final byte[] big = new byte[21500000];
			// A fixed seed yields the same bytes, and so the same digest, on every run.
			new Random(1).nextBytes(big);
			final File file = new File(DIR, "upgrade-2.0.bin");
			try (OutputStream out = new FileOutputStream(file)) {
				out.write(section(big, "K".repeat(36)));
				out.write(section("second section\n".getBytes(StandardCharsets.US_ASCII), "key-2"));
			}
			final File wrong = new File(DIR, "firmware-2.0.bin");
			// The same content under a name that does not start with "upgrade", which the dialog
			// refuses before sending anything.
			Files.copy(file.toPath(), wrong.toPath());
			Ui.menu(view, "upgradeSoftwareMI");
			// Opening the dialog makes the program ask the device for the required name prefix,
			// and typing only starts once upgradeReady is set.
			device.await("upgrade file-name prefix -> 0x76");
			Ui.waitFor(() -> view.upgradeDialog != null && view.upgradeDialog.upgradeReady);
			Ui.type("fileName", wrong.getPath());
			Ui.click("upgradeButton");
			Ui.answer("must start with upgrade", "OK");
			final JButton upgrade = Ui.find(JButton.class, "upgradeButton");
			Ui.waitFor(() -> upgrade.isEnabled());
			final List<Integer> progress = new ArrayList<>();
			final JProgressBar bar = Ui.find(JProgressBar.class, "progressBar");
			// Records every value the bar takes, so the last assertion can demand at least one
			// value strictly between 0 and 100 as well as 100 itself.
			Ui.edt(() -> bar.addChangeListener(e -> progress.add(bar.getValue())));
			Ui.type("fileName", file.getPath());
			Ui.click("upgradeButton");
			// the first upgrade command is the good file's
			assertTrue(device.await("<- 117").contains("upgrade section 21500000 bytes, key KKKK"));
			device.await("upgrade section 15 bytes, key key-2, digest ok -> 0x74");
			device.await("end of upgrade (2 sections, 0 bad) -> 0x75");
			Ui.answer("The software upgrade went through successfully", "OK");
			Ui.waitFor(() -> Integer.valueOf(0).equals(Ui.exitStatus));
			assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0 && p < 100) && progress.contains(100));
		}
	}

	/**
	 * True when any showing Frame has a title ending in "Help".
	 */
	private static boolean helpShowing() {
		for (final Window window : Window.getWindows()) {
			if (window.isShowing() && window instanceof Frame && ((Frame) window).getTitle().endsWith("Help")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void helpContentsF1AndAboutOpen() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			Ui.menu(view, "contentsMI");
			Ui.waitFor(MenuConfigTest::helpShowing);
			// Disposes every help frame so that the F1 check below cannot pass on the window the
			// menu opened.
			Ui.edt(() -> {
				for (final Window window : Window.getWindows()) {
					if (window instanceof Frame && ((Frame) window).getTitle().endsWith("Help")) {
						window.dispose();
					}
				}
			});
			final JRootPane root = view.getRootPane();
			// A raw F1 key press is dispatched straight to the root pane, bypassing focus.
			Ui.edt(() -> root.dispatchEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
			Ui.waitFor(MenuConfigTest::helpShowing);
			Ui.menu(view, "aboutMI");
			final JDialog about = Ui.find(JDialog.class, "aboutBox");
			Ui.click("closeButton");
			Ui.waitFor(() -> !about.isShowing());
		}
	}
}

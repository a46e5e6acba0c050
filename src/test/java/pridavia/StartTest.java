/*
 * Covers start-up against a device process: the connect and login dialogs, the window title, and
 * the user menu's admin-only state. It also checks the saved id and password that let the next
 * start skip the login, the list of recent hosts, and the two ways to exit. Each test gives the
 * program a temporary home directory, and tests that start twice reuse it so the options written
 * by the first start are read by the second. Exit codes are read from Ui.exitStatus: 0 for a
 * normal exit, 1 for a cancelled connect.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Jobs 1-3: connect and log in (the tree appears titled with the device label), save the ID and
 * password for the next start, exit.
 */
public class StartTest {

	/**
	 * Menu 4 of the main bar is the one whose enabled state tells an admin login from a user
	 * login.
	 */
	private static boolean userMenuEnabled(final DSNetView view) throws Exception {
		return Ui.edt(() -> view.getMainMenuBar().getMenu(4).isEnabled());
	}

	@Test
	public void adminLoginAfterAWrongPasswordShowsTheNetwork() throws Exception {
		try (Device device = new Device("--auth", "2", "--label", "Studio A")) {
			final DSNetView view = Ui.start(Files.createTempDirectory("home").toFile(), device);
			// A rejected password makes the device report the failure, and the login dialog is
			// answered a second time on the same connection.
			Ui.answerLogin(null, "wrong");
			device.await("login failed");
			Ui.answerLogin(null, "admin");
			device.await("login as admin");
			Ui.waitFor(() -> view.controller.monitorPanel != null && view.controller.monitorPanel.isShowing());
			// The window title becomes the label given to the device with --label.
			Ui.waitFor(() -> "Studio A".equals(view.getTitle()));
			assertTrue(userMenuEnabled(view));
			assertEquals("Broadcaster", Ui.edt(() -> view.controller.monitorPanel.tree.getModel().getRoot().toString()));
		}
	}

	@Test
	public void userLoginWithIdLeavesTheUserMenuDisabled() throws Exception {
		try (Device device = new Device("--auth", "3")) {
			final DSNetView view = Ui.start(Files.createTempDirectory("home").toFile(), device);
			// With --auth 3 the login dialog is answered with an id as well as a password.
			Ui.answerLogin("operator", "user");
			device.await("login as user");
			Ui.waitFor(() -> view.controller.monitorPanel != null && view.controller.monitorPanel.isShowing());
			assertFalse(userMenuEnabled(view));
		}
	}

	@Test
	public void savedIdAndPasswordLogInWithoutAskingOnTheNextStart() throws Exception {
		final File home = Files.createTempDirectory("home").toFile();
		try (Device device = new Device("--auth", "3", "--admin-id", "chief", "--admin-password", "s3cret")) {
			final DSNetView view = Ui.start(home, device);
			Ui.answerLogin("chief", "s3cret");
			Ui.waitFor(() -> view.controller.monitorPanel != null);
			Ui.menu(view, "saveIdPasswordMI");
			// Storing the password is only done after this question is answered Yes.
			Ui.answer("store your password", "Yes");
			// Options are kept per host and port under the home directory, so each device port
			// gets its own file.
			final File options = new File(home, ".DSNet/options/localhost-" + device.port);
			Ui.waitFor(options::exists);
			final String saved = new String(Files.readAllBytes(options.toPath()));
			// The file holds the id in plain text, but the password only under encPassword and
			// never as typed.
			assertTrue(saved.contains("userId=chief") && saved.contains("encPassword=") && !saved.contains("s3cret"));
			Ui.closeAll();
			// The second start answers no dialog: the saved id and password log in by themselves.
			final DSNetView again = Ui.start(home, device);
			// The device reports one admin login for the first start and one for the saved login
			// of the second.
			device.await("login as admin");
			device.await("login as admin");
			Ui.waitFor(() -> again.controller.monitorPanel != null && again.controller.monitorPanel.isShowing());
		}
	}

	@Test
	public void connectDialogKeepsRecentHostsRemovesThemAndCancelExits() throws Exception {
		final File home = Files.createTempDirectory("home").toFile();
		try (Device device = new Device()) {
			Ui.start(home, device);
			Ui.answerLogin(null, "user");
			device.await("login as user");
			Ui.closeAll();
			// A second start with the same home must not add the same host to the list again; the
			// count of 1 below checks this.
			final DSNetView view = Ui.start(home, device);
			Ui.answerLogin(null, "user");
			Ui.waitFor(() -> view.controller.monitorPanel != null);
			Ui.closeAll();
			// DSNetView is built directly here rather than through Ui.start, so the home it reads
			// comes from this property.
			System.setProperty("user.home", home.getPath());
			// closing the window cancels as Cancel does, after a start that pressed OK too
			SwingUtilities.invokeLater(DSNetView::new);
			final SessionDialog closed = Ui.find(SessionDialog.class, (String) null);
			// Closing the window must end the program with the same status 1 that Cancel gives.
			Ui.edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
			Ui.waitFor(() -> Integer.valueOf(1).equals(Ui.exitStatus));
			// Clears the status so the wait below only sees the exit of this new start.
			Ui.exitStatus = null;
			SwingUtilities.invokeLater(DSNetView::new);
			final JComboBox<?> hosts = Ui.find(JComboBox.class, "connections");
			assertEquals("localhost:" + device.port, Ui.edt(() -> hosts.getItemAt(0)));
			assertEquals(1, (int) Ui.edt(hosts::getItemCount));
			Ui.click("help");
			Ui.answer("TCP Port Base", "OK");
			Ui.edt(() -> hosts.setSelectedItem("localhost:" + device.port));
			Ui.click("remove");
			// Removing a host closes the dialog, and the one that replaces it is looked up again
			// with an empty list.
			Ui.waitFor(() -> !hosts.isShowing());
			final JComboBox<?> left = Ui.find(JComboBox.class, "connections");
			assertEquals(0, (int) Ui.edt(left::getItemCount));
			Ui.click("cancel");
			Ui.waitFor(() -> Integer.valueOf(1).equals(Ui.exitStatus));
		}
	}

	@Test
	public void exitMenuEndsTheProgram() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "user");
			// Exit from the menu ends with status 0, unlike the cancelled connect.
			Ui.menu(view, "exitMI");
			Ui.waitFor(() -> Integer.valueOf(0).equals(Ui.exitStatus));
		}
	}
}

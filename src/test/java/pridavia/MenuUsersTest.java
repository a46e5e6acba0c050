/*
 * Drives the admin-only user jobs through the running program against a device process. One test
 * walks the new-user dialog through its checks, and the device confirms the saved user by then
 * accepting that user's login. The other adds a user straight through the connection and reads the
 * list the edit dialog shows.
 */
package pridavia;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;

import org.junit.Test;

/** Jobs 12-13 (admin only): a new user, and the device's user list. */
public class MenuUsersTest {

	@Test
	public void newUserIsAddedAfterTheDialogsChecks() throws Exception {
		try (Device device = new Device("--auth", "3")) {
			final DSNetView view = Ui.login(device, "admin", "admin");
			Ui.menu(view, "newUserMI");
			Ui.click("add");
			// With every field empty, the first Add only raises a warning about the name and
			// reaches no device.
			Ui.answer("'Name' is empty", "OK");
			Ui.type("name", "nightop");
			Ui.type("description", "Night shift");
			Ui.type("password", "secret1");
			Ui.type("passwordConfirm", "secret2");
			Ui.click("add");
			// Passwords that differ are stopped at the dialog as well, so the device is not told
			// about the user until the confirmation matches.
			Ui.answer("'Confirmation Password' does not match 'Password'", "OK");
			Ui.type("passwordConfirm", "secret1");
			Ui.click("add");
			device.await("add user nightop role user");
			// the device now takes the new user's login
			Ui.closeAll();
			Ui.login(device, "nightop", "secret1");
			device.await("login as user");
		}
	}

	@Test
	public void editUsersShowsTheDevicesUsers() throws Exception {
		try (Device device = new Device()) {
			final DSNetView view = Ui.login(device, null, "admin");
			// Runs on the event thread and sends the record over the open connection, so the user
			// exists before the edit dialog asks for the list.
			Ui.edt(() -> view.controller.connection.sendUserRecord((byte) 49,
					new UserRecord("viewer", "Lobby screen", "user", "pass1".toCharArray())));
			device.await("add user viewer");
			Ui.menu(view, "editUserMI");
			final JTextArea users = Ui.find(JTextArea.class, "users");
			Ui.waitFor(() -> !users.getText().isEmpty());
			// Each line of the list reads id, role, then description, with one line per user and a
			// newline after the last.
			assertEquals("admin admin (from --admin-id)\nviewer user Lobby screen\n", Ui.edt(() -> users.getText()));
		}
	}
}

package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;

import org.junit.Test;

/** Job 1: connect and log in; the tree appears titled with the device label. */
public class StartTest {

	private static boolean userMenuEnabled(final DSNetView view) throws Exception {
		return Ui.edt(() -> view.getMainMenuBar().getMenu(4).isEnabled());
	}

	@Test
	public void adminLoginAfterAWrongPasswordShowsTheNetwork() throws Exception {
		try (Device device = new Device("--auth", "2", "--label", "Studio A")) {
			final DSNetView view = Ui.start(java.nio.file.Files.createTempDirectory("home").toFile(), device);
			Ui.answerLogin(null, "wrong");
			device.await("login failed");
			Ui.answerLogin(null, "admin");
			device.await("login as admin");
			Ui.waitFor(() -> view.controller.monitorPanel != null && view.controller.monitorPanel.isShowing());
			assertEquals("Studio A", view.getTitle());
			assertTrue(userMenuEnabled(view));
			assertEquals("Broadcaster", Ui.edt(() -> view.controller.monitorPanel.tree.getModel().getRoot().toString()));
		}
	}

	@Test
	public void userLoginWithIdLeavesTheUserMenuDisabled() throws Exception {
		try (Device device = new Device("--auth", "3")) {
			final DSNetView view = Ui.start(java.nio.file.Files.createTempDirectory("home").toFile(), device);
			Ui.answerLogin("operator", "user");
			device.await("login as user");
			Ui.waitFor(() -> view.controller.monitorPanel != null && view.controller.monitorPanel.isShowing());
			assertFalse(userMenuEnabled(view));
		}
	}
}

package pridavia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.fail;

/**
 * Test helper: starts the program as DSNetApp does and logs in to a Device, finds the components
 * of showing windows by name or text, and presses their buttons on the Swing thread. System.exit
 * is trapped: the status the program asked for is kept in {@link #exitStatus}.
 */
final class Ui {

	static volatile Integer exitStatus;
	private static final List<DSNetView> views = new CopyOnWriteArrayList<>();

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(final Permission permission) {
			}

			@Override
			public void checkExit(final int status) {
				// JFrame.setDefaultCloseOperation asks too: only the program's own System.exit is trapped
				final List<String> callers = StackWalker.getInstance()
						.walk(frames -> frames.map(f -> f.getClassName() + "." + f.getMethodName()).collect(Collectors.toList()));
				if (callers.contains("java.lang.Runtime.exit")
						&& callers.stream().anyMatch(c -> c.startsWith("pridavia.") && !c.startsWith("pridavia.Ui"))) {
					exitStatus = status;
					throw new SecurityException("exit " + status);
				}
			}
		});
	}

	/** Starts the main window with a fresh home folder, connects to the device and logs in. */
	static DSNetView login(final Device device, final String userId, final String password) throws Exception {
		final DSNetView view = start(Files.createTempDirectory("home").toFile(), device);
		answerLogin(userId, password);
		waitFor(() -> view.controller.monitorPanel != null && view.controller.monitorPanel.isShowing());
		return view;
	}

	/** Starts the main window with the given home folder and answers the connect dialog. */
	static DSNetView start(final File home, final Device device) throws Exception {
		System.setProperty("user.home", home.getPath());
		exitStatus = null;
		final AtomicReference<DSNetView> view = new AtomicReference<>();
		SwingUtilities.invokeLater(() -> {
			view.set(new DSNetView());
			DSNetApp.getApplication().show(view.get());
		});
		final JComboBox<?> hosts = find(JComboBox.class, "connections");
		edt(() -> hosts.getEditor().setItem("localhost:" + device.port));
		click("ok");
		waitFor(() -> view.get() != null);
		views.add(view.get());
		return view.get();
	}

	/**
	 * Closes the programs' connections, then every window, the message box of a closed connection
	 * included.
	 */
	static void closeAll() throws Exception {
		for (final DSNetView view : views) {
			if (view.controller.connection != null) {
				view.controller.connection.close();
			}
		}
		views.clear();
		Thread.sleep(500);
		edt(() -> {
			for (final Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/**
	 * Makes each answer of the device arrive before the request's sender goes on: a write to the
	 * connection returns once the program's reader has handled the next message and waits for
	 * another (it reads each message's first byte with readByte, which reads through read()).
	 */
	static void answerBeforeReturn(final BroadcastConnection connection) {
		final DataInputStream input = connection.input;
		final AtomicInteger handled = new AtomicInteger();
		connection.input = new DataInputStream(new InputStream() {
			@Override
			public int read() throws IOException {
				if (StackWalker.getInstance().walk(f -> f.limit(3).anyMatch(c -> c.getMethodName().equals("readByte")))) {
					handled.incrementAndGet();
				}
				return input.read();
			}

			@Override
			public int read(final byte[] b, final int off, final int len) throws IOException {
				return input.read(b, off, len);
			}
		});
		connection.output = new FilterOutputStream(connection.output) {
			@Override
			public void write(final byte[] b) throws IOException {
				final int before = handled.get();
				out.write(b);
				try {
					// the sender may be the Swing thread: no invokeAndWait here
					for (int wait = 0; wait < 600 && handled.get() == before; wait++) {
						Thread.sleep(50);
					}
				} catch (final InterruptedException e) {
					throw new InterruptedIOException(e.toString());
				}
			}
		};
	}

	/** Chooses the main window's menu item of that name. */
	static void menu(final DSNetView view, final String name) {
		SwingUtilities.invokeLater(() -> {
			for (final Component menu : view.getMainMenuBar().getComponents()) {
				for (final Component item : ((JMenu) menu).getMenuComponents()) {
					if (name.equals(item.getName())) {
						((JMenuItem) item).doClick();
					}
				}
			}
		});
	}

	/** The labels of the network tree's rows, top to bottom (on the Swing thread). */
	static List<String> treeRows(final DSNetView view) {
		final NetworkTree tree = view.controller.monitorPanel.tree;
		final List<String> rows = new ArrayList<>();
		for (int row = 0; row < tree.getRowCount(); row++) {
			rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
		}
		return rows;
	}

	/** Right-clicks the first tree row with that label (a popup trigger) and chooses the popup item. */
	static void popup(final DSNetView view, final String label, final String item) throws Exception {
		final int row = edt(() -> treeRows(view).indexOf(label));
		if (row < 0) {
			fail("no tree row \"" + label + "\"");
		}
		edt(() -> {
			final NetworkTree tree = view.controller.monitorPanel.tree;
			final Rectangle r = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 1, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
		});
		click(item);
	}

	/** Fills in the login panel (the user id only when it asks for one) and presses OK. */
	static void answerLogin(final String userId, final String password) throws Exception {
		final JTextComponent passwordField = find(JTextComponent.class, "password");
		// The program lays the panel out on its connection thread: wait until that thread waits
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.WAITING
				&& Arrays.stream(t.getValue()).anyMatch(f -> f.getMethodName().equals("requestPassword"))));
		if (userId != null) {
			type("userid", userId);
		}
		edt(() -> passwordField.setText(password));
		click("ok");
	}

	/** Waits for a showing component of the type whose name is the given one (any name when null). */
	static <T extends Component> T find(final Class<T> type, final String name) throws Exception {
		return find(type, c -> name == null || name.equals(c.getName()));
	}

	static <T extends Component> T find(final Class<T> type, final Predicate<T> test) throws Exception {
		final AtomicReference<T> found = new AtomicReference<>();
		waitFor(() -> {
			for (final Window window : Window.getWindows()) {
				if (window.isShowing() && found.get() == null) {
					search(window, type, test, found);
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	private static <T extends Component> void search(final Component c, final Class<T> type, final Predicate<T> test,
			final AtomicReference<T> found) {
		if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) {
			found.set(type.cast(c));
		} else if (c instanceof Container) {
			for (final Component child : ((Container) c).getComponents()) {
				if (found.get() == null) {
					search(child, type, test, found);
				}
			}
		}
	}

	/** Presses the showing button whose name, or else text, is the given one. */
	static void click(final String nameOrText) throws Exception {
		final AbstractButton button = find(AbstractButton.class,
				b -> nameOrText.equals(b.getName()) || nameOrText.equals(b.getText()));
		SwingUtilities.invokeLater(button::doClick);
	}

	static void type(final String name, final String text) throws Exception {
		final JTextComponent field = find(JTextComponent.class, name);
		edt(() -> field.setText(text));
	}

	/** Waits for a message box whose message contains the text, then presses the given option. */
	static void answer(final String text, final String option) throws Exception {
		final JOptionPane pane = find(JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text));
		final AbstractButton button = find(AbstractButton.class,
				b -> option.equals(b.getText()) && SwingUtilities.isDescendingFrom(b, pane));
		SwingUtilities.invokeLater(button::doClick);
	}

	static void edt(final Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T> T edt(final Callable<T> c) throws Exception {
		final AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return result.get();
	}

	static void waitFor(final Callable<Boolean> condition) throws Exception {
		for (int wait = 0; wait < 600; wait++) {
			if (edt(condition)) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting on the screen");
	}
}

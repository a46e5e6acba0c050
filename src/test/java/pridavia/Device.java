package pridavia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;

/**
 * Test helper: runs the Broadcaster stand-in (stubs/Broadcaster.java) on a free loopback port,
 * plays device events into it and reads the one-line log of every command it receives.
 */
final class Device implements AutoCloseable {

	final int port;
	private final Process process;
	private final PrintWriter events;
	private final List<String> log = new CopyOnWriteArrayList<>();
	private int seen;

	Device(final String... options) throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			this.port = socket.getLocalPort();
		}
		final List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"stubs/Broadcaster.java", "--port", String.valueOf(this.port)));
		command.addAll(Arrays.asList(options));
		this.process = new ProcessBuilder(command).redirectErrorStream(true).start();
		this.events = new PrintWriter(this.process.getOutputStream(), true);
		final Thread reader = new Thread(() -> {
			try (BufferedReader lines = new BufferedReader(new InputStreamReader(this.process.getInputStream()))) {
				for (String line; (line = lines.readLine()) != null;) {
					this.log.add(line);
				}
			} catch (final Exception e) {
				// the stand-in ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		await("Broadcaster stand-in on");
	}

	/** Plays one device event line (see the top of stubs/Broadcaster.java). */
	void event(final String line) {
		this.events.println(line);
	}

	/** Waits for the next log line, after those already awaited, that contains the text. */
	String await(final String text) throws InterruptedException {
		for (int wait = 0; wait < 600; wait++) {
			for (int i = this.seen; i < this.log.size(); i++) {
				if (this.log.get(i).contains(text)) {
					this.seen = i + 1;
					return this.log.get(i);
				}
			}
			Thread.sleep(50);
		}
		fail("the device never logged \"" + text + "\"; its log: " + this.log);
		return null;
	}

	@Override
	public void close() throws Exception {
		Ui.closeAll();
		this.process.destroy();
	}
}

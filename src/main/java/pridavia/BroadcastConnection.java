/*
 * Opens a client-mode SSL socket to the given host and port through the client's socket factory
 * and completes the handshake in the constructor. It then exposes the stream three ways: a
 * buffered DataInputStream, a line reader over that same stream, and the raw output stream.
 * Reading starts with verifyHeader, which checks the 12-byte version banner and accepts only major
 * version 3. readNetlist then fills the client's netlist from text lines. Each send method packs a
 * command byte and fixed-width fields into one array and writes it in a single call, printing
 * write errors instead of throwing them.
 */
package pridavia;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * {@code BroadcastConnection} manages the SSL connection to a DSB broadcaster
 * server and the messages sent over it.
 * 
 */
public final class BroadcastConnection {
	/**
	 * Supplies the socket factory used to connect and the netlist that readNetlist refills.
	 */
	private BroadcasterClient context;
	/**
	 * Read and written only under the connection's monitor, through close and isClosed.
	 */
	private boolean closed;
	private String host;
	private int port;
	private Socket socket;
	/**
	 * Shared by verifyHeader's binary reads and by reader. Because reader buffers ahead, binary
	 * reads made after the first readLine may not see bytes the reader has already taken.
	 */
	public DataInputStream input;
	public OutputStream output;
	public BufferedReader reader;
	/**
	 * Filled from the banner digits by verifyHeader, and stays 0 until that succeeds.
	 */
	private int majorVersion;
	private int minorVersion;
	public String label;

	public BroadcastConnection(String hostname, int port, BroadcasterClient client) 
			throws IOException {
		this.context = client;
		this.host = hostname;
		this.port = port;
		try {
			SSLSocket sslSocket;
			(sslSocket = (SSLSocket)this.context.socketFactory.createSocket(this.host, this.port)).setUseClientMode(true);
			sslSocket.startHandshake();
			this.socket = sslSocket;
		} catch (Exception e) {
			throw new IOException("no broadcaster found or connection refused");
		}
		
		// The 16384-byte buffer sits under both input and reader.
		this.input = new DataInputStream(new BufferedInputStream(this.socket.getInputStream(), 16384));
		this.output = this.socket.getOutputStream();
		this.reader = new BufferedReader(new InputStreamReader(this.input));
	}

	final synchronized void close() {
		try {
			this.socket.close();
			// Marked closed only after socket.close returns normally; if it throws, the trace is
			// printed and isClosed keeps returning false.
			this.closed = true;
			System.out.println("DSV socket closed");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final synchronized boolean isClosed() {
		return closed;
	}
	
	// Expects a 12-byte banner of the form "DSV nnn.nnn\n".
	final void verifyHeader() throws Exception {
		byte[] header = new byte[12];
		this.input.readFully(header);
		if (header[0] == 68 && header[1] == 83 && header[2] == 86 && header[3] == 32 && 
				header[4] >= 48 && header[4] <= 57 && header[5] >= 48 && header[5] <= 57 && 
				header[6] >= 48 && header[6] <= 57 && header[7] == 46 && header[8] >= 48 && 
				header[8] <= 57 && header[9] >= 48 && header[9] <= 57 && header[10] >= 48 && 
				header[10] <= 57 && header[11] == 10) {
			// Each digit is its ASCII code minus 48, so the banner DSV 003.012 followed by a
			// newline gives major 3 and minor 12.
			this.majorVersion = (header[4] - 48) * 100 + (header[5] - 48) * 10 + 
					(header[6] - 48);
			this.minorVersion = (header[8] - 48) * 100 + (header[9] - 48) * 10 + 
					(header[10] - 48);
			// parseInt of "003" is 3, so only major version 3 passes; the minor version is stored
			// but never checked.
			if (this.majorVersion != Integer.parseInt("003")) {
				throw new Exception("Incompatible Server Protocol Version: " + this.majorVersion + 
						"." + this.minorVersion);
			}
		} else {
			throw new Exception("Host " + this.host + " port " + this.port + " is not a DSB server");
		}
	}
	
	final void readNetlist() throws IOException {
		this.context.netlist.clear();
		String s;
		// Stops at a line equal to EOF, which is not stored, or at end of stream. The netlist is
		// cleared first, so an immediate EOF leaves it empty.
		while ((s = this.reader.readLine()) != null && !s.equals("EOF")) {
			this.context.netlist.add(s);
		}
	}

	/**
	 * Write failures are printed and swallowed, so callers get no signal that bytes were lost.
	 */
	final void sendBytes(byte[] message) {
		try {
			this.output.write(message);
		} catch (IOException e) {
			System.out.println("Write to Broadcaster Error: " + e.getMessage());
		}
	}

	final void sendHeaderAndText(int command, int nodeIndex, int nodePort, String text) {
		byte[] packet;
		(packet = new byte[21])[0] = (byte)command;
		System.arraycopy(ByteText.toBytes(nodeIndex), 2, packet, 1, 2);
		System.arraycopy(ByteText.toBytes(nodePort), 2, packet, 3, 2);
		byte[] textBytes;
		System.arraycopy(textBytes = text.getBytes(), 0, packet, 5, 
				textBytes.length < 16 ? textBytes.length : 16);
		this.sendBytes(packet);
	}

	/**
	 * This builds 5 bytes: the command followed by the 4-byte form of value.
	 */
	final void sendIntPair(int command, int value) {
		byte[] message;
		(message = new byte[5])[0] = (byte)command;
		System.arraycopy(ByteText.toBytes(value), 0, message, 1, 4);
		this.sendBytes(message);
	}

	/**
	 * Sends 9 bytes: the command, then the 4-byte forms of value1 at offsets 1-4 and value2 at
	 * 5-8.
	 */
	final void sendIntTriple(int command, int value1, int value2) {
		byte[] message;
		(message = new byte[9])[0] = (byte)command;
		System.arraycopy(ByteText.toBytes(value1), 0, message, 1, 4);
		System.arraycopy(ByteText.toBytes(value2), 0, message, 5, 4);
		this.sendBytes(message);
	}

	/**
	 * Only the first 4 bytes of data are sent; a shorter array makes arraycopy throw.
	 */
	final void sendIntAndBytes(int command, int address, byte[] data) {
		byte[] packet;
		(packet = new byte[9])[0] = (byte)command;
		System.arraycopy(ByteText.toBytes(address), 0, packet, 1, 4);
		System.arraycopy(data, 0, packet, 5, 4);
		this.sendBytes(packet);
	}

	/**
	 * The opcode is always 23; header must hold at least 8 bytes, and all of payload follows
	 * it.
	 */
	final void sendBytePair(byte[] header, byte[] payload) {
		// The length is 9 plus payload.length, so an empty payload still sends the opcode and the
		// 8 header bytes.
		byte[] packet;
		(packet = new byte[9 + payload.length])[0] = 23;
		System.arraycopy(header, 0, packet, 1, 8);
		System.arraycopy(payload, 0, packet, 9, payload.length);
		this.sendBytes(packet);
	}

	/**
	 * This builds a 65-byte record: the command, then id (16), description (32) and role (8), then up
	 * to 8 password characters narrowed to bytes. Unused slots stay zero, and errors are printed and
	 * swallowed.
	 */
	final void sendUserRecord(byte command, UserRecord user) {
		try {
			byte[] packet;
			(packet = new byte[65])[0] = command;
			System.arraycopy(ByteText.toFixedBytes(user.id, 16), 0, packet, 1, 16);
			System.arraycopy(ByteText.toFixedBytes(user.description, 32), 0, packet, 17, 32);
			System.arraycopy(ByteText.toFixedBytes(user.role, 8), 0, packet, 49, 8);
			if (user.password != null) {
				int max;
				max = user.password.length > 8 ? 8 : user.password.length;
				for (int i = 0; i < max; i++) {
					packet[i + 57] = (byte) user.password[i];
				}
			}
			this.output.write(packet);
		} catch (Exception e) {
			System.out.println("Send user error: " + e.getMessage());
		}
	}

	final void sendCommand(int command) {
		try {
			// Only the low 8 bits of command are written, as a single byte.
			this.output.write((byte) command);
		} catch (IOException e) {
			System.out.println("send command error");
		}
	}
}

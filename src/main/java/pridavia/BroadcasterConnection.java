package pridavia;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * TLS client link to the Broadcaster: greeting and reply lines in, fixed-layout binary commands
 * out.
 */
final public class BroadcasterConnection
{
    private String host;
    private int port;
    private int protocolMajor;
    private int protocolMinor;
    private Socket socket;
    private boolean closed;
    private ServerConnection context;
    public String label;
    public DataInputStream input;
    public java.io.OutputStream output;
    public java.io.BufferedReader reader;


    public BroadcasterConnection(String host, int port, ServerConnection context) throws IOException
    {
        this.context = context;
        this.host = host;
        this.port = port;
        try {
            // Any failure creating the socket or during the handshake is reported as one
            // IOException with a fixed message.
            SSLSocket s = (SSLSocket)context.socketFactory.createSocket(host, port);
            s.setUseClientMode(true);
            s.startHandshake();
            socket = s;
        }
        catch (Exception e) {
            throw new IOException("no broadcaster found or connection refused");
        }
        // readHeader reads input directly while readNetlist goes through reader, which may buffer
        // ahead; binary reads via input must come before any text read.
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 16384));
        output = socket.getOutputStream();
        reader = new java.io.BufferedReader(new java.io.InputStreamReader(input));
    }


    /**
     * closed becomes true only if socket.close() returns normally.
     */
    final synchronized void close()
    {
        try {
            socket.close();
            closed = true;
            System.out.println("DSV socket closed");
        }
        catch (Exception e) {e.printStackTrace();}
    }


    final synchronized boolean isClosed()
    {
        return closed;
    }


    /**
     * Reads the 12 byte server greeting "DSV nnn.nnn\n" and checks the major protocol version.
     */
    final void readHeader() throws Exception
    {
        byte[] buf = new byte[12];
        input.readFully(buf);
        if (buf[0] != 'D' ||
            buf[1] != 'S' ||
            buf[2] != 'V' ||
            buf[3] != ' ' ||
            buf[4] < '0' || buf[4] > '9' ||
            buf[5] < '0' || buf[5] > '9' ||
            buf[6] < '0' || buf[6] > '9' ||
            buf[7] != '.' ||
            buf[8] < '0' || buf[8] > '9' ||
            buf[9] < '0' || buf[9] > '9' ||
            buf[10] < '0' || buf[10] > '9' ||
            buf[11] != '\n')
            {
                throw new Exception("Host " + host + " port " + port
                                         + " is not a DSB server");
            }
        // "DSV 002.010\n" gives major 2 and minor 10; only the major must equal 2, any minor
        // passes.
        protocolMajor = (buf[4]-'0') * 100 + (buf[5]-'0') * 10 + (buf[6]-'0');
        protocolMinor = (buf[8]-'0') * 100 + (buf[9]-'0') * 10 + (buf[10]-'0');

        if (protocolMajor != 2) {
            throw new Exception("Incompatible Server Protocol Version: " + protocolMajor
                                + "." + protocolMinor);
        }
    }


    /**
     * Clears context.messages, then stores lines until an "EOF" line or end of stream; "EOF"
     * itself is not stored.
     */
    final void readNetlist() throws java.io.IOException
    {
        String line;
        context.messages.clear();
        while ((line = reader.readLine()) != null && !line.equals("EOF")) {
            context.messages.add(line);
        }
    }


    /**
     * IOExceptions are printed and dropped; callers never learn whether the bytes went out.
     */
    final void writeBytes(byte[] bytes)
    {
        try {
            output.write(bytes);
        }
        catch (java.io.IOException e) {
            System.out.println("Write to Broadcaster Error: " + e.getMessage());
        }
    }


    final void sendNamedCommand(int cmd, int nodeId, int hubId, String node)
    {
        byte[] b = new byte[21];
        b[0] = (byte)cmd;
        byte[] n = HexUtil.intToBytes(nodeId);
        // Only bytes 2 and 3 of the intToBytes result are kept for each id.
        System.arraycopy(n, 2, b, 1, 2);
        n = HexUtil.intToBytes(hubId);
        System.arraycopy(n, 2, b, 3, 2);
        byte[] bs = node.getBytes();
        // Names longer than 16 bytes are cut; shorter ones leave zero padding. Bytes come from the
        // platform default charset.
        System.arraycopy(bs, 0, b, 5, bs.length < 16 ? bs.length : 16);
        writeBytes(b);
    }


    final void sendValueCommand(int cmd, int value)
    {
        byte[] b = new byte[5];
        b[0] = (byte)cmd;
        System.arraycopy(HexUtil.intToBytes(value), 0, b, 1, 4);
        writeBytes(b);
    }


    final void sendPairCommand(int cmd, int val1, int val2)
    {
        byte[] b = new byte[9];
        b[0] = (byte)cmd;
        System.arraycopy(HexUtil.intToBytes(val1), 0, b, 1, 4);
        System.arraycopy(HexUtil.intToBytes(val2), 0, b, 5, 4);
        writeBytes(b);
    }


    final void sendDataCommand(int cmd, int id, byte[] values)
    {
        byte[] b = new byte[9];
        b[0] = (byte)cmd;
        System.arraycopy(HexUtil.intToBytes(id), 0, b, 1, 4);
        // Exactly 4 bytes of values are sent; a shorter array throws IndexOutOfBoundsException.
        System.arraycopy(values, 0, b, 5, 4);
        writeBytes(b);
    }


    final void sendKeyedCommand(byte[] key, byte[] data)
    {
        byte[] b = new byte[9 + data.length];
        b[0] = (byte)23;
        // key needs at least 8 bytes; only those 8 are sent, ahead of data.
        System.arraycopy(key, 0, b, 1, 8);
        System.arraycopy(data, 0, b, 9, data.length);
        writeBytes(b);
    }


    final void sendUserRecord(byte cmd, UserRecord u)
    {

        try {
            // 65 bytes: command, id at 1–16, description 17–48, role 49–56, password 57–64.
            byte[] b = new byte[9 + 32 + 16 + 8];
            b[0] = (byte)cmd;
            System.arraycopy(HexUtil.toAsciiBytes(u.id, 16), 0, b, 1, 16);
            System.arraycopy(HexUtil.toAsciiBytes(u.description, 32), 0, b, 17, 32);
            System.arraycopy(HexUtil.toAsciiBytes(u.role, 8), 0, b, 17 + 32, 8);
            if (u.password != null) {
                // At most 8 chars of password are sent, each cut to its low 8 bits; unused slots
                // stay zero.
                int len = u.password.length > 8 ? 8 : u.password.length;
                for (int i = 0; i < len; i++) {
                    b[17 + 32 + 8 + i] = (byte)u.password[i];
                }
            }
            output.write(b);
        }
        catch (Exception e) {
                System.out.println("Send user error: " + e.getMessage());
        }
    }


    final void sendCommand(int cmd)
    {
        try {
            output.write((byte)cmd);
        }
        catch (java.io.IOException e) {
            System.out.println("send command error");
        }
    }

}

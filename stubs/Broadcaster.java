// A plain stand-in for the Broadcaster device, for running the program here. It is NOT the
// device's software: it speaks the program's protocol (worked out from the program's own sending
// and reading code) over TLS on loopback, keeps in memory what the program sets, and answers from
// that state. JDK 17, no dependencies. From the checkout root:
//
//   java stubs/Broadcaster.java [--port 5000] [--auth 2] [--user-password user]
//        [--admin-password admin] [--admin-id admin] [--label "DSB stand-in"]
//        [--netlist stubs/netlist-b16.txt]
//
//   --auth 1 none, 2 DES challenge (password only), 3 user id and password. A login answers 2 for
//   the admin password (with --admin-id under scheme 3), 1 for the user password (any id), and the
//   role of a user the program added (command 49). --netlist stubs/netlist-x16.txt gives an X16x16
//   exchange root for the matrix. The key store is stubs/broadcaster.jks (password "password").
//
// Each command received is logged on stdout, one line. Device events, one line each on stdin:
//   input <port> <byte>      0x12: monitor input change under the root's child <port>
//   output <port> <byte>     0x13: monitor output change (the program reads byte 0 as "on")
//   route <node> <code|-> [label]   0x51: node <node> takes a new code (- keeps it) and label
//   flood <node> <bits>      0x52: flooding ports of node <node> (bit i = child i disabled)
//   hotplug [netlist file]   0x50: the new netlist (read from the file when given)
//   log <text> / warn <text> 0x90 / 0x91 message
//   close                    closes the connection(s)
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;

/**
 * Imitates the Broadcaster device for the program. main reads the options and the netlist file. It
 * opens a TLS server socket on loopback and starts one Session thread per accepted connection. A
 * daemon thread, readEvents, turns stdin lines into event packets and sends each packet to every
 * logged-in session in the sessions list. Each Session first exchanges the version greeting. It
 * then logs in under the chosen scheme, sends the label and the netlist, and reads one command
 * code at a time. Sessions and the event thread share the netlist, the records, the flooding map,
 * the log and the clock offset, and each command and event is handled while holding LOCK.
 */
public class Broadcaster {
    static int port = 5000, auth = 2;
    static String userPassword = "user", adminPassword = "admin", adminId = "admin";
    static String label = "DSB stand-in", netlistFile = "stubs/netlist-b16.txt";

    // The state. Binary records are kept under a name (see record() and its callers); a saved
    // configuration is the gzipped text "name hex" of these records and the netlist.
    static final Object LOCK = new Object();
    static final Map<String, byte[]> rec = new TreeMap<>();
    static List<String> netlist = new ArrayList<>();
    static final Map<Integer, Integer> flooding = new TreeMap<>();
    static final List<String> log = new ArrayList<>();
    static long clockOffset;
    static final List<Session> sessions = new CopyOnWriteArrayList<>();

    public static void main(String[] a) throws Exception {
        for (int i = 0; i + 1 < a.length; i += 2) {
            String v = a[i + 1];
            switch (a[i]) {
                case "--port": port = Integer.parseInt(v); break;
                case "--auth": auth = Integer.parseInt(v); break;
                case "--user-password": userPassword = v; break;
                case "--admin-password": adminPassword = v; break;
                case "--admin-id": adminId = v; break;
                case "--label": label = v; break;
                case "--netlist": netlistFile = v; break;
                default: System.err.println("unknown option " + a[i]); System.exit(2);
            }
        }
        if (a.length % 2 != 0 || auth < 1 || auth > 3) {
            System.err.println("usage: java stubs/Broadcaster.java [--port N] [--auth 1|2|3] [--user-password P]"
                    + "\n    [--admin-password P] [--admin-id ID] [--label L] [--netlist FILE]");
            System.exit(2);
        }
        netlist = readNetlist(netlistFile);
        addLog("Stand-in started");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(file("stubs/broadcaster.jks"))) {
            ks.load(in, "password".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "password".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        ServerSocket server = ctx.getServerSocketFactory()
                .createServerSocket(port, 5, InetAddress.getLoopbackAddress());
        System.out.println("Broadcaster stand-in on 127.0.0.1:" + port + ", auth scheme " + auth
                + ", netlist " + netlistFile);
        Thread events = new Thread(Broadcaster::readEvents);
        events.setDaemon(true);
        events.start();
        while (true) {
            Socket s = server.accept();
            new Thread(new Session(s)).start();
        }
    }

    static File file(String path) {
        File f = new File(path);
        return (!f.exists() && path.startsWith("stubs/")) ? new File(path.substring(6)) : f;
    }

    static List<String> readNetlist(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String l : java.nio.file.Files.readAllLines(file(path).toPath()))
            if (!l.isBlank() && !l.startsWith("#")) lines.add(l);
        return lines;
    }

    // ---- netlist lines: tabs (depth), code, tab, optional label ----
    static int depth(int i) {
        String l = netlist.get(i);
        int d = 0;
        while (l.charAt(d) == '\t') d++;
        return d;
    }
    static String[] parts(int i) { return netlist.get(i).trim().split("\t+", 2); }
    static String code(int i) { return parts(i)[0]; }
    static String nodeLabel(int i) { String[] p = parts(i); return p.length > 1 ? p[1] : ""; }
    static void setNode(int i, String code, String label) {
        netlist.set(i, "\t".repeat(depth(i)) + code + (label.isEmpty() ? "" : "\t" + label));
    }
    static List<Integer> rootChildren() {
        List<Integer> c = new ArrayList<>();
        for (int i = 1; i < netlist.size(); i++) if (depth(i) == 1) c.add(i);
        return c;
    }
    static int columns() { return code(0).equals("X32x16") ? 32 : 16; }
    static byte[] netlistText() { return ascii(String.join("\n", netlist) + "\nEOF\n"); }
    static byte[] ascii(String s) { return s.getBytes(StandardCharsets.US_ASCII); }

    // Mirrors what the program does on 0x12 / 0x13: every monitor M0-M7 under the root's child
    // gets bit 1 (input) or 2 (output) set or cleared in its code digit.
    static void monitorBits(int child, boolean on, int bit) {
        List<Integer> c = rootChildren();
        if (child >= c.size()) return;
        for (int i = c.get(child) + 1; i < netlist.size() && depth(i) > 1; i++)
            if (code(i).matches("M[0-7]")) {
                int m = code(i).charAt(1) - '0';
                setNode(i, "M" + (on ? m | bit : m & ~bit), nodeLabel(i));
            }
    }

    // ---- records, with plain synthetic defaults until the program writes them ----
    static byte[] record(String name, int size, Runnable fill) {
        if (!rec.containsKey(name)) { rec.put(name, new byte[size]); fill.run(); }
        return rec.get(name);
    }
    static void put(byte[] b, int at, String s, int n) {
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, b, at, Math.min(n, t.length));
    }
    static int getInt(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }
    static void putInt(byte[] b, int at, int v) { for (int k = 0; k < 4; k++) b[at + k] = (byte) (v >> (24 - 8 * k)); }
    static String cstr(byte[] b, int at, int n) {
        int e = at; while (e < at + n && b[e] != 0) e++;
        return new String(b, at, e - at, StandardCharsets.US_ASCII);
    }

    // 36-byte EEPROM image of a receiver/splitter (by netlist index) or transmitter (0x8000 + i):
    // 0-3 address, 4-5 55 AA, 6-7 model, 8-10 version, 12-19 hardware address, 20-21 network
    // address (low, high), 22 video bits (ch 1 bit 0, ch 2 bit 1), 23 contrast, 24 sharpness,
    // 25-27 red/green/blue gains, 29 audio mute (bit 0), 30 volume, 32-33 serial per channel
    // (transmitter: 32 = bit rate code, 1-based).
    static byte[] eeprom(int address) {
        boolean tx = (address & 0x8000) != 0;
        int a = tx ? address & 0x7FFF : address;
        return record((tx ? "tx." : "dev.") + a, 36, () -> {
            byte[] e = rec.get((tx ? "tx." : "dev.") + a);
            String code = (!tx && a < netlist.size()) ? code(a) : "";
            putInt(e, 0, a);
            e[4] = 0x55; e[5] = (byte) 0xAA;
            e[6] = (byte) (tx ? 4 : code.equals("R2") ? 2 : code.equals("R2SH") ? 3 : code.startsWith("S") ? 8 : 1);
            e[7] = 1; e[8] = 1;
            e[18] = (byte) (address >> 8); e[19] = (byte) address;
            e[20] = (byte) address; e[21] = (byte) (address >> 8);
            e[22] = 3; e[23] = (byte) 128; e[24] = (byte) 128;
            e[30] = (byte) 255; e[32] = (byte) (tx ? 5 : 4); e[33] = 4;
        });
    }

    // 128-byte EDID-like block: the program shows its hex and the text at 72, 90 and 108.
    static byte[] edid(String name, String what) {
        return record(name, 128, () -> {
            byte[] e = rec.get(name);
            put(e, 72, "STAND-IN EDID", 17); put(e, 90, what, 17); put(e, 108, "not a real device", 17);
        });
    }

    // 164 bytes: 0 ports, 1 player rate/DSR, 2 monitor rate/DSR, 4 model, 16 application,
    // 80 kernel, 144 MAC.
    static byte[] settings() {
        return record("settings", 164, () -> {
            byte[] s = rec.get("settings");
            s[0] = (byte) (code(0).equals("B8") ? 8 : columns()); s[1] = 5;
            put(s, 4, code(0), 12); put(s, 16, "stand-in (not the device software)", 64);
            put(s, 80, "none (stand-in)", 64); put(s, 144, "00:00:00:00:00:00", 20);
        });
    }

    // 133 bytes: host 0, domain 32, IP 64, mask 80, gateway 96, DNS 112, port int 128, DHCP 132.
    static byte[] ip() {
        return record("ip", 133, () -> {
            byte[] b = rec.get("ip");
            put(b, 0, "dsb-stand-in", 32); put(b, 32, "localdomain", 32); put(b, 64, "127.0.0.1", 16);
            put(b, 80, "255.0.0.0", 16); put(b, 96, "127.0.0.1", 16); put(b, 112, "127.0.0.1", 16);
            putInt(b, 128, port);
        });
    }

    // 65 bytes: NTP server 1 (32), server 2 (32), use-NTP flag.
    static byte[] ntp() { return record("ntp", 65, () -> put(rec.get("ntp"), 0, "ntp.example.org", 32)); }

    // 0x59: one byte per matrix column, non-zero = transmitter present.
    static byte[] links() { return record("links", 32, () -> Arrays.fill(rec.get("links"), 0, columns(), (byte) 1)); }

    // 0x6A: one byte per row (the root's first 16 children): 0x40 | column when routed.
    static byte[] routes() {
        return record("routes", 16, () -> {
            List<Integer> c = rootChildren();
            for (int r = 0; r < 16 && r < c.size(); r++)
                if (!code(c.get(r)).equals("Rien")) rec.get("routes")[r] = (byte) (0x40 | (r % columns()));
        });
    }

    static Date now() { return new Date(System.currentTimeMillis() + clockOffset); }
    static String fmt(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
    static void addLog(String text) { synchronized (LOCK) { log.add(fmt("dd/MM/yyyy HH:mm:ss", now()) + " " + text); } }

    static byte[] des(String password, byte[] challenge) throws GeneralSecurityException {
        byte[] key = new byte[8], p = password.getBytes();
        System.arraycopy(p, 0, key, 0, Math.min(8, p.length));
        Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        return c.doFinal(challenge);
    }

    // A user the program added: 64 bytes = id (16), description (32), role (8), password (8).
    static int role(byte[] user) { return cstr(user, 48, 8).equals("admin") ? 2 : 1; }
    static List<byte[]> users() {
        List<byte[]> u = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : rec.entrySet())
            if (e.getKey().startsWith("user.")) u.add(e.getValue());
        return u;
    }

    static byte[] saveConfig() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (Writer w = new OutputStreamWriter(new GZIPOutputStream(b), StandardCharsets.US_ASCII)) {
            w.write("# DSB stand-in configuration\nnetlist " + hex(String.join("\n", netlist).getBytes()) + "\n");
            for (Map.Entry<String, byte[]> e : rec.entrySet()) w.write(e.getKey() + " " + hex(e.getValue()) + "\n");
        }
        return b.toByteArray();
    }
    static boolean restoreConfig(byte[] data) {
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(data))))) {
            if (!"# DSB stand-in configuration".equals(r.readLine())) return false;
            Map<String, byte[]> m = new TreeMap<>();
            for (String l; (l = r.readLine()) != null; ) { String[] p = l.split(" ", 2); m.put(p[0], unhex(p[1])); }
            List<String> n = Arrays.asList(new String(m.remove("netlist")).split("\n"));
            rec.clear(); rec.putAll(m); netlist = new ArrayList<>(n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    // ---- building packets ----
    static final class Out {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        Out u8(int v) { b.write(v); return this; }
        Out u32(int v) { for (int k = 24; k >= 0; k -= 8) b.write(v >> k); return this; }
        Out raw(byte[] x) { b.write(x, 0, x.length); return this; }
        Out str(String s, int n) { byte[] t = new byte[n]; put(t, 0, s, n); return raw(t); }
        byte[] get() { return b.toByteArray(); }
    }
    static byte[] message(int code, String text) {
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        return new Out().u8(code).u32(t.length).raw(t).get();
    }

    // ---- device events from stdin ----
    static void readEvents() {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String l; (l = r.readLine()) != null; ) {
                String[] w = l.trim().split("\\s+", 3);
                try {
                    byte[] p = null;
                    synchronized (LOCK) {
                        switch (w[0]) {
                            case "input": case "output": {
                                int child = Integer.parseInt(w[1]), v = Integer.parseInt(w[2]);
                                boolean in = w[0].equals("input");
                                monitorBits(child, in ? v != 0 : v == 0, in ? 1 : 2);
                                p = new Out().u8(in ? 0x12 : 0x13).u8(child).u8(v).get();
                                break;
                            }
                            case "route": {
                                int n = Integer.parseInt(w[1]);
                                String[] cl = w[2].split("\\s+", 2);
                                String code = cl[0].equals("-") ? "" : cl[0], lab = cl.length > 1 ? cl[1] : "";
                                setNode(n, code.isEmpty() ? code(n) : code, lab.isEmpty() ? nodeLabel(n) : lab);
                                p = new Out().u8(0x51).u32(n).str(lab, 16).str(code, 16).get();
                                break;
                            }
                            case "flood": {
                                int n = Integer.parseInt(w[1]), bits = Integer.parseInt(w[2]);
                                flooding.put(n, bits);
                                p = new Out().u8(0x52).u32(n).u32(bits).get();
                                break;
                            }
                            case "hotplug":
                                if (w.length > 1) netlist = readNetlist(w[1]);
                                p = new Out().u8(0x50).raw(netlistText()).get();
                                break;
                            case "log": case "warn":
                                String text = l.trim().substring(w[0].length()).trim();
                                p = message(w[0].equals("log") ? 0x90 : 0x91, text);
                                break;
                            case "close":
                                for (Session s : sessions) s.close();
                                break;
                            default:
                                System.out.println("events: input|output <port> <byte>, route <node> <code|-> [label],"
                                        + " flood <node> <bits>, hotplug [file], log|warn <text>, close");
                        }
                    }
                    if (p != null) {
                        for (Session s : sessions) s.send(p, w[0].equals("hotplug"));
                        System.out.println("-> " + l.trim() + " (" + sessions.size() + " connection(s))");
                    }
                } catch (Exception e) {
                    System.out.println("bad event line: " + l + " (" + e + ")");
                }
            }
        } catch (IOException e) {
            // stdin closed: no more events
        }
    }

    // ---- one connection ----
    static final class Session implements Runnable {
        final Socket socket;
        DataInputStream in;
        OutputStream out;
        long textUntil;
        MessageDigest section;
        int sections, badSections;

        Session(Socket s) { socket = s; }

        // The program reads text replies through a BufferedReader that reads ahead, so nothing
        // more is written until it has had time to take the text in.
        synchronized void send(byte[] b, boolean text) throws IOException {
            long wait = textUntil - System.currentTimeMillis();
            if (wait > 0) try { Thread.sleep(wait); } catch (InterruptedException e) { }
            out.write(b);
            out.flush();
            if (text) textUntil = System.currentTimeMillis() + 300;
        }
        void reply(byte[] b) throws IOException { send(b, false); }
        void reply(byte[] b, boolean text) throws IOException { send(b, text); }
        void later(int ms, byte[] b) {
            new Thread(() -> {
                try { Thread.sleep(ms); send(b, false); } catch (Exception e) { }
            }).start();
        }
        void close() { try { socket.close(); } catch (IOException e) { } }
        byte[] read(int n) throws IOException { byte[] b = new byte[n]; in.readFully(b); return b; }

        public void run() {
            String who = socket.getRemoteSocketAddress().toString();
            try {
                in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = socket.getOutputStream();
                send("DSV 003.000\n".getBytes(StandardCharsets.US_ASCII), false);
                String greeting = new String(read(12), StandardCharsets.US_ASCII);
                System.out.println(who + " greets " + greeting.trim());
                if (!greeting.matches("DSV 003\\.\\d{3}\n")) {
                    byte[] t = ascii("Protocol version not supported: " + greeting.trim());
                    send(new Out().u32(0).u32(t.length).raw(t).get(), false);   // scheme 0: error text
                    return;
                }
                int role = login();
                System.out.println(who + " login " + (role == 0 ? "failed" : role == 1 ? "as user" : "as admin"));
                addLog(role == 0 ? "Login failed" : role == 1 ? "User login" : "Admin login");
                if (role == 0) return;
                int go = in.read();
                if (go != 1) { System.out.println(who + " sent " + go + " instead of 1"); return; }
                byte[] lab = label.getBytes(StandardCharsets.US_ASCII);
                synchronized (LOCK) {
                    send(new Out().raw(ascii("dsb\0")).u32(lab.length).raw(lab).raw(netlistText()).get(), true);
                }
                sessions.add(this);
                for (int c; (c = in.read()) >= 0; ) {
                    synchronized (LOCK) {
                        System.out.println("<- " + c + " " + command(c));
                    }
                }
                System.out.println(who + " closed the connection");
            } catch (Exception e) {
                System.out.println(who + " connection ended: " + e);
            } finally {
                sessions.remove(this);
                close();
            }
        }

        int login() throws Exception {
            if (auth == 1) { send(new Out().u32(1).get(), false); return 1; }
            int role = 0;
            if (auth == 2) {
                byte[] challenge = new byte[16];
                new SecureRandom().nextBytes(challenge);
                send(new Out().u32(2).raw(challenge).get(), false);
                byte[] answer = read(16);
                synchronized (LOCK) {
                    if (Arrays.equals(answer, des(adminPassword, challenge))) role = 2;
                    else if (Arrays.equals(answer, des(userPassword, challenge))) role = 1;
                    else for (byte[] u : users())
                        if (Arrays.equals(answer, des(cstr(u, 56, 8), challenge))) { role = role(u); break; }
                }
            } else {
                send(new Out().u32(3).get(), false);
                String pw = cstr(read(8), 0, 8), id = cstr(read(16), 0, 16);
                synchronized (LOCK) {
                    byte[] u = rec.get("user." + id);
                    if (id.equals(adminId) && pw.equals(adminPassword)) role = 2;
                    else if (u != null && pw.equals(cstr(u, 56, 8))) role = role(u);
                    else if (pw.equals(userPassword)) role = 1;
                }
            }
            send(new Out().u32(role).get(), false);
            return role;
        }

        // Reads the rest of command c (its layout is fixed by the program's sending code), changes
        // the state and answers; returns what it did, for the log line.
        String command(int c) throws Exception {
            switch (c) {
                case 18: case 19: case 20: case 21: {   // monitor video / audio mute / volume / serial
                    int a = in.readInt();
                    byte[] d = read(4), e = eeprom(a);
                    int ch = d[0] & 0xFF, v = d[1] & 0xFF, mask = ch & 3;
                    if (c == 18) e[22] = (byte) (v != 0 ? e[22] | mask : e[22] & ~mask);
                    if (c == 19) e[29] = (byte) ((e[29] & ~1) | (v & 1));
                    if (c == 20) e[30] = (byte) v;
                    if (c == 21) { if ((ch & 1) != 0) e[32] = (byte) v; if ((ch & 2) != 0) e[33] = (byte) v; }
                    return new String[]{"video", "audio mute", "volume", "serial"}[c - 18] + " of device " + a
                            + " channel " + ch + " = " + v;
                }
                case 22: case 26: {                      // EDID of a monitor channel / a transmitter
                    int a = in.readInt(), sel = read(4)[0] & 0xFF;
                    String name = c == 22 ? "edid.mon." + a + "." + sel : "edid.tx." + (a & 0x7FFF) + "." + sel;
                    byte[] e = edid(name, (c == 22 ? "dev " + a + " ch " : "tx " + (a & 0x7FFF) + " src ") + sel);
                    reply(new Out().u8(0x16).u32(a).u8(e.length >> 8).u8(e.length).u8(0).u8(sel + 1).raw(e).get());
                    return "read EDID " + name + " -> 0x16";
                }
                case 23: case 25: {                      // DDC use (broadcaster) / transmitter EDID write
                    int a = c == 25 ? in.readInt() : 0;
                    byte[] h = read(8);
                    byte[] data = read(((h[5] & 0xFF) << 8) | (h[4] & 0xFF));
                    String name = c == 23 ? "ddc" : "edid.tx." + (a & 0x7FFF) + "." + ((h[0] & 0xFF) - 1);
                    rec.put(name, data);
                    return "write " + name + " (" + data.length + " bytes)";
                }
                case 24: {                               // DDC of the broadcaster's local monitor
                    byte[] e = edid("ddc", "broadcaster DDC");
                    reply(new Out().u8(0x18).u32(0).u8(e.length >> 8).u8(e.length).u8(0).u8(1).raw(e).get());
                    return "read DDC -> 0x18";
                }
                case 32: case 40: {                      // device / transmitter settings
                    int a = in.readInt();
                    byte[] e = eeprom(c == 40 ? a | 0x8000 : a).clone();
                    putInt(e, 0, a);
                    reply(new Out().u8(c == 32 ? 0x20 : 0x28).raw(e).get());
                    return "read settings of " + (c == 40 ? "transmitter " : "device ") + a
                            + (c == 32 ? " -> 0x20" : " -> 0x28");
                }
                case 34: case 35: {                      // sharpness / contrast
                    int a = in.readInt(), v = in.readInt();
                    eeprom(a)[c == 34 ? 24 : 23] = (byte) v;
                    return (c == 34 ? "sharpness" : "contrast") + " of device " + a + " = " + v;
                }
                case 36: {                               // colour gains
                    int a = in.readInt();
                    byte[] g = read(4);
                    System.arraycopy(g, 0, eeprom(a), 25, 3);
                    return "gains of device " + a + " = " + g[0] + "," + g[1] + "," + g[2];
                }
                case 38: {                               // force firmware update
                    byte[] d = read(4);
                    int a = ((d[0] & 0xFF) << 8) | (d[1] & 0xFF);
                    String what = a == 0 ? "all devices" : "device " + Integer.toHexString(a);
                    addLog("Firmware update of " + what);
                    // No firmware is touched here. The two progress messages are simply sent on
                    // timers, one and three seconds later, whatever the address, model and
                    // revision bytes say. So an update always appears to start and then finish as
                    // up to date.
                    later(1000, new Out().u8(0x25).str("Updating " + what, 32).get());
                    later(3000, new Out().u8(0x26).str("Firmware up to date", 32).get());
                    return "firmware update of " + what + " (model " + d[2] + ", revision " + d[3]
                            + ") -> 0x25, 0x26";
                }
                case 39: {                               // test connection
                    int a = in.readInt();
                    String what = (a & 0x8000) != 0 ? "transmitter " + (a & 0x7FFF) : "device " + a;
                    addLog("Connection test of " + what + ": OK");
                    reply(message(0x90, "Connection test of " + what + ": OK"));
                    return "test connection of " + what + " -> 0x90";
                }
                case 41: {                               // transmitter bit rate
                    int a = in.readUnsignedByte(), v = in.readUnsignedByte();
                    byte[] e = eeprom(a | 0x8000);
                    e[32] = (byte) ((e[32] & 0xF0) | (v & 0xF));
                    return "bit rate of transmitter " + a + " = " + v;
                }
                case 48: {                               // user list (request code inferred)
                    StringBuilder s = new StringBuilder(adminId + " admin (from --admin-id)\n");
                    for (byte[] u : users())
                        s.append(cstr(u, 0, 16) + " " + cstr(u, 48, 8) + " " + cstr(u, 16, 32) + "\n");
                    reply(new Out().u8(0x30).raw(ascii(s + "EOF\n")).get(), true);
                    return "user list -> 0x30";
                }
                case 49: {                               // add a user
                    byte[] u = read(64);
                    rec.put("user." + cstr(u, 0, 16), u);
                    addLog("User " + cstr(u, 0, 16) + " added (" + cstr(u, 48, 8) + ")");
                    return "add user " + cstr(u, 0, 16) + " role " + cstr(u, 48, 8);
                }
                case 65:                                 // clear the log, then answer with it as 64 does
                    log.clear();
                case 64: {                               // log lines
                    StringBuilder s = new StringBuilder();
                    for (String l : log) s.append(l).append('\n');
                    reply(new Out().u8(0x40).raw(ascii(s + "EOF\n")).get(), true);
                    return (c == 65 ? "clear log, " : "") + "log (" + log.size() + " lines) -> 0x40";
                }
                case 80: case 85: {                      // redraw / rescan
                    if (c == 85) addLog("Network rescan");
                    reply(new Out().u8(0x50).raw(netlistText()).get(), true);
                    return (c == 80 ? "redraw" : "rescan") + " -> 0x50";
                }
                case 82: case 83: case 84: {             // add monitor / delete monitor / label
                    int a = in.readUnsignedShort(), p = in.readUnsignedShort(), n = a + p;
                    String name = c == 83 ? "" : cstr(read(16), 0, 16);
                    if (n >= netlist.size()) return "node " + n + " does not exist";
                    if (c == 82) setNode(n, "M0", name);
                    if (c == 83) setNode(n, "MRien", "");
                    if (c == 84) setNode(n, code(n), name);
                    addLog(new String[]{"Monitor added", "Monitor deleted", "Label changed"}[c - 82] + " at node " + n
                            + (name.isEmpty() ? "" : ": " + name));
                    reply(new Out().u8(0x50).raw(netlistText()).get(), true);
                    return new String[]{"add monitor", "delete monitor", "label"}[c - 82] + " node " + n
                            + " '" + name + "' -> 0x50";
                }
                case 86: case 119: {                     // erase labels / factory settings
                    netlist = readNetlist(netlistFile);
                    if (c == 119) rec.clear();
                    addLog(c == 86 ? "Labels erased" : "Factory settings restored");
                    reply(new Out().u8(0x50).raw(netlistText()).get(), true);
                    return (c == 86 ? "erase labels" : "factory settings") + " -> 0x50";
                }
                case 87: {                               // tree (re)built: the flooding ports again
                    Out o = new Out();
                    for (Map.Entry<Integer, Integer> f : flooding.entrySet())
                        if (f.getValue() != 0) o.u8(0x52).u32(f.getKey()).u32(f.getValue());
                    if (o.b.size() > 0) reply(o.get());
                    return "tree built" + (o.b.size() > 0 ? " -> 0x52" : "");
                }
                case 88: {                               // enable a port
                    int n = in.readInt(), p = in.readInt();
                    int bits = flooding.getOrDefault(n, 0) & ~(1 << p);
                    flooding.put(n, bits);
                    addLog("Port " + p + " of node " + n + " enabled");
                    reply(new Out().u8(0x52).u32(n).u32(bits).get());
                    return "enable port " + p + " of node " + n + " -> 0x52";
                }
                case 89: reply(new Out().u8(0x59).raw(links()).get()); return "link state -> 0x59";
                case 0x60: reply(new Out().u8(0x60).raw(settings()).get()); return "broadcaster settings -> 0x60";
                case 0x66: {
                    byte[] d = read(2);
                    settings()[1] = d[0]; settings()[2] = d[1];
                    return String.format("player 0x%02x monitor 0x%02x", d[0], d[1]);
                }
                case 97: reply(new Out().u8(0x61).raw(ip()).get()); return "IP settings -> 0x61";
                case 100: {
                    // The new IP settings are only stored and reported back on the next read. The
                    // server socket keeps listening on loopback at the port it was started with,
                    // so the connection is unaffected.
                    rec.put("ip", read(133));
                    addLog("IP settings changed");
                    return "set IP " + cstr(ip(), 64, 16) + " dhcp " + ip()[132];
                }
                case 98: {
                    byte[] d = new Out().str(fmt("EEE MMM dd HH:mm:ss z yyyy", now()), 64).raw(ntp()).get();
                    reply(new Out().u8(0x62).raw(d).get());
                    return "date and NTP -> 0x62";
                }
                case 101: {
                    String t = cstr(read(64), 0, 64);
                    SimpleDateFormat f = new SimpleDateFormat("MMddHHmmyyyy.ss");
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Setting the clock only changes clockOffset, which shifts the time this
                    // process reports through now() in log lines and the 0x62 reply. The host's
                    // clock is left as it is.
                    clockOffset = f.parse(t).getTime() - System.currentTimeMillis();
                    addLog("Clock set");
                    return "set clock " + t + " (UTC)";
                }
                case 104: {
                    rec.put("ntp", read(65));
                    addLog("NTP settings changed");
                    return "set NTP " + cstr(ntp(), 0, 32) + ", " + cstr(ntp(), 32, 32) + " use " + ntp()[64];
                }
                case 105: {                              // route a column (transmitter) to a row
                    int col = in.readUnsignedByte(), row = in.readUnsignedByte();
                    if (row >= 16) return "route to row " + row + " ignored";
                    routes()[row] = (byte) (0x40 | (col & 31));
                    List<Integer> ch = rootChildren();
                    Out o = new Out();                   // the route change, then the routes now held
                    if (row < ch.size())
                        o.u8(0x51).u32(ch.get(row)).str(nodeLabel(ch.get(row)), 16).str("", 16);
                    reply(o.u8(0x6A).raw(routes()).get());
                    return "route column " + col + " to row " + row + (row < ch.size() ? " -> 0x51, 0x6A" : " -> 0x6A");
                }
                case 106: reply(new Out().u8(0x6A).raw(routes()).get()); return "routes -> 0x6A";
                case 112: {
                    byte[] d = saveConfig();
                    addLog("Configuration saved");
                    reply(new Out().u8(0x70).u32(d.length).raw(d).get());
                    return "save configuration (" + d.length + " bytes) -> 0x70";
                }
                case 0x71: {
                    String name = cstr(read(32), 0, 32);
                    read(4);
                    boolean ok = restoreConfig(read(in.readInt()));
                    addLog("Configuration " + name + (ok ? " restored" : " could not be restored"));
                    reply(new Out().u8(0x71).u8(ok ? 0 : 1).get());
                    return "restore configuration " + name + (ok ? "" : " (not a stand-in configuration)")
                            + " -> 0x71";
                }
                case 114: case 115:
                    // A restart request is only logged. The process keeps running, this connection
                    // stays open and no state is reset, so nothing here reproduces what the
                    // program meets after a real restart.
                    addLog((c == 114 ? "Broadcaster" : "Application") + " restart requested (stand-in: not restarted)");
                    return "restart " + (c == 114 ? "broadcaster" : "application");
                case 'u': return upgrade();
                case 118: {                              // upgrade file-name prefix (request code inferred)
                    reply(new Out().u8(0x76).str("upgrade", 8).get());
                    return "upgrade file-name prefix -> 0x76";
                }
                case 128: {
                    Out o = new Out();
                    for (Map.Entry<String, byte[]> e : rec.entrySet())
                        if (e.getKey().startsWith("group.")) o.u8(0x80).raw(e.getValue());
                    if (o.b.size() > 0) reply(o.get());
                    return "groups -> 0x80 per group";
                }
                case 129: case 131: {                    // new group / overwrite a group
                    byte[] name = read(16);
                    int count = in.readInt();
                    byte[] g = new Out().raw(name).u32(count).raw(read(2 * count)).get();
                    String key = "group." + cstr(name, 0, 16);
                    if (c == 129 && rec.containsKey(key)) {
                        reply(new Out().u8(0x81).raw(name).get());
                        return "new group " + cstr(name, 0, 16) + ": exists -> 0x81";
                    }
                    rec.put(key, g);
                    addLog("Group " + cstr(name, 0, 16) + (c == 129 ? " created" : " overwritten"));
                    return (c == 129 ? "new group " : "overwrite group ") + cstr(name, 0, 16)
                            + " (" + count + " monitors)";
                }
                case 0x82: {
                    String name = cstr(read(16), 0, 16);
                    rec.remove("group." + name);
                    addLog("Group " + name + " deleted");
                    return "delete group " + name;
                }
                default:
                    return "unknown command, ignored";
            }
        }

        // 'u' + key (36) + size + digest (32), then [length][bytes] blocks up to size; answered
        // with 0x74. The closing 'u' has 72 zero bytes and is answered with 0x75 (0 = success:
        // every section's MD5, in hex, matched its digest).
        String upgrade() throws Exception {
            byte[] h = read(72);
            if (Arrays.equals(h, new byte[72])) {
                boolean ok = sections > 0 && badSections == 0;
                addLog("Software upgrade " + (ok ? "done" : "failed"));
                reply(new Out().u8(0x75).u8(ok ? 0 : 1).get());
                String r = "end of upgrade (" + sections + " sections, " + badSections + " bad) -> 0x75";
                sections = badSections = 0;
                return r;
            }
            int size = getInt(h, 36);
            String digest = cstr(h, 40, 32);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (int left = size; left > 0; ) {
                byte[] block = read(in.readInt());
                md5.update(block);
                left -= block.length;
            }
            sections++;
            boolean ok = hex(md5.digest()).equalsIgnoreCase(digest);
            if (!ok) badSections++;
            Thread.sleep(1000);   // "writing to flash": the program resets its flag after the last block
            reply(new Out().u8(0x74).get());
            return "upgrade section " + size + " bytes, key " + cstr(h, 0, 36) + ", digest "
                    + (ok ? "ok" : "wrong") + " -> 0x74";
        }
    }
}

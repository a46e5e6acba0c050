/*
 * Static helpers that turn byte blocks into lowercase hex text and pack or unpack the big-endian
 * integers and zero-terminated ASCII strings inside them. Readers index the array directly, so
 * callers must supply enough bytes.
 */
package pridavia;

import java.util.Arrays;

public final class HexUtil {

    private static char HEX_DIGITS[] = {
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };

    /**
     * Each byte becomes two digits followed by a space, except every 16th, which gets a newline
     * instead; 17 bytes give one full line and then one pair with a trailing space.
     */
    public static String toHexDump(final byte[] bytes) {
        int count = 0;
        StringBuffer sb = new StringBuffer(bytes.length * 3);
        for (int i = 0; i < bytes.length; ++i) {
            // Masking after the shift drops the sign bits of a negative byte, so (byte)0xa5 gives
            // a and 5.
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
            if (++count == 16) {
                sb.append('\n');
                count = 0;
            }
            else
                sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * The same digits with no separators: {0x1f, (byte)0xa0} gives "1fa0".
     */
    public static String toHex(final byte[] data) {
        StringBuffer sb = new StringBuffer(data.length << 1);
        for (int i = 0; i < data.length; ++i) {
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Only bytes 12 to 19 are encoded; a 15-byte array yields 6 digits, and an array of 12 bytes
     * or fewer yields "".
     */
    public static String toHexSegment(final byte[] data) {
        StringBuffer sb = new StringBuffer(16);
        for (int i = 12; i < data.length && i < 20; ++i) {
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Big-endian, with the lowest byte at index 3: 258 gives {0, 0, 1, 2}.
     */
    public static byte[] intToBytes(final int value) {
        byte[] b = new byte[4];
        int n = value;
        for (int offset = 0; offset < 4; ++offset) {
            b[3 - offset] = (byte)n;
            n >>= 8;
        }
        return b;
    }

    /**
     * Needs address + 3 inside the array. The top byte stays unmasked because the shift by 24
     * pushes its sign extension out; {(byte)0xff, 0, 0, 1} reads as -16777215.
     */
    public static int readIntAt(final byte[] data, final int address) {
        return (data[address] << 24) +
               ((data[address + 1] << 16) & 0x00ff0000) +
               ((data[address + 2] << 8) & 0x0000ff00) +
               (data[address + 3] & 0x000000ff);
    }

    public static int readInt(final byte[] data) {
        return (data[0] << 24) +
               ((data[1] << 16) & 0x00ff0000) +
               ((data[2] << 8) & 0x0000ff00) +
               (data[3] & 0x000000ff);
    }

    /**
     * Null comes back both for an empty string and when decoding fails.
     */
    public static String readCString(final byte[] data) {
        int i;
        for (i = 0; i < data.length; ++i) {
            if (data[i] == 0) break;
        }
        if (i == 0) return null;
        String s;
        try {
            s = new String(data, 0, i, "US-ASCII");
        }
        catch (Exception e) {
            System.out.println("Received characters are not US-ASCII");
            return null;
        }
        return s;
    }

    /**
     * Stops at a zero, at the array end or after limit bytes: start 2 and limit 3 over "xyabcd"
     * give "abc".
     */
    public static String readCStringAt(final byte[] data, final int start, final int limit) {
        int i = start;
        while (i < data.length && i < start + limit) {
            if (data[i] == 0)
                break;
            ++i;
        }
        if (i == start) return null;
        String s;
        try {
            s = new String(data, start, i - start, "US-ASCII");
        }
        catch (Exception e) {
            System.out.println("Received characters are not US-ASCII");
            return null;
        }
        return s;
    }

    /**
     * For any length of zero or more the result has exactly that many bytes, so "AB" with length 4
     * gives 41 42 00 00. Null or failed conversion yields all zeros, since temp still holds the
     * fresh array.
     */
    public static byte[] toAsciiBytes(final String value, final int length) {
        byte[] temp = new byte[length];
        if (value == null)
            return temp;
        try {
            temp = value.getBytes("US-ASCII");
        }
        catch (Exception ex) {
            System.out.println("Could not convert String to bytes");
        }
        finally {
            return Arrays.copyOfRange(temp, 0, length);
        }
    }

    /**
     * Drops trailing characters below a space, such as NUL, CR and LF, and keeps leading ones.
     */
    public static String trimControlChars(String s) {
        int len = s.length();
        while (len > 0 && s.charAt(len - 1) < ' ') --len;
        return s.substring(0, len);
    }

}

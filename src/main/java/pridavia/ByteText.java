package pridavia;

import java.util.Arrays;

/**
 * Static utility functions to convert between byte arrays,
 * hex strings, integers and ASCII strings
 */

public final class ByteText {

    /**
     * Lowercase digits, indexed by a 4-bit value from 0 to 15.
     */
    private static char[] HEX_DIGITS = { 
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };

    /**
     * Convert a byte array to a hex dump of the bytes with spaces between them
     * just like in a hexadecimal format dump
     */

    public static String toHexDump(byte bytes[]) {
        StringBuffer sb = new StringBuffer(bytes.length * 3);
        int count = 0;

        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, but the 0x0f mask keeps the index in range.
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);

            count++;
            // Every 16th byte gets a newline instead of a space, so {0x0a, 0xff} gives "0a ff "
            // with a trailing space.
            if (count == 16) {
                sb.append('\n');
                count = 0;
                continue;
            }
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Convert a byte array to HEX digits with no spaces between them
     */

    public static String toHex(byte bytes[]) {
        StringBuffer sb = new StringBuffer(bytes.length << 1);

        for (int i = 0; i < bytes.length; i++) {
            // Masking before the unsigned shift keeps negative bytes within 0 to 15.
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Convert only part of the byte array (bytes 12 to 19) to HEX digits
     */

    public static String toHexSlice(byte bytes[]) {
        StringBuffer sb = new StringBuffer(16);

        // This reads at most 8 bytes, so at most 16 characters. Arrays of 12 bytes or fewer give
        // an empty string.
        for (int i = 12; i < bytes.length && i < 20; i++) {
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Convert an integer to a byte array
     */
    public static byte[] toBytes(int n) { 
        byte bytes[] = new byte[4];

        for (int i = 0; i < 4; i++) {
            // Big-endian: 258 becomes {0, 0, 1, 2}.
            bytes[3 - i] = (byte) (n);
            n >>= 8;
        }
        return bytes;
    } 

    /**
     * Extract an integer from byte array beginning at the 
     * given offset
     */
    public static int readIntAt(byte bytes[], int offset) {
        // Big-endian. The first byte is unmasked because it supplies the sign, so {0xff, 0, 0, 1}
        // gives -16777215. Needs offset + 4 bytes.
        return (bytes[offset] << 24) + 
               ((bytes[offset + 1] << 16) & 0xff0000) + 
               ((bytes[offset + 2] << 8) & 0xff00) + 
               (bytes[offset + 3] & 0xff);
    }

    /**
     * Extract an integer from byte array
     */
    public static int readInt(byte bytes[]) {
        return (bytes[0] << 24) + 
               ((bytes[1] << 16) & 0xff0000) + 
               ((bytes[2] << 8) & 0xff00) + 
               (bytes[3] & 0xff);
    }

    /**
     * Convert a byte array of characters to a String 
     * up to the first byte with numerical value 0 
     * Puts them in an ASCII string format
     */
    public static String readCString(byte bytes[]) {
        String result = null;
        int c = 0;

        while (c < bytes.length && bytes[c] != 0) {
            c++;
        }
        // Returns null, not an empty string, for an empty array or a leading zero byte.
        if (c == 0) return null;

        try {
            result = new String(bytes, 0, c, "US-ASCII");
        } catch (Exception e) {
           System.out.println("Received characters are not US-ASCII");
        }
        return result;
    }

    /**
     * Convert part of a byte array of characters to a String 
     * Reads at most length bytes from start and stops at a zero byte
     */
    public static String readAsciiString(byte bytes[], int start, int length) {
        String result = null;
        int c = start;

        while (c < bytes.length && c < (length + start) && bytes[c] != 0) {
            c++;
        }
        // Reading stops at a zero byte, at start + length, or at the array end. Returns null when
        // nothing was read.
        if (c == start) return null;

        try {
            result = new String(bytes, start, c - start, "US-ASCII");
        } catch (Exception e) {
           System.out.println("Received characters are not US-ASCII");
        }
        return result;
    }

    /**
     * Convert a String into a byte array of a particular length 
     * and fill unused bytes with 0 values up to the given length in String
     */
    public static byte[] toFixedBytes(String s, int length) {
        byte result[] = new byte[length];

        if (s == null) return result;
			
            try {
                result =  s.getBytes("US-ASCII");		
            } catch (Exception e) {
                System.out.println("Could not convert String to bytes");
            } finally {
                // This runs even if conversion fails, leaving zeros. Longer strings are cut and
                // shorter ones are zero-padded to length.
                result = Arrays.copyOfRange(result, 0, length);
            }
            return result;
    }

    /**
     * Remove the control characters at the end of the string
     */
    public static String stripTrailingControl(String str) {
        int length = str.length();

        while (length > 0 && str.charAt(length - 1) < 0x20) length--;

        // Drops trailing characters below 0x20, such as newline, tab and NUL, but keeps spaces. A
        // null str throws.
        return str.substring(0, length);
    }
}

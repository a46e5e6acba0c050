/*
 * Checks the four-byte big-endian integer codec and the fixed-width, zero-padded string fields in
 * both directions, along with the hex helpers.
 */
package pridavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The byte codecs every packet rests on. */
public class ByteTextTest {

	@Test
	public void integersAreFourBigEndianBytes() {
		assertEquals("000102ff", ByteText.toHex(ByteText.toBytes(0x102ff)));
		assertEquals(-2, ByteText.readInt(ByteText.toBytes(-2)));
		// Offset 1 skips the leading 9 and reads 00 01 02 ff.
		assertEquals(0x102ff, ByteText.readIntAt(new byte[] { 9, 0, 1, 2, (byte) 0xff }, 1));
	}

	@Test
	public void stringsAreZeroPaddedFixedFieldsReadUpToTheirFirstZero() {
		final byte[] field = ByteText.toFixedBytes("studio", 8);
		assertEquals("73747564696f0000", ByteText.toHex(field));
		// A string longer than the field is cut to its width, with no terminating zero.
		assertEquals("737475", ByteText.toHex(ByteText.toFixedBytes("studio-long", 3)));
		assertEquals("studio", ByteText.readCString(field));
		assertEquals("tud", ByteText.readAsciiString(field, 1, 3));
		assertNull(ByteText.readCString(new byte[4]));
		assertEquals("line \tend", ByteText.stripTrailingControl("line \tend\r\n\0"));
		// Each byte is written as two lowercase hex digits and a space.
		assertEquals("0a ff ", ByteText.toHexDump(new byte[] { 10, (byte) 0xff }));
	}
}

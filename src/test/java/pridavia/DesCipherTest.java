/*
 * Encrypts one 8-byte block with a fixed key, checks the expected ciphertext, and decrypts it back
 * to the plaintext.
 */
package pridavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DesCipher as BroadcasterClient uses it: the challenge answer and the stored password. */
public class DesCipherTest {

	private static byte[] hex(final String s) {
		final byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			// Two hex digits make one byte; an odd trailing digit is dropped.
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	@Test
	public void encryptsOneBlockInPlaceWithDesAndDecryptsItBack() {
		final byte[] block = hex("00000000000000000123456789abcdef");
		final DesCipher des = new DesCipher(hex("133457799bbcdff1"));
		// Input and output share the buffer at offset 8, so the block is replaced in place while
		// the first eight zero bytes stay untouched.
		des.encrypt(block, 8, block, 8);
		assertEquals(ByteText.toHex(hex("000000000000000085e813540f0ab405")), ByteText.toHex(block));
		final byte[] plain = new byte[8];
		des.decrypt(java.util.Arrays.copyOfRange(block, 8, 16), plain);
		assertArrayEquals(hex("0123456789abcdef"), plain);
	}
}

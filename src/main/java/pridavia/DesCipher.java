package pridavia;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES on single 8-byte blocks (ECB, no padding) with an 8-byte key.
 */
final class DesCipher {

    private SecretKeySpec key;

    DesCipher(byte[] key) {
        this.key = new SecretKeySpec(key, 0, 8, "DES");
    }

    /**
     * Encrypts the 8-byte block at inOff into out at outOff.
     */
    final void encrypt(byte[] in, int inOff, byte[] out, int outOff) {
        crypt(Cipher.ENCRYPT_MODE, in, inOff, out, outOff);
    }

    /**
     * Decrypts the first 8-byte block of in into the first 8 bytes of out.
     */
    final void decrypt(byte[] in, byte[] out) {
        crypt(Cipher.DECRYPT_MODE, in, 0, out, 0);
    }

    private void crypt(int mode, byte[] in, int inOff, byte[] out, int outOff) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(mode, key);
            des.doFinal(in, inOff, 8, out, outOff);
        } catch (Exception e) {
            throw new IllegalStateException("DES error: " + e.getMessage(), e);
        }
    }
}

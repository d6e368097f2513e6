/*
 * Static helpers that compute a hex digest of a string with a hand-written MD5 routine and stream
 * data through DES-keyed javax.crypto ciphers. calcMD5 packs the string into 32-bit words and pads
 * them. It then runs four groups of sixteen steps per 64-byte block through round1 to round4, and
 * turns the four state words into text with hex. encrypt writes ciphertext and returns the raw key
 * bytes and the cipher IV in a keyvect. decrypt and getCipherInputStream take those same bytes
 * back, with the same transformation name, to read plaintext. The shared sChunk field sets the
 * copy buffer size for encrypt and decrypt.
 */
package en;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
* Classe ns basic pour encrypter/decrypter un flux.<BR>
*
*/

public class engf {
	/**
	 * Digit table indexed by a nibble value 0 to 15.
	 */
	static String sHex = "0123456789abcdef";

	/**
	 * Emits the four bytes of i lowest byte first, each as high nibble then low nibble, so
	 * 0x01020304 becomes "04030201"; the result is always 8 characters.
	 */
	private static String hex(int i) {
		String h = "";
		for (int j = 0; j <= 3; j++) {
			h += sHex.charAt((i >> (j * 8 + 4)) & 0x0F);
			h += sHex.charAt((i >> (j * 8)) & 0x0F);
		}

		return h;
	}

	/**
	 * Gives the same result as Java's wrapping x + y: the low 31 bits are summed, any carry lands
	 * in bit 31, and XOR with both sign bits completes the addition modulo 2^32.
	 */
	static private int add(int x, int y) {
		return ((x & 0x7FFFFFFF) + (y & 0x7FFFFFFF)) ^ (x & 0x80000000) ^ (y & 0x80000000);
	}

	/**
	 * Each round helper adds va, a mixing function of vb, vc and vd, the message word and the
	 * constant, then rotates the sum left by shift and adds vb. Shifts used here are 4 to 23, so
	 * 32 - shift is a valid shift. Here the mix takes vc where vb has a 1 bit and vd elsewhere.
	 */
	static private int round1(int va, int vb, int vc, int vd, int block, int shift, int constant) {
		int sum = add(add(va, vb & vc | ~vb & vd), add(block, constant));
		return add(sum << shift | sum >>> (32 - shift), vb);
	}

	/**
	 * Mix takes vb where vd has a 1 bit and vc elsewhere.
	 */
	static private int round2(int va, int vb, int vc, int vd, int block, int shift, int constant) {
		int sum = add(add(va, vb & vd | vc & ~vd), add(block, constant));
		return add(sum << shift | sum >>> (32 - shift), vb);
	}

	/**
	 * Mix is the bitwise parity (XOR) of the three words.
	 */
	static private int round3(int va, int vb, int vc, int vd, int block, int shift, int constant) {
		int sum = add(add(va, vb ^ vc ^ vd), add(block, constant));
		return add(sum << shift | sum >>> (32 - shift), vb);
	}

	/**
	 * Mix is vc XOR (vb OR NOT vd).
	 */
	static private int round4(int va, int vb, int vc, int vd, int block, int shift, int constant) {
		int sum = add(add(va, vc ^ (vb | ~vd)), add(block, constant));
		return add(sum << shift | sum >>> (32 - shift), vb);
	}

	public static String calcMD5(String sInp) {
		// Word count rounded up to whole 16-word blocks, with room for the 0x80 marker and the
		// length; the shift applies after the addition. For length 3, (11 >> 6) + 1 = 1 block = 16
		// words; for length 56, (64 >> 6) + 1 = 2 blocks = 32 words.
		int wLen = ((sInp.length() + 8 >> 6) + 1) << 4;

		int[] words = new int[wLen];

		// j starts at 4 so an empty string takes the j == 4 branch below and gets the marker in
		// words[0].
		int j = 4;

		int i;

		// Packs four characters per int, the first in the lowest byte, so a 5-character string
		// fills words[0] and the low byte of words[1].
		for (i = 0; (i * 4) < sInp.length(); i++) {
			words[i] = 0;

			for (j = 0; j < 4 && (j + i * 4) < sInp.length(); j++)
				words[i] += (sInp.charAt(j + i * 4)) << (j * 8);
		}

		// If the last word was filled (j == 4), the 0x80 marker starts a new word; otherwise it
		// goes in the next free byte. For "abc", j ends at 3 and 0x80 is added at bits 24 to 31 of
		// words[0].
		if (j == 4)
			words[i++] = 0x80;
		else
			words[i - 1] += 0x80 << (j * 8);

		// Zeroes the rest so the padding between the marker and the length is empty.
		for (; i < wLen; i++)
			words[i] = 0;

		// Bit length goes in the second-to-last word of the final block; the last word stays 0.
		words[wLen - 2] = sInp.length() * 8;

		// Initial state words of the standard MD5 algorithm.
		int h0 = 0x67452301;

		int h1 = 0xEFCDAB89;

		int h2 = 0x98BADCFE;

		int h3 = 0x10325476;

		// Processes one 16-word block per pass; the roles rotate among h0 to h3 at each step, and
		// each pass's result feeds the next block.
		for (i = 0; i < wLen; i += 16) {
			// Copies are needed because the four groups overwrite h0 to h3; adding them back at
			// the end chains the blocks together.
			int saved0 = h0;
			int saved1 = h1;
			int saved2 = h2;
			int saved3 = h3;

			h0 = round1(h0, h1, h2, h3, words[i + 0], 7, 0xD76AA478);
			h3 = round1(h3, h0, h1, h2, words[i + 1], 12, 0xE8C7B756);
			h2 = round1(h2, h3, h0, h1, words[i + 2], 17, 0x242070DB);
			h1 = round1(h1, h2, h3, h0, words[i + 3], 22, 0xC1BDCEEE);
			h0 = round1(h0, h1, h2, h3, words[i + 4], 7, 0xF57C0FAF);
			h3 = round1(h3, h0, h1, h2, words[i + 5], 12, 0x4787C62A);
			h2 = round1(h2, h3, h0, h1, words[i + 6], 17, 0xA8304613);
			h1 = round1(h1, h2, h3, h0, words[i + 7], 22, 0xFD469501);
			h0 = round1(h0, h1, h2, h3, words[i + 8], 7, 0x698098D8);
			h3 = round1(h3, h0, h1, h2, words[i + 9], 12, 0x8B44F7AF);
			h2 = round1(h2, h3, h0, h1, words[i + 10], 17, 0xFFFF5BB1);
			h1 = round1(h1, h2, h3, h0, words[i + 11], 22, 0x895CD7BE);
			h0 = round1(h0, h1, h2, h3, words[i + 12], 7, 0x6B901122);
			h3 = round1(h3, h0, h1, h2, words[i + 13], 12, 0xFD987193);
			h2 = round1(h2, h3, h0, h1, words[i + 14], 17, 0xA679438E);
			h1 = round1(h1, h2, h3, h0, words[i + 15], 22, 0x49B40821);

			h0 = round2(h0, h1, h2, h3, words[i + 1], 5, 0xF61E2562);
			h3 = round2(h3, h0, h1, h2, words[i + 6], 9, 0xC040B340);
			h2 = round2(h2, h3, h0, h1, words[i + 11], 14, 0x265E5A51);
			h1 = round2(h1, h2, h3, h0, words[i + 0], 20, 0xE9B6C7AA);
			h0 = round2(h0, h1, h2, h3, words[i + 5], 5, 0xD62F105D);
			h3 = round2(h3, h0, h1, h2, words[i + 10], 9, 0x02441453);
			h2 = round2(h2, h3, h0, h1, words[i + 15], 14, 0xD8A1E681);
			h1 = round2(h1, h2, h3, h0, words[i + 4], 20, 0xE7D3FBC8);
			h0 = round2(h0, h1, h2, h3, words[i + 9], 5, 0x21E1CDE6);
			h3 = round2(h3, h0, h1, h2, words[i + 14], 9, 0xC33707D6);
			h2 = round2(h2, h3, h0, h1, words[i + 3], 14, 0xF4D50D87);
			h1 = round2(h1, h2, h3, h0, words[i + 8], 20, 0x455A14ED);
			h0 = round2(h0, h1, h2, h3, words[i + 13], 5, 0xA9E3E905);
			h3 = round2(h3, h0, h1, h2, words[i + 2], 9, 0xFCEFA3F8);
			h2 = round2(h2, h3, h0, h1, words[i + 7], 14, 0x676F02D9);
			h1 = round2(h1, h2, h3, h0, words[i + 12], 20, 0x8D2A4C8A);

			h0 = round3(h0, h1, h2, h3, words[i + 5], 4, 0xFFFA3942);
			h3 = round3(h3, h0, h1, h2, words[i + 8], 11, 0x8771F681);
			h2 = round3(h2, h3, h0, h1, words[i + 11], 16, 0x6D9D6122);
			h1 = round3(h1, h2, h3, h0, words[i + 14], 23, 0xFDE5380C);
			h0 = round3(h0, h1, h2, h3, words[i + 1], 4, 0xA4BEEA44);
			h3 = round3(h3, h0, h1, h2, words[i + 4], 11, 0x4BDECFA9);
			h2 = round3(h2, h3, h0, h1, words[i + 7], 16, 0xF6BB4B60);
			h1 = round3(h1, h2, h3, h0, words[i + 10], 23, 0xBEBFBC70);
			h0 = round3(h0, h1, h2, h3, words[i + 13], 4, 0x289B7EC6);
			h3 = round3(h3, h0, h1, h2, words[i + 0], 11, 0xEAA127FA);
			h2 = round3(h2, h3, h0, h1, words[i + 3], 16, 0xD4EF3085);
			h1 = round3(h1, h2, h3, h0, words[i + 6], 23, 0x04881D05);
			h0 = round3(h0, h1, h2, h3, words[i + 9], 4, 0xD9D4D039);
			h3 = round3(h3, h0, h1, h2, words[i + 12], 11, 0xE6DB99E5);
			h2 = round3(h2, h3, h0, h1, words[i + 15], 16, 0x1FA27CF8);
			h1 = round3(h1, h2, h3, h0, words[i + 2], 23, 0xC4AC5665);

			h0 = round4(h0, h1, h2, h3, words[i + 0], 6, 0xF4292244);
			h3 = round4(h3, h0, h1, h2, words[i + 7], 10, 0x432AFF97);
			h2 = round4(h2, h3, h0, h1, words[i + 14], 15, 0xAB9423A7);
			h1 = round4(h1, h2, h3, h0, words[i + 5], 21, 0xFC93A039);
			h0 = round4(h0, h1, h2, h3, words[i + 12], 6, 0x655B59C3);
			h3 = round4(h3, h0, h1, h2, words[i + 3], 10, 0x8F0CCC92);
			h2 = round4(h2, h3, h0, h1, words[i + 10], 15, 0xFFEFF47D);
			h1 = round4(h1, h2, h3, h0, words[i + 1], 21, 0x85845DD1);
			h0 = round4(h0, h1, h2, h3, words[i + 8], 6, 0x6FA87E4F);
			h3 = round4(h3, h0, h1, h2, words[i + 15], 10, 0xFE2CE6E0);
			h2 = round4(h2, h3, h0, h1, words[i + 6], 15, 0xA3014314);
			h1 = round4(h1, h2, h3, h0, words[i + 13], 21, 0x4E0811A1);
			h0 = round4(h0, h1, h2, h3, words[i + 4], 6, 0xF7537E82);
			h3 = round4(h3, h0, h1, h2, words[i + 11], 10, 0xBD3AF235);
			h2 = round4(h2, h3, h0, h1, words[i + 2], 15, 0x2AD7D2BB);
			h1 = round4(h1, h2, h3, h0, words[i + 9], 21, 0xEB86D391);

			h0 = add(h0, saved0);
			h1 = add(h1, saved1);
			h2 = add(h2, saved2);
			h3 = add(h3, saved3);
		}

		// Concatenates 32 hex characters, h0 first.
		return hex(h0) + hex(h1) + hex(h2) + hex(h3);
	}

	/**
	 * Copy buffer size in bytes for encrypt and decrypt; being public and non-final, a change
	 * affects every later call.
	 */
	public static int sChunk = 8192;

	/**
	 * Builds a new random DES key on each call.
	 */
	public static SecretKey keyGenerator() throws NoSuchAlgorithmException {
		KeyGenerator keyGen = KeyGenerator.getInstance("DES");
		keyGen.init(new SecureRandom());
		SecretKey key=keyGen.generateKey();
		return key;
	}

	//return a  vector of an array of bytes of the secret key and of the init vector
	public static keyvect encrypt(SecretKey key, String cryptoName, InputStream input, OutputStream output) throws IOException, NoSuchAlgorithmException,
	    ClassNotFoundException, java.security.spec.InvalidKeySpecException, InvalidKeyException, NoSuchPaddingException {
		// Converts the key to a DESKeySpec only to read its raw bytes for the returned keyvect; a
		// key the DES factory cannot convert fails here, before any data is read.
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Class spec = Class.forName("javax.crypto.spec.DESKeySpec");
		DESKeySpec keySpec = (DESKeySpec)keyFactory.getKeySpec(key, spec);

		Cipher cipher = Cipher.getInstance(cryptoName);
		
		// No IV is passed, so for a mode that needs one the provider chooses it; getIV() below
		// reads it back, and returns null for a mode without an IV.
		cipher.init(Cipher.ENCRYPT_MODE, key);
		CipherOutputStream cipherOut = new CipherOutputStream(output, cipher);
		try {
			byte[] buffer = new byte[sChunk];

			int bytes_read;

			// Copies until read returns -1; bytes_read may be less than the buffer size, so only
			// that many bytes are written.
			while ((bytes_read = input.read(buffer)) != -1)
				cipherOut.write(buffer, 0, bytes_read);
		} finally {
			if (input != null) {
				input.close();
			}
			// Closing the CipherOutputStream writes the final padded block and also closes output;
			// without it the tail of the ciphertext would be missing.
			cipherOut.flush();
			cipherOut.close();
		}
		// Both values are byte arrays held as Object; pass them, cast to byte[], to decrypt or
		// getCipherInputStream with the same cryptoName.
		return new keyvect(keySpec.getKey(), cipher.getIV());
	}

	/**
	Decryptage du flux avec la cle cryptee et le vecteur d'init (si celui ci est null sous entendu que n1a pas ete initialise)
	*/
	public static void decrypt(byte[] key, byte[] vectorInit, String cryptoName, InputStream input, OutputStream output) throws IOException, ClassNotFoundException, InvalidKeyException,
	    NoSuchAlgorithmException, java.security.spec.InvalidKeySpecException, InvalidAlgorithmParameterException, NoSuchPaddingException {
		// Rebuilds the key from its raw bytes; DESKeySpec needs at least 8 bytes and uses the
		// first 8.
		DESKeySpec keySpec = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey sKey = keyFactory.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(cryptoName);
		// vectorInit must be the IV returned by encrypt for modes that use one; null suits modes
		// without an IV.
		if (vectorInit != null){
			cipher.init(Cipher.DECRYPT_MODE, sKey, new IvParameterSpec(vectorInit));
		}
		else
			cipher.init(Cipher.DECRYPT_MODE, sKey);
		CipherInputStream cipherIn = new CipherInputStream(input, cipher);
		try {
			byte[] buffer = new byte[sChunk];
			int bytes_read;
			while ((bytes_read = cipherIn.read(buffer)) != -1)
				output.write(buffer, 0, bytes_read);
		} finally {
			// The nested finally closes cipherIn, and with it input, even if flushing or closing
			// output throws.
			try {
				if (output != null) {
					output.flush();
				}
				output.close();
			} finally {
				cipherIn.close();
			}
		}
	}

	/**
	 * Serializable pair of the raw key bytes and the IV returned by encrypt; the fixed
	 * serialVersionUID keeps stored instances readable when the class changes compatibly.
	 */
	public static class keyvect implements Serializable {
		static final long serialVersionUID = 1L;
		private Object key;
		private Object initVect;

		public keyvect(Object key, Object initVector) {
			this.key = key;
			this.initVect = initVector;
		}

		public Object getKey() {
			return key;
		}

		public Object getInitVect() {
			return initVect;
		}
	}

	/**
	Returned a CipherInputStream based on the key and init vector for the following stream
	*/
	public static CipherInputStream getCipherInputStream(byte[] key, byte[] vectorInit, String cryptoName, InputStream input) throws IOException, ClassNotFoundException,
	    InvalidKeyException, NoSuchAlgorithmException, java.security.spec.InvalidKeySpecException, InvalidAlgorithmParameterException, NoSuchPaddingException {
		// Same key and cipher setup as decrypt, but the stream is returned unread; the caller must
		// read and close it, which also closes input.
		DESKeySpec keySpec = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey sKey = keyFactory.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(cryptoName);
		if (vectorInit != null){
			cipher.init(Cipher.DECRYPT_MODE, sKey, new IvParameterSpec(vectorInit));
		}
		else
			cipher.init(Cipher.DECRYPT_MODE, sKey);
		CipherInputStream cipherIn = new CipherInputStream(input, cipher);
		return cipherIn;
	}
}

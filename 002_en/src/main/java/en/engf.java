/*
 * Computes an MD5 digest of a string by hand, returned as 32 hex characters, and offers stream
 * helpers that encrypt and decrypt with DES keys through the JCE. calcMD5 packs the string into
 * padded 32-bit words, runs each 16-word block through the four round helpers, and formats the
 * final state with toHex. encrypt pipes an input stream through a CipherOutputStream and returns a
 * keyvect holding the raw key bytes and whatever IV the cipher chose. decrypt and
 * getCipherInputStream rebuild the key from those bytes, and need the same cipher name and IV to
 * read the data back. The copy loops share the chunk size sChunk.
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
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/*
 * Utilisation des streams pour crypter
 * 
 */

public class engf {



	static String hexDigits = "0123456789abcdef";
	
	/**
	 * Emits the int as 8 hex digits, least significant byte first and high nibble before low
	 * within each byte, so 0x12345678 gives "78563412"; MD5 prints its state words in this byte
	 * order.
	 */
	private static String toHex(int i) {
		String h = "";
		for (int j = 0; j <= 3; j++) {
			h += hexDigits.charAt((i >> j*8+4) & 0xf);
			h += hexDigits.charAt((i >> j*8) & 0xf);
		}
		return h;
	}

	/**
	 * Adds the low 31 bits of each operand, then XORs in both sign bits, so bit 31 becomes carry ^
	 * x31 ^ y31; the result equals int addition modulo 2^32, e.g. 0x80000000 plus 0x80000000 gives
	 * 0.
	 */
	private static int addMod(int x, int y) {
		int x8 = x & 0x80000000;
		int y8 = y & 0x80000000;
		int result = (x & 0x7fffffff) + (y & 0x7fffffff);
		return result ^ x8 ^ y8;
	}

	/**
	 * Each round helper computes a + f(b,c,d) + x + t, rotates it left by s and adds b; here f
	 * takes each bit from c where b is 1 and from d where b is 0. The s values passed lie between
	 * 4 and 23, so 32-s is always a valid shift.
	 */
	private static int roundF(int a, int b, int c, int d, 
					   int x, int s, int t) {
		int q = addMod(addMod(a, (b & c) | (~b & d)), addMod(x, t));
		return addMod((q << s) | (q >>> (32-s)), b);
	}
	/**
	 * Same step as roundF, but the mix takes bits of b where d is 1 and bits of c where d is 0.
	 */
	private static int roundG(int a, int b, int c, int d, 
					   int x, int s, int t) {
		int q = addMod(addMod(a, (b & d) | (c & ~d)), addMod(x, t));
		return addMod((q << s) | (q >>> (32-s)), b);
	}
	/**
	 * Same step, with the three words XORed together as the mix.
	 */
	private static int roundH(int a, int b, int c, int d, 
					   int x, int s, int t) {
		int q = addMod(addMod(a, b ^ c ^ d), addMod(x, t));
		return addMod((q << s) | (q >>> (32-s)), b);
	}
	/**
	 * Same step, with c ^ (b | ~d) as the mix.
	 */
	private static int roundI(int a, int b, int c, int d, 
					   int x, int s, int t) {
		int q = addMod(addMod(a, c ^ (b | ~d)), addMod(x, t));
		return addMod((q << s) | (q >>> (32-s)), b);
	}

  // MD5 as in RFC 1321
  public static String calcMD5(String sInp) {
    int A, B, C, D;
    int dI, dJ;
    
    // Word count rounded up to a multiple of 16, leaving room for the 0x80 marker and the 64-bit
    // length: 3 chars give ((11>>6)+1)<<4 = 16 words, 56 chars give ((64>>6)+1)<<4 = 32.
    int	wLen = (((sInp.length() + 8) >> 6) + 1) << 4;
    int[] words = new int[wLen];
    int	i = 0;
    int j = 4;
    while (i*4 < sInp.length()) {
    	words[i] = 0;
    	for (j = 0; j < 4; j++) {
    		if (j + i*4 < sInp.length()) {
    			// Packs four chars per word, little-endian, with char k of the word placed at bits
    			// 8k.
    			words[i] += (sInp.charAt(j + i*4)) << (j*8);
    		} else {
    			break;
    		}
    	}
    	i++;
    }
    // j is left at 4 when the last word filled completely or the string is empty (loop never
    // entered), so the 0x80 marker starts a new word; otherwise it goes into the first free byte,
    // e.g. 3 chars leave j=3 and add 0x80<<24 to word 0.
    if (j == 4) {
    	words[i++] = 0x80;
    } else {
    	words[i-1] += (0x80 << (j*8));
    }
    while (i < wLen) {
    	words[i++] = 0;
    }
    // The bit length goes in the second-to-last word; the last word, the high half of the 64-bit
    // length, stays 0.
    words[wLen-2] = sInp.length()*8;

    A = 0x67452301;
    B = 0xefcdab89;
    C = 0x98badcfe;
    D = 0x10325476;

    i = 0;
    while (i < wLen) {
	// Saves the state so it can be added back after the 64 steps of this 16-word block.
	dI = A;
	dJ = B;
	int dK = C;
	int dL = D;

	A = roundF(A, B, C, D, words[i+0],   7, 0xd76aa478);
	D = roundF(D, A, B, C, words[i+1],  12, 0xe8c7b756);
	C = roundF(C, D, A, B, words[i+2],  17, 0x242070db);
	B = roundF(B, C, D, A, words[i+3],  22, 0xc1bdceee);
	A = roundF(A, B, C, D, words[i+4],   7, 0xf57c0faf);
	D = roundF(D, A, B, C, words[i+5],  12, 0x4787c62a);
	C = roundF(C, D, A, B, words[i+6],  17, 0xa8304613);
	B = roundF(B, C, D, A, words[i+7],  22, 0xfd469501);
	A = roundF(A, B, C, D, words[i+8],   7, 0x698098d8);
	D = roundF(D, A, B, C, words[i+9],  12, 0x8b44f7af);
	C = roundF(C, D, A, B, words[i+10], 17, 0xffff5bb1);
	B = roundF(B, C, D, A, words[i+11], 22, 0x895cd7be);
	A = roundF(A, B, C, D, words[i+12],  7, 0x6b901122);
	D = roundF(D, A, B, C, words[i+13], 12, 0xfd987193);
	C = roundF(C, D, A, B, words[i+14], 17, 0xa679438e);
	B = roundF(B, C, D, A, words[i+15], 22, 0x49b40821);
	A = roundG(A, B, C, D, words[i+1],   5, 0xf61e2562);
	D = roundG(D, A, B, C, words[i+6],   9, 0xc040b340);
	C = roundG(C, D, A, B, words[i+11], 14, 0x265e5a51);
	B = roundG(B, C, D, A, words[i+0],  20, 0xe9b6c7aa);
	A = roundG(A, B, C, D, words[i+5],   5, 0xd62f105d);
	D = roundG(D, A, B, C, words[i+10],  9, 0x02441453);
	C = roundG(C, D, A, B, words[i+15], 14, 0xd8a1e681);
	B = roundG(B, C, D, A, words[i+4],  20, 0xe7d3fbc8);
	A = roundG(A, B, C, D, words[i+9],   5, 0x21e1cde6);
	D = roundG(D, A, B, C, words[i+14],  9, 0xc33707d6);
	C = roundG(C, D, A, B, words[i+3],  14, 0xf4d50d87);
	B = roundG(B, C, D, A, words[i+8],  20, 0x455a14ed);
	A = roundG(A, B, C, D, words[i+13],  5, 0xa9e3e905);
	D = roundG(D, A, B, C, words[i+2],   9, 0xfcefa3f8);
	C = roundG(C, D, A, B, words[i+7],  14, 0x676f02d9);
	B = roundG(B, C, D, A, words[i+12], 20, 0x8d2a4c8a);
	A = roundH(A, B, C, D, words[i+5],   4, 0xfffa3942);
	D = roundH(D, A, B, C, words[i+8],  11, 0x8771f681);
	C = roundH(C, D, A, B, words[i+11], 16, 0x6d9d6122);
	B = roundH(B, C, D, A, words[i+14], 23, 0xfde5380c);
	A = roundH(A, B, C, D, words[i+1],   4, 0xa4beea44);
	D = roundH(D, A, B, C, words[i+4],  11, 0x4bdecfa9);
	C = roundH(C, D, A, B, words[i+7],  16, 0xf6bb4b60);
	B = roundH(B, C, D, A, words[i+10], 23, 0xbebfbc70);
	A = roundH(A, B, C, D, words[i+13],  4, 0x289b7ec6);
	D = roundH(D, A, B, C, words[i+0],  11, 0xeaa127fa);
	C = roundH(C, D, A, B, words[i+3],  16, 0xd4ef3085);
	B = roundH(B, C, D, A, words[i+6],  23, 0x04881d05);
	A = roundH(A, B, C, D, words[i+9],   4, 0xd9d4d039);
	D = roundH(D, A, B, C, words[i+12], 11, 0xe6db99e5);
	C = roundH(C, D, A, B, words[i+15], 16, 0x1fa27cf8);
	B = roundH(B, C, D, A, words[i+2],  23, 0xc4ac5665);
	A = roundI(A, B, C, D, words[i+0],   6, 0xf4292244);
	D = roundI(D, A, B, C, words[i+7],  10, 0x432aff97);
	C = roundI(C, D, A, B, words[i+14], 15, 0xab9423a7);
	B = roundI(B, C, D, A, words[i+5],  21, 0xfc93a039);
	A = roundI(A, B, C, D, words[i+12],  6, 0x655b59c3);
	D = roundI(D, A, B, C, words[i+3],  10, 0x8f0ccc92);
	C = roundI(C, D, A, B, words[i+10], 15, 0xffeff47d);
	B = roundI(B, C, D, A, words[i+1],  21, 0x85845dd1);
	A = roundI(A, B, C, D, words[i+8],   6, 0x6fa87e4f);
	D = roundI(D, A, B, C, words[i+15], 10, 0xfe2ce6e0);
	C = roundI(C, D, A, B, words[i+6],  15, 0xa3014314);
	B = roundI(B, C, D, A, words[i+13], 21, 0x4e0811a1);
	A = roundI(A, B, C, D, words[i+4],   6, 0xf7537e82);
	D = roundI(D, A, B, C, words[i+11], 10, 0xbd3af235);
	C = roundI(C, D, A, B, words[i+2],  15, 0x2ad7d2bb);
	B = roundI(B, C, D, A, words[i+9],  21, 0xeb86d391);

	A = addMod(A, dI);
	B = addMod(B, dJ);
	C = addMod(C, dK);
	D = addMod(D, dL);

	// Moves to the next 16-word block; wLen is a multiple of 16, so words[i+15] stays in bounds.
	i += 16;
    }
    
  return (toHex(A) + toHex(B) + toHex (C) + toHex (D));
  
  }
  
 // number of bytes to read
 public static int sChunk = 8192;
	/** crypter **/

	
	public static SecretKey keyGenerator() throws NoSuchAlgorithmException {
	     // Draws a fresh DES key from a new SecureRandom; the key, or the bytes encrypt returns,
	     // must be kept to decrypt later.
	     KeyGenerator kg = KeyGenerator.getInstance("DES");
	     kg.init(new SecureRandom());
	     SecretKey key = kg.generateKey();
	     return key;

	}
	// cryptoName ="DES"
	// retourne un keyvect qui contient la clé et le vecteur d'initialisation utilisés lors du cryptage
	 public static keyvect encrypt(SecretKey key, String cryptoName, InputStream input,  OutputStream output)
        throws IOException, NoSuchAlgorithmException,
	ClassNotFoundException, InvalidKeySpecException, InvalidKeyException,
	NoSuchPaddingException { 

		// information to be used for creating a secret key
	    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
	    // récupérer la clé en byte[] en DESKeySpec qui sera passer à SecretKeyFactory (clé compatible ave le provider)
	    Class spec = Class.forName("javax.crypto.spec.DESKeySpec");
	    // Reads the raw key bytes back out of the SecretKey so they can be returned; throws
	    // InvalidKeySpecException if the key cannot be expressed as a DESKeySpec.
	    DESKeySpec ks = (DESKeySpec) skf.getKeySpec(key, spec);

	      // set up cipher & encrypt
	    Cipher c = Cipher.getInstance(cryptoName);
	    // No IV is supplied, so for a mode that needs one the provider generates it and getIV
	    // below reports it; for a mode without one getIV returns null.
	    c.init(Cipher.ENCRYPT_MODE, key);
          	CipherOutputStream cos = new CipherOutputStream(output, c);
	        try
	        {
	            byte[] buffer = new byte[sChunk];
	            int bytes_read;
	            // Copies up to sChunk bytes at a time; the cipher holds back partial blocks until
	            // more data or close arrives.
	            while((bytes_read = input.read(buffer)) != -1)
	            {
	                cos.write(buffer, 0, bytes_read);
	            }
	        } 
	        finally
	        {
	            if(input != null) 
	            {
	                // The input stream is closed here, so the caller must not reuse it.
	                input.close();
	            }
	            // assure all output is written before closing source
	            cos.flush();
	            // Closing finishes the cipher, writing the final padded block, and also closes
	            // output; until then the ciphertext is incomplete.
	            cos.close();
	        }		
		// The IV is read after encryption so it matches the one actually used; both values must be
		// passed back to decrypt.
		return new keyvect(ks.getKey(), c.getIV());
		

	}
	 
		// cryptoName ="DES"
	  public static void decrypt(byte[] key, byte[] vectorInit, String cryptoName, InputStream input,  OutputStream output)
        throws IOException, ClassNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidAlgorithmParameterException, NoSuchPaddingException 
	{

			// récupérer la clé en byte[] en DESKeySpec qui sera passer à SecretKeyFactory (clé compatible ave le provider)
	        DESKeySpec ks = new DESKeySpec(key);    
		    // The DESKeySpec above needs at least 8 key bytes or throws InvalidKeyException; only
		    // the first 8 are used.
		    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey sKey = skf.generateSecret(ks);

			
			Cipher c = Cipher.getInstance(cryptoName);
			// A null IV is only for modes that use none; otherwise it must be the IV returned by
			// encrypt.
			if (vectorInit != null)
			    c.init(Cipher.DECRYPT_MODE, sKey,new IvParameterSpec(vectorInit));
			else 
			    c.init(Cipher.DECRYPT_MODE, sKey);
			// Read in the decrypted bytes and write the cleartext to out
            CipherInputStream cis = new CipherInputStream(input, c);

            try
	        {
	            byte[] buffer = new byte[sChunk];
	            int bytes_read;
	            // Reads plaintext through the cipher; padding is checked and stripped when the
	            // input ends.
	            while((bytes_read = cis.read(buffer)) != -1)
	            {
	                output.write(buffer, 0, bytes_read);
	            }
	        } 
	        finally
	        {
	            // The nested finally closes the cipher stream, and with it input, even if closing
	            // output throws.
	            try {
	            // assure all output is written before closing source
		        if(output != null) 
	            {
            	   output.flush();
	            }
   		     output.close();
	            } finally {
		   cis.close();
	            }
	        }
	}
	 
	
	// classe gérant la clé et le vecteur d'initialisation 
	public static class keyvect implements Serializable {
	/**
	 * Both fields are typed Object; encrypt stores byte[] values, and initVect is null when the
	 * cipher uses no IV.
	 */
	static final long serialVersionUID = 1L;
		private Object key;
		private Object initVect;

		public keyvect(Object key, Object initVector) {
		this.key = key;
		this.initVect = initVector;
		}
		
		public Object getKey(){
			return key;
		}
		
		public Object getInitVect(){
			return initVect;
		}
	}


			/**
			 * Same key and cipher setup as decrypt, but hands back the stream; the caller reads
			 * plaintext from it and must close it, which also closes input.
			 */
			public static CipherInputStream getCipherInputStream(byte[] key, byte[] vectorInit, String cryptoName, InputStream input)
        throws IOException, ClassNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidAlgorithmParameterException, NoSuchPaddingException 
	{

			// récupérer la clé en byte[] en DESKeySpec qui sera passer à SecretKeyFactory (clé compatible ave le provider)
	        DESKeySpec ks = new DESKeySpec(key);    
		    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey sKey = skf.generateSecret(ks);

			
			Cipher c = Cipher.getInstance(cryptoName);
			if (vectorInit != null)
			    c.init(Cipher.DECRYPT_MODE, sKey,new IvParameterSpec(vectorInit));
			else 
			    c.init(Cipher.DECRYPT_MODE, sKey);
			// flux qui déchiffre les octets à la lecture
            CipherInputStream cis = new CipherInputStream(input, c);
            return cis;
	}

}

/*
 * Encrypts eight bytes with a generated DES key through eout.encryption, then decrypts them
 * through engf.decrypt with the key and initial vector that the encryption returns; the result
 * must equal the input.
 */
package en;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.SequenceInputStream;

import javax.crypto.SecretKey;

import org.junit.Test;

/** Encryption of a resource, read back as the program decrypts it. */
public class eoutTest {
    @Test
    public void aStreamReadInShortPiecesDecryptsToItsOwnBytes() throws Exception {
        SecretKey key = engf.keyGenerator();
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        // the first read gives 3 bytes, the second 5
        engf.keyvect kv = eout.encryption(key, "DES", new SequenceInputStream(
                new ByteArrayInputStream("abc".getBytes("UTF-8")), new ByteArrayInputStream("defgh".getBytes("UTF-8"))), encrypted);
        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        // The key and vector come out of the keyvect as byte arrays and go back in with the same
        // algorithm name as the encryption.
        engf.decrypt((byte[]) kv.getKey(), (byte[]) kv.getInitVect(), "DES", new ByteArrayInputStream(encrypted.toByteArray()), decrypted);
        assertEquals("abcdefgh", decrypted.toString("UTF-8"));
    }
}

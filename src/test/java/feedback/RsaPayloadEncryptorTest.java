/*
 * Checks the byte layout of RsaPayloadEncryptor's Base64 payload by decrypting its RSA part with a
 * fresh 2048-bit key pair. It also checks the inputs that yield an empty string.
 */
package feedback;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class RsaPayloadEncryptorTest {

    @Test
    public void payloadIsVersionTimestampAppIdAndTheRsaText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();

        byte[] payload = Base64.getDecoder().decode(
                RsaPayloadEncryptor.encryptPayload(5, "brakes", "pad", "info", (short) 0x0102, pair.getPublic()));
        assertEquals(1, payload[0]);
        // Byte 0 is the version (1). Bytes 1–8 are a big-endian timestamp, and bytes 9–10 are the
        // app id. The RSA/PKCS1 ciphertext starts at byte 11.
        long timestamp = ByteBuffer.wrap(payload, 1, 8).getLong();
        assertEquals(0x0102, ByteBuffer.wrap(payload, 9, 2).getShort());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String plain = new String(cipher.doFinal(Arrays.copyOfRange(payload, 11, payload.length)), "UTF-8");
        // The plaintext is the timestamp followed by the four arguments in order, joined by "^".
        assertEquals(timestamp + "^5^brakes^pad^info", plain);

        // A zero first argument, blank text or a null key each give "".
        assertEquals("", RsaPayloadEncryptor.encryptPayload(0, "x", "", "", (short) 1, pair.getPublic()));
        assertEquals("", RsaPayloadEncryptor.encryptPayload(5, "  ", "", "", (short) 1, pair.getPublic()));
        assertEquals("", RsaPayloadEncryptor.encryptPayload(5, "x", "", "", (short) 1, null));
    }
}

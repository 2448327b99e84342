/*
 * Request signatures of the rental and order requests: the lower-case hex MD5 of the signed text
 * (parameters followed by the user's token).
 */
package app.client.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same as digest. */
    public static String sign(String text) {
        return digest(text);
    }
}

/*
 * SHA-256 of a text (UTF-8) as lower-case hex: the online configuration keeps the hash of its JSON,
 * and the request builder signs with it.
 */
package base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Sha256Util {

    /** Null for null text. */
    public static String sha256(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(64);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Encoding of the wallet's recovery phrase for the wallet requests (Base64 of its UTF-8 bytes, so
 * that any characters pass a form field unchanged).
 */
package app.platform.client.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

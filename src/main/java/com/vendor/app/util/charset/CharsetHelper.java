/*
 * Picks the charset in which the diagnose engine writes text for a country: GBK for mainland
 * China, UTF-8 elsewhere.
 */
package com.vendor.app.util.charset;

public class CharsetHelper {

    public static String getCharset(String country) {
        return "CN".equalsIgnoreCase(country) ? "GBK" : "UTF-8";
    }
}

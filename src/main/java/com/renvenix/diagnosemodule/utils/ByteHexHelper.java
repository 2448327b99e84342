/*
 * Hex-string helpers for the device frames of the diagnose module (CAN analyzer commands,
 * emission packets): hex text to bytes, decimal to one- and two-byte hex fields, the length and
 * verify fields of a 55AA frame, and a byte as eight binary digits.
 */
package com.renvenix.diagnosemodule.utils;

public class ByteHexHelper {

    /**
     * "0A1b" gives {0x0A, 0x1B}; either case is accepted. null or empty text gives null, and an
     * odd last character is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Decimal text to one byte of hex, e.g. "10" gives "0A". */
    public static String intToHexBytes(String dec) {
        return String.format("%02X", Integer.parseInt(dec) & 0xFF);
    }

    /** Decimal text to two bytes of hex, high byte first, e.g. "12" gives "000C". */
    public static String intToTwoHexBytes(String dec) {
        return String.format("%04X", Integer.parseInt(dec) & 0xFFFF);
    }

    /** The length field of a frame: the byte count of the given hex text as two bytes. */
    public static String packLength(String hex) {
        return intToTwoHexBytes(String.valueOf(hex.length() / 2));
    }

    /** The verify byte of a frame: the XOR of every byte of the given hex parts. */
    public static String packVerify(String... parts) {
        int verify = 0;
        for (String part : parts) {
            byte[] bytes = hexStringToBytes(part);
            if (bytes != null) {
                for (byte b : bytes) {
                    verify ^= b;
                }
            }
        }
        return String.format("%02X", verify & 0xFF);
    }

    /** Hex text of one byte to eight binary digits, most significant first: "08" gives "00001000". */
    public static String hexString2binaryString(String hex) {
        String bits = Integer.toBinaryString(Integer.parseInt(hex, 16) & 0xFF);
        return "00000000".substring(bits.length()) + bits;
    }

    /** A hex number left-padded with zeros to the 8 digits of an int ("1A" -> "0000001A"). */
    public static String intPackLength(String hex) {
        String digits = hex == null ? "" : hex.trim().toUpperCase();
        StringBuilder packed = new StringBuilder();
        for (int i = digits.length(); i < 8; i++) {
            packed.append('0');
        }
        return packed.append(digits).toString();
    }
}

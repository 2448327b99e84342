/*
 * Number parsing with defaults, and big-endian byte forms of numbers for the feedback payload.
 */
package base.util;

public class ByteConverter {

    /**
     * Surrounding spaces are trimmed; null, empty or non-numeric text, or a number out of range,
     * all give defaultVal.
     */
    public static long parseLong(String text, long defaultVal) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public static int parseInt(String text, int defaultVal) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Fills from the last byte backwards, eight bits at a time, so the most significant byte comes
     * first: 258 gives 00 00 00 00 00 00 01 02.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /**
     * High byte first: 0x0102 gives {0x01, 0x02}.
     */
    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}

/*
 * Reversible byte scrambling keyed by a seed, the outer layer of the device-id file (DeviceIdentity):
 * each byte is XORed with the next byte of a java.util.Random stream started from the seed, so
 * decode with the same seed gives the bytes back.
 */
package core.util;

import java.util.Random;

public class SeedCipher {

    public static byte[] encode(byte[] data, long seed) {
        if (data == null) {
            return null;
        }
        byte[] stream = new byte[data.length];
        new Random(seed).nextBytes(stream);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ stream[i]);
        }
        return result;
    }

    public static byte[] decode(byte[] data, long seed) {
        return encode(data, seed);
    }
}

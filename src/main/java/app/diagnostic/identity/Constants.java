/*
 * The fixed key, IV and seed with which DeviceIdentity encrypts the device-id file on external
 * storage (AES/CBC through CipherUtil, then SeedCipher).
 */
package app.diagnostic.identity;

import java.nio.charset.StandardCharsets;

public class Constants {

    public static final byte[] AES_KEY = "DosDeviceId#Key1".getBytes(StandardCharsets.US_ASCII);

    public static final byte[] AES_IV = "DosDeviceId#Iv01".getBytes(StandardCharsets.US_ASCII);

    public static final long seedValue = 0x5EEDD05DL;
}

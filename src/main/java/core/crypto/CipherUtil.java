/*
 * javax.crypto wrapper: AES/CBC with a fixed key and IV for the device-id file, and a general
 * encrypt for the RSA feedback payload. decrypt gives its input back unchanged when it fails,
 * which is how DeviceIdentity tells a bad file from a good one.
 */
package core.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    public static byte[] encrypt(byte[] data, byte[] aesKey, byte[] aesIv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] aesKey, byte[] aesIv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return data;
        }
    }

    /** e.g. encrypt(data, publicKey, "RSA", null, "ECB", "PKCS1Padding", null) */
    public static byte[] encrypt(byte[] data, Key key, String algorithm, String provider, String mode, String padding, byte[] iv) throws Exception {
        String transformation = algorithm + "/" + mode + "/" + padding;
        Cipher cipher = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
        if (iv == null) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }
}

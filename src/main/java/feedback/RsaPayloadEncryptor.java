/*
 * Encrypts a feedback message with an RSA public key and prefixes a small clear header, returning
 * the whole as Base64. The plaintext is the UTF-8 of
 * timestamp^requestId^feedbackMsg^clientName^clientInfo, encrypted through CipherUtil with
 * RSA/ECB/PKCS1Padding. A non-positive requestId, a blank message or a null key yields an empty
 * string instead of a payload.
 */
package feedback;

import core.crypto.CipherUtil;
import base.util.Base64Util;
import base.util.ByteConverter;
import app.base.util.StringUtil;

import java.security.PublicKey;

public class RsaPayloadEncryptor {

    public static String encryptPayload(long requestId, String feedbackMsg, String clientName, String clientInfo, short clientAppId, PublicKey publicKey) throws Exception {
        // Each guard returns an empty string instead of throwing; only encoding or CipherUtil
        // failures reach the throws clause.
        if (requestId <= 0) {
            return "";
        }
        if (StringUtil.isBlank(feedbackMsg)) {
            return "";
        }
        if (publicKey == null) {
            return "";
        }
        long timestamp = System.currentTimeMillis();
        // The same timestamp value goes into the ciphertext and into the clear header; a null
        // clientName or clientInfo is concatenated as the text null.
        byte[] payloadPlainTextBytes = (timestamp + "^" + requestId + "^" + feedbackMsg + "^" + clientName + "^" + clientInfo).getBytes("UTF-8");

        byte[] payloadBodyBytes = CipherUtil.encrypt(
                payloadPlainTextBytes,
                publicKey,
                "RSA",
                null,
                "ECB",
                "PKCS1Padding",
                null);

        // 1字节版本 + 8字节时间戳 + 2字节clientAppId + 密文
        byte[] payloadBytes = new byte[1 + 8 + 2 + payloadBodyBytes.length];
        // The version byte is 1. With a 256-byte ciphertext the array is 1 + 8 + 2 + 256 = 267
        // bytes, and the ciphertext starts at offset 11.
        payloadBytes[0] = (byte)1;
        System.arraycopy(ByteConverter.longToBytes(timestamp), 0, payloadBytes, 1, 8);
        System.arraycopy(ByteConverter.shortToBytes(clientAppId), 0, payloadBytes, 1 + 8, 2);
        System.arraycopy(payloadBodyBytes, 0, payloadBytes, 1 + 8 + 2, payloadBodyBytes.length);
        String payload = Base64Util.encode(payloadBytes);
        return payload;
    }
}

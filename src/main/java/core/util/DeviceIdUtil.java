/*
 * Device ids of the diagnostic-online services (DeviceIdentity): 49 ASCII characters, the creation
 * time "yyyyMMddHHmmssSSS" (17), 24 random hex digits and an 8-hex-digit CRC32 over the first 41
 * characters and the fix texts (the device's brand and model). An id therefore only passes the
 * check on the kind of device it was made for.
 */
package core.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class DeviceIdUtil {

    private static final SecureRandom random = new SecureRandom();

    public static String createDatetimePrefixDeviceId(String[] fix) {
        StringBuilder id = new StringBuilder(49);
        id.append(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        for (byte b : bytes) {
            id.append(String.format("%02x", b & 0xff));
        }
        id.append(checksum(id.toString(), fix));
        return id.toString();
    }

    public static boolean isDatetimePrefixDeviceId(String id, String[] fix) {
        if (id == null || id.length() != 49 || !id.substring(17).matches("[0-9a-f]{32}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        if (format.parse(id.substring(0, 17), position) == null || position.getIndex() != 17) {
            return false;
        }
        return checksum(id.substring(0, 41), fix).equals(id.substring(41));
    }

    static String checksum(String body, String[] fix) {
        CRC32 crc = new CRC32();
        crc.update(body.getBytes(StandardCharsets.US_ASCII));
        if (fix != null) {
            for (String text : fix) {
                crc.update(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            }
        }
        return String.format("%08x", crc.getValue());
    }
}

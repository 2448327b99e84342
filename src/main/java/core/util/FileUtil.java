/*
 * Whole-file reads and writes for the device-id file (DeviceIdentity); writes create the folders.
 */
package core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /** Null when the file does not exist. */
    public static byte[] readBytes(File file) throws IOException {
        if (file == null || !file.isFile()) {
            return null;
        }
        return Files.readAllBytes(file.toPath());
    }

    public static void writeBytes(File file, byte[] bytes) throws IOException {
        File target = file.getCanonicalFile();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Files.write(target.toPath(), bytes);
    }
}

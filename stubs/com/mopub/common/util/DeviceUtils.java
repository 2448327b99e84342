/*
 * Stand-in for the vendor's VCI/DPU connector reader (the hardware link to the vehicle interface;
 * the vendor's library ships it under this package name). A VCI is "plugged in" with plug(serialNo,
 * hardwareId); reading a plugged VCI gives its hardware id and keeps a copy in the hardware-info
 * folder the caller names, from which an unplugged VCI that was read before is still answered.
 * A VCI never read gives null.
 */
package com.mopub.common.util;

import app.dpu.DpuHardwareInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceUtils {

    private static DeviceUtils instance;

    private final Map<String, String> pluggedVcis = new ConcurrentHashMap<String, String>();

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    public void plug(String serialNo, String hardwareId) {
        pluggedVcis.put(serialNo, hardwareId);
    }

    public void unplug(String serialNo) {
        pluggedVcis.remove(serialNo);
    }

    public DpuHardwareInfo getDPUHardwareInfo(String serialNo, String hardwareInfoDir) throws Exception {
        File copy = hardwareInfoDir == null || hardwareInfoDir.isEmpty() ? null : new File(hardwareInfoDir, serialNo + ".hardwareId");
        String hardwareId = pluggedVcis.get(serialNo);
        if (hardwareId != null) {
            if (copy != null) {
                copy.getParentFile().mkdirs();
                Files.write(copy.toPath(), hardwareId.getBytes(StandardCharsets.UTF_8));
            }
            return new DpuHardwareInfo(hardwareId);
        }
        if (copy != null && copy.isFile()) {
            return new DpuHardwareInfo(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        }
        return null;
    }
}

/*
 * What the VCI/DPU connector reports about its hardware (DeviceUtils.getDPUHardwareInfo).
 */
package app.dpu;

public class DpuHardwareInfo {

    private final String hardwareId;

    public DpuHardwareInfo(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getHardwareId() {
        return hardwareId;
    }
}

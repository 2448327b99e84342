/*
 * The device (VCI) connection as the diagnose host knows it: 1 connected, 0 not
 * (DiagnoseConstants.driviceConnStatus, set from the diagnose engine's answers).
 */
package com.vendor.device;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

public class DeviceManager {

    static final DeviceManager instance = new DeviceManager();

    public static DeviceManager getInstance() {
        return instance;
    }

    public int getConnectState() {
        return DiagnoseConstants.driviceConnStatus ? 1 : 0;
    }
}

/*
 * A raw environmental-protection (emission test) packet from the diagnose engine, as hex text;
 * EnvDataParser decodes it.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

public class EP_CommonData {
    public String hexData;

    public String getHexData() {
        return hexData;
    }
}

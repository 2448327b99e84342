/*
 * Decoded fault-and-freeze packet of an emission test (EnvDataParser.parseFaultInfo): protocol
 * type, VIN, freeze entries, MIL lamp status, faults and vehicle speed.
 */
package com.vendor.app.module.environment.bean;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import java.util.ArrayList;

/**
 * A plain holder: its fields are public, set directly or through the setters, and null until set.
 */
public class FaultFreezeInfo {
    public String protocalType;
    public String vin;
    public ArrayList<AbbreviationBean> abbreviationList;
    public String milLampStatus;
    public ArrayList<EP_FreezeBean> faultCodeInfoList;
    public String speed;

    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Both list setters store the list reference as given, not a copy, so later changes to that
     * list show here.
     */
    public void setAbbreviationList(ArrayList<AbbreviationBean> abbreviationList) {
        this.abbreviationList = abbreviationList;
    }

    public void setMilLampStatus(String milLampStatus) {
        this.milLampStatus = milLampStatus;
    }

    public void setFaultCodeInfoList(ArrayList<EP_FreezeBean> faultCodeInfoList) {
        this.faultCodeInfoList = faultCodeInfoList;
    }

    /**
     * Speed and MIL lamp status are kept as strings, as they were decoded.
     */
    public void setSpeed(String speed) {
        this.speed = speed;
    }
}

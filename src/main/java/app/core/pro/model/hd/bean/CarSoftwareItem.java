/*
 * A virtual heavy-duty software of the server's menu: the real package it runs, its virtual id
 * (hex, "0x..."), its name and the vehicle type it is for.
 */
package app.core.pro.model.hd.bean;

public class CarSoftwareItem {

    public String virSoftPackageId;
    public String virSoftName;
    public String virtualId;
    public String carType;

    public String getVirSoftPackageId() {
        return virSoftPackageId;
    }

    public String getVirSoftName() {
        return virSoftName;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public String getCarType() {
        return carType;
    }
}

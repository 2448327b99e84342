/*
 * Decoded ignition-status packet of an emission test (EnvDataParser.parseIgnitionStatus): the
 * read and actual states of the engine-off and ignition checks.
 */
package com.vendor.app.module.environment.bean;

public class IgnitionStatusInfo {
    public int stillReadStatus;
    public int stillActualStatus;
    public int ignitionReadStatus;
    public int ignitionActualStatus;

    public void setStillReadStatus(int stillReadStatus) {
        this.stillReadStatus = stillReadStatus;
    }

    public void setStillActualStatus(int stillActualStatus) {
        this.stillActualStatus = stillActualStatus;
    }

    public void setIgnitionReadStatus(int ignitionReadStatus) {
        this.ignitionReadStatus = ignitionReadStatus;
    }

    public void setIgnitionActualStatus(int ignitionActualStatus) {
        this.ignitionActualStatus = ignitionActualStatus;
    }
}

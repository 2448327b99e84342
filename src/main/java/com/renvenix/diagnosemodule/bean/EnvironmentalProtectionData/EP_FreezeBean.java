/*
 * One fault of an emission test: system ID, fault code (title), description (context) and
 * status. Filled by EnvDataParser and listed by the OBD fault-code report.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

public class EP_FreezeBean {
    private String sysID;
    private String title;
    private String context;
    private String status;

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

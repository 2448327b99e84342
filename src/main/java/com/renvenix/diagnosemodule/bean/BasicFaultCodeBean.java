/*
 * One fault code of a fault-code list: code (title), status, description (context), help text
 * (HTML when helpIsHtml), the arguments of its online help (empty = none), whether freeze-frame
 * data exists, and the buttons its card shows (dtcBtnType bits: 0x02 freeze, 4 data stream,
 * 32 repair guide, 64 clear, 128 shield).
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicFaultCodeBean implements Serializable {

    public String title;
    public String status;
    public String context;
    public String help = "";
    public String onlineArgs = "";
    public boolean helpIsHtml;
    public boolean freeze;
    public int dtcBtnType;

    public BasicFaultCodeBean(String title, String status, String context, int dtcBtnType) {
        this.title = title;
        this.status = status;
        this.context = context;
        this.dtcBtnType = dtcBtnType;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getContext() {
        return context;
    }

    public String getHelp() {
        return help;
    }

    public String getOnlineArgs() {
        return onlineArgs;
    }

    public boolean isHelpIsHtml() {
        return helpIsHtml;
    }

    public boolean hasFreeze() {
        return freeze;
    }

    public int getDtcBtnType() {
        return dtcBtnType;
    }
}

/*
 * One change note of a system update: the version it came with and its outline.
 */
package com.renvenix.x431pro.module.upgrade.model;

public class RemindList {

    public String versionNo;
    public String outline;

    public String getVersionNo() {
        return versionNo;
    }

    public String getOutline() {
        return outline;
    }
}

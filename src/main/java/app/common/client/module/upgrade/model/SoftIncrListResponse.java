/*
 * Update server answer with the vehicle software of a serial number and the increments that lead
 * to each newest version (upgrade loader, task 2101). isCDNWork "1" means the CDN addresses are to
 * be used; isCDNWorkDefault is the CDN setting handed on to each item.
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

import lib.core.app.bean.soft.SoftItem;

import java.util.List;

public class SoftIncrListResponse extends BaseResponse {

    public String isCDNWork;
    public String isCDNWorkDefault;
    public List<SoftItem> x431PadSoftIncrList;

    public String getIsCDNWork() {
        return isCDNWork;
    }

    public String getIsCDNWorkDefault() {
        return isCDNWorkDefault;
    }

    public List<SoftItem> getX431PadSoftIncrList() {
        return x431PadSoftIncrList;
    }
}

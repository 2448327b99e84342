/*
 * Update server answer with the pad software list of a serial number (upgrade loader, task 2100).
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

import lib.core.app.bean.soft.SoftItem;

import java.util.List;

public class PadSoftListResponse extends BaseResponse {

    public List<SoftItem> x431PadSoftList;

    public List<SoftItem> getX431PadSoftList() {
        return x431PadSoftList;
    }
}

/*
 * Update server answer with the system-function versions of a serial number (task 3003);
 * x431PadDtoSoftList holds the items the loader built from them.
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

import lib.core.app.bean.soft.SoftItem;

import java.util.List;

public class DsSysFuncVnResponse extends BaseResponse {

    public List<DsSysFuncVnDetail> dsSysFuncVnDetails;
    public List<SoftItem> x431PadDtoSoftList;

    public List<DsSysFuncVnDetail> getDsSysFuncVnDetails() {
        return dsSysFuncVnDetails;
    }

    public List<SoftItem> getX431PadDtoSoftList() {
        return x431PadDtoSoftList;
    }

    public void setX431PadDtoSoftList(List<SoftItem> x431PadDtoSoftList) {
        this.x431PadDtoSoftList = x431PadDtoSoftList;
    }
}

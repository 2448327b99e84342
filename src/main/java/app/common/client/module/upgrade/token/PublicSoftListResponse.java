/*
 * Token API answer with the soft list of a serial number (token login, task 2100);
 * x431PadSoftList holds the items the loader converted from it.
 */
package app.common.client.module.upgrade.token;

import lib.core.app.bean.soft.SoftItem;

import java.util.List;

public class PublicSoftListResponse extends SoftStatusResponse {

    public List<PublicSoftItem> publicSoftList;
    public List<SoftItem> x431PadSoftList;

    public List<PublicSoftItem> getPublicSoftList() {
        return publicSoftList;
    }

    public List<SoftItem> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<SoftItem> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}

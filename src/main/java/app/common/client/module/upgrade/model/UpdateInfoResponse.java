/*
 * Update server answer with the system update infos of a serial number (task 3006).
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

import java.util.List;

public class UpdateInfoResponse extends BaseResponse {

    public List<UpdateInfo> updateInfos;

    public List<UpdateInfo> getUpdateInfos() {
        return updateInfos;
    }
}

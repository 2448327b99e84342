/*
 * Update server answer with the diagnostic software packs of a serial number (task 2102).
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

import java.util.List;

public class DiagSoftPackResponse extends BaseResponse {

    public List<DiagSoftPack> diagSoftSubPackList;

    public List<DiagSoftPack> getDiagSoftSubPackList() {
        return diagSoftSubPackList;
    }
}

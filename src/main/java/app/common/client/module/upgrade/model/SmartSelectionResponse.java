/*
 * Update server answer with the package ids it suggests for a serial number (task 3004); the
 * upgrade screen preselects those packages.
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

import java.util.List;

public class SmartSelectionResponse extends BaseResponse {

    public List<String> smartSelections;

    public List<String> getSmartSelections() {
        return smartSelections;
    }
}

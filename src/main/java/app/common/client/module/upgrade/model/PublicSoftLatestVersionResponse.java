/*
 * Update server answer with the newest version of one universal tool; the detail is null when the
 * server has no such tool.
 */
package app.common.client.module.upgrade.model;

import app.platform.client.module.base.BaseResponse;

public class PublicSoftLatestVersionResponse extends BaseResponse {

    public PublicSoftVersionDetail publicSoftLatestVersionDetail;

    public PublicSoftVersionDetail getPublicSoftLatestVersionDetail() {
        return publicSoftLatestVersionDetail;
    }
}

/*
 * Reply to the version-info query: what the asked version brought and the latest version.
 */
package app.platform.client.feature.upgrade.model;

import app.platform.client.module.base.BaseResponse;

public class VersionInfoResponse extends BaseResponse {

    public String visionNo;
    public String content;
    public String latestNo;
}

/*
 * Client of the token ("pro") account API, handed out by the upgrade screen to the upgrade loader
 * in token login: the licence of a subscribe token, the token soft list and the software status
 * check of a serial number. Calls are GETs on ServerUrlConfig's TOKEN_API_URL (see SoftApiClient.get).
 */
package app.common.client.module.upgrade.token;

import android.content.Context;

import app.common.base.config.ConfigKey;
import app.common.client.module.server.ServerUrlConfig;
import app.common.client.module.upgrade.api.SoftApiClient;
import app.platform.common.net.http.RequestException;

public class ProApi {

    public Context context;

    public ProApi(Context context) {
        this.context = context;
    }

    String api() throws RequestException {
        return ServerUrlConfig.getInstance(context).getUrl(ConfigKey.TOKEN_API_URL);
    }

    public LicenseResponse requestLicense(String serialNo, String subscribeToken) throws RequestException {
        return SoftApiClient.get(api() + "/license", LicenseResponse.class, "serialNo", serialNo, "subscribeToken", subscribeToken);
    }

    public PublicSoftListResponse getPublicSoftList(String serialNo, String localeId, String lanId, String os, String pdtTypeId) throws RequestException {
        return SoftApiClient.get(api() + "/publicSoftList", PublicSoftListResponse.class, "serialNo", serialNo,
                "localeId", localeId, "lanId", lanId, "os", os, "pdtTypeId", pdtTypeId);
    }

    public StatusResponse getSoftStatus(String serialNo) throws RequestException {
        return SoftApiClient.get(api() + "/softStatus", StatusResponse.class, "serialNo", serialNo);
    }
}

/*
 * HTTP client of the update server for the upgrade loader: the pad soft list, the vehicle
 * software increments, diagnostic packs, the newest versions of universal tools, system-function
 * versions, smart selections and system update infos of a serial number. Each call is a GET on
 * the update API (ServerUrlConfig, key UPGRADE_API_URL) whose JSON answer is read into the
 * answer's model; a failed connection, an HTTP error or an unreadable answer is a RequestException.
 */
package app.common.client.module.upgrade.api;

import android.content.Context;

import app.common.base.config.ConfigKey;
import app.common.client.module.server.ServerUrlConfig;
import app.common.client.module.upgrade.model.DiagSoftPackResponse;
import app.common.client.module.upgrade.model.DsSysFuncVnResponse;
import app.common.client.module.upgrade.model.PadSoftListResponse;
import app.common.client.module.upgrade.model.PublicSoftLatestVersionResponse;
import app.common.client.module.upgrade.model.SmartSelectionResponse;
import app.common.client.module.upgrade.model.SoftIncrListResponse;
import app.common.client.module.upgrade.model.UpdateInfoResponse;
import app.platform.common.net.http.RequestException;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SoftApiClient {

    static final Gson GSON = new Gson();

    public Context context;

    public SoftApiClient(Context context) {
        this.context = context;
    }

    String api() throws RequestException {
        return ServerUrlConfig.getInstance(context).getUrl(ConfigKey.UPGRADE_API_URL);
    }

    public PadSoftListResponse getPadSoftList(String serialNo, String localeId, String lanId, String lon, String lat) throws RequestException {
        return get(api() + "/padSoftList", PadSoftListResponse.class,
                "serialNo", serialNo, "localeId", localeId, "lanId", lanId, "lon", lon, "lat", lat);
    }

    public SoftIncrListResponse getSoftIncrList(String userId, String serialNo, String localeId, String lanId, String lon, String lat) throws RequestException {
        return get(api() + "/softIncrList", SoftIncrListResponse.class,
                "userId", userId, "serialNo", serialNo, "localeId", localeId, "lanId", lanId, "lon", lon, "lat", lat);
    }

    public DiagSoftPackResponse getDiagSoftPack(String serialNo, String localeId, String lanId, String lon, String lat) throws RequestException {
        return get(api() + "/diagSoftPack", DiagSoftPackResponse.class,
                "serialNo", serialNo, "localeId", localeId, "lanId", lanId, "lon", lon, "lat", lat);
    }

    public PublicSoftLatestVersionResponse getPublicSoftLatestVersion(int lanId, String category, String softName, String serialNo) throws RequestException {
        return get(api() + "/publicSoftLatestVersion", PublicSoftLatestVersionResponse.class,
                "lanId", String.valueOf(lanId), "category", category, "softName", softName, "serialNo", serialNo);
    }

    /** The system functions of the serial; a non-null package id, function id or version limits them. */
    public DsSysFuncVnResponse getDsSysFuncVnList(String serialNo, String softPackageId, String sysFuncId, String versionNo, String localeId) throws RequestException {
        return get(api() + "/dsSysFuncVnList", DsSysFuncVnResponse.class, "serialNo", serialNo,
                "softPackageId", softPackageId, "sysFuncId", sysFuncId, "versionNo", versionNo, "localeId", localeId);
    }

    public SmartSelectionResponse getSmartSelections(String serialNo, String flag) throws RequestException {
        return get(api() + "/smartSelections", SmartSelectionResponse.class, "serialNo", serialNo, "flag", flag);
    }

    /** The update infos of the serial; a non-null package id limits them to that package. */
    public UpdateInfoResponse getSoftUpdateInfo(String serialNo, String localeId, String lanId, String softPackageId) throws RequestException {
        return get(api() + "/softUpdateInfo", UpdateInfoResponse.class,
                "serialNo", serialNo, "localeId", localeId, "lanId", lanId, "softPackageId", softPackageId);
    }

    /** GETs url with the non-null name/value pairs as its query and reads the JSON answer as type. */
    public static <T> T get(String url, Class<T> type, String... params) throws RequestException {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    query.append(query.length() == 0 ? '?' : '&').append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return GSON.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), type);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }
}

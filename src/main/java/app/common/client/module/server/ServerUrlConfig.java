/*
 * Address of each server function by key (ConfigKey), for the upgrade loader and its API clients:
 * the one server setting (GDApplication.getServerBaseUrl) plus the function's path.
 */
package app.common.client.module.server;

import android.content.Context;

import app.common.base.config.ConfigKey;
import app.platform.common.net.http.RequestException;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;
import java.util.Map;

public class ServerUrlConfig {

    static final Map<String, String> PATHS = new HashMap<String, String>();

    static {
        PATHS.put(ConfigKey.PUBLIC_SOFT_URL, "/download/public/downloadPublicSoft");
        PATHS.put(ConfigKey.PUBLIC_SOFT_RESUME_URL, "/download/public/downloadPublicSoftResume");
        PATHS.put("downloadPublicSoftWsNew", "/download/public/downloadPublicSoftWsNew");
        PATHS.put(ConfigKey.DOWNLOAD_LIST_URL, "/download/soft/downloadList");
        PATHS.put(ConfigKey.DOWNLOAD_URL, "/download/soft/download");
        PATHS.put(ConfigKey.CDN_URL, "/cdn/soft");
        PATHS.put(ConfigKey.PDT_URL, "/download/pdt");
        PATHS.put(ConfigKey.DIAG_SOFT_PACK_URL, "/download/diag/dlDiagSoftPack");
        PATHS.put(ConfigKey.UPGRADE_API_URL, "/upgrade");
        PATHS.put(ConfigKey.TOKEN_API_URL, "/token");
    }

    static ServerUrlConfig instance;

    public static synchronized ServerUrlConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServerUrlConfig();
        }
        return instance;
    }

    /** The address of that function; a key without one is an error. */
    public String getUrl(String key) throws RequestException {
        String path = PATHS.get(key);
        if (path == null) {
            throw new RequestException(new IllegalArgumentException("no server address for " + key));
        }
        return GDApplication.getServerBaseUrl() + path;
    }
}

/*
 * Download addresses used in token login (the token soft list, full packages and the fallback),
 * for devices signed in by serial and by account. Like every server address they derive from the
 * one server setting.
 */
package app.common.base.config;

import com.renvenix.x431pro.activity.GDApplication;

public class DownloadUrlConst {

    public static final String SERIAL_SOFT_URL = GDApplication.getServerBaseUrl() + "/token/serial/downloadPublicSoft";
    public static final String SOFT_URL = GDApplication.getServerBaseUrl() + "/token/downloadPublicSoft";
    public static final String SERIAL_DOWNLOAD_URL = GDApplication.getServerBaseUrl() + "/token/serial/download";
    public static final String SERIAL_FALLBACK_URL = GDApplication.getServerBaseUrl() + "/token/serial/downloadFallback";
    public static final String DOWNLOAD_URL = GDApplication.getServerBaseUrl() + "/token/download";
    public static final String FALLBACK_URL = GDApplication.getServerBaseUrl() + "/token/downloadFallback";
}

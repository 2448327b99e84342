/*
 * Keys of the server addresses that ServerUrlConfig hands out (download addresses stored on the
 * upgrade items, and the APIs the upgrade loader asks).
 */
package app.common.base.config;

public class ConfigKey {

    public static final String PUBLIC_SOFT_URL = "public_soft_url";
    public static final String PUBLIC_SOFT_RESUME_URL = "public_soft_resume_url";
    public static final String DOWNLOAD_LIST_URL = "download_list_url";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String CDN_URL = "cdn_url";
    public static final String PDT_URL = "pdt_url";
    public static final String DIAG_SOFT_PACK_URL = "diag_soft_pack_url";
    /** The update server's API (SoftApiClient). */
    public static final String UPGRADE_API_URL = "upgrade_api_url";
    /** The token ("pro") account API (ProApi). */
    public static final String TOKEN_API_URL = "token_api_url";
}

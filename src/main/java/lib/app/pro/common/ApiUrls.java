/*
 * Keys and addresses of the app's services. ApiPath holds the path of each service under the one server
 * base address (GDApplication.getServerBaseUrl); IconUtils.urlConfig and IconUtils.UrlResolver join
 * the two.
 */
package lib.app.pro.common;

public class ApiUrls {

    /** Preference: a printer has been connected (set up) on this device. */
    public static final String PRINTER_CONNECTED_KEY = "printer_connected";

    public static class ApiPath {
        /** After-sales vendor SOAP service. */
        public static final String VENDER = "/services/venderService";
        /** Package orders and their payment. */
        public static final String CY_USER_INFO = "/rest/cyorder/getCyUserInfo";
        public static final String CY_ORDER_TYPE = "/rest/cyorder/getCyOrderType";
        public static final String CREATE_CY_USER_ORDER = "/rest/cyorder/createCyUserOrder";
        public static final String CY_ORDER_INFO_LIST = "/rest/cyorder/getCyOrderInfoList";
        public static final String CY_ORDER_INFO = "/rest/cyorder/getCyOrderInfo";
        public static final String CANCEL_CY_ORDER = "/rest/cyorder/cancelCyOrder";
        public static final String ALIPAY_QR_CODE_CY = "/rest/cyorder/alipayQrCodeCy";
        public static final String UNION_PAY_CY_ORDER = "/rest/cyorder/unionPayCyOrder";
        public static final String CY_ORDER_WX_PAY = "/rest/cyorder/cyOrderWxPay";
        public static final String SEND_EMAIL_4_BUY_8848 = "/rest/cyorder/sendEmail4Buy8848";
    }

    /**
     * Preference keys under which the car screens keep what the car-data server sent, per serial
     * number. The special-function list (request 50005) is written under PREF_KEY_TYPE_3 or
     * HOT_PICTURE_PREFIX and read as the reset configuration (PrefKeys.RESET_CONFIG_PREFIX): one key.
     * The heavy-duty menu (request 50007) is written under CATEGORY_PREFIX or PUBLIC_MENU_KEY and read
     * under those and Constant.HEAVYDUTY_JSON: one key.
     */
    public static final String PREF_KEY_TYPE_1 = "special_type_1_";
    public static final String PREF_KEY_TYPE_3 = "hot_picture_";
    public static final String HOT_PICTURE_PREFIX = PREF_KEY_TYPE_3;
    public static final String CATEGORY_PREFIX = "heavyduty_category_";
    public static final String PUBLIC_MENU_KEY = CATEGORY_PREFIX;
    /** Experience mode: software is tried without the trial-period check. */
    public static boolean experienceMode;
}

/*
 * Sends order, package, payment and offline-purchase requests and routes each server reply back to
 * one shared Callback. Each public request method stores the caller's callback, builds either a
 * GET URL through RequestUrlBuilder or a signed form POST, shows a progress dialog and hands a
 * request code to doGet or doPost. onResponse dismisses the dialog and switches on that code to a
 * parse method, which turns the JSON into a model with Gson and calls onSuccess, or onError with
 * -10 when parsing throws. Each request keeps the callback it was given (by request code), so
 * that its reply reaches that callback. The user lookup can chain itself once when the
 * server names a different valid serial number.
 */
package daldelio.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.base.BaseOkHttpPresenter;
import com.google.gson.Gson;

import app.platform.common.net.http.RequestException;
import lib.common.core.prefs.PreferenceHelper;
import e.core.framework.log.Logger;
import app.client.common.utils.SignUtils;
import lib.app.pro.common.ApiUrls;
import app.client.main.module.cyorder.model.AlipayQrResponse;
import app.client.main.module.cyorder.model.CancelOrderResponse;
import app.client.main.module.cyorder.model.CyOrderInfoResponse;
import app.client.main.module.cyorder.model.CyOrderListResponse;
import app.client.main.module.cyorder.model.CyOrderResponse;
import app.client.main.module.cyorder.model.CyOrderTypeResponse;
import app.client.main.module.cyorder.model.CyResponse;
import app.client.main.module.cyorder.model.CyResult;
import app.client.main.module.cyorder.model.CyUserResult;
import app.client.main.module.cyorder.model.UnionPayResponse;
import app.client.main.module.cyorder.model.WxPayResponse;
import app.client.main.module.cyorder.util.RequestUrlBuilder;
import base.core.pro.dialog.ConfirmDialog;
import e.core.pro.utils.IconUtils;
import com.vendor.app.ui.dialog.DialogUtil;

import okhttp3.FormBody;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单、套餐及支付相关请求
 */
public class DaldeLioPresenter extends BaseOkHttpPresenter {

    /**
     * Receiver for replies; overwritten by every request method, read by onResponse, the parse
     * methods and getCallback. While it is null, onResponse drops replies entirely.
     */
    public Callback callback;

    /**
     * Serial number of the current user lookup; set by getCyUserInfo and compared against the
     * server's valid serial number to decide whether to query again.
     */
    public String serialNo;
    /**
     * Kept so that a repeated user lookup sends the same tpType choice as the first one.
     */
    public boolean tpFlag;
    /**
     * Set when the user lookup was repeated with the server's serial number, so that it is
     * repeated only once (a server naming yet another number does not start an endless chain).
     */
    public boolean requeried;
    /** The callback of each request code in flight, put back by onResponse for its reply. */
    private final Map<Integer, Callback> askers = new HashMap<Integer, Callback>();

    public DaldeLioPresenter(Context c) {
        super(c);
    }

    /**
     * Request codes go to doGet or doPost and come back as requestCode in onResponse, which picks
     * the parser from them, so each value must stay distinct.
     */
    private static final int UUID_CODE = 1;
    private static final int ORDER_INFO_CODE = 2;
    private static final int ORDER_TYPE_CODE = 3;
    private static final int ORDER_DETAIL_CODE = 4;
    private static final int ORDER_CODE = 5;
    private static final int ORDER_CANCEL_CODE = 6;
    private static final int ALIPAY_QR_CODE = 7;
    private static final int WX_PAY_CODE = 8;
    private static final int UNION_PAY_CODE = 9;
    private static final int OFFLINE_8848_BUY_CODE = 10;

    /**
     * Handles the user-lookup reply; may start a second lookup instead of answering the callback.
     */
    public final void parseCyUserResponse(String json) {
        try {

            CyResponse orderListResponse = new Gson().fromJson(json, CyResponse.class);
            CyResult result = orderListResponse.getCyResult();
            CyUserResult orderInfoResult = orderListResponse.getGetCyUserResult();
            // A missing user result, or a result whose code is -1, is reported as error -1 with
            // the server message and no success follows.
            if (orderInfoResult == null || (result != null && result.getCode() == -1)) {
                callback.onError(-1, result != null ? result.getMessage() : null);
                return;
            }

            String validSerialNo = orderInfoResult.getValidSerialNo();
            // Example: the lookup ran with serialNo "A" and the server answers validSerialNo "B",
            // so serialNo becomes "B" and a new lookup is sent; that reply carries "B" again,
            // equals serialNo and reaches onSuccess. An empty validSerialNo always keeps the
            // original result.
            if (!TextUtils.isEmpty(validSerialNo) && !validSerialNo.equals(serialNo) && !requeried) { //使用新的序列号重新查询
                serialNo = validSerialNo;
                // getCyUserInfo resets callback, serialNo and tpFlag, here to the same values, and
                // shows the progress dialog again.
                getCyUserInfo(serialNo, tpFlag, callback);
                requeried = true;
            } else { //使用原始SN返回结果
                callback.onSuccess(orderInfoResult);
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, ends as error -10 carrying the exception
            // message.
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Passes only the list result to onSuccess; Gson leaves it null when the JSON lacks that
     * field.
     */
    public final void parseDaldeLioInfoListResponse(String json) {
        try {

            CyOrderListResponse orderListResponse = new Gson().fromJson(json, CyOrderListResponse.class);

            callback.onSuccess(orderListResponse.getDaldeLioInfoListResult());
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Delivers only the package-type result, not the wrapping response.
     */
    public final void parseDaldeLioTypeResponse(String json) {
        try {

            CyOrderTypeResponse orderTypeResponse = new Gson().fromJson(json, CyOrderTypeResponse.class);


            callback.onSuccess(orderTypeResponse.getDaldeLioTypeResult());
        } catch (Exception e) {
            Logger.info("haizhi", "err1:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());

        }
    }

    /**
     * Delivers only the order-detail result object.
     */
    public final void parseDaldeLioInfoResponse(String json) {
        try {

            CyOrderInfoResponse response = new Gson().fromJson(json, CyOrderInfoResponse.class);

            callback.onSuccess(response.getDaldeLioInfoResult());
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Delivers only the created-order result object.
     */
    public final void parseDaldeLioResponse(String json) {
        try {

            CyOrderResponse response = new Gson().fromJson(json, CyOrderResponse.class);

            callback.onSuccess(response.getDaldeLioResult());
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Unlike the parsers above, delivers the whole response object, so the callback must cast to
     * CancelOrderResponse.
     */
    public final void parseCancelOrderResponse(String json) {
        try {

            CancelOrderResponse response = new Gson().fromJson(json, CancelOrderResponse.class);

            callback.onSuccess(response);
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Delivers the whole AlipayQrResponse to the callback.
     */
    public final void parseAlipayQrResponse(String json) {
        try {

            AlipayQrResponse response = new Gson().fromJson(json, AlipayQrResponse.class);

            callback.onSuccess(response);
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Delivers the whole UnionPayResponse to the callback.
     */
    public final void parseUnionPayResponse(String json) {
        try {

            UnionPayResponse response = new Gson().fromJson(json, UnionPayResponse.class);

            callback.onSuccess(response);
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }

    /**
     * Delivers the whole WxPayResponse to the callback.
     */
    public final void parseWxPayResponse(String json) {
        try {

            WxPayResponse response = new Gson().fromJson(json, WxPayResponse.class);

            callback.onSuccess(response);
        } catch (Exception e) {
            Logger.info("haizhi", "err:" + e.toString());
            e.printStackTrace();
            callback.onError(-10, e.getMessage());
        }
    }


    /**
     * Single entry point for every reply; the requestCode given to doGet or doPost selects the
     * parser.
     */
    @Override
    public void onResponse(boolean success, String json, int requestCode) {
        Logger.debug("haizhi", "onResponse type:" + requestCode + " json:" + json);

        // Dismissed before the callback check, so the dialog closes even when the reply is dropped
        // or the request failed.
        DialogUtil.dismissProgress(context);
        if (askers.containsKey(requestCode)) {
            callback = askers.remove(requestCode);
        }
        if (callback != null) {
            if (success) {
                switch (requestCode) {
                    case UUID_CODE:
                        parseCyUserResponse(json);
                        break;

                    case ORDER_INFO_CODE:
                        parseDaldeLioInfoListResponse(json);
                        break;

                    case ORDER_TYPE_CODE:
                        parseDaldeLioTypeResponse(json);
                        break;

                    case ORDER_DETAIL_CODE:
                        parseDaldeLioInfoResponse(json);
                        break;

                    case ORDER_CODE:
                        parseDaldeLioResponse(json);
                        break;

                    case ORDER_CANCEL_CODE:
                        parseCancelOrderResponse(json);
                        break;

                    case ALIPAY_QR_CODE:
                        parseAlipayQrResponse(json);
                        break;

                    case WX_PAY_CODE:
                        parseWxPayResponse(json);
                        break;

                    case UNION_PAY_CODE:
                        parseUnionPayResponse(json);
                        break;

                    case OFFLINE_8848_BUY_CODE:
                        showSubmitResult(json);
                        break;

                    // Unknown codes are ignored and the callback hears nothing.
                    default:
                        break;

                }
            } else {
                // A failed request reports code -10 with the raw reply text as its message.
                callback.onError(-10, json);
            }
        }
    }

    /** Sends the GET and keeps the current callback as the one its reply goes to. */
    @Override
    public void doGet(String url, int requestCode) {
        askers.put(requestCode, callback);
        super.doGet(url, requestCode);
    }

    /** Sends the POST and keeps the current callback as the one its reply goes to. */
    @Override
    public void doPost(String url, FormBody body, int requestCode) {
        askers.put(requestCode, callback);
        super.doPost(url, body, requestCode);
    }

    /**
     * 获取用户身份信息
     *
     * @param cyUUid 查询的SN
     */
    public void getCyUserInfo(String cyUUid, boolean tpFlag, Callback callback) {
        // Stores callback, serial number and flag before building the URL, so parseCyUserResponse
        // can repeat the lookup with the same state.
        Logger.info("haizhi", "--------获取用户身份信息-- getCyUserInfo--------");
        this.callback = callback;
        this.serialNo = cyUUid;
        this.tpFlag = tpFlag;
        this.requeried = false;
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CY_USER_INFO);

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("serialNo", cyUUid));
        // tpType=1 is added only when tpFlag is set; otherwise the parameter is absent rather than
        // 0.
        if (tpFlag) {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        // On a build failure the error is reported and the method returns before showing progress,
        // so no dialog is left open.
        try {
            url = RequestUrlBuilder.buildUrl(url, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }
        Logger.debug("haizhi", " requeset url:" + url);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(url, UUID_CODE);
    }

    /**
     * 获取订购套餐类型信息
     *
     * @param tpFlag 为true时附带tpType参数
     */
    public void getDaldeLioType(boolean tpFlag, Callback callback) {
        // Leaves serialNo and tpFlag fields untouched; only callback is replaced.
        Logger.info("haizhi", "--------获取订购套餐类型信息-- getDaldeLioType--------");
        this.callback = callback;
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CY_ORDER_TYPE);
        // params stay null when tpFlag is false, so buildUrl receives null rather than an empty
        // list.
        List<NameValuePair> params = null;
        if (tpFlag) {
            params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            url = RequestUrlBuilder.buildUrl(url, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }

        Logger.debug("haizhi", " requeset url:" + url);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(url, ORDER_TYPE_CODE);
    }

    /**
     * 下购买订单接口
     *
     * @param serialNo        序列号
     * @param orderTypeId     套餐类型id
     * @param orderTypePrice  套餐类型价格
     */
    public void createCyUserOrder(boolean tpFlag, String serialNo, int orderTypeId, double orderTypePrice, Callback callback) {
        // Uses the serialNo parameter, not the field set by the user lookup.
        this.callback = callback;
        Logger.info("haizhi", "--------下购买订单接口-- createCyUserOrder--------");
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CREATE_CY_USER_ORDER);

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("serialNo", serialNo));
        params.add(new BasicNameValuePair("orderTypeId", String.valueOf(orderTypeId)));
        // String.valueOf(double) always writes a decimal point, e.g. 99 becomes "99.0" and 0.1
        // becomes "0.1".
        params.add(new BasicNameValuePair("orderTypePrice", String.valueOf(orderTypePrice)));
        if (tpFlag) {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            url = RequestUrlBuilder.buildUrl(url, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }

        Logger.debug("haizhi", " requeset url:" + url);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(url, ORDER_CODE);
    }


    /**
     * 获取订单列表信息
     *
     * @param cyUUid 查询的序列号
     */
    public void getDaldeLioInfoList(String cyUUid, boolean tpFlag, Callback callback) {
        // Same request shape as the user lookup, but the serial number is not stored in the field.
        Logger.info("haizhi", "--------获取订单列表信息-- getOrderInfoList--------");
        this.callback = callback;
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CY_ORDER_INFO_LIST);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("serialNo", cyUUid));
        if (tpFlag) {
            params.add(new BasicNameValuePair("tpType", "1"));
        }

        try {
            url = RequestUrlBuilder.buildUrl(url, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }

        Logger.debug("haizhi", " requeset url:" + url);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(url, ORDER_INFO_CODE);
    }

    /**
     * 获取订单详细信息
     *
     * @param launchOrderNo 订单号
     * @param tip           不为空时显示的加载提示
     */
    public void getDaldeLioInfo(String launchOrderNo, String tip, Callback callback) {
        // Posts a signed form instead of a GET URL; the reply is parsed by
        // parseDaldeLioInfoResponse.
        Logger.info("haizhi", "-------获取订单详细信息---getDaldeLioInfo----------");
        this.callback = callback;
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CY_ORDER_INFO);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        // User id and token come from stored preferences; the token is used only inside the
        // signature, not sent itself.
        String userId = PreferenceHelper.getInstance(context).get("user_id");
        String token = PreferenceHelper.getInstance(context).get("token");
        Logger.debug("haizhi", " requeset url:" + url);
        // With an empty tip no dialog is shown, while onResponse still calls dismissProgress.
        if(!TextUtils.isEmpty(tip)){
            DialogUtil.showProgress(context, tip);
        }

        // 签名：参数串拼接token
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("launchOrderNo", launchOrderNo);
        builder.add("cc", userId);
        // The signed string is the query built from launchOrderNo alone followed by the token, so
        // cc is sent but not covered by the signature.
        String note = RequestUrlBuilder.buildQuery(params) + token;
        builder.add("sign", SignUtils.sign(note));
        FormBody requestParams = builder.build();


        doPost(url, requestParams, ORDER_DETAIL_CODE);
    }

    /**
     * 获取订单详细信息，显示默认加载提示
     *
     * @param launchOrderNo 订单号
     */
    public void getDaldeLioInfoDefault(String launchOrderNo, Callback callback) {
        // Same request with the standard loading text as its tip, so the progress dialog is always
        // shown.
        getDaldeLioInfo(launchOrderNo,  context.getString(R.string.pull_to_refresh_refreshing_label), callback);
    }


    /**
     * 取消订单
     *
     * @param cyUUid 订单号
     */
    public void cancelDaldeLio(boolean tpFlag, String cyUUid, Callback callback) {
        // The value named cyUUid is sent as launchOrderNo, so callers pass an order number here.
        Logger.info("haizhi", "--------取消订单-- cancleDaldeLio--------");
        this.callback = callback;
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CANCEL_CY_ORDER);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("launchOrderNo", cyUUid));
        if (tpFlag) {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            url = RequestUrlBuilder.buildUrl(url, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }
        Logger.debug("haizhi", " requeset url:" + url);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(url, ORDER_CANCEL_CODE);
    }

    /**
     * 支付宝支付二维码
     *
     * @param launchOrderNo 订单号
     */
    public void getAlipayQrCode(String launchOrderNo, Callback callback) {
        Logger.info("haizhi", "--------获取支付宝支付二维码-- alipayQrCodeCy--------");
        this.callback = callback;
        // Builds into a local requestUrl instead of the shared url field, and sends the order
        // number under the key orderNo.
        String baseUrl = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.ALIPAY_QR_CODE_CY);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("orderNo", launchOrderNo));
        String requestUrl;
        try {
            requestUrl = RequestUrlBuilder.buildUrl(baseUrl, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }
        Logger.debug("haizhi", " requeset url:" + requestUrl);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(requestUrl, ALIPAY_QR_CODE);
    }

    /**
     * 银联支付二维码
     *
     * @param launchOrderNo 订单号
     */
    public void getUnionPayQrCode(String launchOrderNo, Callback callback) {
        Logger.info("haizhi", "--------获取银联支付二维码-- getUnionPayDaldeLio--------");
        this.callback = callback;
        // Same pattern as the Alipay request, but the order number goes under launchOrderNo.
        String baseUrl = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.UNION_PAY_CY_ORDER);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        String requestUrl;
        try {
            requestUrl = RequestUrlBuilder.buildUrl(baseUrl, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }
        Logger.debug("haizhi", " requeset url:" + requestUrl);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(requestUrl, UNION_PAY_CODE);
    }

    /**
     * 微信支付二维码
     *
     * @param launchOrderNo 订单号
     */
    public void getWxPayQrCode(String launchOrderNo, Callback callback) {
        Logger.info("haizhi", "--------获取微信支付二维码-- daldeLioWXPay--------");
        this.callback = callback;
        // Same pattern; the reply is parsed into a WxPayResponse.
        String baseUrl = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.CY_ORDER_WX_PAY);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        String requestUrl;
        try {
            requestUrl = RequestUrlBuilder.buildUrl(baseUrl, params);
        } catch (RequestException e) {
            e.printStackTrace();
            callback.onError(-10, e.toString());
            return;
        }
        Logger.debug("haizhi", " requeset url:" + requestUrl);
        DialogUtil.showProgress(context, context.getString(R.string.pull_to_refresh_refreshing_label));
        doGet(requestUrl, WX_PAY_CODE);
    }

    /**
     * 提交线下购买需求
     *
     * @param serialNo 序列号
     * @param tip      不为空时显示的加载提示
     */
    public void submitOfflineBuyDemand(String serialNo, String tip, final Callback callback) {
        // Uses the same signing scheme as getDaldeLioInfo with serialNo as the only signed
        // parameter; the reply goes to showSubmitResult instead of a plain parser.
        Logger.info("haizhi", "-------提交购买需求（线下）---sendEmail4Buy8848----------");
        this.callback = callback;
        url = IconUtils.urlConfig.getUrl(ApiUrls.ApiPath.SEND_EMAIL_4_BUY_8848);

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("serialNo", serialNo));
        String userId = PreferenceHelper.getInstance(context).get("user_id");
        String token = PreferenceHelper.getInstance(context).get("token");
        Logger.debug("haizhi", " requeset url:" + url);
        if(!TextUtils.isEmpty(tip)){
            DialogUtil.showProgress(context, tip);
        }

        // 签名：参数串拼接token
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("serialNo", serialNo);
        builder.add("cc", userId);
        String note = RequestUrlBuilder.buildQuery(params) + token;
        builder.add("sign", SignUtils.sign(note));
        FormBody requestParams = builder.build();

        doPost(url, requestParams, OFFLINE_8848_BUY_CODE);
    }

    /**
     * Code 0 shows a confirmation dialog with the success message; onSuccess runs only when the
     * user confirms, and dismissing or cancelling produces no callback at all.
     */
    public final void showSubmitResult(final String json) {
        try {
            CyResponse response = new Gson().fromJson(json, CyResponse.class);
            CyResult result = response.getCyResult();
            if (result.getCode() == 0) { //提交成功
                final Callback asker = callback;
                new ConfirmDialog(context, context.getString(R.string.dialog_title_default)) {

                    @Override
                    public void onDismissed() {}

                    @Override
                    public void onCancel() {}

                    @Override
                    public void onConfirm() {
                        // Uses the callback of the submitting request, even when another request
                        // started while the dialog was open; the JSON is
                        // parsed again into a fresh CyResponse.
                        asker.onSuccess(new Gson().fromJson(json, CyResponse.class));
                    }

                }.showMessage(context.getString(R.string.offlineDemand_8848_success));

            } else {
                // Non-zero codes pass the server's own code and message, unlike the fixed -1 and
                // -10 used elsewhere.
                callback.onError(result.getCode(), result.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onError(-10, ex.getMessage());
        }
    }

    /**
     * Returns the current field value, not the callback that was set when the request was made.
     */
    public static Callback getCallback(DaldeLioPresenter presenter) {
        return presenter.callback;
    }

    /**
     * 请求结果回调
     */
    public interface Callback {
        /**
         * The object's type depends on the request: an unwrapped result for lookups, a whole
         * response for cancel, payment and offline submit.
         */
        void onSuccess(Object object);

        /**
         * Codes seen here are -1 from the user lookup, -10 for URL, transport or parse failures,
         * and the server's own code from the offline submit.
         */
        void onError(int code, String error);
    }
}

/*
 * Wraps the wallet HTTP endpoints: it finds wallet addresses by phone or email, creates wallets,
 * and fetches token flow, balance and version info. Each wallet method resolves its endpoint by
 * key through getUrl, falls back to a fixed URL when that is empty, and then lets useTestUrl
 * replace it with the staging base. It then fills a fresh RequestParams in the inherited params
 * field and appends the common parameters. It sends a GET or POST through httpClient and parses a
 * non-empty body into the response model, returning null for an empty or null body.
 * queryVisionInfo takes a different route: a signed URL, no fallback and a separate JSON parser.
 */
package app.purse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.platform.env.info.AppInfo;
import app.platform.common.data.ServiceKeys;
import app.platform.common.data.json.JsonHelper;
import app.platform.common.net.http.RequestException;
import app.platform.common.net.http.RequestParams;
import e.core.framework.log.Logger;
import app.platform.client.feature.upgrade.model.VersionInfoResponse;
import app.platform.client.module.base.BaseAction;
import app.platform.client.module.base.BaseResponse;
import app.platform.client.module.purse.model.BalanceResponse;
import app.platform.client.module.purse.model.PurseInfoResponse;
import app.platform.client.module.purse.model.TokenFlowResponse;
import app.util.AppUtils;
import app.platform.client.util.EncodeUtils;
import app.base.util.StringUtil;

/**
 * 钱包接口
 */
public class PurseAction extends BaseAction {
    /**
     * Each wallet method checks this after its fallback, so the staging URL wins over both the
     * configured and the fixed URL. queryVisionInfo never reads it.
     */
    public boolean useTestUrl = false;
    public String testBaseUrl = "http://wallet-staging.example/Home/Block/";

    public PurseAction(Context context) {
        super(context);
    }

    // 根据地址查询流水
    public TokenFlowResponse queryAddressTokenFlow(String address, int page, int limit) throws RequestException {
        String endPoint = getUrl("queryTokenFlow");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/queryTokenFlow";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "queryTokenFlow";
        }

        // Replaces the inherited params field, so nothing carries over from the previous request
        // built on this instance.
        params = new RequestParams();
        params.put("address", address);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        appendCommonParams(params);
        String json = httpClient.get(endPoint, params);
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, TokenFlowResponse.class);
        }
        return null;
    }

    // 根据手机号创建钱包
    public PurseInfoResponse createPurseByPhone(String phoneNo, String phrase) throws RequestException {
        String endPoint = getUrl("createPurseByPhone");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/createPurseByPhone";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "createPurseByPhone";
        }
        params = new RequestParams();
        params.put("phone", phoneNo);
        params.put("app_name", AppInfo.getAppName(context));
        params.put("device_name", Build.MODEL);
        // An empty or null phrase is left out of the request instead of being sent encoded.
        if (!TextUtils.isEmpty(phrase)) {
            params.put("phrase", EncodeUtils.encode(phrase));
        }

        appendCommonParams(params);
        String json = httpClient.post(endPoint, params);
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, PurseInfoResponse.class);
        }

        return null;

    }

    // 根据邮箱创建钱包
    public PurseInfoResponse createPurseByEmail(String email, String phoneNo, String phrase) throws RequestException {
        String endPoint = getUrl("createPurseByEmail");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/createPurseByEmail";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "createPurseByEmail";
        }
        params = new RequestParams();
        params.put("email", email);
        params.put("phone", phoneNo);
        params.put("app_name", AppInfo.getAppName(context));
        params.put("device_name", Build.MODEL);
        // Same rule as createPurseByPhone: the phrase is encoded only when present, and email and
        // phone are both always sent.
        if (!TextUtils.isEmpty(phrase)) {
            params.put("phrase", EncodeUtils.encode(phrase));
        }

        appendCommonParams(params);
        String json = httpClient.post(endPoint, params);
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, PurseInfoResponse.class);
        }

        return null;

    }

    // 查询关联信息
    public PurseInfoResponse queryUserAddressRelation() throws RequestException {
        String endPoint = getUrl("queryUserVsAddrRelation");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/queryUserVsAddrRelation";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "queryUserVsAddrRelation";
        }
        params = new RequestParams();
        appendCommonParams(params);
        String json = httpClient.post(endPoint, params);
        // Rewrites every empty array in the body, not just a top-level one, e.g. {"data":[]}
        // becomes {"data":{}}, so parseJson gets an object there.
        json = json == null ? null : json.replace("[]", "{}");
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, PurseInfoResponse.class);
        }

        return null;

    }

    // 查询余额
    public BaseResponse queryBalance(String address) throws RequestException {
        String endPoint = getUrl("queryBalance");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/queryBalance";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "queryBalance";
        }

        params = new RequestParams();
        params.put("address", address);
        appendCommonParams(params);
        String json = httpClient.get(endPoint, params);
        // Every empty array becomes 0, e.g. {"data":[]} turns into {"data":0}. The body is parsed
        // as BalanceResponse even though the declared return type is BaseResponse.
        json = json == null ? null : json.replace("[]", "0");
        // Logs the body after the rewrite, so the log shows 0 where the server sent [].
        Logger.debug("purse_debug", "json: "  +json);
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, BalanceResponse.class);
        }

        return null;

    }

    // 根据邮箱查询地址
    public PurseInfoResponse getAddressByEmail(String email) throws RequestException {
        String endPoint = getUrl("getAddressByEmail");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/getAddressByEmail";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "getAddressByEmail";
        }

        params = new RequestParams();
        params.put("email", email);
        appendCommonParams(params);
        String json = httpClient.get(endPoint, params);
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, PurseInfoResponse.class);
        }

        return null;

    }

    // 根据手机查询地址
    public PurseInfoResponse getAddressByPhone(String phoneNo) throws RequestException {
        String endPoint = getUrl("getAddressByPhone");
        if (StringUtil.isEmpty(endPoint)) {
            endPoint = "http://wallet.example/Home/Block/getAddressByPhone";
        }

        if (useTestUrl) {
            endPoint = testBaseUrl + "getAddressByPhone";
        }

        params = new RequestParams();
        params.put("phone", phoneNo);
        appendCommonParams(params);
        String json = httpClient.get(endPoint, params);
        if (!TextUtils.isEmpty(json)) {
            return parseJson(json, PurseInfoResponse.class);
        }

        return null;

    }

    // 查询版本信息
    public VersionInfoResponse queryVisionInfo(String version) throws RequestException {
        String endPoint = getUrl(ServiceKeys.VERSION_INFO);
        // Uses createParams instead of a bare RequestParams and skips appendCommonParams, unlike
        // the wallet methods.
        params = createParams();
        params.put("vision_no", version);

        // The same params go into the signed URL and into the get call. The signature uses the
        // app's sign key, and the false flag is passed through unchanged.
        String json = httpClient.get(buildSignedUrl(endPoint, params, AppUtils.getSignKey(context), false), params);

        if (!TextUtils.isEmpty(json)) {
            // Parsed through JsonHelper rather than the inherited parseJson used by the wallet
            // methods.
            return JsonHelper.getInstance().fromJson(json, VersionInfoResponse.class);
        }

        return null;
    }

}

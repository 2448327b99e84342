/*
 * Fetches after-sales and rental information for a device serial number from two kinds of service.
 * fetchVenderInfo sends a SOAP getVender call and turns the result into a VenderInfo with Gson,
 * wrapping IO and XML parsing failures in RequestException. The two fetchValvaVioInfo variants
 * send the same signed GET to different configured endpoints. That GET carries the serial number,
 * the stored user id and a digest of the serial number plus the stored token. Both variants return
 * null instead of throwing on any RequestException.
 */
package app.valvavio;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import lib.common.core.prefs.PreferenceHelper;
import app.platform.common.data.ServiceKeys;
import app.platform.common.net.http.RequestException;
import app.platform.common.net.http.RequestParams;
import e.core.framework.log.Logger;
import app.client.common.utils.SignUtils;
import lib.app.pro.common.ApiUrls;
import app.util.AppUtils;
import e.core.pro.utils.IconUtils;
import app.platform.client.module.base.BaseAction;
import app.platform.client.module.base.SoapRequest;

import app.platform.client.module.valvavio.ValvaVioLog;
import app.valvavio.model.ValvaVioResponse;
import app.platform.client.module.valvavio.model.VenderInfo;

import java.io.IOException;

import l.d.e.k_2;

import org.xmlpull.v1.XmlPullParserException;

public class ValvaVioAction extends BaseAction {

    public ValvaVioAction(Context context) {
        super(context);
    }

    /**
     * 获取对应SN的售后信息
     *
     * @return VenderInfo
     * @throws RequestException 网络或解析失败时
     */
    public VenderInfo fetchVenderInfo() throws RequestException {
        String endPoint = IconUtils.UrlResolver.resolve(ApiUrls.ApiPath.VENDER);
        SoapRequest soapObject = createSoapRequest("getVender");
        // The serial number comes from the device itself, not from a caller argument, and the type
        // is fixed at "1".
        soapObject.addProperty("serialNo", AppUtils.getSerialNo(context));
        soapObject.addProperty("v_type", "1");

        VenderInfo venderInfo = null;
        try {
            l.d.f.a_2 httpTransport = createTransport(endPoint);
            // parseSoapResult below reads from this same envelope object after it has been passed
            // to the transport call.
            k_2 result = createEnvelope(buildSoapBody(soapObject), soapObject);
            httpTransport.a("", result);

            if (result != null) {
                String json = parseSoapResult(VenderInfo.class, result, new String[]{"getVenderResponse"});
                ValvaVioLog.log("getVenderInfo---json=" + json);
                Gson gson = new Gson();
                // When json is null, Gson returns null rather than throwing, so venderInfo stays
                // null.
                venderInfo = gson.fromJson(json, VenderInfo.class);
            }
        } catch (IOException e) {
            // Only these two checked types are wrapped. The method therefore declares
            // RequestException alone to its callers.
            throw new RequestException(e);
        } catch (XmlPullParserException e) {
            throw new RequestException(e);
        }
        ValvaVioLog.log("getVenderInfo---" + venderInfo);
        return venderInfo;
    }

    /**
     * 获取租售信息
     *
     * @param serialNo 设备序列号
     * @return 租售信息，失败时为null
     */
    public ValvaVioResponse fetchValvaVioInfo(String serialNo) {
        String endpoint = null;
        // A failed URL lookup ends the call with null before any request is sent.
        try {
            endpoint = getUrl(ServiceKeys.PRODUCT_VENDER_STAGE);
        } catch (RequestException e) {
            e.printStackTrace();
            return null;
        }
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = "http://service.example/rest/s_ajax_data/productVenderStage";
        }

        String userId = PreferenceHelper.getInstance(context).getString("user_id");
        // The sign is a digest of the serial number followed by the stored token. A changed token
        // therefore changes the sign for the same serial number.
        String sign = SignUtils.digest(serialNo + PreferenceHelper.getInstance(context).getString("token"));
        params = new RequestParams();
        params.put("serialNo", serialNo);
        params.put("cc", userId);
        params.put("sign", sign);

        // Starts empty, so a failed GET falls through to the empty check and the method returns
        // null.
        String json = "";
        try {
            json = httpClient.get(endpoint, params);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        ValvaVioLog.log("【ValvaVioAction】json=" + json);
        ValvaVioResponse response = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Parse failures are also swallowed, which leaves response null.
                response = parseJson(json, ValvaVioResponse.class);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        Logger.log("hp_debug", new Object[]{"getValvaVioInformation.response=" + response});
        return response;
    }

    /**
     * 获取租售信息（pdtLaunchStage接口）
     *
     * @param serialNo 设备序列号
     * @return 租售信息，失败时为null
     */
    public ValvaVioResponse fetchValvaVioInfoForOurauto(String serialNo) {
        ValvaVioResponse response = null;
        // One try block covers lookup, request and parsing, so a RequestException from any of them
        // returns null.
        try {
            String endpoint = getUrl(ServiceKeys.PDT_LAUNCH_STAGE);
            Logger.info("hp_trace", "getValvaVioInformationForOurauto:" + endpoint);
            // The fallback is applied after the log line, so the log shows the configured value
            // even when it is empty.
            if (TextUtils.isEmpty(endpoint)) {
                endpoint = "http://service.example/rest/s_ajax_data/pdtLaunchStage?";
            }

            String userId = PreferenceHelper.getInstance(context).getString("user_id");
            String sign = SignUtils.digest(serialNo + PreferenceHelper.getInstance(context).getString("token"));
            params = new RequestParams();
            params.put("serialNo", serialNo);
            params.put("cc", userId);
            params.put("sign", sign);
            String json = httpClient.get(endpoint, params);
            Logger.info("hp_trace", "getValvaVioInformationForOurauto json:" + json);
            if (!TextUtils.isEmpty(json)) {
                response = parseJson(json, ValvaVioResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return response;
    }
}

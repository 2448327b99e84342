/*
 * Base of the app's service actions (wallet, rental, after-sales): the address of each service
 * (getUrl: the server base address GDApplication.getServerBaseUrl plus the service's fixed path),
 * the common request parameters, request signing, JSON parsing, and the SOAP calls of the
 * after-sales service. Actions call the servers blocking, on the caller's thread.
 */
package app.platform.client.module.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.client.common.utils.SignUtils;
import app.platform.common.data.ServiceKeys;
import app.platform.common.net.http.HttpClient;
import app.platform.common.net.http.RequestException;
import app.platform.common.net.http.RequestParams;
import app.util.AppUtils;
import l.d.e.k_2;
import l.d.f.a_2;
import lib.common.core.prefs.PreferenceHelper;
import okhttp3.HttpUrl;

public class BaseAction {

    /** Namespace of the after-sales SOAP service's operations. */
    public static final String SOAP_NAMESPACE = "urn:vender";

    /** Path of each service under the server base address, by the key getUrl is asked for. */
    private static final Map<String, String> SERVICE_PATHS = new HashMap<String, String>();

    static {
        String[] walletServices = {"queryTokenFlow", "createPurseByPhone", "createPurseByEmail",
                "queryUserVsAddrRelation", "queryBalance", "getAddressByEmail", "getAddressByPhone",
                ServiceKeys.VERSION_INFO};
        for (String name : walletServices) {
            SERVICE_PATHS.put(name, "/Home/Block/" + name);
        }
        SERVICE_PATHS.put(ServiceKeys.PRODUCT_VENDER_STAGE, "/rest/s_ajax_data/productVenderStage");
        SERVICE_PATHS.put(ServiceKeys.PDT_LAUNCH_STAGE, "/rest/s_ajax_data/pdtLaunchStage");
    }

    protected Context context;
    protected RequestParams params;
    protected HttpClient httpClient = new HttpClient();

    public BaseAction(Context context) {
        this.context = context;
    }

    /** The service's address; "" for a key that names no service. */
    public String getUrl(String key) throws RequestException {
        String path = SERVICE_PATHS.get(key);
        if (path == null) {
            return "";
        }
        String url = GDApplication.getServerBaseUrl() + path;
        if (HttpUrl.parse(url) == null) {
            throw new RequestException(new IOException("bad server address: " + url));
        }
        return url;
    }

    /** Adds what every request carries: the user (cc) and the device's serial number. */
    public void appendCommonParams(RequestParams params) {
        params.put("cc", PreferenceHelper.getInstance(context).getString("user_id"));
        params.put("serialNo", AppUtils.getSerialNo(context));
    }

    public RequestParams createParams() {
        RequestParams params = new RequestParams();
        appendCommonParams(params);
        return params;
    }

    public <T> T parseJson(String json, Class<T> type) throws RequestException {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new RequestException(e);
        }
    }

    /**
     * The url with a "sign" parameter: MD5 of the parameters sorted by name ("k=v&...") followed by
     * the sign key; with appendParams the parameters are put on the url too.
     */
    public String buildSignedUrl(String url, RequestParams params, String signKey, boolean appendParams)
            throws RequestException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new RequestException(new IOException("bad url: " + url));
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params.getParams()).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (appendParams) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.addQueryParameter("sign", SignUtils.digest(query + signKey));
        return builder.build().toString();
    }

    public SoapRequest createSoapRequest(String method) {
        return new SoapRequest(SOAP_NAMESPACE, method);
    }

    public a_2 createTransport(String url) {
        return new a_2(url);
    }

    /** The SOAP body element of the call: the operation with one child element per property. */
    public String buildSoapBody(SoapRequest request) {
        StringBuilder body = new StringBuilder();
        body.append("<ns:").append(request.getName()).append('>');
        for (int i = 0; i < request.getPropertyCount(); i++) {
            body.append('<').append(request.getPropertyName(i)).append('>')
                    .append(escapeXml(String.valueOf(request.getProperty(i))))
                    .append("</").append(request.getPropertyName(i)).append('>');
        }
        body.append("</ns:").append(request.getName()).append('>');
        return body.toString();
    }

    /** The envelope carrying that body, with the operation's namespace bound to the prefix "ns". */
    public k_2 createEnvelope(String body, SoapRequest request) {
        return new k_2(request.getNamespace(), body);
    }

    /**
     * The text result of a SOAP reply whose body element is one of responseNames; a fault or any
     * other reply is a RequestException.
     */
    public String parseSoapResult(Class<?> type, k_2 envelope, String[] responseNames) throws RequestException {
        SoapRequest reply = envelope.bodyIn;
        if (reply != null) {
            for (String name : responseNames) {
                if (name.equals(reply.getName())) {
                    return reply.getPropertyCount() == 0 ? null : String.valueOf(reply.getProperty(0));
                }
            }
        }
        String what = reply == null ? "no reply" : reply.getName() + " " + reply.getProperty("faultstring");
        throw new RequestException(new IOException("no " + type.getSimpleName() + " in SOAP reply: " + what));
    }

    static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

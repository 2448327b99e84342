/*
 * Builds the signed request URLs of the diagnostic-online services: for the base configuration
 * and the feedback form <protocolDomainPort>/<contextName>/<serviceCode>/<bizCode>?fields, and for a
 * "traditional" page URL its own address with the account fields added. Every URL ends in
 * sign = SHA-256 hex of its fields sorted by name ("k=v" joined by "&") followed by "&" and the
 * secret (the ccToken, or the device id when no one is signed in); the secret itself is not sent.
 * The header list is the caller's; every signed field travels in the URL, so none is added to it.
 */
package app.diagnostic.request;

import app.base.util.StringUtil;
import base.lang.Pair;
import base.util.Sha256Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackRequestBuilder {

    public static String buildRequestUrl(String secret, String protocolDomainPort, String contextName,
            String serviceCode, String bizCode, String serviceVersion, String vciSn, String cc, String appId,
            String appVersion, String diagnosticSoftCodes, String diagnosticSoftVersion, String vin,
            long timestamp, List<Pair<String, String>> headers) {

        if (StringUtil.isBlank(protocolDomainPort)) {
            return "";
        }
        String base = protocolDomainPort.endsWith("/")
                ? protocolDomainPort.substring(0, protocolDomainPort.length() - 1) : protocolDomainPort;
        base = base + "/" + contextName + "/" + serviceCode + "/" + bizCode;

        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("serviceVersion", serviceVersion);
        fields.put("vciSn", vciSn);
        fields.put("cc", cc);
        fields.put("appId", appId);
        fields.put("appVersion", appVersion);
        fields.put("diagnosticSoftCodes", diagnosticSoftCodes);
        fields.put("diagnosticSoftVersion", diagnosticSoftVersion);
        fields.put("vin", vin);
        fields.put("timestamp", String.valueOf(timestamp));
        return sign(base, fields, secret);
    }

    /** Same as buildRequestUrl (the name the feedback sender calls). */
    public static String buildUrl(String secret, String protocolDomainPort, String contextName,
            String serviceCode, String bizCode, String serviceVersion, String vciSn, String cc, String appId,
            String appVersion, String diagnosticSoftCodes, String diagnosticSoftVersion, String vin,
            long timestamp, List<Pair<String, String>> headers) {

        return buildRequestUrl(secret, protocolDomainPort, contextName, serviceCode, bizCode, serviceVersion,
                vciSn, cc, appId, appVersion, diagnosticSoftCodes, diagnosticSoftVersion, vin, timestamp, headers);
    }

    /**
     * protocol://host[:port]path?query plus the account and signing fields (a null signing field
     * keeps the query's own value); "" without protocol or host.
     */
    public static String buildSignedUrl(String secret, String protocol, String host, String port, String query,
            String path, String vciSn, String cc, String appId, String appVersion, String signMethod,
            String signVersion, String signType, long timestamp, List<Pair<String, String>> headers)
            throws Exception {

        if (StringUtil.isBlank(protocol) || StringUtil.isBlank(host)) {
            return "";
        }
        String base = protocol + "://" + host + (StringUtil.isBlank(port) ? "" : ":" + port) + StringUtil.nullToEmpty(path);

        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (!StringUtil.isEmpty(query)) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        fields.put("vciSn", vciSn);
        fields.put("cc", cc);
        fields.put("appId", appId);
        fields.put("appVersion", appVersion);
        if (signMethod != null) {
            fields.put("signMethod", signMethod);
        }
        if (signVersion != null) {
            fields.put("signVersion", signVersion);
        }
        if (signType != null) {
            fields.put("signType", signType);
        }
        fields.put("timestamp", String.valueOf(timestamp));
        return sign(base, fields, secret);
    }

    static String sign(String base, Map<String, String> fields, String secret) {
        StringBuilder query = new StringBuilder();
        StringBuilder signText = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(StringUtil.nullToEmpty(field.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, String> field : new TreeMap<String, String>(fields).entrySet()) {
            signText.append(field.getKey()).append('=').append(StringUtil.nullToEmpty(field.getValue())).append('&');
        }
        signText.append(StringUtil.nullToEmpty(secret));
        return base + "?" + query + "&sign=" + Sha256Util.sha256(signText.toString());
    }
}

/*
 * The signing fields in the query of a "traditional" signed URL (accessId, signature, nonce,
 * signMethod, signVersion, signType), for DiagnosticOnlineUtil.attachSignInfoToTraditionalUrl.
 * A field that is absent reads as null.
 */
package app.diagnostic.model;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the URL's query once, in the constructor, into a map of decoded names and values, and
 * each getter reads one signing field from that map. If a name appears twice, the later value
 * wins. A malformed URI or a bad percent escape leaves the map empty, so every getter then returns
 * null.
 */
public class SignedUrlInfo {

    private final Map<String, String> params = new HashMap<String, String>();

    public SignedUrlInfo(String url) {
        try {
            // The raw query keeps its escapes, so an encoded "%26" inside a value is not split on
            // "&" before decoding.
            String query = new URI(url).getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    // Skips pairs with no "=" or an empty name, such as "=x".
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            // Drops any pairs decoded before the failure, so no partial set of fields remains.
            params.clear();
        }
    }

    public String getAccessId() {
        return params.get("accessId");
    }

    public String getSignature() {
        return params.get("signature");
    }

    public String getNonce() {
        return params.get("nonce");
    }

    public String getSignMethod() {
        return params.get("signMethod");
    }

    public String getSignVersion() {
        return params.get("signVersion");
    }

    public String getSignType() {
        return params.get("signType");
    }
}

/*
 * Stand-in for the vendor's diagnostic-online service (replaces its base-configuration and feedback
 * endpoints), mounted on server.StandInServer under /DiagnosticOnline/.
 * GET  /DiagnosticOnline/CommonConfigService/baseConfig answers the configuration it has been given
 *      (config) as one flat JSON object of texts with "code":"1000200"; each request's query and
 *      headers are kept in configRequests.
 * POST /DiagnosticOnline/CommonFeedbackService/feedbackSend keeps the form fields and headers of each
 *      feedback in feedbacks, with the "payload" field opened by the service's private key under
 *      "payloadText"; answers "code":"1000200".
 * The service's key pair is made at start; its public key is in the configuration as dosRsaPublicKey.
 */
package diagnosticonline;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import server.StandInServer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class DiagnosticOnlineStandIn {

    public final Map<String, String> config = new ConcurrentHashMap<String, String>();
    public final List<Map<String, String>> configRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final KeyPair keyPair;

    public DiagnosticOnlineStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        config.put("dosRsaPublicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
    }

    public DiagnosticOnlineStandIn mount(StandInServer server) {
        server.handle("/DiagnosticOnline/", this::handle);
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> request = StandInServer.params(exchange);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.put("header:" + header.getKey().toLowerCase(), header.getValue().get(0));
        }
        if (path.equals("/DiagnosticOnline/CommonConfigService/baseConfig")) {
            configRequests.add(request);
            Map<String, String> answer = new HashMap<String, String>(config);
            answer.put("code", "1000200");
            StandInServer.json(exchange, new JSONObject(answer).toString());
        } else if (path.equals("/DiagnosticOnline/CommonFeedbackService/feedbackSend") && "POST".equals(exchange.getRequestMethod())) {
            if (request.containsKey("payload")) {
                request.put("payloadText", open(request.get("payload")));
            }
            feedbacks.add(request);
            StandInServer.json(exchange, "{\"code\":\"1000200\"}");
        } else {
            StandInServer.reply(exchange, 404, "application/json", "{\"code\":\"1000404\"}");
        }
    }

    /** Payload = version byte 1, 8-byte time, 2-byte client id, RSA text; gives the RSA plaintext. */
    String open(String payload) throws IOException {
        byte[] bytes = Base64.getDecoder().decode(payload);
        if (bytes.length < 12 || bytes[0] != 1) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(bytes, 11, bytes.length - 11), "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

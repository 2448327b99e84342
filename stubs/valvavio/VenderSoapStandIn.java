/*
 * Stand-in for the vendor's after-sales SOAP service (path /services/venderService, operation
 * getVender(serialNo, v_type), ValvaVioAction.fetchVenderInfo). Keeps the vendors addVender() set
 * per serial number and vendor type and answers a getVenderResponse whose return is the vendor as
 * JSON text (code 100408 for a device it does not know); another operation gets a SOAP fault.
 */
package valvavio;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

public class VenderSoapStandIn {

    private static final String ENVELOPE_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
    private static final String ENVELOPE_TAIL = "</soap:Body></soap:Envelope>";

    private final Map<String, JsonObject> venders = new HashMap<String, JsonObject>();

    public VenderSoapStandIn mount(StandInServer server) {
        server.handle("/services/venderService", this::handle);
        return this;
    }

    public synchronized void addVender(String serialNo, String vType, String venderName, String phone, String address) {
        JsonObject vender = new JsonObject();
        vender.addProperty("code", 0);
        vender.addProperty("serialNo", serialNo);
        vender.addProperty("venderName", venderName);
        vender.addProperty("phone", phone);
        vender.addProperty("address", address);
        venders.put(serialNo + "/" + vType, vender);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String request = StandInServer.body(exchange);
        Matcher operation = Pattern.compile("<(?:\\w+:)?Body>\\s*<(?:\\w+:)?(\\w+)").matcher(request);
        if (!operation.find() || !"getVender".equals(operation.group(1))) {
            StandInServer.reply(exchange, 500, "text/xml", ENVELOPE_HEAD + "<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>unknown operation</faultstring></soap:Fault>" + ENVELOPE_TAIL);
            return;
        }
        String serialNo = field(request, "serialNo");
        JsonObject vender = venders.get(serialNo + "/" + field(request, "v_type"));
        if (vender == null) {
            vender = new JsonObject();
            vender.addProperty("code", 100408);
            vender.addProperty("message", "serial number does not exist");
            vender.addProperty("serialNo", serialNo);
        }
        StandInServer.reply(exchange, 200, "text/xml", ENVELOPE_HEAD + "<ns:getVenderResponse xmlns:ns=\"urn:vender\"><return>"
                + escape(new Gson().toJson(vender)) + "</return></ns:getVenderResponse>" + ENVELOPE_TAIL);
    }

    private static String field(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        if (!matcher.find()) {
            return null;
        }
        // Only &lt;, &gt; and &amp; are undone here, unlike an XML parser, which also resolves
        // &quot;, &apos;, numeric character references and CDATA; the element is found by its
        // exact unprefixed name, so a namespace-prefixed serialNo or v_type gives null.
        return matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

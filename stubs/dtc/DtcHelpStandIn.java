/*
 * Stand-in for the vendor's fault-code server: online help and search from its fault-code base.
 * GET /dtc/help?code= answers {"help": ...} for a code it knows (code 1 otherwise);
 * GET /dtc/search?code= answers an HTML page listing the codes of the same family (the first three
 * characters), e.g. P0A for P0AFA.
 */
package dtc;

import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class DtcHelpStandIn {

    public final Map<String, String> helps = new LinkedHashMap<>();

    public DtcHelpStandIn add(String code, String help) {
        helps.put(code, help);
        return this;
    }

    public DtcHelpStandIn mount(StandInServer server) {
        server.handle("/dtc/help", exchange -> {
            String help = helps.get(StandInServer.params(exchange).get("code"));
            JSONObject answer = new JSONObject();
            try {
                if (help == null) {
                    answer.put("code", 1);
                    answer.put("msg", "unknown fault code");
                } else {
                    answer.put("code", 0);
                    answer.put("help", help);
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            StandInServer.json(exchange, answer.toString());
        });
        server.handle("/dtc/search", exchange -> {
            String code = StandInServer.params(exchange).getOrDefault("code", "");
            String family = code.length() > 3 ? code.substring(0, 3) : code;
            StringBuilder page = new StringBuilder("<html><body><h3>" + family + "</h3><ul>");
            for (Map.Entry<String, String> entry : helps.entrySet()) {
                if (entry.getKey().startsWith(family)) {
                    page.append("<li>").append(entry.getKey()).append(": ").append(entry.getValue()).append("</li>");
                }
            }
            StandInServer.reply(exchange, 200, "text/html", page.append("</ul></body></html>").toString());
        });
        return this;
    }
}

/*
 * Stand-in for the vendor's rental/instalment stage server (paths
 * /rest/s_ajax_data/productVenderStage and /pdtLaunchStage, ValvaVioAction's calls). Each service
 * keeps the stage plans plan() set per serial number and answers a device's state, its free-use
 * end, the server's clock, all stage dates and the stages already past; a serial number that is
 * not 12 digits answers 100407, an unknown one 100408.
 */
package valvavio;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.StandInServer;

public class StageStandIn {

    static class Plan {
        int pState;
        long freeEndMillis;
        String[] stageDates;
    }

    /** Plans by service name and serial number. */
    private final Map<String, Plan> plans = new HashMap<String, Plan>();

    public StageStandIn mount(StandInServer server) {
        server.handle("/rest/s_ajax_data/", this::handle);
        return this;
    }

    /** Sets the plan of a device at a service ("productVenderStage" or "pdtLaunchStage"). */
    public synchronized void plan(String service, String serialNo, int pState, long freeEndMillis, String... stageDates) {
        Plan plan = new Plan();
        plan.pState = pState;
        plan.freeEndMillis = freeEndMillis;
        plan.stageDates = stageDates;
        plans.put(service + "/" + serialNo, plan);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String service = exchange.getRequestURI().getPath().substring("/rest/s_ajax_data/".length());
        String serialNo = params.get("serialNo");
        JsonObject reply = new JsonObject();
        Plan plan = plans.get(service + "/" + serialNo);
        if (serialNo == null || !serialNo.matches("\\d{12}")) {
            reply.addProperty("code", 100407);
            reply.addProperty("message", "serial number format error");
        } else if (plan == null) {
            reply.addProperty("code", 100408);
            reply.addProperty("message", "serial number does not exist");
        } else {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            JsonArray dates = new JsonArray();
            JsonArray past = new JsonArray();
            for (String date : plan.stageDates) {
                dates.add(date);
                if (date.compareTo(today) < 0) {
                    past.add(date);
                }
            }
            reply.addProperty("code", 0);
            reply.addProperty("serialNo", serialNo);
            reply.addProperty("pState", plan.pState);
            reply.addProperty("currMillis", System.currentTimeMillis());
            reply.addProperty("freeEndMillis", plan.freeEndMillis);
            reply.add("hisStageList", past);
            reply.add("stageDateList", dates);
        }
        StandInServer.json(exchange, new Gson().toJson(reply));
    }
}

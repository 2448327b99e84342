/*
 * Stand-in for the vendor's token wallet server (paths /Home/Block/<service>, PurseAction's
 * calls), keeping wallets in memory: a wallet created by phone or e-mail gets an address derived
 * from what was sent, and can then be looked up by phone, e-mail or user (cc); its balance and
 * token flow come from the transfers credit() records (what the chain would hold). Also answers the
 * version-info query from the versions publishVersion() announced. An empty value is sent as [] as
 * the wallet server does.
 */
package purse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

public class WalletStandIn {

    static class Wallet {
        String address;
        String phone;
        String email;
        String cc;
        final List<Flow> flows = new ArrayList<Flow>();
    }

    static class Flow {
        double amount;
        String memo;
        long time;
    }

    private final Map<String, Wallet> wallets = new LinkedHashMap<String, Wallet>();
    private final Map<String, String> versions = new LinkedHashMap<String, String>();
    private final Gson gson = new Gson();
    private String latestVersion;

    public WalletStandIn mount(StandInServer server) {
        server.handle("/Home/Block/", this::handle);
        return this;
    }

    /** Records a token transfer to the wallet at that address. */
    public synchronized void credit(String address, double amount, String memo) {
        Flow flow = new Flow();
        flow.amount = amount;
        flow.memo = memo;
        flow.time = System.currentTimeMillis();
        wallets.get(address).flows.add(flow);
    }

    /** Announces a version with what it brings; the last one announced is the latest. */
    public synchronized void publishVersion(String visionNo, String content) {
        versions.put(visionNo, content);
        latestVersion = visionNo;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String service = exchange.getRequestURI().getPath().substring("/Home/Block/".length());
        JsonObject reply;
        switch (service) {
            case "createPurseByPhone":
                reply = create(params, params.get("phone"), null);
                break;
            case "createPurseByEmail":
                reply = create(params, params.get("phone"), params.get("email"));
                break;
            case "getAddressByPhone":
                reply = found(find(params.get("phone"), null, null), false);
                break;
            case "getAddressByEmail":
                reply = found(find(null, params.get("email"), null), false);
                break;
            case "queryUserVsAddrRelation":
                reply = found(find(null, null, params.get("cc")), true);
                break;
            case "queryBalance":
                reply = balance(wallets.get(params.get("address")));
                break;
            case "queryTokenFlow":
                reply = tokenFlow(wallets.get(params.get("address")), params.get("page"), params.get("limit"));
                break;
            case "queryVisionInfo":
                reply = versionInfo(params.get("vision_no"));
                break;
            default:
                StandInServer.reply(exchange, 404, "text/plain", "no service " + service);
                return;
        }
        StandInServer.json(exchange, gson.toJson(reply));
    }

    private JsonObject create(Map<String, String> params, String phone, String email) {
        boolean byEmail = email != null;
        if (isEmpty(byEmail ? email : phone)) {
            return result(1, byEmail ? "email required" : "phone required");
        }
        Wallet wallet = byEmail ? find(null, email, null) : find(phone, null, null);
        if (wallet == null) {
            wallet = new Wallet();
            wallet.phone = phone;
            wallet.email = email;
            wallet.cc = params.get("cc");
            wallet.address = "0x" + sha256(phone + "|" + email + "|" + params.get("phrase") + "|" + wallets.size()).substring(0, 40);
            wallets.put(wallet.address, wallet);
        }
        return found(wallet, false);
    }

    private Wallet find(String phone, String email, String cc) {
        for (Wallet wallet : wallets.values()) {
            if ((phone != null && phone.equals(wallet.phone)) || (email != null && email.equals(wallet.email))
                    || (cc != null && cc.equals(wallet.cc))) {
                return wallet;
            }
        }
        return null;
    }

    private JsonObject found(Wallet wallet, boolean emptyAsArray) {
        if (wallet == null && !emptyAsArray) {
            return result(1, "no wallet");
        }
        JsonObject reply = result(0, "ok");
        if (wallet == null) {
            reply.add("data", new JsonArray());
            return reply;
        }
        JsonObject data = new JsonObject();
        data.addProperty("address", wallet.address);
        data.addProperty("phone", wallet.phone);
        data.addProperty("email", wallet.email);
        reply.add("data", data);
        return reply;
    }

    private JsonObject balance(Wallet wallet) {
        if (wallet == null) {
            return result(1, "unknown address");
        }
        JsonObject reply = result(0, "ok");
        double sum = 0;
        for (Flow flow : wallet.flows) {
            sum += flow.amount;
        }
        if (wallet.flows.isEmpty()) {
            reply.add("balance", new JsonArray());
        } else {
            reply.addProperty("balance", sum);
        }
        return reply;
    }

    private JsonObject tokenFlow(Wallet wallet, String pageText, String limitText) {
        if (wallet == null) {
            return result(1, "unknown address");
        }
        int page = Math.max(1, Integer.parseInt(pageText));
        int limit = Math.max(1, Integer.parseInt(limitText));
        JsonArray list = new JsonArray();
        int newest = wallet.flows.size() - 1 - (page - 1) * limit;
        for (int i = newest; i >= 0 && i > newest - limit; i--) {
            list.add(gson.toJsonTree(wallet.flows.get(i)));
        }
        JsonObject reply = result(0, "ok");
        reply.addProperty("total", wallet.flows.size());
        reply.add("list", list);
        return reply;
    }

    private JsonObject versionInfo(String visionNo) {
        if (!versions.containsKey(visionNo)) {
            return result(1, "unknown version");
        }
        JsonObject reply = result(0, "ok");
        reply.addProperty("visionNo", visionNo);
        reply.addProperty("content", versions.get(visionNo));
        reply.addProperty("latestNo", latestVersion);
        return reply;
    }

    private static JsonObject result(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

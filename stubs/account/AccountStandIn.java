/*
 * Stand-in for the vendor's sign-in (account) service: it holds the accounts it is given, checks the
 * account and password a sign-in sends, issues a session token, says whether a session is still
 * valid, and answers each user's unread message count.
 *   POST /userAccount/login        login_name, password  -> {code:0, user_id, token} | {code:-1, message}
 *   POST /userAccount/checkToken   user_id, token        -> {code:0} | {code:401, message}
 *   GET  /userAccount/messageCount user_id, token        -> {code:0, count} | {code:401, message}
 */
package account;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import server.StandInServer;

public class AccountStandIn {

    static class Account {
        final String userId;
        final String password;
        int unreadMessages;

        Account(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** token -> user id of the sessions it has issued */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public AccountStandIn addAccount(String name, String password, String userId, int unreadMessages) {
        Account account = new Account(userId, password);
        account.unreadMessages = unreadMessages;
        accounts.put(name, account);
        return this;
    }

    /** Ends every session of that user (as a sign-in elsewhere would). */
    public void endSessions(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    public AccountStandIn mount(StandInServer server) {
        server.handle("/userAccount/", this::handle);
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StandInServer.params(exchange);
        JSONObject reply = new JSONObject();
        try {
            if (path.endsWith("/login")) {
                Account account = accounts.get(params.getOrDefault("login_name", ""));
                if (account == null || !account.password.equals(params.get("password"))) {
                    reply.put("code", -1).put("message", "wrong account or password");
                } else {
                    String token = UUID.randomUUID().toString();
                    sessions.put(token, account.userId);
                    reply.put("code", 0).put("user_id", account.userId).put("token", token);
                }
            } else if (path.endsWith("/checkToken") || path.endsWith("/messageCount")) {
                String userId = params.getOrDefault("user_id", "");
                if (!userId.equals(sessions.get(params.getOrDefault("token", "")))) {
                    reply.put("code", 401).put("message", "session not valid");
                } else {
                    reply.put("code", 0);
                    if (path.endsWith("/messageCount")) {
                        for (Account account : accounts.values()) {
                            if (account.userId.equals(userId)) {
                                reply.put("count", account.unreadMessages);
                            }
                        }
                    }
                }
            } else {
                StandInServer.reply(exchange, 404, "text/plain", "no such call");
                return;
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        StandInServer.json(exchange, reply.toString());
    }
}

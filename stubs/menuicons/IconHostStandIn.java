/*
 * Stand-in for the vendor's image host of the server-listed menu icons: it serves the images it
 * is given by name and counts the requests for each.
 *   GET /icons/<name>  -> the image | 404
 */
package menuicons;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

public class IconHostStandIn {

    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    public final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    public IconHostStandIn addImage(String name, byte[] png) {
        images.put(name, png);
        return this;
    }

    public IconHostStandIn mount(StandInServer server) {
        server.handle("/icons/", this::handle);
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icons/".length());
        requests.computeIfAbsent(name, key -> new AtomicInteger()).incrementAndGet();
        byte[] png = images.get(name);
        if (png == null) {
            StandInServer.reply(exchange, 404, "text/plain", "no such image");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }
}

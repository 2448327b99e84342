/*
 * Stand-in for the vendor's package order server (paths /rest/cyorder/<service>,
 * DaldeLioPresenter's calls), keeping devices, packages, orders and offline purchase requests in
 * memory: the user lookup names the valid serial number of a device (another one after
 * replaceDevice), an order created for a package at its price is listed, served in detail and can
 * be cancelled while unpaid, and its payment QR data is made from the order. It is no billing
 * service: no order is ever marked paid. Offline purchase requests are stored (offlineDemands).
 */
package cyorder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StandInServer;

public class OrderStandIn {

    static class OrderType {
        int orderTypeId;
        String orderTypeName;
        double price;
        transient boolean tp;
    }

    static class Order {
        String launchOrderNo;
        String serialNo;
        int orderTypeId;
        String orderTypeName;
        double price;
        int status;
        long createTime;
    }

    static final int UNPAID = 0;
    static final int CANCELLED = 2;

    private final Set<String> devices = new HashSet<String>();
    private final Map<String, String> replacedBy = new HashMap<String, String>();
    private final Map<Integer, OrderType> types = new LinkedHashMap<Integer, OrderType>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final List<Map<String, String>> offlineDemands = new ArrayList<Map<String, String>>();
    private final Gson gson = new Gson();

    public OrderStandIn mount(StandInServer server) {
        server.handle("/rest/cyorder/", this::handle);
        return this;
    }

    public synchronized void addDevice(String serialNo) {
        devices.add(serialNo);
    }

    /** The device oldSerialNo was replaced by newSerialNo: lookups of the old one name the new one. */
    public synchronized void replaceDevice(String oldSerialNo, String newSerialNo) {
        devices.add(oldSerialNo);
        replacedBy.put(oldSerialNo, newSerialNo);
    }

    /** A package that can be ordered; tp packages are listed for tpType=1 only. */
    public synchronized void addPackage(int orderTypeId, String name, double price, boolean tp) {
        OrderType type = new OrderType();
        type.orderTypeId = orderTypeId;
        type.orderTypeName = name;
        type.price = price;
        type.tp = tp;
        types.put(orderTypeId, type);
    }

    /** The offline purchase requests received (serialNo, cc, sign). */
    public synchronized List<Map<String, String>> offlineDemands() {
        return new ArrayList<Map<String, String>>(offlineDemands);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String service = exchange.getRequestURI().getPath().substring("/rest/cyorder/".length());
        String serialNo = params.get("serialNo");
        Order order = orders.get(params.containsKey("orderNo") ? params.get("orderNo") : params.get("launchOrderNo"));
        JsonObject reply;
        switch (service) {
            case "getCyUserInfo":
                if (!devices.contains(serialNo)) {
                    reply = result(-1, "serial number not found");
                    break;
                }
                reply = result(0, "ok");
                JsonObject user = new JsonObject();
                user.addProperty("serialNo", serialNo);
                user.addProperty("validSerialNo", replacedBy.containsKey(serialNo) ? replacedBy.get(serialNo) : serialNo);
                reply.add("getCyUserResult", user);
                break;
            case "getCyOrderType":
                List<OrderType> offered = new ArrayList<OrderType>();
                for (OrderType type : types.values()) {
                    if (type.tp == "1".equals(params.get("tpType"))) {
                        offered.add(type);
                    }
                }
                reply = result(0, "ok");
                reply.add("daldeLioTypeResult", gson.toJsonTree(offered));
                break;
            case "createCyUserOrder":
                reply = create(serialNo, params.get("orderTypeId"), params.get("orderTypePrice"));
                break;
            case "getCyOrderInfoList":
                List<Order> list = new ArrayList<Order>();
                for (Order each : orders.values()) {
                    if (each.serialNo.equals(serialNo)) {
                        list.add(0, each);
                    }
                }
                reply = result(0, "ok");
                reply.add("daldeLioInfoListResult", gson.toJsonTree(list));
                break;
            case "getCyOrderInfo":
                reply = order == null ? result(-1, "order not found") : result(0, "ok");
                reply.add("daldeLioInfoResult", gson.toJsonTree(order));
                break;
            case "cancelCyOrder":
                if (order == null || order.status != UNPAID) {
                    reply = result(-1, "order cannot be cancelled");
                    break;
                }
                order.status = CANCELLED;
                reply = result(0, "ok");
                reply.addProperty("launchOrderNo", order.launchOrderNo);
                reply.addProperty("status", order.status);
                break;
            case "alipayQrCodeCy":
                reply = payment("ALIPAY", order);
                break;
            case "unionPayCyOrder":
                reply = payment("UNIONPAY", order);
                break;
            case "cyOrderWxPay":
                reply = payment("WXPAY", order);
                break;
            case "sendEmail4Buy8848":
                if (!devices.contains(serialNo)) {
                    reply = result(-1, "serial number not found");
                    break;
                }
                offlineDemands.add(params);
                reply = result(0, "ok");
                break;
            default:
                StandInServer.reply(exchange, 404, "text/plain", "no service " + service);
                return;
        }
        StandInServer.json(exchange, gson.toJson(reply));
    }

    private JsonObject create(String serialNo, String typeId, String priceText) {
        OrderType type = types.get(Integer.valueOf(typeId));
        if (!devices.contains(serialNo) || replacedBy.containsKey(serialNo)) {
            return result(-1, "serial number not valid for ordering");
        }
        if (type == null || type.price != Double.parseDouble(priceText)) {
            return result(-1, "package or price does not match");
        }
        Order order = new Order();
        order.launchOrderNo = "CY" + (10001 + orders.size());
        order.serialNo = serialNo;
        order.orderTypeId = type.orderTypeId;
        order.orderTypeName = type.orderTypeName;
        order.price = type.price;
        order.status = UNPAID;
        order.createTime = System.currentTimeMillis();
        orders.put(order.launchOrderNo, order);
        JsonObject reply = result(0, "ok");
        reply.add("daldeLioResult", gson.toJsonTree(order));
        return reply;
    }

    /** QR data of an unpaid order: channel, order number, amount and package, joined by "|". */
    private JsonObject payment(String channel, Order order) {
        if (order == null || order.status != UNPAID) {
            return result(-1, "order cannot be paid");
        }
        JsonObject reply = result(0, "ok");
        reply.addProperty("orderNo", order.launchOrderNo);
        reply.addProperty("totalAmount", order.price);
        reply.addProperty("qrCode", channel + "|" + order.launchOrderNo + "|" + order.price + "|" + order.orderTypeName);
        return reply;
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("cyResult", result);
        return reply;
    }
}

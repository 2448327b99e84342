/*
 * Stand-in for the vendor's update server and its token ("pro") API, which the upgrade loader
 * (SoftUpgradeLoader through SoftApiClient and ProApi) asks. It keeps in memory a catalogue of
 * software packages (kind "pad" = pad software, "vehicle" = vehicle software with increments and
 * free-use end dates, "tool" = universal tools, "pack" = diagnostic packs, "sysfunc" = system
 * functions, "system" = system packages with change notes) and the serial numbers it serves, and
 * answers every request from them, the serial number and the language id it is sent: an unknown
 * serial gets code -1, a package of another language is left out. The licence server it also
 * stands in for refuses every licence. Each request is recorded (path and parameters).
 */
package upgrade;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import server.StandInServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpgradeServerStandIn {

    /** One package of the catalogue; versions are given without "V". */
    public static class Soft {
        public String kind;
        public String packageId;
        public String name;
        public String version;
        public long size = 1024;
        /** Language id it is made for ("" = every language). */
        public String lanId = "";
        /** "2" for heavy-duty software (read from its folder on the device). */
        public String refType = "";
        /** Last day of free use, yyyy-MM-dd, or null. */
        public String freeUseEndTime;
        /** versionFrom (without "V") to increment size. */
        public Map<String, Long> increments = new LinkedHashMap<String, Long>();
        /** Change notes of a system package: version to outline. */
        public Map<String, String> notes = new LinkedHashMap<String, String>();
        public List<Integer> sysFuncIds = new ArrayList<Integer>();
        /** Suggested for every serial (smart selection). */
        public boolean smart;
        public int id;
    }

    public final List<Soft> catalogue = Collections.synchronizedList(new ArrayList<Soft>());
    public final Set<String> serials = Collections.synchronizedSet(new HashSet<String>());
    /** CDN state sent with the increment list ("1" = use the CDN addresses). */
    public volatile String cdnWork = "0";
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    final Gson gson = new Gson();

    public Soft add(String kind, String packageId, String name, String version) {
        Soft soft = new Soft();
        soft.kind = kind;
        soft.packageId = packageId;
        soft.name = name;
        soft.version = version;
        soft.id = 1000 + catalogue.size();
        catalogue.add(soft);
        return soft;
    }

    public UpgradeServerStandIn mount(StandInServer server) {
        server.handle("/upgrade/", this::answer);
        server.handle("/token/", this::answer);
        return this;
    }

    /** The requests received on that path (e.g. "/token/license"). */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        synchronized (received) {
            for (Map<String, String> request : received) {
                if (path.equals(request.get("path"))) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    List<Soft> softs(String kind, String lanId) {
        List<Soft> list = new ArrayList<Soft>();
        synchronized (catalogue) {
            for (Soft soft : catalogue) {
                if (soft.kind.equals(kind) && (soft.lanId.isEmpty() || lanId == null || soft.lanId.equals(lanId))) {
                    list.add(soft);
                }
            }
        }
        return list;
    }

    void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        params.put("path", path);
        received.add(params);
        String serial = params.get("serialNo");
        String lanId = params.get("lanId");
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        if (path.equals("/token/license")) {
            reply.put("license", null);
            reply.put("message", "The licence server refused the subscribe token.");
        } else if (path.equals("/token/softStatus")) {
            reply.put("status", serials.contains(serial) ? 1 : 0);
        } else if (!serials.contains(serial)) {
            reply.put(path.startsWith("/token/") ? "status" : "code", -1);
            reply.put("message", "Serial number " + serial + " is not registered.");
        } else {
            reply.put(path.startsWith("/token/") ? "status" : "code", 0);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            if (path.equals("/upgrade/padSoftList")) {
                for (Soft soft : softs("pad", lanId)) {
                    items.add(item("softPackageID", soft.packageId, "softName", soft.name, "versionNo", "V" + soft.version,
                            "versionDetailId", String.valueOf(soft.id), "lanId", soft.lanId, "fileSize", soft.size, "type", 1));
                }
                reply.put("x431PadSoftList", items);
            } else if (path.equals("/upgrade/softIncrList")) {
                for (Soft soft : softs("vehicle", lanId)) {
                    List<Map<String, Object>> increments = new ArrayList<Map<String, Object>>();
                    for (Map.Entry<String, Long> increment : soft.increments.entrySet()) {
                        // The md5 value here is the hex of String.hashCode over package id plus
                        // versionFrom, at most eight hex digits, not a 32-digit MD5 digest of any
                        // increment file's bytes; the incrementPath and cdnAllURL addresses are
                        // only built as strings and are not served by this class.
                        increments.add(item("versionFrom", increment.getKey(), "fileSize", increment.getValue(),
                                "md5", Integer.toHexString((soft.packageId + increment.getKey()).hashCode()),
                                "id", soft.id + "-" + increment.getKey(),
                                "incrementPath", "/cdn/" + soft.packageId + "/" + increment.getKey()));
                    }
                    items.add(item("softPackageID", soft.packageId, "softName", soft.name, "lanId", soft.lanId,
                            "refType", soft.refType, "versionNo", "V" + soft.version, "versionDetailId", String.valueOf(soft.id),
                            "fileSize", soft.size, "cdnAllURL", "/cdn/" + soft.packageId, "freeUseEndTime", soft.freeUseEndTime,
                            "serverCurrentTime", today, "incrementList", increments));
                }
                reply.put("isCDNWork", cdnWork);
                reply.put("isCDNWorkDefault", cdnWork);
                reply.put("x431PadSoftIncrList", items);
            } else if (path.equals("/upgrade/diagSoftPack")) {
                for (Soft soft : softs("pack", lanId)) {
                    items.add(item("packName", soft.name, "versionNo", "V" + soft.version, "fileSize", soft.size));
                }
                reply.put("diagSoftSubPackList", items);
            } else if (path.equals("/upgrade/publicSoftLatestVersion")) {
                Map<String, Object> detail = null;
                for (Soft soft : softs("tool", lanId)) {
                    if (soft.packageId.equals(params.get("softName"))) {
                        detail = item("pubVersionDetailId", soft.id, "softName", soft.name, "softPackageID", soft.packageId,
                                "versionNo", soft.version, "lanId", soft.lanId, "remark", "", "fileSize", soft.size);
                    }
                }
                reply.put("publicSoftLatestVersionDetail", detail);
            } else if (path.equals("/upgrade/dsSysFuncVnList")) {
                for (Soft soft : softs("sysfunc", null)) {
                    for (int function : soft.sysFuncIds) {
                        items.add(item("softPackageId", soft.packageId, "sysFuncId", function, "softName", soft.name,
                                "versionNo", "V" + soft.version, "freeEndTime", soft.freeUseEndTime, "lanId", 0, "versionDetailId", soft.id));
                    }
                }
                reply.put("dsSysFuncVnDetails", items);
            } else if (path.equals("/upgrade/smartSelections")) {
                List<String> ids = new ArrayList<String>();
                synchronized (catalogue) {
                    for (Soft soft : catalogue) {
                        if (soft.smart) {
                            ids.add(soft.packageId);
                        }
                    }
                }
                reply.put("smartSelections", ids);
            } else if (path.equals("/upgrade/softUpdateInfo")) {
                for (Soft soft : softs("system", lanId)) {
                    List<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
                    for (Map.Entry<String, String> note : soft.notes.entrySet()) {
                        notes.add(item("versionNo", "V" + note.getKey(), "outline", note.getValue()));
                    }
                    items.add(item("currentVersionDetialId", String.valueOf(soft.id), "softName", soft.name,
                            "softPackageId", soft.packageId, "currentVersionNo", soft.version, "softId", String.valueOf(soft.id), "remindList", notes));
                }
                reply.put("updateInfos", items);
            } else if (path.equals("/token/publicSoftList")) {
                for (Soft soft : softs("vehicle", null)) {
                    items.add(item("softId", String.valueOf(soft.id), "softName", soft.packageId, "softNameDesc", soft.name,
                            "versionNo", soft.version, "versionDetailId", String.valueOf(soft.id), "serverCurrentTime", today,
                            "lanId", soft.lanId, "fileSize", String.valueOf(soft.size)));
                }
                reply.put("publicSoftList", items);
            } else {
                StandInServer.reply(exchange, 404, "text/plain", "no such function: " + path);
                return;
            }
        }
        StandInServer.json(exchange, gson.toJson(reply));
    }

    static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            item.put((String) pairs[i], pairs[i + 1]);
        }
        return item;
    }
}

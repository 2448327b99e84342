/*
 * Counts usage events of the app (event id and label), kept for the statistics upload.
 */
package lib.core.app.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatsTracker {

    static final StatsTracker instance = new StatsTracker();

    public final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public static StatsTracker getInstance() {
        return instance;
    }

    public synchronized void onEvent(String eventId, String label) {
        String key = eventId + ":" + label;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }
}

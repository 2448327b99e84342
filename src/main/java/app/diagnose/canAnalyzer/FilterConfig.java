/*
 * The ID filters of one CAN analyzer channel. buildSetFilterCommand sends every item whose start
 * and end IDs are both set; filter mode 1 sends ranges with the larger ID first.
 */
package app.diagnose.canAnalyzer;

import java.util.ArrayList;
import java.util.List;

public class FilterConfig {
    public List<FilterItem> filterList = new ArrayList<>();
    public int filterMode;
    public int channel;

    public List<FilterItem> getFilterList() {
        return filterList;
    }

    public void setItems(List<FilterItem> items) {
        this.filterList = items;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * One filter entry: an ID range (start and end) of one ID type, or a single ID.
     */
    public static class FilterItem {
        public String id;
        public String startId;
        public String endId;
        public CanStandard standard;

        public String getStartId() {
            return startId;
        }

        public String getEndId() {
            return endId;
        }

        public CanStandard getIdType() {
            return standard;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStandard(CanStandard standard) {
            this.standard = standard;
        }
    }
}

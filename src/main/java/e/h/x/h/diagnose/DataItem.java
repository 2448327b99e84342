/*
 * One row of DataItemTable: a battery data item id with its label resource and unit.
 * (Not app.model.DataItem, the photo entry of PhotoCallback.)
 */
package e.h.x.h.diagnose;

public class DataItem {
    private final int id;
    private final int nameResId;
    private final String unit;

    public DataItem(int id, int nameResId, String unit) {
        this.id = id;
        this.nameResId = nameResId;
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getUnit() {
        return unit;
    }
}

/*
 * The version picked in the version selector.
 */
package core.lib.pro.activity.record.callback;

public interface SelectCallback {
    void onSelect(int position, String version);
}

/* SKELETON */
package core.lib.pro.activity.record.callback;

public interface SelectCallback {
}

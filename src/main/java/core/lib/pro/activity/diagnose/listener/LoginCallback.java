/* SKELETON */
package core.lib.pro.activity.diagnose.listener;

public interface LoginCallback {
}

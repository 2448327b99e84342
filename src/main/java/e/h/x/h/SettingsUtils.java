/* SKELETON */
package e.h.x.h;

public class SettingsUtils {
}

/* SKELETON */
package core.lib.pro.widget.dialog;

public class VersionSelector {
}

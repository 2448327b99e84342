/* SKELETON */
package lib.core.app.ui.diagnose.area;

public class PackageAreaLoader {
}

/* SKELETON */
package diagcore.ui;

public class FragmentHelper {
}

/* SKELETON */
package launch.base.diag.utils.navigation;

public class FragmentStack {
}

/*
 * Fragment helper of the car screen (declared by it; screens are swapped through BaseFragment.replaceFragment).
 */
package diagcore.ui;

public class FragmentHelper {
}

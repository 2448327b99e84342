/*
 * The screens (fragment class names) kept on the diagnose host's back stack; a screen that is
 * opened afresh is removed first.
 */
package launch.base.diag.utils.navigation;

import java.util.ArrayList;
import java.util.List;

public class FragmentStack {

    static final FragmentStack instance = new FragmentStack();

    public final List<String> names = new ArrayList<String>();

    public static FragmentStack getInstance() {
        return instance;
    }

    public void push(String fragmentName) {
        names.add(fragmentName);
    }

    public boolean remove(String fragmentName) {
        return names.remove(fragmentName);
    }
}

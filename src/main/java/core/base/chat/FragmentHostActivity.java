/*
 * Host of the chat screens opened through FragmentRouter: shows the fragment named in its intent
 * (class name and arguments) as its first page; later pages go on the back stack, and when the last
 * page is closed (back, or a screen popping its pages) the activity closes.
 */
package core.base.chat;

import android.app.FragmentManager;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

public class FragmentHostActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment_class";
    public static final String EXTRA_ARGS = "fragment_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (savedInstanceState == null && className != null) {
            addFragment(className, getIntent().getBundleExtra(EXTRA_ARGS), true);
        }
    }
}

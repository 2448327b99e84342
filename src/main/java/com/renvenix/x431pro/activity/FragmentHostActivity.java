/*
 * A screen that shows fragment pages in its content area: the first page is the fragment named by
 * the extra "fragment" (a class name), given the intent's extras as its arguments. Pages move on
 * inside it (replaceFragment, FragmentRouter) on the back stack; back returns to the previous page,
 * and when the last page is closed (back, or a page popping itself) the screen closes.
 */
package com.renvenix.x431pro.activity;

import android.app.FragmentManager;
import android.os.Bundle;

public class FragmentHostActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment";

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
            addFragment(className, getIntent().getExtras(), true);
        }
    }
}

/*
 * A screen that shows one fragment page in its content area: the fragment named by the extra
 * "fragment" (a class name), given the intent's extras as its arguments. The pages move on inside it
 * by replaceFragment (e.g. the tools page to a tool family), and back returns to the previous page.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

public class FragmentHostActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            addFragment(getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getExtras(), false);
        }
    }
}

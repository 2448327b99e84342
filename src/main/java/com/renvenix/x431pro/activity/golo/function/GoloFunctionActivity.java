/*
 * The Golo phone host of the car screen: its title bar takes the car screen's own title view on
 * the left.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.BaseActivity;

public class GoloFunctionActivity extends BaseActivity {

    /** Puts the screen's view at the left of the title bar in place of the title text. */
    public void addTitleLeftView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup bar = (ViewGroup) titleLeft.getParent();
        bar.addView(view, 0);
        titleLeft.setVisibility(View.GONE);
    }
}

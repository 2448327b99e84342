/*
 * A toggle button of the car screen's type selectors (EV/BMS, heavy-duty sub-types, car types):
 * a layout whose activated state shows as the checked colour.
 */
package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

public class IconButton extends LinearLayout {

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundResource(R.drawable.car_icon_bg);
    }
}

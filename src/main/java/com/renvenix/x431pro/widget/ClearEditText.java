/*
 * The app's text input box (name and search inputs of its screens), usable in layouts.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

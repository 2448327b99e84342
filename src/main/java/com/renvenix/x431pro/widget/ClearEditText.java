/*
 * The app's text input box (name and search inputs of its screens), usable in layouts. A tap on
 * its right end (where the clear mark sits) empties it and tells the OnClearListener.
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

    /** The box was emptied by its clear mark. */
    public interface OnClearListener {
        void onClear();
    }

    public OnClearListener onClearListener;

    public void setOnClearLister(OnClearListener listener) {
        this.onClearListener = listener;
    }

    /** Empties the box and tells the listener. */
    public void clear() {
        setText("");
        if (onClearListener != null) {
            onClearListener.onClear();
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getTotalPaddingRight() - getHeight()) {
            clear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

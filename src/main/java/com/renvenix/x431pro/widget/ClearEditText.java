/*
 * The app's text input box (name and search inputs of its screens), usable in layouts, with a clear
 * icon at its end: touching the icon empties the field and tells the OnClearListener. The icon shows
 * only when enabled by setClearIconVisible and the field holds text.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LcEditText;

import com.renvenix.x431.diag.R;

public class ClearEditText extends LcEditText {

    public boolean clearIconAllowed = true;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    public void setClearIconVisible(boolean visible) {
        clearIconAllowed = visible;
        updateClearIcon();
    }

    void updateClearIcon() {
        Drawable icon = clearIconAllowed && length() > 0 ? getContext().getDrawable(R.drawable.edit_clear) : null;
        setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth()) {
            clear();
            return true;
        }
        return super.onTouchEvent(event);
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
}

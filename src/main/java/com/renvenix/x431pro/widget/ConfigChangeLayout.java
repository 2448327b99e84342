/*
 * A layout that tells its listener about configuration changes (rotation, window size) of the
 * screen it fills.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only one listener is held at a time; each call to setOnConfigChangeListener replaces it, and
 * null leaves none.
 */
public class ConfigChangeLayout extends FrameLayout {

    public interface OnConfigChangeListener {
        void onConfigChanged(Configuration newConfig);
    }

    public OnConfigChangeListener listener;

    public ConfigChangeLayout(Context context) {
        this(context, null);
    }

    public ConfigChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConfigChangeListener(OnConfigChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Android calls this on an attached view when the activity is kept alive through a
     * configuration change instead of being recreated, and passes the new configuration.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no listener set, the change is only passed to the base class.
        if (listener != null) {
            listener.onConfigChanged(newConfig);
        }
    }
}

/*
 * The shell that hosts the diagnosis screens as child activities (an ActivityGroup): a child is
 * started by class, shown, switched to or removed, and the shown child's window fills the shell.
 * A start intent may name a diagnose screen for DiagnoseNavigator; the "show_update" broadcast opens
 * the upgrade centre.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

import diagcore.model.car.CarIconInfo;

import java.util.List;

import android.util.SparseArray;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

import lib.core.location.model.LocationInfo;
import diag.remote.WebRemote;
import e.h.x.h.diagnose.DiagnoseNavigator;

public class MainActivity extends ActivityGroup {

    public FrameLayout childContainer;
    public String currentChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childContainer = new FrameLayout(this);
        setContentView(childContainer);
        IntentFilter showUpdate = new IntentFilter(ACTION_SHOW_UPDATE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(showUpdateReceiver, showUpdate, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(showUpdateReceiver, showUpdate);
        }
        DiagnoseNavigator.getInstance().setMainActivity(this);
        navigateTo(getIntent());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(showUpdateReceiver);
        super.onDestroy();
    }

    /** Starts the child of that class afresh (an old one is destroyed) and shows it. */
    public void launchActivity(Class<?> activityClass, Intent intent) {
        removeActivity(activityClass);
        showActivity(activityClass, intent);
    }

    /** Shows the child of that class, starting it if it is not running; the intent may be null. */
    public void switchToActivity(Class<?> activityClass, Intent intent) {
        if (getLocalActivityManager().getActivity(activityClass.getSimpleName()) != null) {
            showActivity(activityClass, null);
        } else {
            showActivity(activityClass, intent);
        }
    }

    /** Shows the child of that class, delivering the intent to it. */
    public void showActivity(Class<?> activityClass, Intent intent) {
        Intent start = intent == null ? new Intent() : new Intent(intent);
        start.setClass(this, activityClass);
        start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        View decor = getLocalActivityManager().startActivity(activityClass.getSimpleName(), start).getDecorView();
        childContainer.removeAllViews();
        if (decor.getParent() instanceof ViewGroup) {
            ((ViewGroup) decor.getParent()).removeView(decor);
        }
        childContainer.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentChild = activityClass.getSimpleName();
    }

    public void removeActivity(Class<?> activityClass) {
        String id = activityClass.getSimpleName();
        if (getLocalActivityManager().getActivity(id) != null) {
            getLocalActivityManager().destroyActivity(id, true);
            if (id.equals(currentChild)) {
                childContainer.removeAllViews();
                currentChild = null;
            }
        }
    }

    public Activity getCurrentChild() {
        return currentChild == null ? null : getLocalActivityManager().getActivity(currentChild);
    }

    /** Broadcast of the screens that need software the device lacks: the upgrade centre is shown. */
    public static final String ACTION_SHOW_UPDATE = "show_update";

    public final BroadcastReceiver showUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(MainActivity.this, UpgradeActivity.class));
        }
    };

    /** The device's last known location from the enabled location providers, or null. */
    public static LocationInfo getLocationInfo() {
        LocationManager manager = (LocationManager) GDApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new LocationInfo(location.getLongitude(), location.getLatitude());
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }

    /** Extras of a start intent that opens a diagnose screen: DiagnoseNavigator's intent and type. */
    public static final String EXTRA_NAVIGATE_INTENT = "navigate_intent";
    public static final String EXTRA_NAVIGATE_TYPE = "navigate_type";

    /** The running remote diagnosis, null when none. */
    public static WebRemote webRemote;

    public static WebRemote getWebRemote() {
        return webRemote;
    }

    public static boolean isRemoteDiagRunning() {
        return webRemote != null && webRemote.isRunning();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        navigateTo(intent);
    }

    /** Opens the diagnose screen a start intent names (EXTRA_NAVIGATE_INTENT, EXTRA_NAVIGATE_TYPE). */
    void navigateTo(Intent intent) {
        Intent target = intent == null ? null : (Intent) intent.getParcelableExtra(EXTRA_NAVIGATE_INTENT);
        if (target != null) {
            DiagnoseNavigator.getInstance().setMainActivity(this);
            DiagnoseNavigator.getInstance().navigate(target, intent.getIntExtra(EXTRA_NAVIGATE_TYPE, 0));
        }
    }
    /** The car lists of the car brand screen by tab key, kept while the app runs. */
    public static SparseArray<List<CarIconInfo>> carListCache;
    /** The groups of cars the car screen adds software to (by group id). */
    public static SparseArray<List<CarIconInfo>> carIconGroups;
    /** A dialog built for the current immobilizer/new-energy mode; dropped when the mode flips. */
    public static Object activeDialog;
    public static Object guardModeCache;
    /** The shell runs in a multi-window split (two names the screens read it under). */
    public static boolean isInMultiWindow;
    public static boolean multiWindowMode;
    /** A diagnosis session is open. */
    public static boolean diagnosing;

    public ConfigChangeLayout.OnConfigChangeListener onConfigChangeListener;

    /** Same as isRemoteDiagRunning (the name other screens call). */
    public static boolean isRemoteRunning() {
        return isRemoteDiagRunning();
    }

    public static boolean isRemoteDiagnosing() {
        return isRemoteDiagRunning();
    }

    public static boolean isDiagnosing() {
        return diagnosing;
    }

    public void setOnConfigChangeListener(ConfigChangeLayout.OnConfigChangeListener listener) {
        this.onConfigChangeListener = listener;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (onConfigChangeListener != null) {
            onConfigChangeListener.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindow, android.content.res.Configuration newConfig) {
        super.onMultiWindowModeChanged(inMultiWindow, newConfig);
        isInMultiWindow = inMultiWindow;
        multiWindowMode = inMultiWindow;
    }
}

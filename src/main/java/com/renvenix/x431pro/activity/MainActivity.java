/*
 * The shell that hosts the diagnosis screens as child activities (an ActivityGroup): a child is
 * started by class, shown, switched to or removed, and the shown child's window fills the shell.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
        DiagnoseNavigator.getInstance().setMainActivity(this);
        navigateTo(getIntent());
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
}

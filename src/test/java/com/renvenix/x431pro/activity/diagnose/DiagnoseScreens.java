package com.renvenix.x431pro.activity.diagnose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.ActivityGroupSupport;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import diagnose.DiagnoseEngine;
import e.h.e.b.ClickGuard;

/** Opens the diagnose screens as the app does and reads what the user sees (test helper). */
public class DiagnoseScreens {

    /** The HV battery function, opened through MainActivity as the tile's start intent does; menu shown, first entry chosen. */
    public static DiagnoseActivity openBattery() {
        ActivityGroupSupport.enable();
        // the test clock starts again with each test; taps of an earlier test are not recent ones
        ClickGuard.lastClicks.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DiagnoseActivity.multiProgressIntent(RuntimeEnvironment.getApplication(), DiagnoseActivity.SOFT_HV_BATTERY, "V1.00")).setup().get();
        DiagnoseActivity host = (DiagnoseActivity) main.getCurrentChild();
        idleFor(600);
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static BaseFuncMultiProgressFragment fragment(DiagnoseActivity host) {
        return (BaseFuncMultiProgressFragment) host.getCurrentFragment();
    }

    /** Clicks the menu row with that name, as a tap does (past the click guard). */
    public static void clickMenu(DiagnoseActivity host, String name) {
        idleFor(600);
        ListView menu = fragment(host).menuListView;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(fragment(host).functionList.get(i).getName())) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    public static String lastFeedback() {
        List<String> received = DiagnoseEngine.current.received;
        return received.get(received.size() - 1);
    }

    /** The texts of the visible text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    /** Runs the main looper until the condition holds (answers of worker threads), at most 5 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}

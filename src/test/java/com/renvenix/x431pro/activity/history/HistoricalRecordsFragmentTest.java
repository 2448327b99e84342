/*
 * Checks the Diagnostic History page that the home screen's tile opens. With vehicle software
 * installed for the device but never launched, the page shows one empty-state line. After two car
 * icons are tapped on the car screen, it lists one line per launched software, newest first, each
 * with a minute-precision time. openHistory clicks the tile, builds the started
 * FragmentHostActivity from the recorded intent, checks its title and returns the fragment's text,
 * so it can be called again after launches.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvenix.x431pro.activity.diagnose.CarIconScreenTest.tap;
import static com.renvenix.x431pro.activity.diagnose.CarIconScreenTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.start.AppStart;

import com.renvenix.x431pro.activity.FragmentHostActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import lib.common.core.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp-port-mdpi")
public class HistoricalRecordsFragmentTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The page the home screen's Diagnostic History tile opens, and its text. */
    String openHistory(HomePageActivityNew home) {
        home.diagRecordItem.getView().performClick();
        // Robolectric records the started intent instead of starting it, so the page is built from
        // that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        FragmentHostActivity page = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        assertEquals("Diagnostic History", page.titleText.getText().toString());
        return ((HistoricalRecordsFragment) page.getCurrentFragment()).textView.getText().toString();
    }

    @Test
    public void historyListsTheSoftwareLaunchedFromTheCarScreenNewestFirst() throws Exception {
        // Both serial preferences match the serial the software is installed under below.
        PreferenceHelper.getInstance(app).putString("serialNo", "985990000001");
        PreferenceHelper.getInstance(app).putString("carSerialNo", "985990000001");
        AppStart.installVehicleSoftware("985990000001", "BENZ", "Benz", "EUROPE", "V12.40");
        AppStart.installVehicleSoftware("985990000001", "BMW", "BMW", "EUROPE", "V20.10");
        // Three packages are installed, but only Benz and BMW are tapped, so exactly two history
        // lines are expected.
        AppStart.installVehicleSoftware("985990000001", "IMMO_PROG", "Immobilizer", "EUROPE", "V10.00");
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        assertEquals("No software has been used on this device yet.", openHistory(home));

        home.localDiagItem.getView().performClick();
        CarIconActivity cars = Robolectric.buildActivity(CarIconActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CarIconFragmentForAll fragment = (CarIconFragmentForAll) cars.getCurrentFragment();
        // The grid fills asynchronously, so the test waits until the adapter holds at least three
        // icons before tapping by name.
        waitFor(() -> fragment.firstGridView.getAdapter() != null && fragment.firstGridView.getAdapter().getCount() >= 3);
        tap(fragment.firstGridView, "Benz");
        // The short sleep keeps the two launch times from being equal, so the newest-first order
        // is decided.
        Thread.sleep(5);
        tap(fragment.firstGridView, "BMW");

        String[] lines = openHistory(home).split("\n");
        assertEquals(2, lines.length);
        // A line is the software name, two spaces, then the date and time to the minute.
        assertTrue(lines[0], lines[0].matches("BMW  \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(lines[1], lines[1].startsWith("Benz  "));
    }
}

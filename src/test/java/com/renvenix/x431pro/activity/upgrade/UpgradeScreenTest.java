/*
 * Robolectric tests of the upgrade screen, UpgradeActivity with UpgradeFragmentForPro, run against
 * a local server. Before each test a StandInServer starts with an UpgradeServerStandIn mounted on
 * it, SERIAL is registered there, and the server_base_url preference points the app at it; the
 * server is stopped after each test. open() builds the activity, then polls the main looper until
 * the fragment reports its load finished, or failed with a toast shown. Results are read from the
 * list rows as text, from statusText and from toasts, and the requests the server recorded show
 * what the app sent.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.core.diag.util.car.CarTypeConst;
import app.start.AppStart;
import app.util.StorageUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import lib.common.core.prefs.PreferenceHelper;
import lib.core.app.bean.soft.SoftItem;
import server.StandInServer;
import upgrade.UpgradeServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpgradeScreenTest {

    static final String SERIAL = "987610000001";

    Application app;
    StandInServer server;
    UpgradeServerStandIn updates;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        // The updates.add calls in each test define what this server offers to the registered
        // serials.
        updates = new UpgradeServerStandIn().mount(server);
        updates.serials.add(SERIAL);
        // Set before any screen opens, so every request the test makes goes to this server.
        PreferenceHelper.getInstance(app).putString("server_base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Unlike a failing wait, this returns quietly after 10 seconds. Each turn drains the main
        // looper, then sleeps 5 ms to give other threads time.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more drain runs whatever the last step posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    UpgradeFragmentForPro open(Intent intent) throws InterruptedException {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, intent.setClass(app, UpgradeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeFragmentForPro fragment = (UpgradeFragmentForPro) activity.getCurrentFragment();
        // && binds tighter than ||, so a failed load counts as done only once its toast has been
        // shown.
        idleUntil(() -> fragment.loadFinished || fragment.loadFailed && ShadowToast.shownToastCount() > 0);
        return fragment;
    }

    static String rows(UpgradeFragmentForPro fragment) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fragment.listLayout.getChildCount(); i++) {
            // Each row ends with a newline, so a header row and the row below it can be matched as
            // one string.
            text.append(((TextView) fragment.listLayout.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void openingTheScreenShowsEverySoftwareWithANewerVersion() throws Exception {
        GDApplication.editionFlags.add("isStandardEdition");
        // BENZ and BMW are saved as installed at V12.30 and V20.00; BMW matches the server's 20.00
        // and so is not listed.
        CarTypeConst.getInstance(app).saveVersionPath(SERIAL, "BENZ", "/v/BENZ/V12.30", "EN");
        CarTypeConst.getInstance(app).saveVersionPath(SERIAL, "BMW", "/v/BMW/V20.00", "EN");
        CarTypeConst.getInstance(app).saveVersionPath(SERIAL, "SYS_APP", "/v/SYS_APP/V5.00", null);
        // EOBD2 has no saved version path; the V1.10 shown for it matches the folder and the ini
        // file written under the vehicles path.
        File eobd = new File(StorageUtils.getVehiclesPath(app, SERIAL), "EOBD2");
        assertTrue(new File(eobd, "V1.10").mkdirs());
        try (FileWriter ini = new FileWriter(new File(eobd, "EOBD2.ini"))) {
            ini.write("[Info]\nVersion=V1.10\n");
        }
        // installed as the car screens see it (version folder and car-icon row), with no car_version row
        AppStart.installVehicleSoftware(SERIAL, "AUDI", "Audi", "EUROPE", "V3.10");
        updates.add("vehicle", "AUDI", "Audi", "3.20");
        updates.add("pad", "PadApp", "Pad App", "2.00");
        // BENZ also offers an increment keyed by the installed 12.30, and later checks find the
        // type 6 on the listed Benz item.
        updates.add("vehicle", "BENZ", "Benz", "12.40").increments.put("12.30", 300L);
        updates.add("vehicle", "BMW", "BMW", "20.00");
        updates.add("vehicle", "EOBD2", "EOBD", "1.20");
        // Nippon is offered with a lanId of its own, and the rows must not show it.
        updates.add("vehicle", "JAPAN", "Nippon", "1.00").lanId = "1009";
        updates.add("tool", "DiagBaseService_App", "Diag Base", "3.00").smart = true;
        updates.add("pack", "PACK_A", "Pack A", "1.00");
        updates.add("sysfunc", "LUDC", "Ludc functions", "1.50").sysFuncIds.add(7);
        updates.add("system", "SYS_APP", "System App", "5.10").notes.put("5.10", "New menu");

        UpgradeFragmentForPro fragment = open(new Intent().putExtra("serialNo", SERIAL).putExtra("isAutoUpgrade", true));

        String rows = rows(fragment);
        assertTrue(rows, rows.contains("[x] Benz  V12.30 -> V12.40"));
        assertTrue(rows, rows.contains("[x] EOBD  V1.10 -> V1.20"));
        assertTrue(rows, rows.contains("[x] Audi  V3.10 -> V3.20"));
        assertTrue(rows, rows.contains("[x] Pad App  not installed -> V2.00"));
        assertTrue(rows, rows.contains("[x] Diag Base  not installed -> V3.00"));
        assertTrue(rows, rows.contains("Pack A  V1.00"));
        assertTrue(rows, rows.contains("System functions\n[x] Ludc functions  not installed -> V1.50"));
        // The system update row sits under its own header and starts unchecked, while the other
        // upgrade rows start checked.
        assertTrue(rows, rows.contains("System updates\n[ ] System App  V5.00 -> V5.10"));
        assertFalse(rows, rows.contains("BMW") || rows.contains("Nippon"));
        // indexOf finds the listed Benz item through SoftItem.equals, given a bare item with only
        // the package id; a miss would return -1 and make get throw.
        assertEquals(6, fragment.recommendList.get(fragment.recommendList.indexOf(soft("BENZ"))).getType());
        assertEquals("6 updates available (4 vehicle software listed).", fragment.statusText.getText().toString());
        // getLatestDialog being non-null shows a dialog was opened during the load, and it must be
        // closed once the load ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1001", updates.requests("/upgrade/softIncrList").get(0).get("lanId"));
    }

    static SoftItem soft(String packageId) {
        SoftItem item = new SoftItem();
        item.setSoftPackageID(packageId);
        return item;
    }

    @Test
    public void expiredSoftwareIsMarkedAndPointedOut() throws Exception {
        // The free-use end date on the server item marks the row as Expired and is repeated in the
        // status text.
        updates.add("vehicle", "FORD", "Ford", "3.00").freeUseEndTime = "2020-01-31";

        UpgradeFragmentForPro fragment = open(new Intent().putExtra("serialNo", SERIAL));

        assertTrue(rows(fragment), rows(fragment).contains("Ford  not installed -> V3.00  (Expired)"));
        assertTrue(fragment.statusText.getText().toString().endsWith("Some software has expired (free use ended 2020-01-31)."));
    }

    @Test
    public void theLicenceServerRefusesSoTheLoadFails() throws Exception {
        GDApplication.editionFlags.add("isTokenLogin");
        // The token is stored under a key built from SERIAL; with isTokenLogin set, it is sent to
        // /token/license.
        PreferenceHelper.getInstance(app).putString("subscribeToken" + SERIAL, "token-7");

        UpgradeFragmentForPro fragment = open(new Intent().putExtra("serialNo", SERIAL));

        assertEquals("The licence server refused the subscribe token.", ShadowToast.getTextOfLatestToast());
        assertEquals("The software list could not be loaded.", fragment.statusText.getText().toString());
        assertEquals("token-7", updates.requests("/token/license").get(0).get("subscribeToken"));
        // After the refusal nothing is stored under the licence key for the serial, and the
        // software list is never requested.
        assertEquals("", PreferenceHelper.getInstance(app).getString("MATCO_LICENSE" + SERIAL));
        assertTrue(updates.requests("/upgrade/softIncrList").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnknownSerialGetsCodeMinusOneAndTheLoadFails() throws Exception {
        UpgradeFragmentForPro fragment = open(new Intent().putExtra("serialNo", "987600000099"));
        // open() may return as soon as the failure toast shows, so the test waits again for
        // loadFinished before reading the status text.
        idleUntil(() -> fragment.loadFinished);

        assertEquals("Serial number 987600000099 is not registered.", ShadowToast.getTextOfLatestToast());
        assertEquals("The software list could not be loaded.", fragment.statusText.getText().toString());
    }

    @Test
    public void withTheServerDownTheLoadStillEndsOnce() throws Exception {
        GDApplication.editionFlags.add("isStatusCheckDevice");
        // Stopped before the screen opens, so every request fails; the load must still finish,
        // with an empty list.
        server.stop();

        UpgradeFragmentForPro fragment = open(new Intent().putExtra("serialNo", SERIAL));

        assertTrue("load ended", fragment.loadFinished);
        assertEquals("No software to upgrade.", fragment.statusText.getText().toString());
        assertEquals(0, fragment.listLayout.getChildCount());
    }

    @Test
    public void leavingTheScreenWhileItLoadsEndsTheLoadQuietly() throws Exception {
        updates.add("vehicle", "AUDI", "Audi", "3.20");
        ActivityController<UpgradeActivity> screen = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent(app, UpgradeActivity.class).putExtra("serialNo", SERIAL)).setup();
        UpgradeFragmentForPro fragment = (UpgradeFragmentForPro) screen.get().getCurrentFragment();
        // The activity is destroyed before the load can finish; the fragment reference is kept so
        // its flag can be polled afterwards.
        screen.pause().stop().destroy();

        idleUntil(() -> fragment.loadFinished);

        assertTrue("load ended", fragment.loadFinished);
    }

    @Test
    public void theShowUpdateBroadcastShowsTheUpgradeCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Idling delivers the broadcast, which makes MainActivity start UpgradeActivity.
        main.sendBroadcast(new Intent("show_update"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(UpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives HomePageActivityNew under Robolectric against a StandInServer whose base URL is written
 * to the shared preferences before any activity is built, so the sign-in and message requests
 * reach it. Each test builds the activity and idles the main looper so posted work runs. It then
 * reads the title bar, the tile rows in container, and the toasts, dialogs and started intents
 * that Robolectric records. Sign-in and badge loading finish off the main thread and post back, so
 * those checks go through waitFor, which keeps idling until the result shows.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.AccountStandIn;

import com.renvenix.x431.diag.R;

import lib.common.core.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The portrait 800 by 1200 dp screen is the one under which the page builds its four tile rows;
 * landscapeLeavesThePageEmpty overrides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp-port-mdpi")
public class HomePageActivityNewTest {

    /**
     * A new server is made for each test and stopped in tearDown, so no accounts or sessions carry
     * over between tests.
     */
    private StandInServer server;
    private AccountStandIn accounts;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Registers user demo with password demo123 and user id 1001, plus the value 3 that the
        // signed-in resume test later expects as the remote-diagnose badge, and mounts the account
        // on the server.
        accounts = new AccountStandIn().addAccount("demo", "demo123", "1001", 3).mount(server);
        // This has to be stored before start() builds the activity, because the activity reads the
        // base URL when it makes its requests.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("server_base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume; the idle afterwards flushes whatever those callbacks
     * posted to the main looper.
     */
    HomePageActivityNew start() {
        HomePageActivityNew activity = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background work posts back to it). */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Ten-second deadline: each pass sleeps 20 ms to let worker threads progress, then idles
        // so their posted results land before the condition is checked again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Each tile view holds its caption in its R.id.text TextView.
     */
    static String label(View tile) {
        return ((TextView) tile.findViewById(R.id.text)).getText().toString();
    }

    /**
     * The right-hand title button is the first child of titleRight; it reads Login when signed out
     * and Personal Center when signed in.
     */
    static String rightButton(HomePageActivityNew activity) {
        return ((TextView) activity.titleRight.getChildAt(0)).getText().toString();
    }

    @Test
    public void portraitLaysOutFourRowsOfTilesUnderTheVersionTitle() {
        HomePageActivityNew activity = start();
        assertEquals("Diag V1.00.000", activity.titleText.getText().toString());
        assertEquals("Login", rightButton(activity));
        assertEquals(4, activity.container.getChildCount());
        // Expected rows of 2, 3, 3 and 3 tiles, each row a LinearLayout child of container,
        // compared in order.
        String[][] rows = {{"Local Diagnose", "Remote Diagnose"}, {"Upgrade Center", "Special Functions", "ADAS"},
                {"Diagnostic History", "One-key Feedback", "Maintenance Info"}, {"Mall", "Personal Center", "Other"}};
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = (LinearLayout) activity.container.getChildAt(r);
            assertEquals(rows[r].length, row.getChildCount());
            for (int i = 0; i < rows[r].length; i++) {
                assertEquals(rows[r][i], label(row.getChildAt(i)));
            }
        }
    }

    @Test
    @Config(qualifiers = "w1200dp-h800dp-land-mdpi")
    public void landscapeLeavesThePageEmpty() {
        assertEquals(0, start().container.getChildCount());
    }

    @Test
    public void specialEditionMovesRemoteDiagnoseToTheSecondRow() {
        // The edition flag is added before start() so the layout built during creation already
        // sees it.
        GDApplication.editionFlags.add("isSpecialEdition");
        HomePageActivityNew activity = start();
        LinearLayout row1 = (LinearLayout) activity.container.getChildAt(0);
        LinearLayout row2 = (LinearLayout) activity.container.getChildAt(1);
        // Remote Diagnose leaves the first row, which keeps one tile, and becomes the third tile
        // of the second row.
        assertEquals(1, row1.getChildCount());
        assertEquals("Remote Diagnose", label(row2.getChildAt(2)));
    }

    @Test
    public void tilesOpenTheirScreenOrTheUnavailableTip() {
        HomePageActivityNew activity = start();
        activity.upgradeItem.getView().performClick();
        assertEquals(com.renvenix.x431pro.activity.upgrade.UpgradeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.mallItem.getView().performClick();
        // The mall tile starts nothing and instead shows function_unavailable_tip formatted with
        // the tile's name.
        assertEquals(activity.getString(R.string.function_unavailable_tip, "Mall"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleButtonSignsInAndThenOpensThePersonalCentre() throws Exception {
        final HomePageActivityNew activity = start();
        activity.titleRight.getChildAt(0).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's content view is a form whose first two children are the user name and
        // password fields.
        ViewGroup form = (ViewGroup) shadowOf(login).getView();
        ((EditText) form.getChildAt(0)).setText("demo");
        ((EditText) form.getChildAt(1)).setText("wrong");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-in answers off the main thread, so the failure toast is polled for; the button must
        // still read Login afterwards.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign-in failed"));
        assertEquals("Login", rightButton(activity));

        activity.titleRight.getChildAt(0).performClick();
        login = (AlertDialog) ShadowDialog.getLatestDialog();
        form = (ViewGroup) shadowOf(login).getView();
        ((EditText) form.getChildAt(0)).setText("demo");
        ((EditText) form.getChildAt(1)).setText("demo123");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the right password the button changes once the sign-in result posts back, and
        // login_state 1, user_id 1001 and a non-empty token are then in the preferences.
        waitFor(() -> "Personal Center".equals(rightButton(activity)));
        PreferenceHelper preferences = PreferenceHelper.getInstance(activity);
        assertEquals("1", preferences.getString("login_state", "0"));
        assertEquals("1001", preferences.getString("user_id", ""));
        assertFalse(preferences.getString("token", "").isEmpty());

        // Once signed in, the same button opens MineActivity instead of the login dialog.
        activity.titleRight.getChildAt(0).performClick();
        assertEquals(com.renvenix.x431pro.activity.mine.MineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInResumeShowsTheMessageBadgeAndEndsARefusedSession() throws Exception {
        // The test treats a null result from login as success; signing in before the activity
        // exists makes it start in the signed-in state.
        assertEquals(null, app.account.LoginUtils.login(RuntimeEnvironment.getApplication(), "demo", "demo123"));
        org.robolectric.android.controller.ActivityController<HomePageActivityNew> controller =
                Robolectric.buildActivity(HomePageActivityNew.class).setup();
        final HomePageActivityNew activity = controller.get();
        assertEquals("Personal Center", rightButton(activity));
        // The badge text 3 comes from a background request, so both its text and its visibility
        // are polled.
        waitFor(() -> "3".contentEquals(activity.remoteDiagItem.badgeView.getText())
                && activity.remoteDiagItem.badgeView.getVisibility() == View.VISIBLE);

        // After the server ends user 1001's sessions, the next resume finds the session refused,
        // signs out and resets login_state to 0.
        accounts.endSessions("1001");
        controller.pause().resume();
        waitFor(() -> "Login".equals(rightButton(activity)));
        assertEquals("0", PreferenceHelper.getInstance(activity).getString("login_state", "0"));
        // signed out: the badges are zeroed on the next resume
        controller.pause().resume();
        // On the second resume, while signed out, the remote-diagnose badge is hidden.
        assertEquals(View.GONE, activity.remoteDiagItem.badgeView.getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomePageActivityNew activity = start();
        // Back is consumed and returns true without finishing; only the confirm dialog's positive
        // button finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aiDiagnoseBroadcastReachesThePresenter() {
        HomePageActivityNew activity = start();
        // The start_ai_diagnose broadcast has no visible effect other than the AI Diagnosis
        // unavailable toast, which is what shows that it was handled.
        activity.sendBroadcast(new Intent("start_ai_diagnose"));
        idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(activity.getString(R.string.function_unavailable_tip, "AI Diagnosis"), ShadowToast.getTextOfLatestToast());
    }
}

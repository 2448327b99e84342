/*
 * Checks the expiry reminder work that sign-in and app start enqueue as the unique work
 * BusinessTimeWork. setUp mounts an account on a StandInServer and points the app at it. It
 * installs a WorkManager whose executors run work on the calling thread and registers a receiver
 * that counts show_expiration_dialog broadcasts. Products come from the local product_record table
 * plus the product and business services mounted per test. A successful run stores each serial's
 * expiry time and label in preferences and broadcasts reminders, while a service that cannot
 * answer fails the run without either. Other cases cover the home screen's login dialog, a stopped
 * home screen, and an already open dialog.
 */
package com.renvenix.x431pro.activity.mine.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import account.AccountStandIn;
import app.account.LoginUtils;
import business.BusinessStandIn;
import productinfo.ProductInfoStandIn;

import com.renvenix.x431pro.activity.HomePageActivityNew;

import java.util.concurrent.atomic.AtomicInteger;

import lib.app.pro.util.date.LanguageUtil;
import lib.app.pro.util.db.manager.CarIconRepository;
import lib.common.core.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessTimeWorkTest {

    StandInServer server;
    BusinessStandIn business = new BusinessStandIn();
    ProductInfoStandIn products = new ProductInfoStandIn();
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts show_expiration_dialog broadcasts, read after idling the main looper.
     */
    AtomicInteger reminders = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        new AccountStandIn().addAccount("demo", "demo123", "1001", 0).mount(server);
        PreferenceHelper.getInstance(app).putString("server_base_url", server.baseUrl());
        // WorkManager of this test's application, running its work at once
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate replaces the process-wide instance returned by WorkManager.getInstance.
        // tearDown resets it to null so each test builds its own.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reminders.incrementAndGet();
            }
        }, new IntentFilter("show_expiration_dialog"));
    }

    @After
    public void tearDown() {
        WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    void addProduct(String serialNo, boolean enabled) {
        // Rows are written straight into product_record, with enabled stored as 1 or 0.
        CarIconRepository.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO product_record (serial_no, enabled) VALUES (?, ?)", new Object[]{serialNo, enabled ? 1 : 0});
    }

    /** Signs in (the reminder is enqueued at once) and returns the state of its last run. */
    WorkInfo.State signIn() throws Exception {
        // login returns null here as a success result and enqueues the reminder work. Idling the
        // main looper then delivers its broadcasts before the work's state is read.
        assertEquals(null, LoginUtils.login(app, "demo", "demo123"));
        shadowOf(Looper.getMainLooper()).idle();
        // The unique work's info list is read and its first entry taken.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("BusinessTimeWork").get().get(0).getState();
    }

    @Test
    public void signInAndAppStartRemindOfTheSoonestExpiryOfEachProduct() throws Exception {
        addProduct("986490001", true);
        addProduct("986490002", true);
        addProduct("986490003", false);
        // The product service gives each serial a free-period date or null for none. For the first
        // serial, the earliest of that date and its two subscriptions wins. The stored label is
        // the subscription's two names joined by ">".
        products.addProduct("986490001", "2027-03-01").addProduct("986490002", null).addProduct("986490003", "2027-01-01").mount(server);
        business.addSubscription("986490001", "Diagnose", "Europe", LanguageUtil.parseTime("2027-01-15"))
                .addSubscription("986490001", "ADAS", "Calibration", LanguageUtil.parseTime("2027-06-01"))
                .addSubscription("986490002", "TPMS", "Sensors", LanguageUtil.parseTime("2027-02-10"))
                .addSubscription("986490003", "Diagnose", "Asia", LanguageUtil.parseTime("2026-12-31")).mount(server);

        assertEquals(WorkInfo.State.SUCCEEDED, signIn());
        PreferenceHelper preferences = PreferenceHelper.getInstance(app);
        assertEquals(LanguageUtil.parseTime("2027-01-15"), preferences.getLong("expiration_time_986490001", 0));
        assertEquals("Diagnose>Europe", preferences.getString("expiration_label_986490001"));
        // no free period: the subscription alone is the expiry
        assertEquals(LanguageUtil.parseTime("2027-02-10"), preferences.getLong("expiration_time_986490002", 0));
        assertEquals("TPMS>Sensors", preferences.getString("expiration_label_986490002"));
        // The disabled product stores no expiry, even though both services know it.
        assertEquals(0, preferences.getLong("expiration_time_986490003", 0));
        assertEquals(2, reminders.get());

        // the next start of the signed-in app reminds again
        Robolectric.buildActivity(HomePageActivityNew.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A later home screen start with the user signed in runs the work again and doubles the
        // count from 2 to 4.
        assertEquals(4, reminders.get());
    }

    @Test
    public void signingInOnTheHomeScreenShowsTheReminderOfTheSoonestExpiry() throws Exception {
        addProduct("986490001", true);
        products.addProduct("986490001", "2027-03-01").mount(server);
        business.addSubscription("986490001", "Diagnose", "Europe", LanguageUtil.parseTime("2027-01-15")).mount(server);
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        home.titleRight.getChildAt(0).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        // The login dialog's view holds the user and password fields as its first two children.
        ViewGroup form = (ViewGroup) shadowOf(login).getView();
        ((EditText) form.getChildAt(0)).setText("demo");
        ((EditText) form.getChildAt(1)).setText("demo123");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Login runs off the main thread, so the loop sleeps and idles, up to 500 rounds of 20 ms
        // (10 s), until a new dialog has replaced the login one.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == login; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        // The message joins the label, the device serial and the expiry date formatted as
        // year-month-day.
        assertEquals("Diagnose>Europe of device 986490001 expires on 2027-01-15.", shadowOf(reminder).getMessage().toString());
    }

    @Test
    public void aReminderWaitsForAStoppedHomeScreenAndLeavesItsOpenDialogOpen() throws Exception {
        addProduct("986490001", true);
        products.addProduct("986490001", "2027-03-01").mount(server);
        business.addSubscription("986490001", "Diagnose", "Europe", LanguageUtil.parseTime("2027-01-15")).mount(server);
        ActivityController<HomePageActivityNew> controller = Robolectric.buildActivity(HomePageActivityNew.class).setup();
        // signed in elsewhere (the Personal Center) while the home screen is stopped
        controller.pause().stop();
        signIn();
        // While the home screen is stopped, the broadcast shows no dialog. The reminder is held
        // until the screen resumes.
        assertEquals(null, ShadowDialog.getLatestDialog());
        controller.restart().start().resume();
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        reminder.dismiss();

        controller.get().feedbackItem.getView().performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(feedback).getView()).setText("noise at idle");
        // A reminder arriving while the feedback dialog is open leaves that dialog open with its
        // typed text. The reminder shows as a separate, newer dialog.
        app.sendBroadcast(new Intent("show_expiration_dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isShowing());
        assertEquals("noise at idle", ((EditText) shadowOf(feedback).getView()).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() != feedback && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void servicesThatCannotAnswerFailTheRunWithoutAReminder() throws Exception {
        addProduct("986490001", true);
        addProduct("986490002", true);
        // the business service is not there: its answer is HTTP 404
        products.addProduct("986490001", "2027-03-01").mount(server);
        // With the business service missing, the run fails, no reminder is broadcast and no expiry
        // is stored.
        assertEquals(WorkInfo.State.FAILED, signIn());
        assertEquals(0, reminders.get());
        assertEquals(0, PreferenceHelper.getInstance(app).getLong("expiration_time_986490001", 0));
    }
}

/*
 * Checks the work-order form's store lookup against a StandInServer that has one store mounted.
 * With no store bound to the device, a tip appears whose positive button starts
 * StoreSettingActivity. Saving a code there binds the device serial on the server, after which
 * Pick-up and Work order start their screens. Once the server is stopped, the same button ends in
 * a network toast. The base URL and serial preferences are written before the activity opens
 * because the lookup uses them as the address and the binding key.
 */
package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;
import store.StoreStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class StoreQueryTest {

    /**
     * Each call consumes the next started intent from the application's queue. The waits below use
     * peekNextStartedActivity, which leaves the intent in the queue for this call to take.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Only the edit_text of the container's first child is reached, so each side of the form gets
     * one value.
     */
    static void fill(DiagnoseActivity host, int container, String text) {
        ((EditText) ((ViewGroup) host.findViewById(container)).getChildAt(0).findViewById(R.id.edit_text)).setText(text);
    }

    @Test
    public void workOrderFormQueriesTheStoreAndOpensTheScreenOrTheStoreSettings() throws Exception {
        StandInServer server = new StandInServer();
        StoreStandIn stores = new StoreStandIn().addStore("ST01", "Main Street Garage", "1 Main St").mount(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("serialNo", "986490012341");
        DiagnoseActivity host = openBattery();
        clickMenu(host, "Work order");
        fill(host, R.id.view_container_left, "B-AB 123");
        fill(host, R.id.view_container_right, "Smith");

        // no store bound to the device: the tip offers the store settings
        InputFormTest.press(host, "Work order");
        // The lookup is asynchronous, so the test polls until the dialog shows the no-store text
        // instead of checking right after the click.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialogTexts().contains(host.getString(R.string.ecology_no_store_tip)));
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent settings = nextStarted();
        assertEquals(StoreSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Robolectric only records started intents, so the settings screen is built here from the
        // recorded one.
        StoreSettingActivity setting = Robolectric.buildActivity(StoreSettingActivity.class, settings).setup().get();
        setting.storeCode.setText("ST01");
        setting.findViewById(R.id.btn_store_save).performClick();
        // The activity finishes after the save succeeds, so waiting for isFinishing makes the
        // binding check below meaningful.
        waitFor(setting::isFinishing);
        // Bindings are keyed by the serial written to serialNo above.
        assertEquals("ST01", stores.bindings.get("986490012341"));

        InputFormTest.press(host, "Pick-up");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pickUp = nextStarted();
        assertEquals(PickUpActivity.class.getName(), pickUp.getComponent().getClassName());
        PickUpActivity screen = Robolectric.buildActivity(PickUpActivity.class, pickUp).setup().get();
        // The pick-up screen joins the store name from the server with the plate and customer
        // typed into the form, one per line.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Store: Main Street Garage\nPlate number: B-AB 123\nCustomer: Smith"));

        InputFormTest.press(host, "Work order");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WorkOrderActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the server down, Work order starts no activity and only the toast of the network
        // string appears.
        server.stop();
        InputFormTest.press(host, "Work order");
        waitFor(() -> host.getString(R.string.network).equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Robolectric tests on a 1280x800 dp screen for three diagnose helpers: DiagnoseNavigator, which
 * picks MainActivity's current child screen from a numeric type code; DiagnoseValueReader, which
 * answers a list of numbered keys from stored preferences and the open session; and the parsing of
 * the engine's emission packet into the session's fault code info. The tests open screens and run
 * the main looper through the DiagnoseScreens helpers, and they share the preference store, which
 * is cleared around each test.
 */
package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Build;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.ActivityGroupSupport;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.vendor.app.module.account.bean.AccountBean;
import com.vendor.app.module.account.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import diagnose.DiagnoseEngine;
import e.h.x.h.diagnose.DiagnoseNavigator;
import e.h.x.h.diagnose.DiagnoseValueReader;
import lib.common.core.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class DiagnoseHelpersTest {

    /**
     * Every preference key the value test writes; the last two entries are the class names of the
     * bean objects it stores with putObject.
     */
    static final String[] KEYS = {"serialNo", "token", "user_id", "vehicle_vin", "vehicle_serial_no", "vehicle_link_type",
            UserBean.class.getName(), AccountBean.class.getName()};

    /**
     * Clearing both before and after each test keeps the empty answers asserted at the start of
     * the value test true whatever ran earlier.
     */
    @Before
    @After
    public void clearStoredValues() {
        // the preference store outlives a test
        for (String key : KEYS) {
            PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).remove(key);
        }
    }

    @Test
    public void navigatorRoutesByItsTypeCodes() {
        ActivityGroupSupport.enable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiagnoseNavigator navigator = DiagnoseNavigator.getInstance();
        Intent intent = new Intent().putExtra(DiagnoseActivity.EXTRA_SOFT_PACKAGE_ID, "EV");

        // Code 0 opens a DiagnoseActivity that carries the intent's soft package id.
        navigator.navigate(intent, 0);
        DiagnoseActivity first = (DiagnoseActivity) main.getCurrentChild();
        assertEquals("EV", first.getSoftInfo().getSoftPackageid());
        // Code 2 replaces that child with another instance; only the change of instance is checked
        // here.
        navigator.navigate(intent, 2);
        assertNotSame(first, main.getCurrentChild());
        // Code 1 opens WorkOrderActivity, which shows the no-order text when no work order is
        // open.
        navigator.navigate(intent, 1);
        assertTrue(main.getCurrentChild() instanceof WorkOrderActivity);
        assertTrue(texts(main.getCurrentChild().getWindow().getDecorView()).contains("No work order is open."));

        // Code 3 without a DiagnosticType extra still lands on WorkOrderActivity; with
        // DiagnosticType "1" the new child's intent carries is_normal_background_diagnose set to
        // true.
        navigator.navigate(new Intent(), 3);
        assertTrue(main.getCurrentChild() instanceof WorkOrderActivity);
        navigator.navigate(new Intent(intent).putExtra("DiagnosticType", "1"), 3);
        assertTrue(main.getCurrentChild().getIntent().getBooleanExtra("is_normal_background_diagnose", false));
        // Code 5 with the same extra opens BackgroundDiagActivity, which shows the software id and
        // the diagnosis type.
        navigator.navigate(new Intent(intent).putExtra("DiagnosticType", "1"), 5);
        assertTrue(main.getCurrentChild() instanceof BackgroundDiagActivity);
        assertTrue(texts(main.getCurrentChild().getWindow().getDecorView()).contains("Software: EV\nDiagnosis type: 1"));
    }

    @Test
    public void valueReaderAnswersEachKeyAndTheEngineGetsThem() {
        DiagnoseActivity host = openBattery();
        // nothing stored yet: one empty answer a key
        assertEquals(Arrays.asList("", "", "", "", "", "", "", ""),
                DiagnoseValueReader.readValues(host, new ArrayList<>(Arrays.asList(4, 5, 6, 10, 64, 66, 67, 68))));
        assertEquals(Arrays.asList("HV_BATTERY", "V1.00", "EN", "", ""), DiagnoseEngine.current.hostValues);

        PreferenceHelper prefs = PreferenceHelper.getInstance(host);
        prefs.putString("serialNo", "986490012341");
        prefs.putString("token", "tk");
        prefs.putString("user_id", "42");
        prefs.putString("vehicle_vin", "LSVAB4BR0EN123456");
        prefs.putString("vehicle_serial_no", "986490012341");
        prefs.putString("vehicle_link_type", "BD");
        UserBean user = new UserBean();
        user.user_name = "smith";
        prefs.putObject(user);
        AccountBean account = new AccountBean();
        account.telephone = "5550100";
        prefs.putObject(account);
        // The command is sent and the looper is run before the second read; the connection flag is
        // asserted to be set at that point.
        host.sendCommand(-1, "", "");
        idle();
        assertTrue(DiagnoseConstants.driviceConnStatus);

        // Worked mapping: 2 is the device model, 5 the VIN, 6 and 66 the full serial
        // "986490012341", 10 the same serial without its last digit ("98649001234"), 11 the
        // Android release, 64 and 65 the token and user id, 67 and 68 the stored beans' user name
        // and telephone, and 96 to 98 the software id, version and language.
        List<String> values = DiagnoseValueReader.readValues(host, new ArrayList<>(Arrays.asList(2, 4, 5, 6, 10, 11, 34, 36, 64, 65, 66, 67, 68, 96, 97, 98, 99)));
        assertEquals(Arrays.asList(Build.MODEL, "0", "LSVAB4BR0EN123456", "986490012341", "98649001234", Build.VERSION.RELEASE, "1", "12.6",
                "tk", "42", "986490012341", "smith", "5550100", "HV_BATTERY", "V1.00", "EN", ""), values);
    }

    @Test
    public void theEnginesEmissionPacketIsParsedIntoTheSession() {
        // Opening the battery function alone fills the session: the MIL lamp is on, there are
        // three faults, and the second is P0AFA.
        DiagnoseActivity host = openBattery();
        assertEquals("ON", host.getDiagnoseInfo().faultCodeInfo.milLampStatus);
        assertEquals(3, host.getDiagnoseInfo().faultCodeInfo.getFaultCount());
        assertEquals("P0AFA", host.getDiagnoseInfo().faultCodeInfo.getFaultCodeInfoList().get(1).getTitle());
    }
}

/*
 * Tests ValvaVioAction against a StandInServer carrying StageStandIn and VenderSoapStandIn. setUp
 * stores the base URL, user id, token and serial number in PreferenceHelper before building the
 * action. The stage plans are registered under two names, and the tests show fetchValvaVioInfo
 * returning the "productVenderStage" plan and fetchValvaVioInfoForOurauto the "pdtLaunchStage"
 * one. An unknown or malformed serial comes back as a response code. An unreachable server makes
 * both stage calls return null, while fetchVenderInfo throws RequestException.
 */
package app.valvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import app.platform.client.module.valvavio.model.VenderInfo;
import app.platform.common.net.http.RequestException;
import app.valvavio.model.ValvaVioResponse;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;
import valvavio.StageStandIn;
import valvavio.VenderSoapStandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValvaVioActionTest {

    private static final String SN = "985990000123";
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private StageStandIn stages;
    private VenderSoapStandIn venders;
    private ValvaVioAction action;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        stages = new StageStandIn().mount(server);
        venders = new VenderSoapStandIn().mount(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("server_base_url", server.baseUrl());
        prefs.putString("user_id", "u100");
        prefs.putString("token", "t-secret");
        prefs.putString("serialNo", SN);
        action = new ValvaVioAction(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rentalStagesOfBothServices() {
        // The dates are given out of order, with 2031-03-01 first, yet getStageDateList returns
        // them sorted ascending; getHisStageList holds only 2020-01-01.
        stages.plan("productVenderStage", SN, 1, 1700000000000L, "2031-03-01", "2020-01-01", "2030-03-01");
        // A plan with state 2, a free-end value of 0 and a single date.
        stages.plan("pdtLaunchStage", SN, 2, 0L, "2029-06-01");
        ValvaVioResponse vendor = action.fetchValvaVioInfo(SN);
        assertEquals(0, vendor.getCode());
        assertEquals(1, vendor.getpState());
        assertEquals(1700000000000L, vendor.getFreeEndMillis());
        assertEquals(Arrays.asList("2020-01-01", "2030-03-01", "2031-03-01"), vendor.getStageDateList());
        assertEquals(Arrays.asList("2020-01-01"), vendor.getHisStageList());
        ValvaVioResponse launch = action.fetchValvaVioInfoForOurauto(SN);
        assertEquals(2, launch.getpState());
        assertEquals(Arrays.asList("2029-06-01"), launch.getStageDateList());
    }

    @Test
    public void unknownOrMalformedSerialNumberAndServerDown() {
        // An unknown serial still yields a response object, carrying CODE_NON_EXISTENT_ERROR.
        assertEquals(ValvaVioResponse.CODE_NON_EXISTENT_ERROR, action.fetchValvaVioInfo("985990000999").getCode());
        // "12AB" does not have the form of SN, so the reply is CODE_SN_FORMAT_ERROR with no stage
        // list at all.
        ValvaVioResponse malformed = action.fetchValvaVioInfoForOurauto("12AB");
        assertEquals(ValvaVioResponse.CODE_SN_FORMAT_ERROR, malformed.getCode());
        assertNull(malformed.getStageDateList());
        // With the server gone, both stage calls return null rather than throwing.
        server.stop();
        assertNull(action.fetchValvaVioInfo(SN));
        assertNull(action.fetchValvaVioInfoForOurauto(SN));
    }

    @Test
    public void afterSalesVendorOfThisDevice() throws Exception {
        // fetchVenderInfo takes no serial, yet it finds the vendor added for SN, the serial stored
        // in preferences in setUp.
        venders.addVender(SN, "1", "North Service Center", "0755-1234567", "1 Harbour Road");
        VenderInfo vender = action.fetchVenderInfo();
        assertEquals(0, vender.getCode());
        assertEquals("North Service Center", vender.venderName);
        assertEquals("0755-1234567", vender.phone);
    }

    @Test
    public void unknownDeviceOrServerDownForTheVendor() {
        // Inside the block, no vendor is added, so the first call is expected to report code
        // 100408; the server is then stopped so the last call throws RequestException.
        assertThrows(RequestException.class, () -> {
            assertEquals(100408, action.fetchVenderInfo().getCode());
            server.stop();
            action.fetchVenderInfo();
        });
    }
}

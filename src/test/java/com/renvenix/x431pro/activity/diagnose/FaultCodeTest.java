/*
 * Robolectric tests of the battery fault code cards in DiagnoseActivity. Each test starts a
 * StandInServer that holds help text for P0AFA, stores its URL as server_base_url, opens the HV
 * battery function and picks "Fault codes". Card and button taps go through the click helper, and
 * each tap's feedback to the engine is read back as JSON through lastFeedback. The server is
 * stopped after every test.
 */
package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.renvenix.diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import dtc.DtcHelpStandIn;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class FaultCodeTest {

    /**
     * Created only by openCodes, so each test must call openCodes before stop runs, since stop
     * dereferences this field.
     */
    StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * getChildAt returns null past the last card, which the history test uses to check that a card
     * was removed.
     */
    static View card(DiagnoseActivity host, int position) {
        return ((GridView) host.findViewById(R.id.grid_view_battery_fault_code)).getChildAt(position);
    }

    /**
     * Waiting 400 ms first gets the tap past the click guard's interval; the idle afterwards runs
     * the work that the tap posted.
     */
    static void click(DiagnoseActivity host, int position, int button) {
        idleFor(400);
        card(host, position).findViewById(button).performClick();
        idle();
    }

    DiagnoseActivity openCodes() throws Exception {
        server = new StandInServer();
        new DtcHelpStandIn().add("P0AFA", "Check the battery voltage sensor and the high voltage wiring.").mount(server);
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("server_base_url", server.baseUrl());
        DiagnoseActivity host = openBattery();
        clickMenu(host, "Fault codes");
        return host;
    }

    @Test
    public void cardsShowTheButtonsTheirBitsGiveAndEachButtonFeedsBack() throws Exception {
        DiagnoseActivity host = openCodes();
        // A card's texts run code, status, description, then one label per shown button; the cards
        // differ, so card 0 has Freeze frame and Repair guide while card 1 has Shield.
        assertEquals(List.of("P0A80", "Current", "Replace hybrid battery pack", "Freeze frame", "Data stream", "Help", "Search", "Repair guide", "Clear"),
                texts(card(host, 0)));
        assertEquals(List.of("P0AFA", "Current", "Hybrid battery system voltage low", "Data stream", "Help", "Search", "Clear", "Shield"),
                texts(card(host, 1)));

        click(host, 1, R.id.btn_shield);
        // On the current list the sub_mode is 0x0540, position is the card index, and the action
        // codes seen here are shield 5, clear 4 and freeze frame 1.
        assertEquals("{\"sub_mode\":\"0x0540\",\"action\":5,\"position\":1}", lastFeedback());
        assertEquals("Shielded", texts(card(host, 1)).get(1));
        click(host, 2, R.id.btn_clear_code);
        assertEquals("{\"sub_mode\":\"0x0540\",\"action\":4,\"position\":2}", lastFeedback());
        // Clearing card 2 leaves two of the three cards.
        assertEquals(2, ((GridView) host.findViewById(R.id.grid_view_battery_fault_code)).getCount());
        click(host, 0, R.id.btn_freeze);
        assertEquals("{\"sub_mode\":\"0x0540\",\"action\":1,\"position\":0}", lastFeedback());
        assertTrue(texts(host.findViewById(R.id.view_page_container)).containsAll(List.of("Freeze frame: P0A80", "Total current: -40.0 A")));
    }

    @Test
    public void helpOnlineHelpHtmlHelpAndSearchOpenWhatTheCodeOffers() throws Exception {
        DiagnoseActivity host = openCodes();
        // Card 0's help is local text; card 1's is fetched from the server, so the test waits for
        // it; card 2's is shown in a WebView.
        click(host, 0, R.id.btn_help);
        assertEquals(List.of("Help", "The voltage of one cell differs from its module's average by more than 50 mV.", "OK"), dialogTexts());

        click(host, 1, R.id.btn_help);
        waitFor(() -> dialogTexts().contains("P0AFA"));
        assertTrue(dialogTexts().contains("Check the battery voltage sensor and the high voltage wiring."));

        click(host, 2, R.id.btn_help);
        assertTrue(((android.view.ViewGroup) dialog().findViewById(R.id.dialog_content)).getChildAt(0) instanceof WebView);

        click(host, 0, R.id.about_search);
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiagnosticOnlineBaseWebViewActivity.class.getName(), search.getComponent().getClassName());
        // Search URL: base URL + "/dtc/search" with the code, the software id and the language as
        // query values.
        assertEquals(server.baseUrl() + "/dtc/search?code=P0A80&soft=HV_BATTERY&lang=EN", search.getDataString());
    }

    @Test
    public void onTheHistoryListHelpComesFromTheEngineAndButtonsActOnThatList() throws Exception {
        DiagnoseActivity host = openCodes();
        // On the history list help is asked of the engine (sub_mode 0x0541, action 2), and its
        // answer is shown in the page container rather than in a dialog.
        clickMenu(host, "Fault code history");
        click(host, 0, R.id.btn_help);
        assertEquals("{\"sub_mode\":\"0x0541\",\"action\":2,\"position\":0}", lastFeedback());
        assertTrue(texts(host.findViewById(R.id.view_page_container)).contains("Help: The capacity fell below 80 % of the rated value."));

        // Switching away and back opens the history list afresh; the clear sent from it is
        // asserted with sub_mode 0x0540, and only P0A7F is left.
        clickMenu(host, "Fault codes");
        clickMenu(host, "Fault code history");
        click(host, 1, R.id.btn_clear_code);
        assertEquals("{\"sub_mode\":\"0x0540\",\"action\":4,\"position\":1}", lastFeedback());
        assertEquals(List.of("P0A7F"), List.of(texts(card(host, 0)).get(0)));
        assertNull(card(host, 1));
    }

    @Test
    public void onlineHelpWithTheServerDownShowsTheStoredHelp() throws Exception {
        DiagnoseActivity host = openCodes();
        // With the server stopped before the tap, the dialog still shows the code but falls back
        // to the stored default help string.
        server.stop();
        click(host, 1, R.id.btn_help);
        waitFor(() -> dialogTexts().contains("P0AFA"));
        assertTrue(dialogTexts().contains(host.getString(R.string.fault_code_default_help)));
    }
}

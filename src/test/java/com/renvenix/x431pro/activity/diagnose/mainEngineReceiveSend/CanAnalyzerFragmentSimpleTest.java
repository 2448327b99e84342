/*
 * Exercises CanAnalyzerFragmentSimple hosted in DiagnoseActivity against a VciDevice. The device
 * records each frame the app sends in received, and takes its bus settings from the bus list. Each
 * test starts from a freshly reset device and a cleared connection flag, opens the fragment
 * through EXTRA_FRAGMENT, then lets the main looper run. The helpers click views or pick popup
 * entries and idle the looper again, so toasts, dialogs and device replies are present before
 * assertions. Cases cover entering analyzer mode, starting and stopping channels, the parameter
 * dialog, filters, sending and listing frames, save and import, the quit flow, and failure
 * replies.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.diagnose.canAnalyzer.CanLPin;
import app.diagnose.canAnalyzer.ChannelState;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import diagnose.DiagnoseEngine;
import java.time.Duration;
import lib.common.core.prefs.PreferenceHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import vci.VciDevice;

@RunWith(RobolectricTestRunner.class)
public class CanAnalyzerFragmentSimpleTest {

    VciDevice device;
    DiagnoseActivity activity;
    CanAnalyzerFragmentSimple screen;

    @Before
    public void resetDevice() {
        // A fresh device and a cleared static connection flag keep frames and bus settings from
        // one test out of the next.
        device = VciDevice.reset();
        DiagnoseConstants.driviceConnStatus = false;
    }

    void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnoseActivity.class)
                .putExtra(DiagnoseActivity.EXTRA_FRAGMENT, CanAnalyzerFragmentSimple.class.getName());
        activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        // Opening starts the exchange that puts the device into analyzer mode. 600 ms of looper
        // time lets that reply and its toasts arrive before the fragment is read.
        wait(600);
        screen = (CanAnalyzerFragmentSimple) activity.getCurrentFragment();
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task due in that window,
     * delayed ones included. wait(0) runs only what is due now.
     */
    void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        wait(0);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /** Opens the option box's list and picks the entry at position. */
    void choose(View box, int position) {
        box.performClick();
        // Clicking the box opens a popup whose content is a ListView, and the latest popup is the
        // one just opened. The position is passed as the item id too.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        wait(0);
    }

    void startChannels() {
        open();
        click(R.id.ll_start_container);
    }

    /**
     * Composes a frame with id 7DF and data 020100 in the edit panel, confirms it, then sends.
     * Whether it goes out depends on a started channel.
     */
    void sendObdRequest() {
        click(R.id.bt_edit_message);
        ((EditText) activity.findViewById(R.id.et_edit_id)).setText("7DF");
        ((EditText) activity.findViewById(R.id.et_edit_data)).setText("020100");
        click(R.id.btn_edit_send);
        click(R.id.bt_send_message);
    }

    @Test
    public void openingJumpsToAnalyzerModeSwitchesTheLinkTo3MbpsAndShowsBothChannels() {
        open();
        assertTrue(ShadowToast.showedToast("Analyzer mode on"));
        assertTrue(ShadowToast.showedToast("Link set to 3 Mbps"));
        assertEquals(3000000, DiagnoseEngine.current.linkBaudRate);
        // The first frame the device got carries the mode switch, sent before any channel work.
        assertTrue(device.received.get(0).contains("2116"));
        assertEquals("CAN bus analyzer", activity.titleText.getText().toString());
        assertEquals("CAN 2.0", text(R.id.tv_ch1_state_can_type));
        assertEquals("Auto", text(R.id.tv_ch1_state_baud_rate));
        assertEquals("6-14 PIN", text(R.id.tv_ch1_state_pin));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ch2_state_close).getVisibility());
    }

    @Test
    public void startFindsTheBaudRateOpensBothChannelsAndStopClosesThem() {
        // The bus rate set on the device must be found by auto detection. It then shows as 33.3K
        // on channel 2's state row and in channel 1's baud rate box.
        device.bus.get(0).baudRate = 33300;
        open();
        // Channels are indexed from 0, so index 1 is channel 2. It starts closed (the first test
        // sees its close label), so it is opened here to make Start bring up both channels.
        screen.paramsDialog.setChannelState(1, ChannelState.OPEN);
        click(R.id.ll_start_container);
        assertEquals("33.3K", text(R.id.tv_ch2_state_baud_rate));
        assertEquals("33.3K", screen.paramsDialog.ch1SettingView.baudRateBox.getText().toString());
        assertEquals("Stop", text(R.id.tv_start));
        assertTrue(ShadowToast.showedToast("Channel 1 is listening"));
        assertTrue(ShadowToast.showedToast("Channel 2 is listening"));
        assertTrue(screen.paramsDialog.getChannelParams(1).isConfigured());
        assertTrue(device.received.get(device.received.size() - 1).contains("4009030103"));

        // While the channels run, the settings button is refused with a toast and the dialog stays
        // closed.
        click(R.id.bt_setting);
        assertTrue(ShadowToast.showedToast("Stop the channels before changing the settings"));
        assertFalse(screen.paramsDialog.isShowing());

        // Stopping clears running and the channels' configured state, and sends one more frame to
        // the device.
        click(R.id.ll_start_container);
        assertEquals("Start", text(R.id.tv_start));
        assertFalse(screen.running);
        assertFalse(screen.paramsDialog.getChannelParams(0).isConfigured());
        assertTrue(device.received.get(device.received.size() - 1).contains("40090A0103"));
    }

    @Test
    public void channelSettingsDialogRedrawsBothPanels() {
        open();
        click(R.id.bt_setting);
        CanAnalyzerParamsSettingView ch1 = screen.paramsDialog.ch1SettingView;
        CanAnalyzerParamsSettingView ch2 = screen.paramsDialog.ch2SettingView;
        // Box entries are picked by index and checked through the state rows at the end. Agreement
        // entry 2 on channel 1 shows as SWCAN with 33.3K and disables its baud box. Entry 1 on
        // channel 2 is CAN FD and reveals the data baud rate row.
        choose(ch1.terminalResistorBox, 0);
        choose(ch1.agreementTypeBox, 2);
        assertFalse(ch1.baudRateBox.isEnabled());
        ch2.findViewById(R.id.rb_state_open).performClick();
        choose(ch2.agreementTypeBox, 1);
        assertEquals(View.VISIBLE, ch2.dataBaudRateLayout.getVisibility());
        choose(ch2.canHBox, 3);
        // Picking for CAN-L the pin already chosen as CAN-H is refused with a toast.
        choose(ch2.canLBox, 3);
        assertTrue(ShadowToast.showedToast("This pin is already the CAN-H pin"));
        choose(ch2.baudRateBox, 4);
        // Confirm applies both panels at once, and the state rows are only redrawn after it.
        screen.paramsDialog.findViewById(R.id.btn_confirm).performClick();
        wait(0);

        assertEquals("SWCAN", text(R.id.tv_ch1_state_can_type));
        assertEquals("33.3K", text(R.id.tv_ch1_state_baud_rate));
        assertEquals("1 PIN", text(R.id.tv_ch1_state_pin));
        assertEquals("Terminal resistor: Enabled", text(R.id.tv_ch1_resistance));
        assertEquals("CAN FD", text(R.id.tv_ch2_state_can_type));
        assertEquals("250K", text(R.id.tv_ch2_state_baud_rate));
        assertEquals("6-11 PIN", text(R.id.tv_ch2_state_pin));
    }

    @Test
    public void filtersArePushedToRunningChannelsAndKeepOtherIdsOut() {
        startChannels();
        click(R.id.btn_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a stray separator between commas is refused like any other bad entry
        ((EditText) dialog.findViewById(R.id.et_filter_ch1)).setText("7E0,-");
        dialog.findViewById(android.R.id.button1).performClick();
        wait(0);
        assertTrue(ShadowToast.showedToast("Filters must be hex IDs or ranges such as 7E8-7EF"));
        // A bad entry stores no filter config for channel 1 (index 0).
        assertNull(screen.filterManager.getFilterConfig(0));
        click(R.id.btn_filter);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_filter_ch1)).setText("7E0-7E7");
        dialog.findViewById(android.R.id.button1).performClick();
        wait(0);
        // A valid range is pushed to the running device and kept with 7E0 as its start id.
        assertTrue(device.received.get(device.received.size() - 1).contains("030003012004000007E704000007E0"));
        assertEquals("7E0", screen.filterManager.getFilterConfig(0).getFilterList().get(0).getStartId());

        sendObdRequest();
        // Only the sent 7DF request is listed. The answer from 7E8, seen in the next test, falls
        // outside 7E0-7E7 and is kept out.
        assertEquals(1, screen.busMessageView.adapter.getCount());
        assertTrue(screen.busMessageView.adapter.getItem(0).startsWith("CH1  Tx  S  7DF  02 01 00"));
    }

    @Test
    public void composedFramesAreSentOnlyOnStartedChannelsAndAnswersShowInTheBusView() {
        open();
        sendObdRequest();
        // Before Start, sending is refused with a toast.
        assertTrue(ShadowToast.showedToast("Start the channel before sending on it"));

        click(R.id.ll_start_container);
        sendObdRequest();
        assertTrue(device.received.get(device.received.size() - 1).contains("4009080003000000000007000007DF020100"));
        CanAnalyzerBusMessageSimpleView bus = screen.busMessageView;
        // Two rows: the request sent on channel 1 and the device's answer from 7E8.
        assertEquals(2, bus.adapter.getCount());
        assertTrue(bus.adapter.getItem(1).startsWith("CH1  Rx  S  000007E8  06 41 00 08 18 00 00 00"));
    }

    @Test
    public void receivedFramesPauseClearScrollSaveAndImport() {
        startChannels();
        sendObdRequest();
        sendObdRequest();
        CanAnalyzerBusMessageSimpleView bus = screen.busMessageView;
        // In normal display a repeated received frame shares one row with an x2 count. Scroll
        // display lists all four frames separately and relabels its button.
        assertTrue(bus.adapter.getItem(1).startsWith("CH1  Rx  S  000007E8  06 41 00 08 18 00 00 00  x2"));
        click(R.id.btn_scroll_display);
        assertEquals(4, bus.adapter.getCount());
        assertEquals("Normal display", text(R.id.btn_scroll_display));

        click(R.id.btn_save_data);
        // Saving is refused while listening. After Pause the button reads Resume, and a request
        // sent then adds one row, 4 to 5.
        assertTrue(ShadowToast.showedToast("Pause listening before saving"));
        click(R.id.btn_pause);
        assertEquals("Resume", text(R.id.btn_pause));
        sendObdRequest();
        assertEquals(5, bus.adapter.getCount());
        click(R.id.btn_save_data);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Saved to "));

        click(R.id.btn_clear_data);
        // Clear empties the list, and import reloads the five saved rows in order, ending with the
        // last sent request.
        assertEquals(0, bus.adapter.getCount());
        click(R.id.btn_import_data);
        assertEquals(5, bus.adapter.getCount());
        assertTrue(bus.adapter.getItem(4).startsWith("CH1  Tx  S  7DF"));
    }

    @Test
    public void quitDialogTitleMenuAndBusErrorTip() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("login_state", "1");
        open();
        ((TextView) activity.titleRight.getChildAt(0)).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Entry 1 of the title menu popup starts SettingActivity.
        menu.performItemClick(null, 1, 1);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With this rate on channel 1, Start ends in the bus error dialog rather than a toast.
        screen.paramsDialog.ch1SettingView.setBaudRate("0003D090");
        click(R.id.ll_start_container);
        assertEquals("Bus error: check the pins and the baud rate", message(ShadowDialog.getLatestDialog()));

        // Back goes through onKeyDown and asks before leaving, and confirming finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Quit the CAN analyzer?", message(quit));
        quit.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAValidReplyTheLinkIsNotUpAndStartIsRefused() {
        device.powered = false;
        open();
        // a jump reply with a wrong verify byte is dropped
        device.emit(ByteHexHelper.hexStringToBytes("55AAF8F00004006116007C"));
        // With the device unpowered and the only reply malformed, 3000 ms of looper time passes
        // with no valid jump reply. Mode stays off, a timeout toast shows, Start is refused and
        // the device records no frame.
        wait(3000);
        assertFalse(ShadowToast.showedToast("Analyzer mode on"));
        assertTrue(ShadowToast.showedToast("The device did not enter analyzer mode"));
        click(R.id.ll_start_container);
        assertEquals("The device is not in analyzer mode", ShadowToast.getTextOfLatestToast());
        assertTrue(device.received.isEmpty());
    }

    @Test
    public void errorStatusesEndTheSetupWithATip() {
        // With an empty bus list the baud search finds nothing and ends in a tip dialog. Its
        // positive button opens the parameters dialog.
        device.bus.clear();
        startChannels();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("No baud rate was found on the bus. Set it by hand in the parameters.", message(failed));
        failed.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(screen.paramsDialog.isShowing());

        // Both rates are then set by hand and channel 2 is opened with CAN-H on pin 6. Channel 1
        // starts listening, while channel 2's connect fails with a toast and stays unconfigured.
        screen.paramsDialog.findViewById(R.id.bt_cancel).performClick();
        screen.paramsDialog.ch1SettingView.setBaudRate("0007A120");
        screen.paramsDialog.ch2SettingView.setBaudRate("0007A120");
        screen.paramsDialog.setChannelState(1, ChannelState.OPEN);
        screen.paramsDialog.getChannelParams(1).setHighPin(CanLPin.PIN_6);
        click(R.id.ll_start_container);
        assertTrue(ShadowToast.showedToast("Channel 1 is listening"));
        assertEquals("Connecting the channel failed", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.paramsDialog.getChannelParams(1).isConfigured());
    }
}

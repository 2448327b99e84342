/*
 * Drives a two-channel CAN bus analyzer screen in which clicks start chains of device commands
 * through busConnector, and every device reply or connector event returns as a Message to
 * MessageHandler, which picks the next command. Starting needs smartLinkReady, set only after a
 * jump reply succeeds; startChannels then either queries the vehicle baud rate or configures the
 * first open channel, and each successful per-channel status reply makes the handler issue the
 * matching next connector call, finishing with the filter step that marks the channel active. Both
 * channel configurations live in paramsDialog and are handed to the edit and bus views, while
 * filterManager supplies filters. initViews creates paramsDialog, filterManager and all views only
 * after a 500 ms post from onResume, so handlers that touch them need that to have run first.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;

import e.core.framework.log.Logger;
import lib.common.core.prefs.PreferenceHelper;
import app.core.link.command.client.CommandClient;
import app.core.link.result.CommandResult;
import app.core.link.util.HexUtil;
import app.core.pro.activity.ActivityNavigator;
import app.diagnose.canAnalyzer.CanAnalyzerCommands;
import app.diagnose.canAnalyzer.CanAnalyzerParamsDialog;
import app.core.pro.activity.diagnose.cananalyzer.CanBusConnector;
import app.diagnose.canAnalyzer.CanChannelConfig;
import app.diagnose.canAnalyzer.CanFrameInfo;
import app.diagnose.canAnalyzer.CanSendData;
import app.diagnose.canAnalyzer.CanStandard;
import app.diagnose.canAnalyzer.ChannelState;
import app.diagnose.canAnalyzer.FilterConfig;
import app.core.pro.activity.diagnose.cananalyzer.FilterManager;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import lib.core.app.ui.host.callback.DiagnoseHost;
import app.core.pro.activity.theme.helper.ThemeHelper;
import app.core.pro.feature.vin.helper.VinDiagnoseHelper;
import app.util.AppUtils;
import app.core.pro.utils.DebugLogger;
import e.h.x.h.diagnose.AppConfig;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import core.base.diag.widget.dialog.BaseDialog;
import com.vendor.app.ui.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the analyzer UI and acts both as the DiagnoseCallbacks receiver for the host activity and
 * as the click listener for every button wired in initViews.
 */
public class CanAnalyzerFragmentSimple extends BaseFragment implements DiagnoseCallbacks, View.OnClickListener {

    /**
     * Its label flips between the normal and scrolling display texts each time btn_scroll_display
     * toggles busMessageView's scrolling mode.
     */
    public Button scrollDisplayButton;

    /**
     * Shown in place of busMessageView while composing frames; its EditMessageListener hands a
     * finished list to busConnector.sendMessages only when every entry's config is configured.
     */
    public CanAnalyzerDditMessageView editMessageView;

    /**
     * Holds the channel configurations at index 0 (CH1) and 1 (CH2) that every start, filter and
     * status step reads and changes; it is created in initViews and stays null until then.
     */
    public CanAnalyzerParamsDialog paramsDialog;

    /**
     * Supplies the filter per channel; when getFilterConfig returns null the callers fall back to
     * createDefaultFilter.
     */
    public FilterManager filterManager;

    /**
     * Only read by the sequence check in the packet parser; while it is null that check is
     * skipped.
     */
    public CanFrameInfo lastFrame;

    /**
     * Receives frames built from outgoing data (case 2) and from parsed packets (case 5), followed
     * by a refreshView.
     */
    public CanAnalyzerBusMessageSimpleView busMessageView;

    /**
     * Sends all device commands; built in onActivityCreated with handler, so its results come back
     * as MessageHandler messages.
     */
    public CanBusConnector busConnector;

    public MessageHandler handler;

    /**
     * True only after a jump reply whose first data byte is 0; the start button refuses to act
     * without it, and a jump failure or onDestroy clears it.
     */
    public boolean smartLinkReady;

    /**
     * Set when start is pressed while the device link is down; onSetDeviceBaudRate consumes it to
     * continue the start, and baud or jump failures clear it.
     */
    public boolean pendingStart;

    /**
     * Gates parsing of soft-channel data packets; set when the first channel's filter succeeds,
     * toggled by the pause button and cleared on pause, stop, import and destroy.
     */
    public boolean listening;

    /**
     * Keeps onResume from posting initViews again once the views have been looked up.
     */
    public boolean viewsInitialized;

    /**
     * True once any channel's filter step succeeds and false after case 10; while true the
     * settings dialog is blocked and the start button acts as stop.
     */
    public boolean running;

    /**
     * Reused by showMessageDialog to avoid stacking a second tips dialog while one is showing.
     */
    public AlertDialogHelper messageDialog;

    /**
     * This and the view fields below are found through the activity in initViews, so they are null
     * until it has run.
     */
    public TextView startText;

    public TextView ch1BaudRateText;

    public TextView ch2BaudRateText;

    public TextView ch1CanTypeText;

    public TextView ch1ResistanceText;

    public TextView ch1PinText;

    public TextView ch2ResistanceText;

    public TextView ch2PinText;

    public TextView ch2CanTypeText;

    public ImageView startBackground;

    public View startContainer;

    public View ch1StateContainer;

    public View ch2StateContainer;

    public TextView ch1CloseText;

    public TextView ch2CloseText;

    public Button pauseButton;

    /**
     * The hosting activity, assigned in onActivityCreated; used to ask for a device reconnect when
     * the link is down.
     */
    public DiagnoseHost diagnoseHost = null;

    /**
     * Runs on the thread that created it in onActivityCreated, so all state changes from replies
     * happen there. Case numbers are the codes busConnector posts: 1 jump failure, 2 echo of a
     * sent frame, 3 close failure, 4 listening confirmed, 5 a raw hex reply, 8 baud query failure,
     * 9 baud set failure, 10 channels closed.
     */
    public class MessageHandler extends Handler {

        @Override
        @SuppressLint({"StringFormatInvalid"})
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("HZS", new Object[]{"handleMessage=" + msg.what});
            // Counts frames taken from one packet; the loop gives up after 100000 as a hard cap.
            int frameCount = 0;
            switch (msg.what) {
                case 1:
                    CanAnalyzerFragmentSimple.this.pendingStart = false;
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_jump_smart_link_failed);
                    CanAnalyzerFragmentSimple.this.smartLinkReady = false;
                    return;
                case 2:
                    // While the connector reports busy, the echo is dropped and no refresh
                    // happens.
                    if (CanAnalyzerFragmentSimple.this.busConnector.isBusy()) {
                        return;
                    }
                    CanSendData canSendData = (CanSendData) msg.obj;
                    // The display frame is built from the outgoing data using that message's own
                    // channel config, not from paramsDialog.
                    CanFrameInfo sentFrame = CanAnalyzerCommands.buildFrameFromSendData(canSendData, canSendData.getConfig(), CanAnalyzerFragmentSimple.this.mContext);
                    CanAnalyzerFragmentSimple.this.busMessageView.appendFrame(sentFrame);
                    break;
                case 3:
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_close_ch_failed);
                    return;
                case 4:
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    CanAnalyzerFragmentSimple.this.listening = true;
                    return;
                case 5: {
                    String str = (String) msg.obj;
                    DebugLogger.info("HZS", "backSendData=" + str);
                    // Soft-channel data is parsed only while listening; when not listening, such a
                    // reply drops to the status checks below instead.
                    if (CanAnalyzerCommands.isSoftChannelAck(str) && CanAnalyzerFragmentSimple.this.listening) {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        // Frame data starts at hex character 24, and the two characters at 20
                        // choose the channel: "00" uses channel 0's config, anything else channel
                        // 1's.
                        int offset = 24;
                        CanChannelConfig channelParams = str.startsWith("00", 20) ? CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0) : CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1);
                        // The packet holds consecutive frames, each starting with its length byte.
                        while (frameCount < 100000) {
                            // Each frame's first byte is its length in bytes including that byte,
                            // so a frame covers frameLength*2 hex characters. Example: "08" at
                            // offset 24 gives frameEnd 24+16=40, and the next length is read at
                            // 40.
                            int lengthEnd = offset + 2;
                            try {
                                int frameLength = Integer.parseInt(str.substring(offset, lengthEnd), 16);
                                int frameEnd = frameLength * 2 + offset;
                                // A frame that would run past the end of the packet, or listening
                                // switched off mid-packet, stops the loop without appending it.
                                if (str.length() < frameEnd || !CanAnalyzerFragmentSimple.this.listening) {
                                    break;
                                }
                                CanFrameInfo frame = CanAnalyzerCommands.buildFrameFromHex(str.substring(offset, frameEnd), channelParams, CanAnalyzerFragmentSimple.this.mContext);
                                // The last four hex digits of each frame are read as a 16-bit
                                // counter; a step other than +1 from lastFrame (for example 00FF
                                // to 0101, a step of 2) is only logged, and the frame is still
                                // shown.
                                if (CanAnalyzerFragmentSimple.this.lastFrame != null && Integer.valueOf(frame.getHex().substring(frame.getHex().length() - 4), 16).intValue() - Integer.valueOf(CanAnalyzerFragmentSimple.this.lastFrame.getHex().substring(CanAnalyzerFragmentSimple.this.lastFrame.getHex().length() - 4), 16).intValue() != 1) {
                                    DebugLogger.warn("HZS", "backSendData=" + frame.getHex());
                                }
                                CanAnalyzerFragmentSimple.this.lastFrame = frame;
                                CanAnalyzerFragmentSimple.this.busMessageView.appendFrame(frame);
                                frameCount++;
                                offset = frameEnd;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                break;
                            }
                        }
                        break;
                    }
                    // The recognisers below are tried in order and the first match handles the
                    // reply; a bus-error reply only clears the loading dialog and shows the tips
                    // dialog.
                    if (CanAnalyzerCommands.isAck4013Response(str)) {
                        DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                        CanAnalyzerFragmentSimple canAnalyzerFragmentSimple = CanAnalyzerFragmentSimple.this;
                        canAnalyzerFragmentSimple.showMessageDialog(canAnalyzerFragmentSimple.getString(R.string.can_analyzer_bus_error_tips));
                        return;
                    }
                    // For a jump reply the raw bytes are passed back with the jump command through
                    // CommandClient; success requires a non-empty result whose first byte is 0,
                    // after which the link baud rate is set to 3000000.
                    if (CanAnalyzerCommands.isJumpResponse(str)) {
                        DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                        byte[] response = HexUtil.hexToBytes(str);
                        CommandResult result = CommandClient.getInstance().send(CanAnalyzerCommands.buildJumpCommand(), response);
                        if (result.isSuccess()) {
                            byte[] data = result.getData();
                            if (data != null && data.length > 0 && data[0] == 0) {
                                CanAnalyzerFragmentSimple.this.smartLinkReady = true;
                                NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_jump_smart_link_success);
                                DialogUtil.showLoading(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_set_3M_baud_rate);
                                CanAnalyzerFragmentSimple.this.busConnector.setBaudRate(3000000);
                                return;
                            }
                        }
                        NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_jump_smart_link_failed);
                        CanAnalyzerFragmentSimple.this.smartLinkReady = false;
                        CanAnalyzerFragmentSimple.this.pendingStart = false;
                        return;
                    }
                    // Each parse* helper returns a pair: [0] says the reply is of that kind, [1]
                    // says it succeeded. On a successful baud-set reply the diagnose service is
                    // messaged with the 3000000 bps setting.
                    if (CanAnalyzerCommands.parseBaudRateStatus(str)[0]) {
                        if (CanAnalyzerCommands.parseBaudRateStatus(str)[1]) {
                            // Ask the diagnose service to switch the link to 3M baud.
                            Message obtain = Message.obtain(null, 57);
                            Bundle bundle = new Bundle();
                            bundle.putString("device_information_key", "device_information_set_baud");
                            bundle.putInt("bps", 3000000);
                            obtain.setData(bundle);
                            try {
                                ((DiagnoseActivity) CanAnalyzerFragmentSimple.this.getActivity()).getDiagnoseMessenger().send(obtain);
                            } catch (Exception e2) {
                                DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            }
                            return;
                        }
                        CanAnalyzerFragmentSimple.this.pendingStart = false;
                        DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                        NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_set_baud_rate_failed);
                        return;
                    }
                    // Replies that parseSendStatus recognises are baud-rate query results, handled
                    // after this block; everything else here is a per-channel status reply.
                    if (!CanAnalyzerCommands.parseSendStatus(str)[0]) {
                        // Shorter replies carry no channel flag and are ignored.
                        if (str.length() < 22) {
                            return;
                        }
                        // Flag 0 selects channel 0's config and any other value channel 1's;
                        // toasts show flag+1 so users see channel 1 or 2.
                        int parseStatusFlag = CanAnalyzerCommands.parseStatusFlag(str);
                        DebugLogger.info("HZS", "backSendData ch=" + parseStatusFlag);
                        // The status replies below need the dialog's configs, which exist only
                        // after initViews.
                        if (CanAnalyzerFragmentSimple.this.paramsDialog == null) {
                            return;
                        }
                        CanChannelConfig channel;
                        if (parseStatusFlag == 0) {
                            channel = CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0);
                        } else {
                            channel = CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1);
                        }
                        // Each recognised success forwards the same channel to the next connector
                        // call; a recognised failure toasts and clears loading, which ends that
                        // channel's setup.
                        if (CanAnalyzerCommands.parseFilterStatus909(str)[0]) {
                            DebugLogger.info("HZS", "isCreateChannelSuccess=" + parseStatusFlag);
                            if (CanAnalyzerCommands.parseFilterStatus909(str)[1]) {
                                CanAnalyzerFragmentSimple.this.busConnector.generateSoftChannel(channel);
                                return;
                            }
                            NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_generate_ch_failed);
                            DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            return;
                        }
                        if (CanAnalyzerCommands.parseGetParamStatus(str)[0]) {
                            DebugLogger.info("HZS", "isSetParamsSuccess=" + parseStatusFlag);
                            if (CanAnalyzerCommands.parseGetParamStatus(str)[1]) {
                                CanAnalyzerFragmentSimple.this.busConnector.setChannelParams(channel);
                                return;
                            }
                            NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_set_params_failed);
                            DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            return;
                        }
                        if (CanAnalyzerCommands.parseConnectStatus(str)[0]) {
                            DebugLogger.info("HZS", "isSetConnectPinSuccess=" + parseStatusFlag);
                            if (CanAnalyzerCommands.parseConnectStatus(str)[1]) {
                                CanAnalyzerFragmentSimple.this.busConnector.connectPin(channel);
                                return;
                            }
                            NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_connect_failed);
                            DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            return;
                        }
                        // A reply that is not a filter result may be a destroy result; a
                        // successful destroy just clears loading, and unrecognised replies are
                        // ignored.
                        if (!CanAnalyzerCommands.parseChannelStatus(str, channel)[0]) {
                            if (CanAnalyzerCommands.parseFilterStatus902(str)[0]) {
                                DebugLogger.info("HZS", "isDestroySuccess=" + parseStatusFlag);
                                DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                                if (CanAnalyzerCommands.parseFilterStatus902(str)[1]) {
                                    return;
                                }
                                NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_close_ch_failed);
                                return;
                            }
                            return;
                        }
                        DebugLogger.info("HZS", "isSetFilterSuccess=" + parseStatusFlag);
                        // When isStatusOk matches, the filter reply changes nothing.
                        if (CanAnalyzerCommands.isStatusOk(str)) {
                            return;
                        }
                        // A failed filter step reports which channel failed, with numbering
                        // starting at 1.
                        if (!CanAnalyzerCommands.parseChannelStatus(str, channel)[1]) {
                            DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, CanAnalyzerFragmentSimple.this.getString(R.string.can_analyzer_set_filter_tips_failed, "" + (parseStatusFlag + 1)));
                            return;
                        }
                        // Only the first channel to succeed switches the start button to its red
                        // stop state and turns on running and listening.
                        if (!CanAnalyzerFragmentSimple.this.running) {
                            CanAnalyzerFragmentSimple.this.listening = true;
                            CanAnalyzerFragmentSimple.this.running = true;
                            CanAnalyzerFragmentSimple.this.startBackground.setImageResource(R.drawable.can_analyzer_stop);
                            CanAnalyzerFragmentSimple.this.startText.setText(R.string.can_analyzer_stop);
                            CanAnalyzerFragmentSimple.this.startContainer.setBackgroundResource(R.drawable.button_bg_selector_red);
                        }
                        // A channel becomes active only here; every connectChannel call first sets
                        // it inactive, so active means its filter has been accepted.
                        channel.setActive(true);
                        CanAnalyzerFragmentSimple.this.paramsDialog.setChannelState(parseStatusFlag, ChannelState.OPEN);
                        NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, CanAnalyzerFragmentSimple.this.getString(R.string.can_analyzer_set_filter_tips_success, "" + (parseStatusFlag + 1)));
                        // After channel 2 the chain ends; after channel 1 it continues only when
                        // channel 2 is also configured open.
                        if (parseStatusFlag != 0) {
                            DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            return;
                        }
                        if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).getState() != ChannelState.OPEN) {
                            DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                            return;
                        }
                        // Channel 1 is up, continue with channel 2.
                        CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setFilter(CanAnalyzerFragmentSimple.this.filterManager.getFilterConfig(1));
                        // A missing channel-2 filter falls back to the pass-all default so the
                        // channel is never connected without one.
                        if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).getFilter() == null) {
                            CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setFilter(CanAnalyzerFragmentSimple.this.createDefaultFilter());
                        }
                        CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setActive(false);
                        CanAnalyzerFragmentSimple.this.busConnector.connectChannel(CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1));
                        return;
                    }
                    // Baud query result: the loading dialog is cleared first whatever the outcome.
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    // On failure, the user is offered the parameters dialog so a rate can be set
                    // by hand.
                    if (!CanAnalyzerCommands.parseSendStatus(str)[1]) {
                        BaseDialog alertDialogHelper = new AlertDialogHelper(CanAnalyzerFragmentSimple.this.getActivity(), R.string.can_analyzer_get_baud_rate_failed, R.string.can_analyzer_get_baud_rate_failed_plus);
                        alertDialogHelper.setNegativeButton(R.string.common_cancel, true, null);
                        alertDialogHelper.setPositiveButton(R.string.can_analyzer_setting_params, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CanAnalyzerFragmentSimple.this.paramsDialog.show();
                            }
                        });
                        alertDialogHelper.show();
                        return;
                    }
                    NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_get_baud_rate_success);
                    // The single status word from the reply is applied to both channels as numeric
                    // rate, hex form, title and label, even if only one channel is open.
                    String extractStatusWord = CanAnalyzerCommands.extractStatusWord(str);
                    CanAnalyzerFragmentSimple.this.paramsDialog.setChannelTitle(0, extractStatusWord);
                    CanAnalyzerFragmentSimple.this.paramsDialog.setChannelTitle(1, extractStatusWord);
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setBaudRate(CanAnalyzerCommands.baudRateFromHex(extractStatusWord));
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setBaudRate(CanAnalyzerCommands.baudRateFromHex(extractStatusWord));
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setBaudRateHex(extractStatusWord);
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setBaudRateHex(extractStatusWord);
                    CanAnalyzerFragmentSimple.this.ch1BaudRateText.setText(CanAnalyzerCommands.formatBaudRate(extractStatusWord));
                    CanAnalyzerFragmentSimple.this.ch2BaudRateText.setText(CanAnalyzerCommands.formatBaudRate(extractStatusWord));
                    DialogUtil.showLoading(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_setting_ch);
                    // Setup then starts with channel 0 if open, otherwise channel 1; channel 2
                    // follows channel 1 later from the filter-success branch.
                    if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).getState() == ChannelState.OPEN) {
                        CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setFilter(CanAnalyzerFragmentSimple.this.filterManager.getFilterConfig(0));
                        if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).getFilter() == null) {
                            CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setFilter(CanAnalyzerFragmentSimple.this.createDefaultFilter());
                        }
                        CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setActive(false);
                        CanAnalyzerFragmentSimple.this.busConnector.connectChannel(CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0));
                        return;
                    } else if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).getState() != ChannelState.OPEN) {
                        return;
                    } else {
                        CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setFilter(CanAnalyzerFragmentSimple.this.filterManager.getFilterConfig(1));
                        if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).getFilter() == null) {
                            CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setFilter(CanAnalyzerFragmentSimple.this.createDefaultFilter());
                        }
                        CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setActive(false);
                        CanAnalyzerFragmentSimple.this.busConnector.connectChannel(CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1));
                        return;
                    }
                }
                case 8:
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_get_baud_rate_failed_plus);
                    return;
                case 9:
                    CanAnalyzerFragmentSimple.this.pendingStart = false;
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_set_baud_rate_failed);
                    return;
                case 10:
                    // Closing resets both channels to inactive and restores the start button,
                    // pause label and flags to the idle state.
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setActive(false);
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setActive(false);
                    DialogUtil.dismissLoading(CanAnalyzerFragmentSimple.this.mContext);
                    CanAnalyzerFragmentSimple.this.startBackground.setImageResource(R.drawable.icon_record_start);
                    CanAnalyzerFragmentSimple.this.startContainer.setBackgroundResource(R.drawable.title_button_bg_selector);
                    CanAnalyzerFragmentSimple.this.startText.setText(R.string.can_analyzer_start);
                    CanAnalyzerFragmentSimple.this.running = false;
                    CanAnalyzerFragmentSimple.this.listening = false;
                    CanAnalyzerFragmentSimple.this.pauseButton.setText(R.string.can_analyzer_pause);
                    return;
                default:
                    return;
            }
            // Reached only by case 2 and the packet-parsing path of case 5; every other path
            // returns before the refresh.
            CanAnalyzerFragmentSimple.this.busMessageView.refreshView();
        }
    }

    @Override
    public void onSessionReset() {
    }

    /**
     * Looks views up through the activity rather than this fragment's own view, wires every button
     * to onClick, creates paramsDialog and filterManager, hands both channel configs to the edit
     * and bus views, and fills the CH1 and CH2 panels. When the fragment is detached it does
     * nothing and leaves viewsInitialized false.
     */
    public final void initViews() {
        if (getActivity() != null) {
            // Set before the lookups so a later onResume does not schedule initViews again.
            this.viewsInitialized = true;
            this.startText = (TextView) getActivity().findViewById(R.id.tv_start);
            this.ch1BaudRateText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_baud_rate);
            this.ch2BaudRateText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_baud_rate);
            this.ch1CanTypeText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_can_type);
            this.ch1ResistanceText = (TextView) getActivity().findViewById(R.id.tv_ch1_resistance);
            this.ch1PinText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_pin);
            this.ch2CanTypeText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_can_type);
            this.ch2ResistanceText = (TextView) getActivity().findViewById(R.id.tv_ch2_resistance);
            this.ch2PinText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_pin);
            this.startBackground = (ImageView) getActivity().findViewById(R.id.iv_start_bg);
            this.startContainer = getActivity().findViewById(R.id.ll_start_container);
            this.editMessageView = (CanAnalyzerDditMessageView) getActivity().findViewById(R.id.editMessageView);
            this.ch1StateContainer = getActivity().findViewById(R.id.ll_ch1_state_container);
            this.ch2StateContainer = getActivity().findViewById(R.id.ll_ch2_state_container);
            this.ch1CloseText = (TextView) getActivity().findViewById(R.id.tv_ch1_state_close);
            this.ch2CloseText = (TextView) getActivity().findViewById(R.id.tv_ch2_state_close);
            this.busMessageView = (CanAnalyzerBusMessageSimpleView) getActivity().findViewById(R.id.busMessageSimpleView);
            getActivity().findViewById(R.id.bt_send_message).setOnClickListener(this);
            getActivity().findViewById(R.id.btn_clear_data).setOnClickListener(this);
            this.scrollDisplayButton = (Button) getActivity().findViewById(R.id.btn_scroll_display);
            this.scrollDisplayButton.setOnClickListener(this);
            getActivity().findViewById(R.id.bt_edit_message).setOnClickListener(this);
            getActivity().findViewById(R.id.btn_filter).setOnClickListener(this);
            getActivity().findViewById(R.id.btn_import_data).setOnClickListener(this);
            getActivity().findViewById(R.id.bt_setting).setOnClickListener(this);
            this.pauseButton = (Button) getActivity().findViewById(R.id.btn_pause);
            this.pauseButton.setOnClickListener(this);
            getActivity().findViewById(R.id.btn_save_data).setOnClickListener(this);
            this.startContainer.setOnClickListener(this);
            this.paramsDialog = new CanAnalyzerParamsDialog(this.mContext);
            this.filterManager = new FilterManager(this.mContext);
            // Both message views take their channel configs from paramsDialog, so frames they
            // build follow the dialog's settings.
            this.editMessageView.setChiSettingParams(this.paramsDialog.getChannelParams(0));
            this.editMessageView.setChiiSettingParams(this.paramsDialog.getChannelParams(1));
            this.busMessageView.setChiSettingParams(this.paramsDialog.getChannelParams(0));
            this.busMessageView.setChiiSettingParams(this.paramsDialog.getChannelParams(1));
            // 8 and 0 are View.GONE and View.VISIBLE: an open channel shows its detail panel with
            // protocol, baud rate ("auto" when null), pin and resistance, and a closed one shows
            // only its closed label.
            if (this.paramsDialog.getChannelParams(0).getState() == ChannelState.OPEN) {
                this.ch1CloseText.setVisibility(View.GONE);
                this.ch1StateContainer.setVisibility(View.VISIBLE);
                this.ch1CanTypeText.setText(CanAnalyzerCommands.protocolLabel(this.paramsDialog.getChannelParams(0).getProtocol()));
                if (this.paramsDialog.getChannelParams(0).getBaudRate() == null) {
                    this.ch1BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                } else {
                    this.ch1BaudRateText.setText(CanAnalyzerCommands.baudRateLabel(this.paramsDialog.getChannelParams(0).getBaudRate(), this.mContext));
                }
                this.ch1PinText.setText(CanAnalyzerCommands.pinPairLabel(this.paramsDialog.getChannelParams(0).getPin()) + " PIN");
                this.ch1ResistanceText.setText(this.mContext.getString(R.string.can_analyzer_resistance_state, CanAnalyzerCommands.terminalResistanceLabel(this.paramsDialog.getChannelParams(0).getResistance(), this.mContext)));
            } else {
                this.ch1CloseText.setVisibility(View.VISIBLE);
                this.ch1StateContainer.setVisibility(View.GONE);
            }
            if (this.paramsDialog.getChannelParams(1).getState() == ChannelState.OPEN) {
                this.ch2CloseText.setVisibility(View.GONE);
                this.ch2StateContainer.setVisibility(View.VISIBLE);
                this.ch2CanTypeText.setText(CanAnalyzerCommands.protocolLabel(this.paramsDialog.getChannelParams(1).getProtocol()));
                if (this.paramsDialog.getChannelParams(1).getBaudRate() == null) {
                    this.ch2BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                } else {
                    this.ch2BaudRateText.setText(CanAnalyzerCommands.baudRateLabel(this.paramsDialog.getChannelParams(1).getBaudRate(), this.mContext));
                }
                this.ch2PinText.setText(CanAnalyzerCommands.pinPairLabel(this.paramsDialog.getChannelParams(1).getPin()) + " PIN");
                this.ch2ResistanceText.setText(this.mContext.getString(R.string.can_analyzer_resistance_state, CanAnalyzerCommands.terminalResistanceLabel(this.paramsDialog.getChannelParams(1).getResistance(), this.mContext)));
            } else {
                this.ch2CloseText.setVisibility(View.VISIBLE);
                this.ch2StateContainer.setVisibility(View.GONE);
            }
            // Runs after the dialog is confirmed and refreshes both panels from the confirmed
            // configs; here CH2's pin text is built from its high and low pins, unlike the pin-pair
            // text used for CH1 and in initViews.
            this.paramsDialog.setListener(new CanAnalyzerParamsDialog.ParamsConfirmListener() {
                @Override
                public void onConfirm(CanChannelConfig[] canChannelConfigArr) {
                    if (canChannelConfigArr[0].getState() == ChannelState.OPEN) {
                        CanAnalyzerFragmentSimple.this.ch1CloseText.setVisibility(View.GONE);
                        CanAnalyzerFragmentSimple.this.ch1StateContainer.setVisibility(View.VISIBLE);
                        CanAnalyzerFragmentSimple.this.ch1CanTypeText.setText(CanAnalyzerCommands.protocolLabel(canChannelConfigArr[0].getProtocol()));
                        if (canChannelConfigArr[0].getBaudRate() == null) {
                            CanAnalyzerFragmentSimple.this.ch1BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                        } else {
                            CanAnalyzerFragmentSimple.this.ch1BaudRateText.setText(CanAnalyzerCommands.baudRateLabel(canChannelConfigArr[0].getBaudRate(), CanAnalyzerFragmentSimple.this.mContext));
                        }
                        CanAnalyzerFragmentSimple.this.ch1PinText.setText(CanAnalyzerCommands.pinPairLabel(canChannelConfigArr[0].getPin()) + " PIN");
                        CanAnalyzerFragmentSimple.this.ch1ResistanceText.setText(CanAnalyzerFragmentSimple.this.mContext.getString(R.string.can_analyzer_resistance_state, CanAnalyzerCommands.terminalResistanceLabel(canChannelConfigArr[0].getResistance(), CanAnalyzerFragmentSimple.this.mContext)));
                    } else {
                        CanAnalyzerFragmentSimple.this.ch1CloseText.setVisibility(View.VISIBLE);
                        CanAnalyzerFragmentSimple.this.ch1StateContainer.setVisibility(View.GONE);
                    }
                    if (canChannelConfigArr[1].getState() == ChannelState.OPEN) {
                        CanAnalyzerFragmentSimple.this.ch2CloseText.setVisibility(View.GONE);
                        CanAnalyzerFragmentSimple.this.ch2StateContainer.setVisibility(View.VISIBLE);
                        CanAnalyzerFragmentSimple.this.ch2CanTypeText.setText(CanAnalyzerCommands.protocolLabel(canChannelConfigArr[1].getProtocol()));
                        if (canChannelConfigArr[1].getBaudRate() == null) {
                            CanAnalyzerFragmentSimple.this.ch2BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
                        } else {
                            CanAnalyzerFragmentSimple.this.ch2BaudRateText.setText(CanAnalyzerCommands.baudRateLabel(canChannelConfigArr[1].getBaudRate(), CanAnalyzerFragmentSimple.this.mContext));
                        }
                        CanAnalyzerFragmentSimple.this.ch2PinText.setText(CanAnalyzerCommands.pinNumberText(canChannelConfigArr[1].getPinHigh()) + "-" + CanAnalyzerCommands.pinNumberText(canChannelConfigArr[1].getPinLow()) + " PIN");
                        CanAnalyzerFragmentSimple.this.ch2ResistanceText.setText(CanAnalyzerFragmentSimple.this.mContext.getString(R.string.can_analyzer_resistance_state, CanAnalyzerCommands.terminalResistanceLabel(canChannelConfigArr[1].getResistance(), CanAnalyzerFragmentSimple.this.mContext)));
                    } else {
                        CanAnalyzerFragmentSimple.this.ch2CloseText.setVisibility(View.VISIBLE);
                        CanAnalyzerFragmentSimple.this.ch2StateContainer.setVisibility(View.GONE);
                    }
                    // The confirmed configs are passed on again so message building and display
                    // use the new settings.
                    CanAnalyzerFragmentSimple.this.editMessageView.setChiSettingParams(canChannelConfigArr[0]);
                    CanAnalyzerFragmentSimple.this.editMessageView.setChiiSettingParams(canChannelConfigArr[1]);
                    CanAnalyzerFragmentSimple.this.busMessageView.setChiSettingParams(canChannelConfigArr[0]);
                    CanAnalyzerFragmentSimple.this.busMessageView.setChiiSettingParams(canChannelConfigArr[1]);
                }
            });
            // The listener receives channel 0's and channel 1's new filters in that order.
            this.filterManager.setFilterListener(new FilterManager.FilterListener() {
                @Override
                public void onFilterChanged(FilterConfig filterConfig, FilterConfig filterConfig2) {
                    if (CanAnalyzerFragmentSimple.this.running) {
                        // Channels are running: push the new filter to each open channel.
                        if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).getState() == ChannelState.OPEN) {
                            CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setFilter(filterConfig);
                            CanAnalyzerFragmentSimple.this.busConnector.connectPin(CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0));
                        }
                        if (CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).getState() == ChannelState.OPEN) {
                            CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setFilter(filterConfig2);
                            CanAnalyzerFragmentSimple.this.busConnector.connectPin(CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1));
                        }
                        return;
                    }
                    // When nothing is running, both filters are only stored and take effect at the
                    // next start.
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(0).setFilter(filterConfig);
                    CanAnalyzerFragmentSimple.this.paramsDialog.getChannelParams(1).setFilter(filterConfig2);
                }
            });
            this.editMessageView.setEditMessageListener(new CanAnalyzerDditMessageView.EditMessageListener() {
                @Override
                public void onMessagesReady(List<CanSendData> list) {
                    // One entry without a configured channel blocks the whole list; an empty list
                    // goes straight to sendMessages.
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getConfig().isConfigured()) {
                            NToast.shortToast(CanAnalyzerFragmentSimple.this.mContext, R.string.can_analyzer_params_not_set);
                            return;
                        }
                    }
                    CanAnalyzerFragmentSimple.this.busConnector.sendMessages(list);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.can_analyzer_title);
        // The host activity must implement DiagnoseHost, or this cast throws.
        this.diagnoseHost = (DiagnoseHost) getActivity();
        this.diagnoseHost.setCallbacks(this);
        ((BaseActivity) getActivity()).setRightTitleClickInterface(this.rightTitleClickInterface);
        // The handler is created before the connector because the connector is built to report
        // through it.
        this.handler = new MessageHandler();
        this.busConnector = new CanBusConnector(this.mContext, this.handler);
        initData();
    }

    /**
     * Always false, so every simulated-mode branch in this class is skipped.
     */
    public final boolean isSimulated() {
        return false;
    }

    /**
     * Confirming leaves the screen: logged-in users only finish the activity, while others also
     * clear the AppConfig session, disconnect and end diagnosis through VinDiagnoseHelper.
     */
    public void showQuitDialog() {
        String string = this.mContext.getString(R.string.can_analyzer_is_quit);
        BaseDialog alertDialogHelper = new AlertDialogHelper(getActivity(), string);
        alertDialogHelper.setNegativeButton(R.string.common_cancel, true, null);
        alertDialogHelper.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isLoggedIn(CanAnalyzerFragmentSimple.this.mContext)) {
                    CanAnalyzerFragmentSimple.this.getActivity().finish();
                    return;
                }
                AppConfig.getInstance().clearSession();
                AppConfig.getInstance().disconnect();
                VinDiagnoseHelper.finishDiagnose(CanAnalyzerFragmentSimple.this.getActivity(), false);
            }
        });
        // In study diagnosis the dialog is switched to button mode 0.
        if (DiagnoseConstants.isStudyDiag) {
            alertDialogHelper.setButtonMode(0);
        }
        alertDialogHelper.show();
    }

    /** Filter that lets every frame through: ten standard entries with id FFFFFFFF. */
    public final FilterConfig createDefaultFilter() {
        FilterConfig filterConfig = new FilterConfig();
        // The channel is always set to 0 here, whichever channel the filter is then assigned to.
        filterConfig.setChannel(0);
        List<FilterConfig.FilterItem> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FilterConfig.FilterItem filterItem = new FilterConfig.FilterItem();
            filterItem.setId("FFFFFFFF");
            filterItem.setStandard(CanStandard.STANDARD);
            arrayList.add(filterItem);
        }
        filterConfig.setItems(arrayList);
        return filterConfig;
    }

    public final void initData() {
    }

    /** Reads the vehicle baud rate first where it is unknown, otherwise opens the first open channel. */
    public final void startChannels() {
        // A query runs when both rates are unknown, or when channel 0 is open with no rate, and it
        // uses channel 0's config. Example: CH1 closed with no rate and CH2 open at a known rate
        // fails both query tests, so CH2 is configured directly.
        if ((this.paramsDialog.getChannelParams(0).getBaudRate() == null && this.paramsDialog.getChannelParams(1).getBaudRate() == null) || (this.paramsDialog.getChannelParams(0).getBaudRate() == null && this.paramsDialog.getChannelParams(0).getState() == ChannelState.OPEN)) {
            DialogUtil.showLoading(this.mContext, R.string.can_analyzer_getting_car_baud_rate);
            this.busConnector.queryBaudRate(this.paramsDialog.getChannelParams(0));
        } else if (this.paramsDialog.getChannelParams(1).getBaudRate() == null && this.paramsDialog.getChannelParams(1).getState() == ChannelState.OPEN) {
            DialogUtil.showLoading(this.mContext, R.string.can_analyzer_getting_car_baud_rate);
            this.busConnector.queryBaudRate(this.paramsDialog.getChannelParams(1));
        } else {
            // When neither channel is open, the loading dialog is shown without any command; both
            // callers reject that case first.
            DialogUtil.showLoading(this.mContext, R.string.can_analyzer_setting_ch);
            if (this.paramsDialog.getChannelParams(0).getState() == ChannelState.OPEN) {
                this.paramsDialog.getChannelParams(0).setFilter(this.filterManager.getFilterConfig(0));
                if (this.paramsDialog.getChannelParams(0).getFilter() == null) {
                    this.paramsDialog.getChannelParams(0).setFilter(createDefaultFilter());
                }
                // Each connect starts from inactive; only the filter-success reply sets active.
                this.paramsDialog.getChannelParams(0).setActive(false);
                this.busConnector.connectChannel(this.paramsDialog.getChannelParams(0));
            } else if (this.paramsDialog.getChannelParams(1).getState() == ChannelState.OPEN) {
                this.paramsDialog.getChannelParams(1).setFilter(this.filterManager.getFilterConfig(1));
                if (this.paramsDialog.getChannelParams(1).getFilter() == null) {
                    this.paramsDialog.getChannelParams(1).setFilter(createDefaultFilter());
                }
                this.paramsDialog.getChannelParams(1).setActive(false);
                this.busConnector.connectChannel(this.paramsDialog.getChannelParams(1));
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        return layoutInflater.inflate(R.layout.layout_can_analyzer_simple, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flags so any late replies are no longer treated as live data.
        this.listening = false;
        this.smartLinkReady = false;
        this.viewsInitialized = false;
        Logger.log("HZS_CanAnalyzerFragment", new Object[]{"onDestroy"});
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only a back key press (code 4, action 0 = ACTION_DOWN) is consumed, opening the quit
        // dialog; all other keys pass on.
        if (i != 4 || keyEvent.getAction() != 0) {
            return false;
        }
        showQuitDialog();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Incoming packets stop being parsed while paused, and running stays unchanged, so after
        // resuming the pause button must turn listening back on.
        this.listening = false;
        this.busConnector.pause();
        Logger.log("HZS_CanAnalyzerFragment", new Object[]{"onPause"});
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isLoggedIn(this.mContext)) {
            // The right-title icon is looked up by drawable name at runtime;
            // Resources.getIdentifier returns 0 when no such drawable exists.
            resetTitleRightMenu(ThemeHelper.getInstance().getTitle(this.mContext), this.mContext.getResources().getIdentifier("select_right_top_btn_settiing", "drawable", this.mContext.getPackageName()));
        }
        // When the device link is down and a serial number is stored, the host's sendCommand is
        // called with -1 and empty strings; errors are only printed.
        if (!isSimulated() && !DiagnoseConstants.driviceConnStatus && !TextUtils.isEmpty(PreferenceHelper.getInstance(this.mContext).getString("serialNo"))) {
            try {
                this.diagnoseHost.sendCommand(-1, "", "");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.busConnector.resume();
        // Views are looked up 500 ms later through the handler; until then the click targets,
        // paramsDialog and filterManager are null.
        if (!this.viewsInitialized) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CanAnalyzerFragmentSimple.this.initViews();
                }
            }, 500L);
        }
    }

    public void stopBusConnector() {
        this.busConnector.stop();
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        Context context;
        int i;
        switch (view.getId()) {
            case R.id.bt_edit_message:
                // 0 is View.VISIBLE: a second press while the editor is already shown does
                // nothing.
                if (this.editMessageView.getVisibility() == 0) {
                    return;
                }
                this.editMessageView.setVisibility(View.VISIBLE);
                this.busMessageView.setVisibility(View.GONE);
                return;
            case R.id.bt_send_message:
                // Switches back to the bus view when the editor is not already hidden, and always
                // resets the editor.
                if (this.editMessageView.getVisibility() != 8) {
                    this.editMessageView.setVisibility(View.GONE);
                    this.busMessageView.setVisibility(View.VISIBLE);
                }
                this.editMessageView.resetEditor();
                return;
            case R.id.bt_setting:
                // Settings cannot change while channels run, because the filter chain reads the
                // dialog's configs.
                if (this.running) {
                    context = this.mContext;
                    i = R.string.can_analyzer_stop_tips;
                    NToast.shortToast(context, i);
                    return;
                }
                this.paramsDialog.show();
                return;
            case R.id.btn_clear_data:
                this.busMessageView.clearData();
                return;
            case R.id.btn_filter:
                this.filterManager.show();
                return;
            case R.id.btn_import_data:
                // The connector's listening flag is set opposite to the fragment's, as in the
                // pause branch: packets are no longer parsed here and busMessageView starts its
                // own listening.
                this.busConnector.setListening(true);
                if (this.listening) {
                    this.listening = false;
                }
                NToast.shortToast(this.mContext, R.string.can_analyzer_stop_listening);
                this.busMessageView.startListening();
                return;
            case R.id.btn_pause:
                // Pause works only while running; it flips listening and keeps the connector's
                // flag as its opposite, swapping the button label between pause and resume.
                if (!this.running) {
                    context = this.mContext;
                    i = R.string.can_analyzer_pause_tips;
                    NToast.shortToast(context, i);
                    return;
                } else if (this.listening) {
                    this.pauseButton.setText(R.string.can_analyzer_resume);
                    this.busConnector.setListening(true);
                    this.listening = false;
                    NToast.shortToast(this.mContext, R.string.can_analyzer_stop_listening);
                    return;
                } else {
                    this.pauseButton.setText(R.string.can_analyzer_pause);
                    this.listening = true;
                    this.busConnector.setListening(false);
                    context = this.mContext;
                    i = R.string.can_analyzer_in_listening;
                    NToast.shortToast(context, i);
                    return;
                }
            case R.id.btn_save_data:
                this.busMessageView.saveData(this.listening);
                return;
            case R.id.btn_scroll_display:
                // The display mode is flipped first, and the label then shows the mode a further
                // press would switch to.
                this.busMessageView.setScrollingDisplay(!this.busMessageView.isScrollingDisplay());
                if (this.busMessageView.isScrollingDisplay()) {
                    this.scrollDisplayButton.setText(R.string.can_analyzer_normal_display);
                    return;
                } else {
                    this.scrollDisplayButton.setText(R.string.can_analyzer_rx_data_scroll);
                    return;
                }
            case R.id.ll_start_container:
                if (isSimulated()) {
                    return;
                }
                // The checks run in order: a down link with a stored serial triggers a reconnect
                // and defers the start through pendingStart; otherwise a jump that did not
                // succeed, a running state (which stops), or both channels closed each end the
                // click before startChannels.
                if (!DiagnoseConstants.driviceConnStatus && !TextUtils.isEmpty(PreferenceHelper.getInstance(this.mContext).getString("serialNo"))) {
                    try {
                        this.diagnoseHost.sendCommand(-1, "", "");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    this.pendingStart = true;
                    return;
                } else if (!this.smartLinkReady) {
                    context = this.mContext;
                    i = R.string.can_analyzer_jump_smartlink_failed;
                    NToast.shortToast(context, i);
                    return;
                } else if (this.running) {
                    DialogUtil.showLoading(this.mContext, R.string.can_analyzer_closing_ch);
                    this.listening = false;
                    // Stopping destroys each open channel, with channel 0 first; results come back
                    // as destroy replies to the handler.
                    if (this.paramsDialog.getChannelParams(0).getState() == ChannelState.OPEN) {
                        this.busConnector.destroyChannel(this.paramsDialog.getChannelParams(0));
                    }
                    if (this.paramsDialog.getChannelParams(1).getState() == ChannelState.OPEN) {
                        this.busConnector.destroyChannel(this.paramsDialog.getChannelParams(1));
                        return;
                    }
                    return;
                } else if (this.paramsDialog.getChannelParams(0).getState() == ChannelState.CLOSE && this.paramsDialog.getChannelParams(1).getState() == ChannelState.CLOSE) {
                    context = this.mContext;
                    i = R.string.can_analyzer_setting_tips;
                    NToast.shortToast(context, i);
                    return;
                } else {
                    startChannels();
                    return;
                }
            default:
                return;
        }
    }

    public final void showMessageDialog(String str) {
        // A dialog already showing blocks a new one; otherwise a fresh dialog is built, replacing
        // the earlier instance.
        if (this.messageDialog == null) {
            this.messageDialog = new AlertDialogHelper(this.mContext);
        }
        if (this.messageDialog.isShowing()) {
            return;
        }
        this.messageDialog = new AlertDialogHelper(this.mContext);
        this.messageDialog.showWithButton(this.mContext.getString(R.string.common_title_tips), str, this.mContext.getString(com.renvenix.location.R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * When a start was deferred, it resumes with the same checks as the start button and ignores
     * z; otherwise z only picks the success or failure toast for the 3M baud setting.
     */
    public void onSetDeviceBaudRate(boolean z) {
        if (this.pendingStart) {
            this.pendingStart = false;
            if (this.smartLinkReady) {
                if (this.paramsDialog.getChannelParams(0).getState() == ChannelState.CLOSE && this.paramsDialog.getChannelParams(1).getState() == ChannelState.CLOSE) {
                    NToast.shortToast(this.mContext, R.string.can_analyzer_setting_tips);
                    return;
                }
                startChannels();
                return;
            }
            NToast.shortToast(this.mContext, R.string.can_analyzer_jump_smartlink_failed);
            return;
        }
        Logger.log("HZS", new Object[]{"onSetDeviceBaudRate=" + z});
        NToast.shortToast(this.mContext, z ? R.string.can_analyzer_set_3M_baud_rate_success : R.string.can_analyzer_set_3M_baud_rate_failed);
    }

    @Override
    public void rightTitleClickEvent(int i, View view) {
        super.rightTitleClickEvent(i, view);
        if (!AppUtils.isLoggedIn(this.mContext)) {
            return;
        }
        if (i == 0) {
            ((BaseActivity) getActivity()).navigate(MineActivity.class, ActivityNavigator.buildArgs(getActivity()));
        } else if (i == 1) {
            ((BaseActivity) getActivity()).navigate(SettingActivity.class, ActivityNavigator.buildArgs(getActivity()));
        }
    }
}

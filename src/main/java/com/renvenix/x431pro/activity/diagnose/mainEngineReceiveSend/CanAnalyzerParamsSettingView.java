/*
 * Presents and edits the settings of one CAN analyzer channel: open or closed state, CAN-H and
 * CAN-L pins, terminal resistor, protocol, and nominal and data baud rates. The constructor
 * inflates the layout and wires the listeners first, then initDefaults builds the shared
 * CanChannelConfig and loads the label arrays. Each option box click opens an OptionPopup, and the
 * chosen position is written into params and shown as the box text. The state radio group and
 * setState enable or disable the option boxes, and fixPin keeps both pin boxes disabled. Callers
 * read the edited values through getChSettingParams.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.diagnose.canAnalyzer.BaudRate;
import app.diagnose.canAnalyzer.CanAnalyzerCommands;
import app.diagnose.canAnalyzer.CanChannelConfig;
import app.diagnose.canAnalyzer.CanDataRate;
import app.diagnose.canAnalyzer.CanHPin;
import app.diagnose.canAnalyzer.CanLPin;
import app.diagnose.canAnalyzer.CanProtocol;
import app.diagnose.canAnalyzer.CanStandard;
import app.diagnose.canAnalyzer.ChannelState;
import app.diagnose.canAnalyzer.ResistorMode;
import app.common.diag.widget.popup.OptionPopup;
import e.h.h.g.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CAN 分析仪参数配置 View
 */
public class CanAnalyzerParamsSettingView extends FrameLayout implements View.OnClickListener {

    public RadioGroup stateGroup;
    public CheckBox canHBox;
    public CheckBox canLBox;
    public CheckBox terminalResistorBox;
    public CheckBox agreementTypeBox;
    public CheckBox baudRateBox;
    public CheckBox dataBaudRateBox;

    /**
     * Single config object changed in place by every popup choice, state change and setter.
     * getChSettingParams hands out this same instance.
     */
    public CanChannelConfig params;

    public TextView chTitleView;
    public View dataBaudRateLayout;

    /**
     * A popup position i is turned into an enum with values()[i], so each label array must follow
     * its enum's declaration order.
     */
    public String[] pinNames;
    public String[] resistorNames;
    public String[] agreementNames;
    public String[] baudRates;
    public String[] dataBaudRates;

    /**
     * When true, the pin pair is held at 6/14 and both pin boxes stay disabled, even while the
     * channel is open.
     */
    public boolean fixPin;
    /**
     * Read only when the protocol box is clicked; it chooses between agreementNames and a fixed
     * two-entry list.
     */
    public boolean supportSw;

    public interface ChannelStateListener {

    }

    public CanAnalyzerParamsSettingView(Context context) {
        this(context, null);
    }

    public CanAnalyzerParamsSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs before initDefaults, so params is still null while the views are wired; no
     * listener may touch params until construction finishes.
     */
    public CanAnalyzerParamsSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initDefaults();
    }

    /**
     * Starts the channel closed, on CAN 2.0 standard frames with the resistor prohibited. The baud
     * rate enum is null (auto), while a 500K hex value is still stored, and the data rate is 2M.
     * Both a pin pair and separate high and low pins are recorded.
     */
    public final void initDefaults() {
        params = new CanChannelConfig();
        params.setPinPair(CanHPin.PIN_6_14);
        params.setHighPin(CanLPin.PIN_3);
        params.setLowPin(CanLPin.PIN_11);
        params.setState(ChannelState.CLOSE);
        params.setResistorMode(ResistorMode.PROHIBIT);
        params.setProtocol(CanProtocol.CAN_20);
        params.setStandard(CanStandard.STANDARD);
        params.setBaudRate((BaudRate) null);
        params.setBaudRateHex(CanAnalyzerCommands.baudRateHex(BaudRate.K500));
        params.setDataRate(CanDataRate.M2);
        pinNames = CanAnalyzerCommands.pinNumberNames(getContext());
        resistorNames = CanAnalyzerCommands.terminalResistanceNames(getContext());
        agreementNames = CanAnalyzerCommands.protocolNames(getContext());
        baudRates = CanAnalyzerCommands.baudRateNames(getContext());
        dataBaudRates = CanAnalyzerCommands.fdBaudRateNames(getContext());
    }

    /**
     * Any value other than OPEN, including null, is treated as CLOSE. Checking the radio button
     * can also fire the group listener; that listener's state guards make the repeated update
     * harmless.
     */
    public void setState(ChannelState state) {
        if (state == ChannelState.OPEN) {
            stateGroup.check(R.id.rb_state_open);
            params.setState(ChannelState.OPEN);
        } else {
            stateGroup.check(R.id.rb_state_close);
            params.setState(ChannelState.CLOSE);
        }
        canHBox.setEnabled(state == ChannelState.OPEN);
        canLBox.setEnabled(state == ChannelState.OPEN);
        agreementTypeBox.setEnabled(state == ChannelState.OPEN);
        terminalResistorBox.setEnabled(state == ChannelState.OPEN);
        baudRateBox.setEnabled(state == ChannelState.OPEN && params.getProtocol() != CanProtocol.CAN_SW);
        dataBaudRateBox.setEnabled(state == ChannelState.OPEN);
        // Applied after the general enable so that fixed pins stay locked even on an open channel.
        if (fixPin) {
            canHBox.setEnabled(false);
            canLBox.setEnabled(false);
        }
    }

    /**
     * Parses the hex string as base 16 and builds a short label. For example, "7A120" is 500000,
     * which is below one million, so 500000/1000 gives "500K". "F4240" is 1000000, so
     * 1000000/1000000 gives "1M". Hex that is not valid throws NumberFormatException.
     */
    public void setBaudRate(String hex) {
        long rate = Long.parseLong(hex, 16);
        String name;
        if (rate >= 1000000) {
            name = new BigDecimal(String.valueOf(rate * 1f / 1000000f)).stripTrailingZeros().toPlainString() + "M";
        } else {
            name = new BigDecimal(String.valueOf(rate * 1f / 1000)).stripTrailingZeros().toPlainString() + "K";
        }
        params.setBaudRate(CanAnalyzerCommands.baudRateFromHex(hex));
        params.setBaudRateHex(hex);
        baudRateBox.setText(name);
    }

    /**
     * Copies the labels into a mutable list. For the baud rate box, an "auto" entry is put at
     * position 0, so every later position is one higher than its BaudRate index.
     */
    public final void showOptionMenu(String[] menus, final View anchor) {
        final OptionPopup optionPopup = new OptionPopup(getContext());
        optionPopup.setPopupWidth(anchor.getWidth());
        final List<String> optionDatas = new ArrayList<>(Arrays.asList(menus));
        if (anchor == baudRateBox) optionDatas.add(0, getContext().getString(R.string.can_analyzer_baud_rate_auto));
        optionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every anchor passed in is one of the option CheckBoxes, so the cast holds.
                CheckBox select = (CheckBox) anchor;
                if (anchor == terminalResistorBox) {// 终端电阻
                    params.setResistorMode(ResistorMode.values()[i]);
                } else if (anchor == agreementTypeBox) { // 协议类型
                    // Position 1 is "CAN FD" in the two-entry list and shows the data-rate row.
                    // Other choices use INVISIBLE, so the row keeps its space in the layout.
                    if (i == 1) {
                        dataBaudRateLayout.setVisibility(VISIBLE);
                    } else {
                        dataBaudRateLayout.setVisibility(INVISIBLE);
                    }
                    // SW forces CAN-H to pin 1 and a fixed 33.3K rate, and locks the baud rate box
                    // so that rate cannot be changed.
                    if (CanProtocol.values()[i] == CanProtocol.CAN_SW) {
                        // 切换为 SW 协议时将CAN-H引脚设置号 1号引脚，禁用波特率选择
                        params.setPinPair(CanHPin.PIN_1);
                        canHBox.setText(CanAnalyzerCommands.pinPairLabel(CanHPin.PIN_1));

                        baudRateBox.setText(CanAnalyzerCommands.baudRateLabel(BaudRate.K33_3, getContext()));
                        params.setBaudRate(BaudRate.K33_3);
                        params.setBaudRateHex(CanAnalyzerCommands.baudRateHex(BaudRate.K33_3));
                        baudRateBox.setEnabled(false);
                    } else {
                        // 其他协议恢复默认引脚，波特率改为自动
                        if (fixPin) {
                            params.setPinPair(CanHPin.PIN_6_14);
                            canHBox.setText("6");
                            canLBox.setText("14");
                        } else {
                            params.setHighPin(CanLPin.PIN_3);
                            params.setLowPin(CanLPin.PIN_11);
                            canHBox.setText("3");
                            canLBox.setText("11");
                        }
                        baudRateBox.setText(getContext().getString(R.string.can_analyzer_baud_rate_auto));
                        params.setBaudRate((BaudRate) null);
                        params.setBaudRateHex("");
                        baudRateBox.setEnabled(true);
                    }
                    // Stored after the branches so the pin and rate side effects above always come
                    // with the matching protocol.
                    params.setProtocol(CanProtocol.values()[i]);
                } else if (anchor == baudRateBox) {
                    // Position 0 is the inserted auto entry and clears only the enum. Other
                    // positions shift down by one; for example, position 3 selects
                    // BaudRate.values()[2] and its hex.
                    if (i == 0) {
                        params.setBaudRate((BaudRate) null);
                    } else {
                        params.setBaudRate(BaudRate.values()[i - 1]);
                        params.setBaudRateHex(CanAnalyzerCommands.baudRateHex(BaudRate.values()[i - 1]));
                    }
                } else if (anchor == dataBaudRateBox) {
                    params.setDataRate(CanDataRate.values()[i]);
                } else if (anchor == canHBox) {
                    // Both pin boxes index CanLPin, so pinNames must follow CanLPin order.
                    // Choosing the pin the other line already uses shows a toast and returns
                    // before setText, so the label keeps its old value.
                    if (params.getLowPin() == CanLPin.values()[i]) {
                        ToastUtils.showToast(getContext(), R.string.can_analyzer_low_pin_set);
                        return;
                    }
                    params.setHighPin(CanLPin.values()[i]);
                } else if (anchor == canLBox) {
                    if (params.getHighPin() == CanLPin.values()[i]) {
                        ToastUtils.showToast(getContext(), R.string.can_analyzer_high_pin_set);
                        return;
                    }
                    params.setLowPin(CanLPin.values()[i]);
                }
                // The label comes from optionDatas rather than menus, so the shifted baud rate
                // list gives the matching text, including "auto".
                select.setText(optionDatas.get(i));
            }
        });
        optionPopup.showOptions(anchor, optionDatas, 3, true, 2);
    }

    /**
     * Inflates with no parent, then adds the view itself with MATCH_PARENT in both directions so
     * it fills this FrameLayout.
     */
    public final void initViews() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_can_analyzer_params_setting_view, null);
        addView(layoutView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chTitleView = layoutView.findViewById(R.id.tv_setting_ch);
        stateGroup = layoutView.findViewById(R.id.radio_group_state);
        canHBox = layoutView.findViewById(R.id.cb_can_h);
        canLBox = layoutView.findViewById(R.id.c_can_l);
        terminalResistorBox = layoutView.findViewById(R.id.cb_terminal_resistor);
        agreementTypeBox = layoutView.findViewById(R.id.cb_agreement_type);
        baudRateBox = layoutView.findViewById(R.id.cb_ch_baud_rate);
        dataBaudRateBox = layoutView.findViewById(R.id.cb_ch_data_baud_rate);
        dataBaudRateLayout = layoutView.findViewById(R.id.ll_data_baud_rate);
        canHBox.setOnClickListener(this);
        canLBox.setOnClickListener(this);
        terminalResistorBox.setOnClickListener(this);
        agreementTypeBox.setOnClickListener(this);
        baudRateBox.setOnClickListener(this);
        dataBaudRateBox.setOnClickListener(this);
        // Set before the listener is attached, because a callback at this point would reach the
        // still-null params.
        stateGroup.check(R.id.rb_state_close);
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_state_open) {
                    // The guard makes repeated notifications for the same state do nothing, such
                    // as the one caused by setState checking the button.
                    if (params.getState() != ChannelState.CLOSE) return;
                    // 开启通道
                    params.setState(ChannelState.OPEN);
                    canHBox.setEnabled(true);
                    canLBox.setEnabled(true);
                    agreementTypeBox.setEnabled(true);
                    terminalResistorBox.setEnabled(true);
                    baudRateBox.setEnabled(params.getProtocol() != CanProtocol.CAN_SW);
                    dataBaudRateBox.setEnabled(true);
                    if (fixPin) {
                        canHBox.setEnabled(false);
                        canLBox.setEnabled(false);
                    }
                } else {
                    if (params.getState() != ChannelState.OPEN) return;
                    params.setState(ChannelState.CLOSE);
                    // 关闭通道
                    canHBox.setEnabled(false);
                    canLBox.setEnabled(false);
                    agreementTypeBox.setEnabled(false);
                    terminalResistorBox.setEnabled(false);
                    baudRateBox.setEnabled(false);
                    dataBaudRateBox.setEnabled(false);
                }
            }
        });
    }

    /**
     * Returns the live config, so later edits in the view are seen by anyone holding it.
     */
    public CanChannelConfig getChSettingParams() {
        return params;
    }

    /**
     * The switch dispatches on the view id to pick the label array and anchor for the popup.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_can_h:
                showOptionMenu(pinNames, canHBox);
                break;
            case R.id.c_can_l:
                showOptionMenu(pinNames, canLBox);
                break;
            case R.id.cb_terminal_resistor:
                showOptionMenu(resistorNames, terminalResistorBox);
                break;
            case R.id.cb_agreement_type:
                if (supportSw) {
                    showOptionMenu(agreementNames, agreementTypeBox);
                } else {
                    // Without SW support, only two fixed labels are offered, so positions 0 and 1
                    // map to the first two CanProtocol values.
                    showOptionMenu(new String[]{"CAN 2.0", "CAN FD"}, agreementTypeBox);
                }
                break;
            case R.id.cb_ch_baud_rate:
                showOptionMenu(baudRates, baudRateBox);
                break;
            case R.id.cb_ch_data_baud_rate:
                showOptionMenu(dataBaudRates, dataBaudRateBox);
                break;
        }
    }

    /**
     * Only recorded in params; nothing on screen changes.
     */
    public void setChannel(int channel) {
        params.setChannel(channel);
    }

    public void setChTitle(String title) {
        chTitleView.setText(title);
    }

    public void setChannelStateChange(ChannelStateListener listener) {

    }

    /**
     * True forces pin pair 6/14 and disables CAN-H. False restores pins 3/11, rewrites both labels
     * and enables CAN-H while the channel is open. In both cases, the last line makes CAN-L follow
     * CAN-H's enabled state.
     */
    public void setFixPin(boolean fixPin) {
        this.fixPin = fixPin;
        if (fixPin) {
            params.setPinPair(CanHPin.PIN_6_14);
            canHBox.setEnabled(false);
        } else {
            params.setHighPin(CanLPin.PIN_3);
            params.setLowPin(CanLPin.PIN_11);
            canHBox.setText("3");
            canLBox.setText("11");
            canHBox.setEnabled(params.getState() == ChannelState.OPEN);
        }
        canLBox.setEnabled(canHBox.isEnabled());
    }

    /**
     * Takes effect the next time the protocol box is clicked, because onClick reads the flag then.
     */
    public void setSupportSW(boolean supportSW) {
        this.supportSw = supportSW;
    }

}

/*
 * Builds a dialog that cannot be cancelled, for setting up two CAN channels, each backed by a
 * CanAnalyzerParamsSettingView, and reports both channels' settings through ParamsConfirmListener
 * on confirm. The constructor inflates the layout, then wires the buttons and gives the two
 * channel views their defaults. Callers can later change a channel's state, read its settings or
 * register the listener. Channel 0 always means CH1 and any other number means CH2.
 */
package app.diagnose.canAnalyzer;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsSettingView;

import app.util.AppUtils;
import core.base.diag.widget.dialog.BaseDialog;

public class CanAnalyzerParamsDialog extends BaseDialog {
    @Override
    public View createContentView() {
        return null;
    }

    public CanAnalyzerParamsDialog(Context context) {
        super(context);
        // Back press and outside taps cannot close it, so only the two buttons end the dialog.
        setCancelable(false);
        setContentView(R.layout.dialog_can_analyzer_params_setting_layout);
        // Must run after setContentView, since initViews finds its buttons and channel views in
        // the inflated layout.
        initViews();
        initEvents();
    }

    public final void initEvents() {

    }

    public CanAnalyzerParamsSettingView ch1SettingView, ch2SettingView;
    public ParamsConfirmListener listener;

    public final void initViews() {
        Button btnCancel = (Button) findViewById(R.id.bt_cancel);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);

        // StateListDrawable picks the first added state set that matches, so pressed is listed
        // before enabled and the empty set comes last as the fallback.
        StateListDrawable buttonDrawable = new StateListDrawable();
        buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(AppUtils.resolveAttrResId(context, R.attr.bottom_button_bg_pressed)));
        buttonDrawable.addState(new int[]{android.R.attr.state_enabled}, context.getResources().getDrawable(AppUtils.resolveAttrResId(context, R.attr.bottom_button_bg)));
        buttonDrawable.addState(new int[]{-android.R.attr.state_enabled}, context.getResources().getDrawable(AppUtils.resolveAttrResId(context, R.attr.bottom_button_bg_disable)));
        buttonDrawable.addState(new int[]{}, context.getResources().getDrawable(AppUtils.resolveAttrResId(context, R.attr.bottom_button_bg)));
        btnCancel.setBackground(buttonDrawable);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first; with no listener set, confirming just closes it like
                // cancel.
                dismiss();
                //回调
                if (listener != null) {
                    // Index 0 holds CH1's settings and index 1 holds CH2's, matching the channel
                    // numbers used elsewhere.
                    listener.onConfirm(new CanChannelConfig[]{ch1SettingView.getChSettingParams(),
                            ch2SettingView.getChSettingParams()});
                }
            }
        });

        //CH1, CH2 初始化
        ch1SettingView = (CanAnalyzerParamsSettingView) findViewById(R.id.ch1_params_setting_view);
        // CH1 starts open with a fixed pin and SW support; CH2 below starts closed with an unfixed
        // pin.
        ch1SettingView.setState(ChannelState.OPEN);
        ch1SettingView.setFixPin(true);
        ch1SettingView.setSupportSW(true);
        ch1SettingView.setChannel(0);
        ch1SettingView.setChTitle("CH1");
        ch2SettingView = (CanAnalyzerParamsSettingView) findViewById(R.id.ch2_params_setting_view);
        ch2SettingView.setChannel(1);
        ch2SettingView.setFixPin(false);
        ch2SettingView.setChTitle("CH2");
        ch2SettingView.setState(ChannelState.CLOSE);
    }

    public void setChannelState(int channel, ChannelState state) {
        // Any channel other than 0, such as 1 or 5, selects CH2.
        if (channel == 0) {
            ch1SettingView.setState(state);
        } else {
            ch2SettingView.setState(state);
        }
    }

    public void setChannelTitle(int channel, String title) {
        if (channel == 0) {
            ch1SettingView.setBaudRate(title);
        } else {
            ch2SettingView.setBaudRate(title);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes confirm only close the dialog.
     */
    public void setListener(ParamsConfirmListener listener) {
        this.listener = listener;
    }

    public interface ParamsConfirmListener {
        void onConfirm(CanChannelConfig[] configs);
    }

    /**
     * 根据通道号获取通道配置信息
     */
    public CanChannelConfig getChannelParams(int channel) {
        if (channel == 0) {
            return ch1SettingView.getChSettingParams();
        } else {
            return ch2SettingView.getChSettingParams();
        }
    }
}

/*
 * The CAN analyzer's frame editor: the user picks the channel, types a hex ID and hex data, adds
 * frames to a list and sends the list (or, with an empty list, the frame typed) through the
 * EditMessageListener. Each frame carries its channel's config; its frame code follows the
 * channel's protocol and the ID's size (CanAnalyzerCommands.getChannelMode).
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import app.diagnose.canAnalyzer.CanAnalyzerCommands;
import app.diagnose.canAnalyzer.CanChannelConfig;
import app.diagnose.canAnalyzer.CanSendData;

import java.util.ArrayList;
import java.util.List;

public class CanAnalyzerDditMessageView extends FrameLayout implements View.OnClickListener {

    public interface EditMessageListener {
        void onMessagesReady(List<CanSendData> list);
    }

    public CanChannelConfig chi, chii;
    public EditMessageListener listener;
    public final List<CanSendData> messages = new ArrayList<>();
    public RadioButton ch2Button;
    public EditText idEdit, dataEdit;
    public TextView listText;

    public CanAnalyzerDditMessageView(Context context) {
        this(context, null);
    }

    public CanAnalyzerDditMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_can_analyzer_edit_message, this, true);
        ch2Button = (RadioButton) view.findViewById(R.id.rb_edit_ch2);
        idEdit = (EditText) view.findViewById(R.id.et_edit_id);
        dataEdit = (EditText) view.findViewById(R.id.et_edit_data);
        listText = (TextView) view.findViewById(R.id.tv_edit_list);
        view.findViewById(R.id.btn_edit_add).setOnClickListener(this);
        view.findViewById(R.id.btn_edit_send).setOnClickListener(this);
    }

    public void setChiSettingParams(CanChannelConfig config) {
        chi = config;
    }

    public void setChiiSettingParams(CanChannelConfig config) {
        chii = config;
    }

    public void setEditMessageListener(EditMessageListener listener) {
        this.listener = listener;
    }

    /** Empties the fields and the list. */
    public void resetEditor() {
        idEdit.setText("");
        dataEdit.setText("");
        messages.clear();
        listText.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_edit_add) {
            CanSendData data = compose();
            if (data != null) {
                messages.add(data);
                listText.append("CH" + (data.channel + 1) + "  " + data.id + "  " + data.data + "\n");
            }
        } else if (listener != null) {
            List<CanSendData> list = new ArrayList<>(messages);
            if (list.isEmpty()) {
                CanSendData data = compose();
                if (data == null) {
                    return;
                }
                list.add(data);
            }
            listener.onMessagesReady(list);
        }
    }

    /** The frame in the fields, or null (with a tip) when the ID or data does not fit the channel. */
    CanSendData compose() {
        CanChannelConfig config = ch2Button.isChecked() ? chii : chi;
        String id = idEdit.getText().toString().trim().toUpperCase();
        String data = dataEdit.getText().toString().replace(" ", "").toUpperCase();
        if (config == null || !CanAnalyzerCommands.isHexString(id) || id.length() > 8
                || !CanAnalyzerCommands.isHexString(data) || !CanAnalyzerCommands.isValidDataLength(data, config.getProtocol())) {
            NToast.shortToast(getContext(), R.string.can_analyzer_edit_invalid);
            return null;
        }
        CanSendData send = new CanSendData();
        send.config = config;
        send.channel = config.getChannel();
        send.frameType = CanAnalyzerCommands.getChannelMode(config, getContext(), id);
        send.id = id;
        send.data = data;
        send.timestamp = System.currentTimeMillis();
        return send;
    }
}

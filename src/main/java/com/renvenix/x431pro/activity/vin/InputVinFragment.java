/*
 * Entering a VIN by hand: a box for the VIN and a button that starts diagnosis with it (checked with
 * VinValidator, kept in the VIN history), above the last VINs used (vin_list).
 */
package com.renvenix.x431pro.activity.vin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.pro.feature.vin.helper.VinDiagnoseHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseFragment;
import e.h.h.g.ToastUtils;
import lib.shared.pro.module.recognition.check.VinValidator;

public class InputVinFragment extends BaseFragment {

    public TextView textView;
    public EditText vinBox;
    public Button confirmButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        vinBox = new EditText(getActivity());
        vinBox.setSingleLine(true);
        layout.addView(vinBox);
        confirmButton = new Button(getActivity());
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiagnose(vinBox.getText().toString().trim().toUpperCase());
            }
        });
        layout.addView(confirmButton);
        textView = new TextView(getActivity());
        textView.setPadding(24, 24, 24, 24);
        String vins = lib.common.core.prefs.PreferenceHelper.getInstance(getActivity()).getString("vin_list");
        textView.setText(getString(com.renvenix.x431.diag.R.string.please_input_key_main) + "\n" + vins.replace(",", "\n"));
        layout.addView(textView);
        return layout;
    }

    /** A valid VIN starts diagnosis as a scanned one does; any other gets the wrong-VIN message. */
    void startDiagnose(String vin) {
        if (!VinValidator.isValid(vin)) {
            ToastUtils.showMessage(getActivity(), getString(com.renvenix.x431.diag.R.string.vin_wrong_result) + "\n" + vin);
            return;
        }
        DiagnoseConstants.VIN_CODE = vin;
        new VinDiagnoseHelper().startDiagnose(getActivity(), vin, false);
    }
}

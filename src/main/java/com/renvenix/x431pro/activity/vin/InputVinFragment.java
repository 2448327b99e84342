/*
 * Entering a VIN by hand: the last VINs used are offered (vin_list).
 */
package com.renvenix.x431pro.activity.vin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

public class InputVinFragment extends BaseFragment {

    public TextView textView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        textView.setPadding(24, 24, 24, 24);
        String vins = lib.common.core.prefs.PreferenceHelper.getInstance(getActivity()).getString("vin_list");
        textView.setText(getString(com.renvenix.x431.diag.R.string.please_input_key_main) + "\n" + vins.replace(",", "\n"));
        return textView;
    }
}

/*
 * The emulation records of a software for learning (arguments: the software); one per line.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

public class DiagtEmulateSelectFragment extends BaseFragment {

    public TextView textView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        textView.setPadding(24, 24, 24, 24);
        Bundle args = getBundle();
        String title = args.getString("carname", args.getString("softPackageId", ""));
        String versions = args.getString("versionlist", "");
        textView.setText(title + "\n" + versions.replace(",", "\n"));
        return textView;
    }
}

/*
 * One message of the user's message list: its title and text, from the page's arguments ("title",
 * "content").
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class MyMessageDetailFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        ((TextView) view.findViewById(R.id.message_title)).setText(getBundle().getString("title", ""));
        ((TextView) view.findViewById(R.id.message_content)).setText(getBundle().getString("content", ""));
        return view;
    }
}

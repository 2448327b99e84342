/*
 * Friend selection screen of a group, opened by the group settings screen with the arguments MODE
 * (1: invite to the group, 2: the group's members), group_id and, for members, manage: shows the
 * mode's title and the group's stored members. Going back shows the title of the page below again.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;

import core.base.chat.db.DatabaseManager;
import core.base.chat.group.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendSelectFragment extends BaseFragment {

    /** The title shown before this page set its own. */
    public String titleBelow;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (titleBelow == null) {
            titleBelow = ((BaseActivity) getActivity()).titleText.getText().toString();
        }
        setTitle(getBundle().getInt("MODE") == 2 ? R.string.group_members : R.string.group_invite);
        List<String> names = new ArrayList<String>();
        for (ContactInfo member : DatabaseManager.getInstance(mContext).getGroupDao().getGroupMembers(getBundle().getString("group_id"))) {
            names.add(member.getName());
        }
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
        return list;
    }

    @Override
    public void onDestroyView() {
        setTitle(titleBelow);
        super.onDestroyView();
    }
}

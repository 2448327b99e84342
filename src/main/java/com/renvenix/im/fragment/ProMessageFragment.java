/*
 * Chat screen of a group (argument group_id, optional group_name as its title): lists the chat's
 * stored messages. The group settings screen finds it by its class-name tag and calls
 * clearChatHistory, which deletes the chat's messages from the local database and from the list.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import core.base.chat.db.DatabaseManager;

public class ProMessageFragment extends BaseFragment {

    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getBundle().getString("group_name") != null) {
            setTitle(getBundle().getString("group_name"));
        }
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1,
                DatabaseManager.getInstance(mContext).getMessageDao().getMessages(getBundle().getString("group_id")));
        ListView list = new ListView(mContext);
        list.setAdapter(adapter);
        return list;
    }

    public void clearChatHistory() {
        DatabaseManager.getInstance(mContext).getMessageDao().clearMessages(getBundle().getString("group_id"));
        if (adapter != null) {
            adapter.clear();
        }
    }
}

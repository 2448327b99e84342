/*
 * The settings screen: the settings entries (SettingsMenuProvider) as a list; entries whose screens
 * are not in this app show the "not available" tip.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.menu.model.MenuItem;
import app.menu.providers.SettingsMenuProvider;
import app.util.AppUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;

/**
 * Every entry of the settings menu is listed, but none of them opens a screen; each tap ends in
 * the not-available tip.
 */
public class SettingActivity extends BaseActivity {

    public ListView menuList;
    public MineActivity.MenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle(getString(R.string.action_settings), 0, R.layout.menu_list, null);
        menuList = (ListView) findViewById(R.id.menu_list);
        // The items from SettingsMenuProvider go straight into the adapter. The click handler
        // reads adapter.items by row position, so rows and entries must stay in the same order.
        adapter = new MineActivity.MenuAdapter(this, new SettingsMenuProvider().buildItems(this));
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem item = adapter.items.get(position);
                // The entry's title is a string resource, and its text names the entry in the tip.
                AppUtils.showUnavailableTip(SettingActivity.this, getString(item.title));
            }
        });
    }
}

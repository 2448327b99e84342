/*
 * The personal centre: the main menu's entries and then its about entries (MainMenuProvider), or,
 * in the tablet layout (R.bool.pad_menu_layout), the tablet menu (PadMenuProvider). A tap on the
 * settings entry opens the settings screen, the login entry signs out a signed-in user or opens the
 * home screen's sign-in dialog (DialogHelper.showLogin) for anyone else, and entries
 * whose screens are not in this app show the "not available" tip. MenuAdapter draws menu entries
 * for this screen and the settings screen.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.account.LoginUtils;
import app.menu.model.MenuItem;
import app.menu.providers.MainMenuProvider;
import app.menu.providers.PadMenuProvider;
import app.util.AppUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;

import core.app.pro.logic.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseActivity {

    public ListView menuList;
    public MenuAdapter adapter;
    public DialogHelper presenter = new DialogHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle(getString(R.string.personal_center), 0, R.layout.menu_list, null);
        menuList = (ListView) findViewById(R.id.menu_list);
        adapter = new MenuAdapter(this, buildEntries());
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(adapter.items.get(position));
            }
        });
    }

    List<MenuItem> buildEntries() {
        if (getResources().getBoolean(R.bool.pad_menu_layout)) {
            return new PadMenuProvider().buildItems(this);
        }
        MainMenuProvider provider = new MainMenuProvider();
        List<MenuItem> entries = new ArrayList<MenuItem>(provider.buildItems(this));
        entries.addAll(provider.buildAboutItems(this));
        return entries;
    }

    void onEntryClick(MenuItem item) {
        if (item.id == 12 || item.id == 28) {
            navigate(SettingActivity.class, null);
        } else if (item.id == 81 && LoginUtils.isLoggedIn(this)) {
            LoginUtils.logout(this);
            updateTitleRightButtons();
        } else if (item.id == 81) {
            presenter.showLogin();
        } else {
            AppUtils.showUnavailableTip(this, item.title == 0 ? "" : getString(item.title));
        }
    }

    /** After a sign-in or sign-out: the entries again (the login entry's title follows the session). */
    @Override
    public boolean updateTitleRightButtons() {
        if (adapter != null) {
            adapter.items = buildEntries();
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /** Rows of menu entries: icon (drawable or theme attribute, tinted when set), title, subtitle, badge. */
    public static class MenuAdapter extends BaseAdapter {

        final Context context;
        public List<MenuItem> items;

        public MenuAdapter(Context context, List<MenuItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.item_menu_entry, parent, false);
            }
            MenuItem item = items.get(position);
            ImageView icon = (ImageView) row.findViewById(R.id.menu_icon);
            int iconRes = item.iconRes != 0 ? item.iconRes : AppUtils.resolveAttrResId(context, item.iconAttr);
            icon.setImageResource(iconRes);
            if (item.drawableAttrValue != 0) {
                icon.setColorFilter(item.drawableAttrValue);
            } else {
                icon.clearColorFilter();
            }
            ((TextView) row.findViewById(R.id.menu_title)).setText(item.title == 0 ? "" : context.getString(item.title));
            TextView subtitle = (TextView) row.findViewById(R.id.menu_subtitle);
            subtitle.setText(item.subtitle == 0 ? "" : context.getString(item.subtitle));
            subtitle.setVisibility(item.subtitle == 0 ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.menu_badge).setVisibility(item.showBadge ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}

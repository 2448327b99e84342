/*
 * Builds the settings list with no conditions, so it always returns the same eight entries in the
 * same order. Most entries carry a title, a subtitle and an icon theme attribute. Print settings
 * and About have no subtitle. The context is read only for the About icon lookup through AppUtils.
 */
package app.menu.providers;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.menu.model.MenuItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsMenuProvider extends MenuProvider {
    @Override
    public List<MenuItem> buildItems(Context context) {

        List<MenuItem> items = new ArrayList<>();
        // Ids 28 and 53 match the main menu's general and connector entries. Here they also carry
        // subtitles and icon attributes.
        MenuItem generalItem = new MenuItem.Builder()
                .setId(28)
                .setTitle(R.string.setting_general)
                .setSubtitle(R.string.setting_general_sub)
                .setIconAttr(R.attr.selector_general_matco)
                .build();
        items.add(generalItem);

        MenuItem connector = new MenuItem.Builder()
                .setId(53)
                .setTitle(R.string.mine_connector_title)
                .setSubtitle(R.string.connector_sub)
                .setIconAttr(R.attr.selector_connector_matco)
                .build();
        items.add(connector);


        // Ids 77 and 79 (shop info and subscriptions) appear only in this provider.
        MenuItem shopInfo = new MenuItem.Builder()
                .setId(77)
                .setTitle(R.string.account_shopinfo)
                .setSubtitle(R.string.account_shopinfo_sub)
                .setIconAttr(R.attr.selector_account_shopinfo)
                .build();
        items.add(shopInfo);
        MenuItem mysubscriptions = new MenuItem.Builder()
                .setId(79)
                .setTitle(R.string.manage_subscriptions)
                .setSubtitle(R.string.manage_subscriptions_sub)
                .setIconAttr(R.attr.selector_manage_subscriptions)
                .build();
        items.add(mysubscriptions);



        MenuItem colorSettings = new MenuItem.Builder()
                .setId(42)
                .setTitle(R.string.mine_display)
                .setSubtitle(R.string.mine_display_sub)
                .setIconAttr(R.attr.selector_display)
                .build();
        items.add(colorSettings);

        // Id 80 is unique to this list. Unlike the display entry before it (id 42), its title
        // refers to managing software data.
        MenuItem softwareDataSettings = new MenuItem.Builder()
                .setId(80)
                .setTitle(R.string.manage_software_data)
                .setSubtitle(R.string.manage_software_data_sub)
                .setIconAttr(R.attr.selector_manage_software_data)
                .build();
        items.add(softwareDataSettings);


        // Same id and title as the main menu print entry. This one is given an icon attribute and
        // no subtitle.
        MenuItem printSetting = new MenuItem.Builder()
                .setId(18)
                .setTitle(R.string.print_launch_set)
                .setIconAttr(R.attr.selector_wifi_print_matco)
                .build();
        items.add(printSetting);

        MenuItem about = new MenuItem.Builder()
                .setId(20)
                .setTitle(R.string.setting_about_txt)
                .setIconAttr(AppUtils.getIconAttr(context))
                .setIconAttr(R.attr.selector_about)
                .build();
        items.add(about);

        // The size is always 8, because no entry is conditional.
        return items;
    }
}

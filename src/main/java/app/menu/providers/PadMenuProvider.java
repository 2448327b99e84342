/*
 * Builds the tablet menu list in a fixed order. Every entry gets a drawable resource icon through
 * setIconRes, where the other providers use theme attributes. Only the card status entry depends
 * on a check.
 */
package app.menu.providers;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.menu.model.MenuItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PadMenuProvider extends MenuProvider {

    @Override
    public List<MenuItem> buildItems(Context context) {

        // The context parameter is not read anywhere in this method.
        List<MenuItem> items = new ArrayList<>();
        MenuItem connector = new MenuItem.Builder()
                .setId(53)
                .setTitle(R.string.mine_connector_title)
                .setIconRes(R.drawable.selector_connector_pad9)
                .build();
        items.add(connector);

        // Ids 1, 10, 12 and 20 appear only here in this package, while 53 and 9 reuse the ids and
        // titles of the main menu's connector and card status entries.
        MenuItem report = new MenuItem.Builder()
                .setId(1)
                .setTitle(R.string.mine_myreport_title)
                .setIconRes(R.drawable.selector_report_pad9)
                .build();
        items.add(report);

        MenuItem userInfo = new MenuItem.Builder()
                .setId(10)
                .setTitle(R.string.mine_info_title)
                .setIconRes(R.drawable.selector_mineinfo_pad9)
                .build();
        items.add(userInfo);
        MenuItem setting = new MenuItem.Builder()
                .setId(12)
                .setTitle(R.string.action_settings)
                .setIconRes(R.drawable.selector_setting_pad9)
                .build();
        items.add(setting);

        MenuItem about = new MenuItem.Builder()
                .setId(20)
                .setTitle(R.string.setting_about_txt)
                .setIconRes(R.drawable.selector_about_pad9)
                .build();
        items.add(about);

        if (AppUtils.isCardStatusSupported()) {
            MenuItem cardStatus = new MenuItem.Builder()
                    .setId(9)
                    .setTitle(R.string.mine_card_status)
                    .setIconRes(R.drawable.selector_carstate_pad9)
                    .build();
            items.add(cardStatus);
        }
        // Clear cache is always the last entry, whether or not the card status entry was added
        // before it.
        MenuItem clearCache = new MenuItem.Builder()
                .setId(82)
                .setTitle(R.string.clear_cache)
                .setIconRes(R.drawable.selector_clearcache_pad9)
                .build();
        items.add(clearCache);
        // The result has 6 entries, or 7 when the card status entry is included.
        return items;
    }
}

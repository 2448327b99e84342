/*
 * Builds two ordered menu lists: the main menu entries and the about entries. Each entry is made
 * with MenuItem.Builder from a numeric id and a title resource, and its position in the returned
 * list follows the order of the add calls. Several entries appear only when a check passes: the
 * online-version check, a stored preference, feature flags on GDApplication, or the login-disabled
 * flag. The about list never changes in length, but its icons are tinted white under the light
 * theme. Ids 28, 53 and 18 are reused with the same titles in SettingsMenuProvider, and ids 53 and
 * 9 are reused in PadMenuProvider.
 */
package app.menu.providers;

import android.content.Context;
import android.graphics.Color;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.account.LoginUtils;
import lib.common.core.prefs.PreferenceHelper;
import app.menu.model.MenuItem;
import app.util.AppUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuProvider extends MenuProvider {

    @Override
    public List<MenuItem> buildItems(Context context) {
        List<MenuItem> items = new ArrayList<>();
        // Read once and reused by two separate checks, so the My Order and card status entries are
        // always either both present or both absent.
        boolean isOnlineVersion = AppUtils.isOnlineVersion(context);
        // Read with false as the default value, so the customer service entry stays hidden unless
        // this key has been stored as true.
        boolean isShowOnlineService = PreferenceHelper.getInstance(context).getBoolean("enable_online_service", false);

        MenuItem generalItem = new MenuItem.Builder()
                .setId(28)
                .setTitle(R.string.setting_general)
                .build();
        items.add(generalItem);

        MenuItem connector = new MenuItem.Builder()
                .setId(53)
                .setTitle(R.string.mine_connector_title)
                .setShowBadge(true)
                .build();
        items.add(connector);

        // This check comes from the MenuProvider parent, because the call is unqualified and
        // nothing is imported for it.
        if (isLogCollectEnabled()) {
            MenuItem appLogCollectItem = new MenuItem.Builder()
                    .setId(49)
                    .setTitle(R.string.text_app_log_collect_manager)
                    .build();
            items.add(appLogCollectItem);
        }
        MenuItem dpu = new MenuItem.Builder()
                .setId(4)
                .setTitle(R.string.text_dpu_link_manager)
                .build();
        items.add(dpu);
        MenuItem aitEquipmentManage = new MenuItem.Builder()
                .setId(40)
                .setTitle(R.string.mine_ait_equipment)
                .build();
        items.add(aitEquipmentManage);

        if (GDApplication.isMotorSupported()) {
            MenuItem motorSetting = new MenuItem.Builder()
                    .setId(67)
                    .setTitle(R.string.motor_setting_title)
                    .build();
            items.add(motorSetting);
        }

        if (isOnlineVersion) {
            MenuItem myOrder = new MenuItem.Builder()
                    .setId(8)
                    .setTitle(R.string.mine_my_order)
                    .build();
            items.add(myOrder);

        }

        if (isOnlineVersion) {
        MenuItem cardStatus = new MenuItem.Builder()
                .setId(9)
                .setTitle(R.string.mine_card_status)
                .build();
        items.add(cardStatus);
        }

        if (isShowOnlineService) {
            MenuItem myCusSer = new MenuItem.Builder()
                    .setId(13)
                    .setTitle(R.string.mine_customer_service_title)
                    .build();
            items.add(myCusSer);
        }

        MenuItem colorTheme = new MenuItem.Builder()
                .setId(25)
                .setTitle(R.string.color_theme)
                .build();
        items.add(colorTheme);

        MenuItem printSetting = new MenuItem.Builder()
                .setId(18)
                .setTitle(R.string.print_launch_set)
                .build();
        items.add(printSetting);

        MenuItem wifiSettings = new MenuItem.Builder()
                .setId(17)
                .setTitle(R.string.setting_printinfo_txt)
                .build();
        items.add(wifiSettings);

        // Unlike the other entries here, this one gets an icon attribute and no title.
        MenuItem shopboss = new MenuItem.Builder()
                .setId(68)
                .setIconAttr(R.attr.selector_shopboss)
                .build();
        items.add(shopboss);

        MenuItem collectItem = new MenuItem.Builder()
                .setId(27)
                .setTitle(R.string.favorites)
                .build();
        items.add(collectItem);

        MenuItem hide_remove_soft = new MenuItem.Builder()
                .setId(14)
                .setTitle(R.string.matco_hide_or_remove_software)
                .build();
        items.add(hide_remove_soft);

        MenuItem backup_restore = new MenuItem.Builder()
                .setId(32)
                .setTitle(R.string.backup_restore)
                .build();
        items.add(backup_restore);

        if (GDApplication.isScreenShotEnabled()) {
            MenuItem screen_shot = new MenuItem.Builder()
                    .setId(48)
                    .setTitle(R.string.screen_shot)
                    .build();
            items.add(screen_shot);
        }

        // The entry is skipped only when login is disabled. When it is shown, its title depends on
        // the session: a logged-in user sees exit_login and anyone else sees login_right.
        boolean isLogin = !GDApplication.isLoginDisabled();
        if (isLogin) {
            int loginText;
            // This asks GDApplication's own context, not the context parameter, whether a user is
            // logged in.
            if (LoginUtils.isLoggedIn(GDApplication.getAppContext())) {
                loginText = R.string.exit_login;
            } else {
                loginText = R.string.login_right;
            }
            MenuItem loginItem = new MenuItem.Builder()
                    .setId(81)
                    .setTitle(loginText)
                    .build();
            items.add(loginItem);
        }
        // The list holds 11 entries when every check fails and 18 when all seven checks pass.
        return items;
    }

    @Override
    public List<MenuItem> buildAboutItems(Context context) {
        List<MenuItem> items = new ArrayList<>();
        // The theme is read once, so all three about entries get the same tint decision.
        boolean isLightTheme = ThemeUtils.isLightTheme();

        MenuItem curSys = new MenuItem.Builder()
                .setId(29)
                .setTitle(R.string.version_imformation)
                .setIconAttr(R.attr.selector_version_matco)
                .build();
        // The tint is set on the item after build(), so it changes the built item and not the
        // builder.
        if (isLightTheme) {
            curSys.setDrawableAttrValue(Color.WHITE);
        }
        items.add(curSys);

        MenuItem updated = new MenuItem.Builder()
                .setId(86)
                .setTitle(R.string.check_updated)
                .setIconAttr(R.attr.selector_updated_matco)
                .build();
        if (isLightTheme) {
            updated.setDrawableAttrValue(Color.WHITE);
        }
        items.add(updated);

        MenuItem privcy = new MenuItem.Builder()
                .setId(30)
                .setTitle(R.string.statement_title_txt)
                .setIconAttr(R.attr.selector_disclailer_matco)
                .build();
        if (isLightTheme) {
            privcy.setDrawableAttrValue(Color.WHITE);
        }
        items.add(privcy);

        // Always three entries, in this order: version information, check for updates, statement.
        return items;
    }
}

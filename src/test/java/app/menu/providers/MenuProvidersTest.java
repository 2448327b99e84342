/*
 * Drives the personal centre and settings screens with Robolectric and reads the titles the menu
 * lists actually render. It also checks the item ids MainMenuProvider builds for given edition
 * flags and stored switches. The class runs in an 800x1200 dp portrait configuration, and one test
 * switches to a 1280x800 dp landscape one, which shows a different menu.
 */
package app.menu.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import account.AccountStandIn;
import app.account.LoginUtils;
import app.diagnostic.identity.DeviceIdentity;
import app.menu.model.MenuItem;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.base.diag.feature.login.model.UserInfo;
import lib.common.core.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp-port-mdpi")
public class MenuProvidersTest {

    /**
     * Each row is inflated through the adapter's getView, and its menu_title text is read, so rows
     * without a title show up as empty strings.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.menu_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Storing login_state "1" makes the centre open in the signed-in state. The first child of the
     * home title bar starts MineActivity, and its captured intent is used to build that activity.
     */
    static MineActivity openPersonalCentre() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("login_state", "1");
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        home.titleRight.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    @Test
    public void personalCentreListsTheMainAndAboutEntriesAndOpensSettings() {
        MineActivity mine = openPersonalCentre();
        assertEquals("Personal Center", mine.titleText.getText().toString());
        assertEquals(Arrays.asList("General", "Connector", "DPU Link", "AIT Equipment", "Colour Theme", "Print Settings",
                "Wi-Fi Printer Info", "", "Favorites", "Hide or Remove Software", "Backup and Restore", "Sign Out",
                "Version Information", "Check for Updates", "Statement"), titles(mine.menuList));

        // The row at position 0, with id 28, is expected to start SettingActivity.
        mine.menuList.performItemClick(null, 0, 28);
        Intent settings = shadowOf(mine).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals(Arrays.asList("General", "Connector", "Shop Info", "Subscriptions", "Display", "Software Data",
                "Print Settings", "About"), titles(setting.menuList));

        // the login entry signs the user out, and then offers to sign in
        mine.menuList.performItemClick(null, 11, 81);
        // The same row at position 11 switches its title to "Login" once the user is signed out.
        assertEquals(false, LoginUtils.isLoggedIn(mine));
        assertEquals("Login", titles(mine.menuList).get(11));
    }

    @Test
    public void signedOutTheLoginEntryOpensTheSignInDialogAndSignOutForgetsTheUser() throws Exception {
        // This server holds only the "demo" account that the dialog signs in with.
        StandInServer server = new StandInServer();
        new AccountStandIn().addAccount("demo", "demo123", "1001", 0).mount(server);
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.putString("server_base_url", server.baseUrl());
        HomePageActivityNew home = Robolectric.buildActivity(HomePageActivityNew.class).setup().get();
        home.personalItem.getView().performClick();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // With nobody signed in, position 11 opens a dialog whose first two form fields take the
        // user name and password.
        mine.menuList.performItemClick(null, 11, 81);
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) shadowOf(login).getView();
        ((EditText) form.getChildAt(0)).setText("demo");
        ((EditText) form.getChildAt(1)).setText("demo123");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign-in finishes off the main thread. The loop polls up to 500 times, 20 ms apart
        // (about 10 s), idling the main looper each time so that the posted result can update the
        // list.
        for (int i = 0; i < 500 && !"Sign Out".equals(titles(mine.menuList).get(11)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Sign Out", titles(mine.menuList).get(11));
        // After a successful sign-in, the stored UserInfo carries the account's user id.
        assertEquals("1001", preferences.get(UserInfo.class).getUser_id());

        // Clicking the entry again signs out, which removes UserInfo and empties cc and ccToken.
        mine.menuList.performItemClick(null, 11, 81);
        assertEquals("Login", titles(mine.menuList).get(11));
        assertNull(preferences.get(UserInfo.class));
        // the feedback sent from now on carries no user (FeedbackSender reads cc and ccToken here)
        assertEquals("", DeviceIdentity.getCc());
        assertEquals("", DeviceIdentity.getCcToken());
        server.stop();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletLayoutShowsThePadMenu() {
        // Adding this edition flag is what puts "Card Status" into the landscape menu.
        GDApplication.editionFlags.add("isCardStatusSupported");
        MineActivity mine = openPersonalCentre();
        assertEquals(Arrays.asList("Connector", "My Reports", "User Info", "Settings", "About", "Card Status", "Clear Cache"),
                titles(mine.menuList));
    }

    @Test
    public void mainMenuEntriesFollowTheEditionAndStoredSwitches() {
        // The activity is only created, not set up, because it serves only as a Context for the
        // providers.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GDApplication.editionFlags.addAll(Arrays.asList("isOnlineVersion", "isMotorSupported", "isScreenShotEnabled",
                "isLogCollectEnabled", "isLoginDisabled"));
        PreferenceHelper.getInstance(context).putBoolean("enable_online_service", true);
        List<Integer> ids = new ArrayList<Integer>();
        for (MenuItem item : new MainMenuProvider().buildItems(context)) {
            ids.add(item.id);
        }
        // The ids come in the order the provider adds them for these flags, with the online
        // service switch turned on.
        assertEquals(Arrays.asList(28, 53, 49, 4, 40, 67, 8, 9, 13, 25, 18, 17, 68, 27, 14, 32, 48), ids);
        // the about entries are tinted white under the light theme
        for (MenuItem item : new MainMenuProvider().buildAboutItems(context)) {
            assertEquals(Color.WHITE, item.drawableAttrValue);
        }
    }
}

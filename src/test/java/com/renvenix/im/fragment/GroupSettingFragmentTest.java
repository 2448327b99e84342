/*
 * Tests GroupSettingFragment inside FragmentHostActivity under Robolectric, with AccountStandIn
 * and GroupChatStandIn on a StandInServer and u1 logged in. Most tests seed a group into both the
 * static GroupHelper.groupCache and the local database through cache(), optionally add it on the
 * server, and open the screen through FragmentRouter. They then click views by id, run the main
 * looper, and poll with waitFor until the results of background requests appear. The checks cover
 * local-first display, renaming, the group card, do-not-disturb, the member and invite pages,
 * clearing history, quitting, dismissing, EventBus events and server failures. setUp clears the
 * static cache, and tearDown destroys the host and stops the server.
 */
package com.renvenix.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import account.AccountStandIn;
import app.account.LoginUtils;

import com.renvenix.x431.diag.R;

import com.renvenix.x431pro.activity.FragmentHostActivity;
import core.base.chat.FragmentRouter;
import core.base.chat.db.DatabaseManager;
import core.base.chat.group.helper.GroupHelper;
import core.base.chat.group.model.GroupInfo;
import core.base.messaging.callback.MessageEvent;
import core.base.messaging.util.EventBus;
import core.base.messaging.util.ThreadManager;
import groupchat.GroupChatStandIn;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingFragmentTest {

    Application app;
    StandInServer server;
    GroupChatStandIn groups;
    ActivityController<FragmentHostActivity> host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        groups = new GroupChatStandIn().mount(server);
        PreferenceHelper.getInstance(app).putString("server_base_url", server.baseUrl());
        new AccountStandIn().addAccount("ann", "secret", "u1", 0).mount(server);
        // login returns null for the account just added; later assertions treat u1 as the current
        // user.
        assertNull(LoginUtils.login(app, "ann", "secret"));
        // groupCache is static, so without this a group cached by one test would still be there in
        // the next.
        GroupHelper.groupCache.clear();
    }

    @After
    public void tearDown() {
        // host stays null when a test fails before opening a screen.
        if (host != null) {
            host.destroy();
        }
        server.stop();
    }

    @Test
    public void opensThroughTheRouterWithLocalValuesThenTheServers() throws Exception {
        // Manage "0" makes u1 an ordinary member, so the rename pencil and dismiss button are
        // hidden and the exit button is shown.
        cache("g1", "Drivers", 3, "0", true);
        sql("INSERT INTO im_group_member VALUES ('g1', 'u1', 'Local Ann')");
        // The server knows u1 as "Ann" with notices closed, unlike the local "Local Ann" row and
        // the cached notify=true, so each value shows whether it came from the local store or the
        // server.
        groups.addGroup("g1", "Drivers", "boss", "u1").members.get("u1").put("is_close_notice", "1");
        groups.group("g1").members.get("u1").put("nick_name", "Ann");
        // Blocks the request worker so the first assertions see only the local values.
        CountDownLatch hold = holdRequests();

        // Called with the application context, the router starts a host activity; that intent is
        // then used to build the host.
        FragmentRouter.getInstance(app).showFragment(GroupSettingFragment.class.getName(), args("g1", "0", "Drivers"));
        Intent started = shadowOf(app).getNextStartedActivity();
        host = Robolectric.buildActivity(FragmentHostActivity.class, started).setup();
        idle();
        assertEquals("Drivers", text(R.id.group_name));
        assertEquals("(3)", text(R.id.group_member_count));
        assertEquals(R.drawable.my_group_noti, icon());
        assertEquals("Local Ann", text(R.id.group_my_name));
        assertEquals(View.GONE, view(R.id.group_name_edit).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.exit_group_chat).getVisibility());
        assertEquals(View.GONE, view(R.id.dismiss_group_chat).getVisibility());

        // Opening the latch lets the queued requests run; waitFor keeps running the looper until
        // the server's nick name replaces the local one.
        hold.countDown();
        waitFor(() -> "Ann".equals(text(R.id.group_my_name)));
        assertEquals(R.drawable.my_group_not_noti, icon());
    }

    @Test
    public void managerRenamesTheGroupAndAnEmptyNameGetsTheTip() throws Exception {
        // Manage "1" makes u1 the manager, which shows the dismiss button.
        cache("g1", "Drivers", 1, "1", true);
        groups.addGroup("g1", "Drivers", "u1");
        open(args("g1", null, null));
        assertEquals(View.VISIBLE, view(R.id.dismiss_group_chat).getVisibility());

        click(R.id.group_name_edit);
        assertEquals(View.VISIBLE, view(R.id.group_name_input_area).getVisibility());
        // Saving an empty name only shows the text_no_input tip.
        click(R.id.group_name_save);
        assertEquals(app.getString(R.string.text_no_input), ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.group_name_input)).setText("Night shift");
        click(R.id.group_name_save);
        // A successful rename updates the label, hides the input area and changes the name on the
        // server.
        waitFor(() -> "Night shift".equals(text(R.id.group_name)));
        assertEquals(View.GONE, view(R.id.group_name_input_area).getVisibility());
        assertEquals("Night shift", groups.group("g1").name);
    }

    @Test
    public void editsMyGroupCard() throws Exception {
        cache("g1", "Drivers", 2, "0", true);
        groups.addGroup("g1", "Drivers", "boss", "u1");
        open(args("g1", null, null));
        // With no nick_name stored on the server for u1, the card shows the user id.
        waitFor(() -> "u1".equals(text(R.id.group_my_name)));

        click(R.id.group_my_name_edit);
        ((EditText) view(R.id.group_my_name_input)).setText("Annie");
        click(R.id.group_my_name_save);
        waitFor(() -> "Annie".equals(text(R.id.group_my_name)));
        assertEquals(View.GONE, view(R.id.goup_my_name_area).getVisibility());
        assertEquals("Annie", groups.group("g1").members.get("u1").get("nick_name"));
    }

    @Test
    public void doNotDisturbTogglesIconLocalStoreCacheAndServer() throws Exception {
        cache("g1", "Drivers", 2, "0", true);
        groups.addGroup("g1", "Drivers", "boss", "u1");
        open(args("g1", null, null));
        waitFor(() -> "u1".equals(text(R.id.group_my_name)));

        // One click changes the icon, the cached GroupInfo, the stored group row and the server's
        // is_close_notice.
        click(R.id.group_do_not_disturb);
        waitFor(() -> icon() == R.drawable.my_group_not_noti);
        assertFalse(GroupHelper.getGroup("g1").getNotify());
        assertFalse(DatabaseManager.getInstance(app).getGroupDao().getGroup("g1").getNotify());
        assertEquals("1", groups.group("g1").members.get("u1").get("is_close_notice"));
    }

    @Test
    public void membersAndInviteOpenFriendSelectionInTheirModes() throws Exception {
        cache("g1", "Drivers", 2, "1", true);
        sql("INSERT INTO im_group_member VALUES ('g1', 'u1', 'Ann'), ('g1', 'u2', 'Bo')");
        // The settings page sits on top of the chat page, so back returns to the chat.
        openChatThenSettings();

        click(R.id.group_of_friends);
        Fragment members = host.get().getCurrentFragment();
        assertTrue(members instanceof FriendSelectFragment);
        // The member list opens in MODE 2 with the group id and manage flag, and shows the two
        // locally inserted member rows.
        assertEquals(2, members.getArguments().getInt("MODE"));
        assertEquals("g1", members.getArguments().getString("group_id"));
        assertEquals("1", members.getArguments().getString("manage"));
        assertEquals(app.getString(R.string.group_members), host.get().titleText.getText().toString());
        assertEquals(2, ((ListView) members.getView()).getAdapter().getCount());

        host.get().getFragmentManager().popBackStack();
        idle();
        click(R.id.group_add);
        Fragment invite = host.get().getCurrentFragment();
        // Invite opens in MODE 1 and receives no manage key.
        assertEquals(1, invite.getArguments().getInt("MODE"));
        assertEquals("g1", invite.getArguments().getString("group_id"));
        assertFalse(invite.getArguments().containsKey("manage"));
        assertEquals(app.getString(R.string.group_invite), host.get().titleText.getText().toString());
        // back: the settings page, under the title of the chat below it again
        host.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(host.get().getCurrentFragment() instanceof GroupSettingFragment);
        assertEquals("Drivers", host.get().titleText.getText().toString());
    }

    @Test
    public void clearChatHistoryAsksThenClearsTheChatsMessages() throws Exception {
        cache("g1", "Drivers", 2, "0", true);
        // Two messages in two chats, so the test can show that only g1's is removed.
        sql("INSERT INTO im_message (chat_id, sender, content, time) VALUES ('g1', 'u2', 'hi', 1), ('g2', 'u2', 'other', 2)");
        openChatThenSettings();

        click(R.id.clear_chat_history);
        // The click only asks first: the message is still there until the dialog is confirmed.
        assertEquals(1, DatabaseManager.getInstance(app).getMessageDao().getMessages("g1").size());
        confirm(R.string.clear_chat_history);
        assertTrue(DatabaseManager.getInstance(app).getMessageDao().getMessages("g1").isEmpty());
        assertEquals(1, DatabaseManager.getInstance(app).getMessageDao().getMessages("g2").size());

        click(R.id.group_setting_back);
        // Back on the chat page, its list shows the cleared history as empty.
        assertEquals(0, ((ListView) host.get().getCurrentFragment().getView()).getAdapter().getCount());
    }

    @Test
    public void memberQuitsAfterAskingAndBothPagesClose() throws Exception {
        cache("g1", "Drivers", 2, "0", true);
        groups.addGroup("g1", "Drivers", "boss", "u1");
        openChatThenSettings();

        click(R.id.exit_group_chat);
        confirm(R.string.exit_group_chat);
        // Quitting finishes the whole host, closing both the settings and the chat page, and the
        // server drops u1 from the group.
        waitFor(() -> host.get().isFinishing());
        assertFalse(groups.group("g1").members.containsKey("u1"));
        assertEquals(app.getString(R.string.cargroup_setting_quit_group_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerDismissesAfterAskingAndBothPagesClose() throws Exception {
        cache("g1", "Drivers", 1, "1", true);
        groups.addGroup("g1", "Drivers", "u1");
        openChatThenSettings();

        click(R.id.dismiss_group_chat);
        confirm(R.string.dismiss_group_chat);
        waitFor(() -> host.get().isFinishing());
        // Dismissing removes the group from the server entirely.
        assertNull(groups.group("g1"));
        assertEquals(app.getString(R.string.cargroup_setting_relieve_group_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshAndCloseEventsAndTheBackButton() throws Exception {
        cache("g1", "Drivers", 2, "0", true);
        openChatThenSettings();

        // Changes only the cached GroupInfo; event 10066327 makes the screen reread it, and only
        // when the event names this screen's group ("g2" leaves it untouched).
        GroupHelper.getGroup("g1").group_name = "Day shift";
        GroupHelper.getGroup("g1").number = 5;
        EventBus.get(MessageEvent.class).post(new MessageEvent(), 10066327, "g2");
        assertEquals("Drivers", text(R.id.group_name));
        EventBus.get(MessageEvent.class).post(new MessageEvent(), 10066327, "g1");
        assertEquals("Day shift", text(R.id.group_name));
        assertEquals("(5)", text(R.id.group_member_count));

        // The back button pops to the chat page without finishing the host.
        click(R.id.group_setting_back);
        assertTrue(host.get().getCurrentFragment() instanceof ProMessageFragment);
        assertFalse(host.get().isFinishing());

        FragmentRouter.getInstance(host.get()).showFragment(GroupSettingFragment.class.getName(), args("g1", null, null));
        idle();
        // Event 2453 carries no group id; it empties the back stack and finishes the host.
        EventBus.get(MessageEvent.class).post(new MessageEvent(), 2453);
        idle();
        assertEquals(0, host.get().getFragmentManager().getBackStackEntryCount());
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void serverRefusalShowsTheFailureAndKeepsTheName() throws Exception {
        // Nothing is cached here and the server's manager is "boss", so u1 is a manager only
        // through the arguments, and the server refuses the rename.
        groups.addGroup("g1", "Drivers", "boss", "u1");
        open(args("g1", "1", "Drivers"));

        click(R.id.group_name_edit);
        ((EditText) view(R.id.group_name_input)).setText("Mine now");
        click(R.id.group_name_save);
        waitFor(() -> app.getString(R.string.remote_diag_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Drivers", text(R.id.group_name));
        assertEquals("Drivers", groups.group("g1").name);
    }

    @Test
    public void unreachableServerShowsTheFailureOnTheMainThread() throws Exception {
        cache("g1", "Drivers", 2, "0", true);
        open(args("g1", null, null));
        // The server stops after the screen opened, so the card save fails; the failure toast is
        // shown and the card stays empty.
        server.stop();

        click(R.id.group_my_name_edit);
        ((EditText) view(R.id.group_my_name_input)).setText("Annie");
        click(R.id.group_my_name_save);
        waitFor(() -> app.getString(R.string.remote_diag_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.group_my_name));
    }

    @Test
    public void notifyToggleOfAGroupKnownOnlyByItsArgumentsChangesTheIcon() throws Exception {
        // The group exists only in the arguments and on the server; the toggle still changes the
        // icon and the server, and leaves GroupHelper without an entry.
        groups.addGroup("g1", "Drivers", "boss", "u1");
        open(args("g1", null, "Drivers"));
        assertEquals("Drivers", text(R.id.group_name));
        waitFor(() -> "u1".equals(text(R.id.group_my_name)));

        assertEquals(R.drawable.my_group_noti, icon());

        click(R.id.group_do_not_disturb);
        waitFor(() -> icon() == R.drawable.my_group_not_noti);
        assertEquals("1", groups.group("g1").members.get("u1").get("is_close_notice"));
        assertNull(GroupHelper.getGroup("g1"));
    }

    @Test
    public void withoutArgumentsTheScreenOpensEmptyAndIgnoresOtherGroupsEvents() throws Exception {
        // The fragment is added with no arguments at all, under the tag that settings() looks up.
        host = Robolectric.buildActivity(FragmentHostActivity.class).setup();
        host.get().getFragmentManager().beginTransaction()
                .add(R.id.layout_fragment_contanier, new GroupSettingFragment(), GroupSettingFragment.class.getName())
                .commitAllowingStateLoss();
        idle();
        assertEquals("", text(R.id.group_name));
        assertEquals(View.VISIBLE, view(R.id.exit_group_chat).getVisibility());

        EventBus.get(MessageEvent.class).post(new MessageEvent(), 10066327, "g1");
        // With no group id of its own, the screen ignores a refresh event for g1.
        assertEquals("", text(R.id.group_name));
    }

    // helpers

    void cache(String id, String name, int number, String manage, boolean notify) {
        // The same GroupInfo object goes into the static cache and the local database, so the
        // screen finds it through either path.
        GroupInfo group = new GroupInfo();
        group.group_id = id;
        group.group_name = name;
        group.number = number;
        group.manage = manage;
        group.notify = notify;
        GroupHelper.groupCache.put(id, group);
        DatabaseManager.getInstance(app).getGroupDao().updateGroup(group);
    }

    void sql(String statement) {
        DatabaseManager.getInstance(app).getWritableDatabase().execSQL(statement);
    }

    /**
     * Null manage or name omits the key entirely, letting tests cover screens that must get these
     * values from the cache or the server.
     */
    static Bundle args(String groupId, String manage, String name) {
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        if (manage != null) {
            args.putString("manage", manage);
        }
        if (name != null) {
            args.putString("group_name", name);
        }
        return args;
    }

    /** Holds the screen's server requests (one worker runs them in turn) until the latch opens. */
    static CountDownLatch holdRequests() {
        final CountDownLatch latch = new CountDownLatch(1);
        // Queues a blocking task on the worker keyed by FriendSelectFragment's class name; the
        // first test shows the settings screen's requests waiting behind it. An interrupt just
        // ends the wait.
        ThreadManager.getInstance(FriendSelectFragment.class.getName()).execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException ignored) {
            }
        });
        return latch;
    }

    /**
     * Each call builds a fresh host and routes the settings screen into it, replacing any earlier
     * host field value.
     */
    void open(Bundle args) {
        host = Robolectric.buildActivity(FragmentHostActivity.class).setup();
        FragmentRouter.getInstance(host.get()).showFragment(GroupSettingFragment.class.getName(), args);
        idle();
    }

    void openChatThenSettings() {
        host = Robolectric.buildActivity(FragmentHostActivity.class).setup();
        FragmentRouter.getInstance(host.get()).showFragment(ProMessageFragment.class.getName(), args("g1", null, "Drivers"));
        idle();
        FragmentRouter.getInstance(host.get()).showFragment(GroupSettingFragment.class.getName(), args("g1", null, null));
        idle();
    }

    GroupSettingFragment settings() {
        // The screen is looked up by its class name as tag, the same tag used in the no-arguments
        // test.
        return (GroupSettingFragment) host.get().getFragmentManager().findFragmentByTag(GroupSettingFragment.class.getName());
    }

    View view(int id) {
        return settings().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int icon() {
        // Reports which drawable resource the do-not-disturb background was created from, so tests
        // can compare it with R.drawable ids.
        return shadowOf(view(R.id.isdisturb).getBackground()).getCreatedFromResId();
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The confirm button of the question shown with this message. */
    void confirm(int messageRes) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message must match before the positive button is pressed, so a different
        // question fails the test instead of being confirmed.
        assertEquals(app.getString(messageRes), ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, including results posted back from background
        // requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times with 10 ms sleeps (about 5 s), running the looper before each
        // check so posted results land; it throws AssertionError when the time runs out.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}

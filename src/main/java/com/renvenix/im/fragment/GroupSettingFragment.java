/*
 * Drives a group-chat settings screen. onAttach reads the group id, the management flag and an
 * optional name from the arguments. onCreateFragmentView fills the name, member count,
 * do-not-disturb icon and the user's group card from the cached or stored group, then asks the
 * server for details. Clicks start background requests through GroupRequest or GroupQueryRequest.
 * Rename, notify, quit and dismiss results come back as GroupEvent objects to messageHandler,
 * while the group card edit finishes in its own callback. MessageEvent codes reach onUpdate, which
 * either closes pages or refreshes the header; both listeners are registered in onAttach and
 * removed in onDestroy.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;

import lib.common.core.prefs.PreferenceHelper;
import app.platform.common.net.http.RequestException;
import core.base.messaging.event.EventManager;
import core.base.messaging.callback.MessageEvent;
import core.base.messaging.callback.ResultCallback;
import app.core.link.util.ActivityCallback;
import core.base.messaging.util.EventBus;
import core.base.messaging.util.GroupEvent;
import core.base.messaging.util.ImEvent;
import core.base.messaging.util.ImEventHandler;
import core.app.pro.common.StringUtils;
import core.base.messaging.util.ThreadManager;
import core.base.chat.FragmentRouter;
import core.base.chat.db.DatabaseManager;
import core.base.chat.group.request.GroupQueryRequest;
import core.base.chat.group.request.GroupRequest;
import core.base.chat.group.model.ContactInfo;
import core.base.chat.group.model.GroupDetailInfo;
import core.base.chat.group.model.GroupInfo;
import core.base.chat.group.helper.GroupHelper;
import core.base.diag.feature.login.model.UserInfo;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import core.base.diag.widget.dialog.BaseDialog;
import com.vendor.app.ui.dialog.DialogUtil;

import org.json.JSONObject;

public class GroupSettingFragment extends BaseFragment implements View.OnClickListener, ActivityCallback {
    /**
     * Id of the group being shown, set from the "group_id" argument in onAttach. It is the key for
     * every request, local lookup and cache write below, and the filter for header refresh events
     * in onUpdate.
     */
    public String groupId;
    /**
     * Management flag: the string "1" shows the dismiss row and the rename button and hides the
     * exit row; any other value, including null, does the reverse. It comes from the arguments and
     * is replaced by the cached group's value when one exists.
     */
    public String manage;
    public String pendingGroupName; // 可选：进入页面时传入，用于无本地数据时显示
    /**
     * Every place that assigns this field also switches disturbIcon between the my_group_noti and
     * my_group_not_noti drawables, so the icon always reflects the last assigned value.
     */
    public boolean notifyEnabled;// 是否接受打扰
    /**
     * Group from GroupHelper, or the stored row read later in onUpdate; it stays null when neither
     * source has the group.
     */
    public GroupInfo group;

    public ImageView backButton;
    public TextView groupNameSaveButton;
    public TextView myNameSaveButton;
    public TextView groupNameView;//群名称
    public TextView memberCountView;// 群成员数量
    public LinearLayout groupAddArea;// 群聊邀请
    public LinearLayout groupOfFriendsArea;
    public LinearLayout doNotDisturbArea;// 是否开启免打扰模式
    public LinearLayout groupNameInputArea;// 群聊名称输入
    public LinearLayout myNameArea; //群名片输入
    public ImageView groupNameEditButton;// 编辑群聊名称按钮
    public ClearEditText groupNameInput;// 修改群聊名称输入框
    public ImageView disturbIcon;// 是否开启忽略信息
    public RelativeLayout clearChatHistoryArea;// 清除聊天记录
    public RelativeLayout exitGroupArea;// 退出聊天
    public RelativeLayout dismissGroupArea;// 解散群聊
    public TextView myNameView; //群名片
    public RelativeLayout myNameEditArea;// 群名片修改
    public ClearEditText myNameInput; // 群名片用户输入

    // 处理群操作结果（解散、退出、改名、免打扰设置）
    public ImEventHandler messageHandler = new ImEventHandler(Looper.myLooper(),
            GroupSettingFragment.class.getName()) {


        // Each event is handled on the looper of the thread that created the fragment. Once the
        // fragment is detached it returns at once, because getString and the views below need an
        // attached fragment.
        @Override
        public void handleEvent(ImEvent event) {
            if (!isAdded()){
                return;
            }
            // Group dismissal: on success, two guarded back-stack pops close this screen and the
            // page beneath it. A pop is skipped when the activity is gone or the stack is already
            // empty.
            if (event instanceof GroupEvent && ((GroupEvent) event).getAction() == GroupEvent.Action.relieveGroup) {
                GroupEvent groupEvent = (GroupEvent) event;
                Throwable exception;
                switch (groupEvent.getResult()) {
                    case successfully:
                        try {
                            DialogUtil.dismissLoading(mContext);
                            Toast.makeText(mContext, getString(R.string.cargroup_setting_relieve_group_success), Toast.LENGTH_SHORT).show();
                            if (getActivity() != null && getActivity().getFragmentManager() != null
                                    && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                                getActivity().getFragmentManager().popBackStack();
                            }
                            if (getActivity() != null && getActivity().getFragmentManager() != null
                                    && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                                getActivity().getFragmentManager().popBackStack();
                            }
                            break;
                        } catch (Exception e) {
                            exception = e;
                            exception.printStackTrace();
                        }
                        // 出错时按失败处理
                    case failed:
                        DialogUtil.dismissLoading(mContext);
                        Toast.makeText(mContext, getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            } else if (event instanceof GroupEvent && ((GroupEvent) event).getAction() == GroupEvent.Action.quitGroup) {
                GroupEvent operatorEvent = (GroupEvent) event;
                Throwable exception2;
                switch (operatorEvent.getResult()) {
                    case successfully:
                        try {
                            DialogUtil.dismissLoading(mContext);
                            Toast.makeText(mContext, getString(R.string.cargroup_setting_quit_group_success), Toast.LENGTH_SHORT).show();
                            if (getActivity() != null && getActivity().getFragmentManager() != null
                                    && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                                getActivity().getFragmentManager().popBackStack();
                            }
                            if (getActivity() != null && getActivity().getFragmentManager() != null
                                    && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                                getActivity().getFragmentManager().popBackStack();
                            }

                        } catch (Exception e) {
                            exception2 = e;
                            exception2.printStackTrace();
                        }
                        break;
                    case failed:
                        DialogUtil.dismissLoading(mContext);
                        Toast.makeText(mContext, getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            } else if (event instanceof GroupEvent && ((GroupEvent) event).getAction() == GroupEvent.Action.modifyGroupName) {
                GroupEvent operatorEvent3 = (GroupEvent) event;
                Throwable exception3;
                switch (operatorEvent3.getResult()) {
                    case successfully:
                        try {
                            DialogUtil.dismissLoading(mContext);
                            groupNameInput.setText("");
                            groupNameView.setText(String.valueOf(((GroupEvent) event).getData()));
                            groupNameInputArea.setVisibility(View.GONE);
                            groupNameEditButton.setVisibility(View.VISIBLE);
                            groupNameView.setVisibility(View.VISIBLE);
                            memberCountView.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            exception3 = e;
                            exception3.printStackTrace();
                        }
                        break;
                    case failed:
                        DialogUtil.dismissLoading(mContext);
                        Toast.makeText(mContext, getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else if (event instanceof GroupEvent && ((GroupEvent) event).getAction() == GroupEvent.Action.setGroupNoti) {
                GroupEvent operatorEvent4 = (GroupEvent) event;
                switch (operatorEvent4.getResult()) {
                    case successfully:
                        DialogUtil.dismissLoading(mContext);
                        boolean bNotify = (Boolean) operatorEvent4.getData();
                        notifyEnabled = bNotify;
                        if (notifyEnabled) {
                            disturbIcon.setBackgroundResource(R.drawable.my_group_noti);
                        } else {
                            disturbIcon.setBackgroundResource(R.drawable.my_group_not_noti);
                        }
                        if (group != null) { // a group shown only from its arguments has no local copy
                        group.setNotify(notifyEnabled);
                        DatabaseManager.getInstance(mContext).getGroupDao()
                                .updateGroup(group);
                        GroupHelper.groupCache.put(groupId, group);
                        }
                        break;
                    case failed:
                        DialogUtil.dismissLoading(mContext);
                        Toast.makeText(mContext, getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 加载群详情：免打扰状态与群名片
    public  void loadGroupInfo() {
        // Loads notify state and group card name from the server. It runs on the ThreadManager
        // instance keyed by FriendSelectFragment's class name, the same instance used by
        // setDoNotDisturb, modifyGroupName and modifyMyName; dismiss and quit use this class's own
        // key instead.
        ThreadManager.getInstance(FriendSelectFragment.class.getName()).execute(new Runnable() {

            @Override
            public void run() {
                // Skips the request when the worker thread was interrupted before it ran.
                if (!Thread.currentThread().isInterrupted()) {
                    GroupQueryRequest request = new GroupQueryRequest(mContext);
                    try {
                        request.getGroupDetail(groupId, new ResultCallback<GroupDetailInfo>() {
                            @Override
                            public void onResult(int status, int code, int subCode, String message, GroupDetailInfo groupInfo) {
                                if (groupInfo != null) {
                                  // Only an is_close_notice of exactly "0" keeps notifications on.
                                  // Any other value, such as "1", sets notifyEnabled to false and
                                  // shows the muted icon.
                                  notifyEnabled=    groupInfo.getIs_close_notice().equals("0") == true;
                                    if (notifyEnabled) {
                                        disturbIcon.setBackgroundResource(R.drawable.my_group_noti);
                                    } else {
                                        disturbIcon.setBackgroundResource(R.drawable.my_group_not_noti);
                                    }
                                    // Replaces the card name that onCreateFragmentView read from
                                    // the local database with the server's nick_name.
                                    myNameView.setText(groupInfo.getNick_name());
                                }
                            }
                        });
                    } catch (RequestException e) {
                        // A failed request is only logged, so the screen keeps the state it took
                        // from local data.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    // 设置不接受打扰状态
    public  void setDoNotDisturb(final boolean notify) {
        // Shows the loading dialog on the calling thread, then sends the requested state from a
        // worker. The dialog closes, and the field, icon and stored group change, only when the
        // setGroupNoti GroupEvent reaches messageHandler.
        Context mContext=  GroupSettingFragment.this.mContext;
        DialogUtil.showLoading(mContext,mContext.getString(R.string.string_loading));
        ThreadManager.getInstance(FriendSelectFragment.class.getName()).execute(new Runnable() {

            @Override
            public void run() {
                if (!Thread.currentThread().isInterrupted()) {
                    GroupRequest groupRequest = new GroupRequest(GroupSettingFragment.this.mContext);
                    groupRequest.setGroupNotify(groupId,notify);
                }
            }
        });
    }

    /**
     * Sends the text in groupNameInput, read on the worker thread when the task runs, with null as
     * the third argument. The modifyGroupName GroupEvent later closes the loading dialog and
     * updates the header. The save click calls this only after checking that the input is not
     * empty.
     */
    public void modifyGroupName(){
        Context mContext= GroupSettingFragment.this.mContext;
        DialogUtil.showLoading(mContext, mContext.getString(R.string.string_loading));
        ThreadManager.getInstance(FriendSelectFragment.class.getName()).execute(new Runnable() {

            @Override
            public void run() {
                if (!Thread.currentThread().isInterrupted()) {
                    GroupRequest groupRequest = new GroupRequest(GroupSettingFragment.this.mContext);
                    groupRequest.modifyGroupName(groupId,groupNameInput.getText().toString(),null);
                }
            }
        });
    }
    /**
     * Updates only the current user's group card: it passes the typed text and null for every
     * other member field. Unlike the other actions, the result is handled in the callback here
     * rather than through messageHandler.
     */
    public void modifyMyName(){
        Context mContext= GroupSettingFragment.this.mContext;
        DialogUtil.showLoading(mContext, mContext.getString(R.string.string_loading));
        ThreadManager.getInstance(FriendSelectFragment.class.getName()).execute(new Runnable() {

            @Override
            public void run() {
                if (!Thread.currentThread().isInterrupted()) {
                    GroupQueryRequest queryRequest = new GroupQueryRequest(GroupSettingFragment.this.mContext);
                    try {
                         queryRequest.updateGroupMemberInfo(groupId, null,
                                null, myNameInput.getText().toString(),
                                null, null,
                                null,null,new ResultCallback<JSONObject>() {
                            @Override
                            public void onResult(int status, int code, int subCode, String message, JSONObject groupInfo) {
                                // The card input row closes whatever the result. Status 3 counts
                                // as failure and shows a toast; any other status copies the typed
                                // text into the label. The input is cleared last because the label
                                // reads it first.
                                DialogUtil.dismissLoading(GroupSettingFragment.this.mContext);
                                myNameArea.setVisibility(View.GONE);
                                myNameEditArea.setVisibility(View.VISIBLE);
                                myNameView.setVisibility(View.VISIBLE);
                                if (status == 3) {
                                    Toast.makeText(GroupSettingFragment.this.mContext, getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                                }else {
                                    myNameView.setText(myNameInput.getText().toString());
                                }
                                myNameInput.setText("");
                            }
                        });
                    } catch (RequestException e) {
                        e.printStackTrace();
                        // When the request throws before sending, the loading dialog is closed and
                        // a failure toast is shown here.
                        // (on the main thread: this worker has no Looper to show a toast from)
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                        DialogUtil.dismissLoading(GroupSettingFragment.this.mContext);
                        Toast.makeText(GroupSettingFragment.this.mContext, getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reads the arguments and subscribes before the view exists, so onCreateFragmentView can rely
     * on groupId and the pending name. Each key is optional, and a missing one leaves its field
     * null. The EventBus subscription covers exactly the two MessageEvent codes that onUpdate
     * handles.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bundle = getBundle();
        if (bundle.containsKey("group_id")) {
            this.groupId = bundle.getString("group_id");
        }
        if (bundle.containsKey("manage")) {
            this.manage = bundle.getString("manage");
        }
        if (bundle.containsKey("group_name")) {
            this.pendingGroupName = bundle.getString("group_name");
        }
        EventManager.register(messageHandler);
        EventBus.get(MessageEvent.class).register(this, new int[]{
                2453,
                10066327
        });
    }

    /**
     * Binds the views and their click listeners, sets the header from local data, picks the rows
     * that match the management flag, and finally starts loadGroupInfo so server values replace
     * the local ones.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View root2 = inflater.inflate(R.layout.group_setting_fragment, root, false);
        this.memberCountView = (TextView) root2.findViewById(R.id.group_member_count);
        this.backButton = (ImageView) root2.findViewById(R.id.group_setting_back);
        this.backButton.setOnClickListener(this);
        ImageView faceView = (ImageView) root2.findViewById(R.id.group_face);
        this.groupNameInput = (ClearEditText) root2.findViewById(R.id.group_name_input);

        this.groupNameSaveButton = (TextView) root2.findViewById(R.id.group_name_save);
        this.groupNameSaveButton.setOnClickListener(this);
        this.groupNameView = (TextView) root2.findViewById(R.id.group_name);
        this.groupNameEditButton = (ImageView) root2.findViewById(R.id.group_name_edit);
        this.groupNameEditButton.setOnClickListener(this);
        this.groupAddArea = (LinearLayout) root2.findViewById(R.id.group_add);
        this.groupAddArea.setOnClickListener(this);
        this.groupOfFriendsArea = (LinearLayout) root2.findViewById(R.id.group_of_friends);
        this.groupOfFriendsArea.setOnClickListener(this);
        this.doNotDisturbArea = (LinearLayout) root2.findViewById(R.id.group_do_not_disturb);
        this.doNotDisturbArea.setOnClickListener(this);
        this.groupNameInputArea = (LinearLayout) root2.findViewById(R.id.group_name_input_area);

        myNameArea = (LinearLayout) root2.findViewById(R.id.goup_my_name_area);
        myNameInput = (ClearEditText) root2.findViewById(R.id.group_my_name_input);
        myNameSaveButton = (TextView) root2.findViewById(R.id.group_my_name_save);
        myNameSaveButton.setOnClickListener(this);

        myNameView = (TextView) root2.findViewById(R.id.group_my_name);

        // The cached group supplies the name, the count in parentheses (12 members gives "(12)"),
        // the notify state and the management flag. Without it, the pending name is shown with an
        // empty count, and notifyEnabled keeps its default of false.
        group = GroupHelper.getGroup(groupId);
        if (group != null) {
            notifyEnabled=  group.getNotify();
            groupNameView.setText(group.getGroup_name());
            memberCountView.setText("(" + group.getNumber() + ")");
            manage = group.getManage();
        } else if (pendingGroupName != null) {
            groupNameView.setText(pendingGroupName);
            memberCountView.setText("");
        }
        disturbIcon = (ImageView) root2.findViewById(R.id.isdisturb);
        // disturbIcon is bound only after notifyEnabled has its value from the cached group, so
        // the first drawable matches local state until loadGroupInfo answers.
        if (notifyEnabled) {
            disturbIcon.setBackgroundResource(R.drawable.my_group_noti);
        } else {
            disturbIcon.setBackgroundResource(R.drawable.my_group_not_noti);
        }

        // The group card starts from the stored member row for the logged-in user. It stays blank
        // when that row is missing.
        UserInfo userInfo = PreferenceHelper.getInstance(mContext).get(UserInfo.class);
        ContactInfo contactInfo = DatabaseManager.getInstance(mContext).getGroupDao().getGroupMember(groupId,userInfo.getUser_id());
        if (contactInfo != null) {
            myNameView.setText(contactInfo.getName());
        }

        myNameEditArea = (RelativeLayout)  root2.findViewById(R.id.group_my_name_edit);
        myNameEditArea.setOnClickListener(this);

        clearChatHistoryArea = (RelativeLayout) root2.findViewById(R.id.clear_chat_history);
        clearChatHistoryArea.setOnClickListener(this);
        this.exitGroupArea = (RelativeLayout) root2.findViewById(R.id.exit_group_chat);
        this.exitGroupArea.setOnClickListener(this);
        this.dismissGroupArea = (RelativeLayout) root2.findViewById(R.id.dismiss_group_chat);
        this.dismissGroupArea.setOnClickListener(this);
        // Only managers see the dismiss row and the rename button; everyone else sees the exit row
        // instead.
        if ("1".equals(this.manage)) {
            this.dismissGroupArea.setVisibility(View.VISIBLE);
            this.exitGroupArea.setVisibility(View.GONE);
            this.groupNameEditButton.setVisibility(View.VISIBLE);

        } else {
            this.dismissGroupArea.setVisibility(View.GONE);
            this.exitGroupArea.setVisibility(View.VISIBLE);
            this.groupNameEditButton.setVisibility(View.GONE);
        }
        loadGroupInfo();
        return root2;
    }
     /**
      * Handles the two MessageEvent codes subscribed in onAttach. Any other observable or code is
      * ignored.
      */
     @Override
     public void onUpdate(Object observable, int event, Object... objects) {
        if (observable instanceof MessageEvent) {
            switch (event) {
                // This code pops up to two back-stack entries, the same way a successful dismiss
                // or quit does.
                case 2453:
                    // 关闭当前及上一级页面
                    if (getActivity() != null && getActivity().getFragmentManager() != null
                            && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getFragmentManager().popBackStack();
                    }
                    if (getActivity() != null && getActivity().getFragmentManager() != null
                            && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getFragmentManager().popBackStack();
                    }
                    break;
                case 10066327:
                    // 刷新群名称与人数
                    if (objects != null && objects.length > 0 && objects[0] != null && objects[0].equals(this.groupId)) {
                        if (group != null) {
                            groupNameView.setText(group.getGroup_name());
                            memberCountView.setText("(" + group.getNumber() + ")");
                        } else if (group != null && pendingGroupName != null) {
                            groupNameView.setText(pendingGroupName);
                            memberCountView.setText("");
                        } else {
                            group = DatabaseManager.getInstance(mContext).getGroupDao().getGroup(groupId);
                            if (group == null) {
                                return;
                            }
                            groupNameView.setText(group.getGroup_name());
                            memberCountView.setText("(" + group.getNumber() + ")");
                        }
                    } else {
                        return;
                    }
                    break;
            }
        }
    }
    /**
     * Unregisters both listeners added in onAttach, so group events and MessageEvent codes stop
     * reaching this fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(messageHandler);
        EventBus.get(MessageEvent.class).unregister(this);
    }


    /**
     * Routes every click on this screen. The edit and save rows toggle between label and input
     * views, and the network actions only start work that reports back later through
     * messageHandler or a callback.
     */
    @Override
    public void onClick(View v) {
        BaseDialog dialog;
        switch (v.getId()) {
            case R.id.group_setting_back:
                if (getActivity() != null && getActivity().getFragmentManager() != null
                        && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getFragmentManager().popBackStack();
                }
                break;
            // Opens FriendSelectFragment in mode 2 for the member list. That screen needs a
            // management flag, taken from manage or else from the group, so the click does nothing
            // when both are null.
            case R.id.group_of_friends:
                Bundle bundleDele = new Bundle();
                bundleDele.putInt("MODE", 2);
                bundleDele.putString("group_id", groupId);
                if(manage==null&& this.group==null){
                    return;
                }
                bundleDele.putString("manage", manage==null?this.group.getManage():manage);
                FragmentRouter.getInstance(mContext).showFragment(FriendSelectFragment.class.getName(), bundleDele);
                break;
            // Opens FriendSelectFragment in mode 1 with only the group id, without any management
            // flag.
            case R.id.group_add:
                Bundle bundle = new Bundle();
                bundle.putString("group_id", groupId);
                bundle.putInt("MODE", 1);

                FragmentRouter.getInstance(mContext).showFragment(FriendSelectFragment.class.getName(), bundle);
                break;
            // After confirmation, history is cleared through the ProMessageFragment found by its
            // class-name tag in the activity's fragment manager. If no such fragment is found,
            // nothing happens.
            case R.id.clear_chat_history:
                dialog = new AlertDialogHelper(getActivity(), R.string.dialog_title_default, R.string.clear_chat_history, true);
                dialog.setConfirmButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && getActivity().getFragmentManager() != null) {
                            ProMessageFragment protocolBodyFragment = (ProMessageFragment) getActivity()
                                    .getFragmentManager().findFragmentByTag(ProMessageFragment.class.getName());
                            if (protocolBodyFragment != null) {
                                protocolBodyFragment.clearChatHistory();
                            }
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.group_do_not_disturb:
                // true ^ notifyEnabled is the negation, so each click requests the opposite of the
                // current state. The field itself changes only once the server reports success.
                setDoNotDisturb(true ^ notifyEnabled);
                break;
            // Dismissal and exit both ask for confirmation first, then show loading and send the
            // request on this class's ThreadManager. messageHandler later closes the dialog and
            // the pages.
            case R.id.dismiss_group_chat:
                dialog = new AlertDialogHelper(getActivity(), R.string.dialog_title_default, R.string.dismiss_group_chat, true);
                dialog.setConfirmButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showLoading(mContext, mContext.getString(R.string.string_loading));
                        ThreadManager.getInstance(GroupSettingFragment.class.getName()).execute(new Runnable() {

                            @Override
                            public void run() {
                                if (!Thread.currentThread().isInterrupted()) {
                                    GroupRequest groupRequest = new GroupRequest(mContext);
                                    groupRequest.relieveGroup(groupId);
                                }
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.exit_group_chat:
                dialog = new AlertDialogHelper(getActivity(), R.string.dialog_title_default, R.string.exit_group_chat, true);
                dialog.setConfirmButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showLoading(mContext, mContext.getString(R.string.string_loading));
                        ThreadManager.getInstance(GroupSettingFragment.class.getName()).execute(new Runnable() {

                            @Override
                            public void run() {
                                if (!Thread.currentThread().isInterrupted()) {
                                    GroupRequest groupRequest = new GroupRequest(mContext);
                                    groupRequest.quitGroup(groupId);
                                }
                            }
                        });
                    }
                });
                dialog.show();
                break;
            // Puts the header into edit mode. The rename success handler reverses these four
            // visibility changes.
            case R.id.group_name_edit:
                groupNameInputArea.setVisibility(View.VISIBLE);
                groupNameEditButton.setVisibility(View.GONE);
                groupNameView.setVisibility(View.GONE);
                memberCountView.setVisibility(View.GONE);
                break;
            case R.id.group_name_save:
                // Input that StringUtils.isEmpty rejects gets a toast instead of a request.
                if (StringUtils.isEmpty(groupNameInput.getText().toString()) != true) {
                    modifyGroupName();
                } else {
                    Toast.makeText(mContext, R.string.text_no_input, Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows the card input in place of the card row; the callback in modifyMyName switches
            // them back.
            case R.id.group_my_name_edit:
                myNameArea.setVisibility(View.VISIBLE);
                myNameEditArea.setVisibility(View.GONE);
                myNameView.setVisibility(View.GONE);
                break;
            case R.id.group_my_name_save:
                if (StringUtils.isEmpty(myNameInput.getText().toString()) != true) {
                    modifyMyName();;
                } else {
                    Toast.makeText(mContext, R.string.text_no_input, Toast.LENGTH_SHORT).show();
                }
            // The card save case also reaches this return, which ends the method just as a break
            // would.
            default:
                return;
        }
    }

}

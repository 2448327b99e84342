/*
 * Group queries on the group chat server (same server and form posts as GroupRequest) whose answer
 * goes to a ResultCallback on the main thread: the group's detail for the signed-in member, and an
 * update of a member's group info. The calls block (run them on a worker) and throw RequestException
 * when the server cannot be reached or answers no JSON; a refusal is status 3 in the callback.
 */
package core.base.chat.group.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.platform.common.net.http.RequestException;
import core.base.chat.group.model.GroupDetailInfo;
import core.base.messaging.callback.ResultCallback;

import org.json.JSONObject;

public class GroupQueryRequest {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = 3;

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Context context;

    public GroupQueryRequest(Context context) {
        this.context = context;
    }

    /** The group's detail for the signed-in member: notify state (is_close_notice) and group card (nick_name). */
    public void getGroupDetail(String groupId, ResultCallback<GroupDetailInfo> callback) throws RequestException {
        JSONObject answer = GroupRequest.send(context, "detail", "group_id", groupId);
        JSONObject data = answer.optJSONObject("data");
        deliver(callback, answer, data == null ? null : new Gson().fromJson(data.toString(), GroupDetailInfo.class));
    }

    /**
     * Changes the given fields (null ones stay as they are) of a member's group info: the member
     * (null: the signed-in user), role (managers only), group card, remark, picture, pinned and
     * notify-off flags. The callback gets the member's info as the server then holds it.
     */
    public void updateGroupMemberInfo(String groupId, String memberId, String role, String nickName, String remark,
                                      String face, String isTop, String isCloseNotice,
                                      ResultCallback<JSONObject> callback) throws RequestException {
        JSONObject answer = GroupRequest.send(context, "update_member", "group_id", groupId, "member_id", memberId,
                "role", role, "nick_name", nickName, "remark", remark, "face", face, "is_top", isTop,
                "is_close_notice", isCloseNotice);
        deliver(callback, answer, answer.optJSONObject("data"));
    }

    <T> void deliver(final ResultCallback<T> callback, JSONObject answer, final T data) {
        final int code = answer.optInt("code", -1);
        final String message = answer.optString("message");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code == 0 ? STATUS_SUCCESS : STATUS_FAILED, code, 0, message, code == 0 ? data : null);
            }
        });
    }
}

/*
 * Group actions on the group chat server, for the group screens: notify setting, rename, quit and
 * dismiss. Each call blocks (run it on a worker) and ends in a GroupEvent posted through
 * EventManager, successfully when the server accepted it and failed when it refused or could not be
 * reached. The server's address derives from the app's one server setting
 * (GDApplication.getServerBaseUrl() + "/im/group/"); requests are form posts as the signed-in user.
 */
package core.base.chat.group.request;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.platform.common.net.http.RequestException;
import core.base.diag.feature.login.model.UserInfo;
import core.base.messaging.event.EventManager;
import core.base.messaging.util.GroupEvent;
import e.core.framework.log.Logger;
import lib.common.core.prefs.PreferenceHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequest {

    static final String TAG = "GroupRequest";
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    final Context context;

    public GroupRequest(Context context) {
        this.context = context;
    }

    /** Turns the group's message notifications for the user on or off; the event carries the new state. */
    public void setGroupNotify(String groupId, boolean notify) {
        run(GroupEvent.Action.setGroupNoti, notify, "set_notify", "group_id", groupId, "notify", notify ? "1" : "0");
    }

    /** Renames the group (managers only), and sets its picture when face is given; the event carries the name. */
    public void modifyGroupName(String groupId, String name, String face) {
        run(GroupEvent.Action.modifyGroupName, name, "modify_name", "group_id", groupId, "group_name", name, "face", face);
    }

    /** Dismisses the group (its manager only). */
    public void relieveGroup(String groupId) {
        run(GroupEvent.Action.relieveGroup, groupId, "dismiss", "group_id", groupId);
    }

    /** Leaves the group (members; its manager dismisses it instead). */
    public void quitGroup(String groupId) {
        run(GroupEvent.Action.quitGroup, groupId, "quit", "group_id", groupId);
    }

    void run(GroupEvent.Action action, Object data, String path, String... fields) {
        GroupEvent.Result result = GroupEvent.Result.failed;
        try {
            JSONObject answer = send(context, path, fields);
            if (answer.optInt("code", -1) == 0) {
                result = GroupEvent.Result.successfully;
            } else {
                Logger.error(TAG, action, " refused: ", answer.optString("message"));
            }
        } catch (RequestException e) {
            Logger.error(TAG, action, " failed: ", e);
        }
        EventManager.post(new GroupEvent(action, result, data));
    }

    /**
     * Posts the form (name, value pairs; null values are left out) with the signed-in user's id to
     * the server's path, and returns its JSON answer {"code": 0 when accepted, "message", "data"}.
     */
    static JSONObject send(Context context, String path, String... fields) throws RequestException {
        FormBody.Builder form = new FormBody.Builder();
        UserInfo user = PreferenceHelper.getInstance(context).get(UserInfo.class);
        if (user != null && user.getUser_id() != null) {
            form.add("user_id", user.getUser_id());
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.add(fields[i], fields[i + 1]);
            }
        }
        Request request = new Request.Builder()
                .url(GDApplication.getServerBaseUrl() + "/im/group/" + path).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new RequestException(new IOException("HTTP " + response.code() + " from " + path));
            }
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new RequestException(e);
        }
    }
}

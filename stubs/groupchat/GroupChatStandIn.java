/*
 * Stand-in for the vendor's group chat server (GroupRequest / GroupQueryRequest), mounted on
 * StandInServer under /im/group/. Keeps groups (name, picture, owner) and their members (group
 * card nick_name, is_close_notice and the other member fields) in memory and answers each form post
 * from that state as {"code": 0 | error, "message", "data"}. The caller is the form's user_id; it
 * must be a member, and renaming, dismissing and setting roles are the owner's.
 */
package groupchat;

import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupChatStandIn {

    /** Member fields that update_member changes. */
    static final String[] MEMBER_FIELDS = {"role", "nick_name", "remark", "face", "is_top", "is_close_notice"};

    public static class Group {
        public String name;
        public String face = "";
        public String owner;
        /** user id -> member fields */
        public final Map<String, Map<String, String>> members = new LinkedHashMap<String, Map<String, String>>();
    }

    final Map<String, Group> groups = new HashMap<String, Group>();

    public GroupChatStandIn mount(StandInServer server) {
        server.handle("/im/group/", exchange -> {
            String action = exchange.getRequestURI().getPath().substring("/im/group/".length());
            Map<String, String> params = StandInServer.params(exchange);
            String answer;
            synchronized (this) {
                try {
                    answer = answer(action, params).toString();
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            StandInServer.json(exchange, answer);
        });
        return this;
    }

    /** A group held by the server; the owner and the members start with their id as group card and notify on. */
    public synchronized Group addGroup(String groupId, String name, String owner, String... members) {
        Group group = new Group();
        group.name = name;
        group.owner = owner;
        addMember(group, owner);
        for (String member : members) {
            addMember(group, member);
        }
        groups.put(groupId, group);
        return group;
    }

    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    static void addMember(Group group, String userId) {
        Map<String, String> member = new LinkedHashMap<String, String>();
        member.put("nick_name", userId);
        member.put("is_close_notice", "0");
        group.members.put(userId, member);
    }

    JSONObject answer(String action, Map<String, String> params) throws JSONException {
        String groupId = params.get("group_id");
        String user = params.get("user_id");
        Group group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            return error(404, "no such group");
        }
        Map<String, String> me = group.members.get(user);
        if (me == null) {
            return error(403, "not a member of the group");
        }
        boolean owner = user.equals(group.owner);
        JSONObject data = new JSONObject();
        switch (action) {
            case "detail":
                data.put("group_id", groupId).put("group_name", group.name).put("face", group.face)
                        .put("number", group.members.size()).put("manage", owner ? "1" : "0");
                for (Map.Entry<String, String> field : me.entrySet()) {
                    data.put(field.getKey(), field.getValue());
                }
                break;
            case "modify_name":
                String name = params.get("group_name");
                if (!owner) {
                    return error(403, "only the owner renames the group");
                } else if (name == null || name.isEmpty()) {
                    return error(400, "no name");
                }
                group.name = name;
                if (params.get("face") != null) {
                    group.face = params.get("face");
                }
                data.put("group_name", name);
                break;
            case "set_notify":
                me.put("is_close_notice", "1".equals(params.get("notify")) ? "0" : "1");
                data.put("is_close_notice", me.get("is_close_notice"));
                break;
            case "update_member":
                String target = params.containsKey("member_id") ? params.get("member_id") : user;
                Map<String, String> member = group.members.get(target);
                if (member == null) {
                    return error(404, "no such member");
                } else if (!owner && (!target.equals(user) || params.containsKey("role"))) {
                    return error(403, "only the owner changes other members and roles");
                }
                for (String key : MEMBER_FIELDS) {
                    if (params.containsKey(key)) {
                        member.put(key, params.get(key));
                    }
                }
                data.put("user_id", target);
                for (Map.Entry<String, String> field : member.entrySet()) {
                    data.put(field.getKey(), field.getValue());
                }
                break;
            case "quit":
                if (owner) {
                    return error(403, "the owner dismisses the group instead");
                }
                group.members.remove(user);
                break;
            case "dismiss":
                if (!owner) {
                    return error(403, "only the owner dismisses the group");
                }
                groups.remove(groupId);
                break;
            default:
                return error(404, "unknown request " + action);
        }
        return new JSONObject().put("code", 0).put("message", "ok").put("data", data);
    }

    static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}

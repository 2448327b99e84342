/*
 * The chat module's in-memory cache of groups by id, read and updated by the group screens.
 */
package core.base.chat.group.helper;

import core.base.chat.group.model.GroupInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupHelper {

    public static final Map<String, GroupInfo> groupCache = new ConcurrentHashMap<String, GroupInfo>();

    /** The cached group, or null. */
    public static GroupInfo getGroup(String groupId) {
        return groupId == null ? null : groupCache.get(groupId);
    }
}

/*
 * Groups and group members in the local chat database (DatabaseManager).
 */
package core.base.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.base.chat.group.model.ContactInfo;
import core.base.chat.group.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups live in im_group with one row per group_id, and members live in im_group_member with one
 * row per (group_id, user_id) pair.
 */
public class GroupDao {

    /**
     * The DatabaseManager passes itself here, and each call asks it for a readable or writable
     * database instead of keeping one.
     */
    final SQLiteOpenHelper helper;

    GroupDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** The stored group, or null. */
    public GroupInfo getGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        // group_id is the table's primary key, so this finds at most one row.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT group_name, number, manage, notify FROM im_group WHERE group_id = ?", new String[]{groupId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            GroupInfo group = new GroupInfo();
            group.group_id = groupId;
            group.group_name = cursor.getString(0);
            group.number = cursor.getInt(1);
            group.manage = cursor.getString(2);
            // notify is stored as an integer 0 or 1, and any nonzero value reads back as true.
            group.notify = cursor.getInt(3) != 0;
            return group;
        } finally {
            // The finally block closes the cursor on both returns and on an exception.
            cursor.close();
        }
    }

    /** Stores the group (a new row or the new values of the stored one). */
    public void updateGroup(GroupInfo group) {
        ContentValues values = new ContentValues();
        values.put("group_id", group.group_id);
        values.put("group_name", group.group_name);
        values.put("number", group.number);
        values.put("manage", group.manage);
        values.put("notify", group.notify ? 1 : 0);
        // CONFLICT_REPLACE replaces a row that has the same group_id with this one, so every
        // column takes the values of the given group.
        helper.getWritableDatabase().insertWithOnConflict("im_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored member of the group, or null. */
    public ContactInfo getGroupMember(String groupId, String userId) {
        if (groupId == null || userId == null) {
            return null;
        }
        // The composite primary key allows at most one match, so the list holds zero or one
        // member.
        List<ContactInfo> members = members("group_id = ? AND user_id = ?", new String[]{groupId, userId});
        return members.isEmpty() ? null : members.get(0);
    }

    /** The stored members of the group, in the order they were stored. */
    public List<ContactInfo> getGroupMembers(String groupId) {
        if (groupId == null) {
            return new ArrayList<ContactInfo>();
        }
        return members("group_id = ?", new String[]{groupId});
    }

    /**
     * The where clause is joined into the SQL text, so callers pass fixed clauses with ?
     * placeholders and supply the values through args.
     */
    List<ContactInfo> members(String where, String[] args) {
        List<ContactInfo> members = new ArrayList<ContactInfo>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT user_id, name FROM im_group_member WHERE " + where + " ORDER BY rowid", args);
        try {
            while (cursor.moveToNext()) {
                ContactInfo member = new ContactInfo();
                member.user_id = cursor.getString(0);
                member.name = cursor.getString(1);
                members.add(member);
            }
        } finally {
            cursor.close();
        }
        return members;
    }
}

/*
 * Chat messages in the local chat database (DatabaseManager), by chat (a group's id).
 */
package core.base.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    final SQLiteOpenHelper helper;

    MessageDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** "sender: text" of each stored message of the chat, oldest first. */
    public List<String> getMessages(String chatId) {
        List<String> messages = new ArrayList<String>();
        if (chatId == null) {
            return messages;
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT sender, content FROM im_message WHERE chat_id = ? ORDER BY time, _id", new String[]{chatId});
        try {
            while (cursor.moveToNext()) {
                messages.add(cursor.getString(0) + ": " + cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /** Deletes the chat's stored messages; the number deleted. */
    public int clearMessages(String chatId) {
        if (chatId == null) {
            return 0;
        }
        return helper.getWritableDatabase().delete("im_message", "chat_id = ?", new String[]{chatId});
    }
}

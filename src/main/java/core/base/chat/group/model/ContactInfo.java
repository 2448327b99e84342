/*
 * A member of a chat group as stored locally: the user and the name shown for them in the group.
 */
package core.base.chat.group.model;

public class ContactInfo {

    public String user_id;
    public String name;

    public String getName() {
        return name;
    }
}

/*
 * A chat group as the app keeps it (GroupHelper's cache, the local chat database): id, name,
 * member count, "1" in manage when the user manages it, and whether its messages notify.
 */
package core.base.chat.group.model;

public class GroupInfo {

    public String group_id;
    public String group_name;
    public int number;
    public String manage;
    public boolean notify;

    public String getGroup_name() {
        return group_name;
    }

    public int getNumber() {
        return number;
    }

    public String getManage() {
        return manage;
    }

    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}

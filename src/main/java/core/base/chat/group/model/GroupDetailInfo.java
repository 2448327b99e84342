/*
 * The group server's detail of a group for the signed-in member (JSON keys as the fields):
 * is_close_notice "0" when the member gets notified, and the member's group card nick_name.
 */
package core.base.chat.group.model;

public class GroupDetailInfo {

    public String is_close_notice;
    public String nick_name;

    public String getIs_close_notice() {
        return is_close_notice;
    }

    public String getNick_name() {
        return nick_name;
    }
}

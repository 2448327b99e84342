/*
 * The signed-in user kept by the sign-in (user id and name).
 */
package base.core.pro.module.account.model;

public class LoginInfo {

    public String user_id;
    public String user_name;

    public String getUser_id() {
        return user_id;
    }
}

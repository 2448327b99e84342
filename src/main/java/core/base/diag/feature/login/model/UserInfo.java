/*
 * The signed-in user, kept in PreferenceHelper (putObject / get(UserInfo.class)) by the sign-in.
 */
package core.base.diag.feature.login.model;

public class UserInfo {

    public String user_id;

    public String getUser_id() {
        return user_id;
    }
}

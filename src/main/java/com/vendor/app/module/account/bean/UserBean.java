/*
 * The signed-in user (stored at sign-in as a PreferenceHelper object): the user name.
 */
package com.vendor.app.module.account.bean;

public class UserBean {

    public String user_name;

    public String getUser_name() {
        return user_name;
    }
}

/*
 * The signed-in account's contact data: telephone and e-mail (stored at sign-in as a
 * PreferenceHelper object).
 */
package com.vendor.app.module.account.bean;

public class AccountBean {

    public String telephone = "";
    public String email = "";

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * One button of an engine input form: title, position (sent back when clicked) and whether the
 * screen added it itself (the default Back and Confirm).
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicButtonBean implements Serializable {

    public String title;
    public int postion;
    public boolean aPKDefaltButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public boolean isAPKDefaltButton() {
        return aPKDefaltButton;
    }

    public void setAPKDefaltButton(boolean aPKDefaltButton) {
        this.aPKDefaltButton = aPKDefaltButton;
    }
}

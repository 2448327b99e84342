/*
 * One input of an engine input form: its title, type ("1" = drop-down over choiceData, else text),
 * whether it may be edited, the current value and its position in the form.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BasicInputBean implements Serializable {

    public String title;
    public String inputType;
    public boolean canEdit = true;
    public ArrayList<String> choiceData = new ArrayList<>();
    public String selectValue = "";
    public int position;

    public BasicInputBean(int position, String title, String inputType) {
        this.position = position;
        this.title = title;
        this.inputType = inputType;
    }

    public String getTitle() {
        return title;
    }

    public String getInputType() {
        return inputType;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public ArrayList<String> getChoiceData() {
        return choiceData;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * An input form from the engine (0x0580): the inputs, the buttons (empty = the screen adds Back and
 * Confirm), and whether a drop-down change is sent at once (combSelRetData).
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;

import java.util.ArrayList;

public class FunMultInputBasicBean extends FunctionBasicBean {

    public ArrayList<BasicInputBean> listdata = new ArrayList<>();
    public ArrayList<BasicButtonBean> btndata = new ArrayList<>();
    public boolean combSelRetData;

    public FunMultInputBasicBean(String sub_mode) {
        super(sub_mode);
    }

    public ArrayList<BasicInputBean> getListdata() {
        return listdata;
    }

    public ArrayList<BasicButtonBean> getBtndata() {
        return btndata;
    }

    public boolean isCombSelRetData() {
        return combSelRetData;
    }
}

/*
 * A multi-progress function's menu (sub-mode 0x0100; 0x0101 carries only new enable states): the
 * title, the menu entries, and the summary values shown beside the menu.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionMainUiDataBean extends FunctionBasicBean {

    public String title;
    public ArrayList<FunctionDataBean> functionDataBeanArrayList = new ArrayList<>();
    public ArrayList<FunctionInfoDataBean> functionInfoDataBeanArrayList = new ArrayList<>();

    public FunctionMainUiDataBean(String sub_mode, String title) {
        super(sub_mode);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FunctionDataBean> getFunctionDataBeanArrayList() {
        return functionDataBeanArrayList;
    }

    public ArrayList<FunctionInfoDataBean> getFunctionInfoDataBeanArrayList() {
        return functionInfoDataBeanArrayList;
    }
}

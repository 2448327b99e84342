/*
 * A fault-code list from the engine (0x0540 current codes, 0x0541 a second list whose help the
 * engine gives).
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

public class FunctionDTCInfoBean extends FunctionBasicBean {

    public ArrayList<BasicFaultCodeBean> functionDTCArrayList = new ArrayList<>();

    public FunctionDTCInfoBean(String sub_mode) {
        super(sub_mode);
    }

    public ArrayList<BasicFaultCodeBean> getFunctionDTCArrayList() {
        return functionDTCArrayList;
    }
}

/*
 * Battery data from the engine: a snapshot (0x0401 modules, 0x0411 packs, 0x0421 voltage and
 * temperature) or an update of it (0x0402, 0x0412, 0x0422), and also the pack information (0x03)
 * and data lists (0x0500). dataList holds the summary values, unitList one value list per unit
 * (module, pack, ...) named by unitNames, standardList the reference ranges. s_type is the view
 * kind the engine asks for, -1 to keep the menu entry's.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionBatterybean extends FunctionBasicBean {

    public int s_type = -1;
    public String title = "";
    public ArrayList<FunctionInfoDataBean> dataList = new ArrayList<>();
    public ArrayList<String> unitNames = new ArrayList<>();
    public ArrayList<ArrayList<FunctionInfoDataBean>> unitList = new ArrayList<>();
    public ArrayList<FunctionInfoDataBean> standardList = new ArrayList<>();

    public FunctionBatterybean(String sub_mode) {
        super(sub_mode);
    }

    public int getS_type() {
        return s_type;
    }
}

/*
 * One value the engine reports: a data item id (DataItemTable gives its label and unit; 0 = use
 * the name), a name, the value text and its unit. As a reference value (standard list) it carries
 * the allowed range min..max instead of a value.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.io.Serializable;

public class FunctionInfoDataBean implements Serializable {

    public int data_id;
    public String name;
    public String value;
    public String unit = "";
    public String min = "";
    public String max = "";

    public FunctionInfoDataBean(int data_id, String name, String value) {
        this.data_id = data_id;
        this.name = name;
        this.value = value;
    }

    public int getData_id() {
        return data_id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

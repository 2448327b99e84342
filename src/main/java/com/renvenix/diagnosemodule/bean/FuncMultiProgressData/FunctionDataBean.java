/*
 * One entry of a multi-progress function's menu: the task id sent back when it is chosen, its name,
 * the kind of view it opens (funType) and whether it can be chosen now.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.io.Serializable;

public class FunctionDataBean implements Serializable {

    public int task_id;
    public String name;
    public int funType;
    public boolean enable;

    public FunctionDataBean(int task_id, String name, int funType, boolean enable) {
        this.task_id = task_id;
        this.name = name;
        this.funType = funType;
        this.enable = enable;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getName() {
        return name;
    }

    public int getFunType() {
        return funType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

/*
 * Base of the beans the diagnose engine sends to a multi-progress screen: the sub-mode string
 * ("0x0100" menu, "0x0401" battery snapshot, "0x0540" fault codes, ...) tells the screen what it is.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.io.Serializable;

public class FunctionBasicBean implements Serializable {

    public String sub_mode;

    public FunctionBasicBean(String sub_mode) {
        this.sub_mode = sub_mode;
    }

    public String getSub_mode() {
        return sub_mode;
    }
}

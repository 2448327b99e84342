/*
 * The heavy-duty (commercial vehicle) menu the software server sends for a serial number (JSON):
 * top-level vehicle menus, each with second-level menus and virtual software.
 */
package core.lib.pro.module.menu.bean;

import java.util.ArrayList;
import java.util.List;

import core.common.app.model.vehicle.bean.CommerCarMenu;

public class CarMenuContainer {

    public int code;
    public String serialNo;
    public List<CommerCarMenu> commerCarMenus = new ArrayList<CommerCarMenu>();

    public int getCode() {
        return code;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public List<CommerCarMenu> getCommerCarMenus() {
        return commerCarMenus;
    }
}

/*
 * A top-level heavy-duty vehicle menu: its name, its second-level menus, and the virtual software
 * shown when it has no second level.
 */
package core.common.app.model.vehicle.bean;

import java.util.ArrayList;
import java.util.List;

import app.core.pro.model.hd.bean.CarSoftwareItem;

public class CommerCarMenu {

    public String carMenuName;
    public List<CarSecondMenu> carSecondMenus = new ArrayList<CarSecondMenu>();
    public List<CarSoftwareItem> virtualDiagSofts = new ArrayList<CarSoftwareItem>();

    public String getCarMenuName() {
        return carMenuName;
    }

    public List<CarSecondMenu> getCarSecondMenus() {
        return carSecondMenus;
    }

    public List<CarSoftwareItem> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }
}

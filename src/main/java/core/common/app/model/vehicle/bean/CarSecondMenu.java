/*
 * A second-level heavy-duty menu: its name, whether it is the chosen row, and its virtual
 * software.
 */
package core.common.app.model.vehicle.bean;

import java.util.ArrayList;
import java.util.List;

import app.core.pro.model.hd.bean.CarSoftwareItem;

public class CarSecondMenu {

    public String carMenuName;
    public boolean checked;
    public List<CarSoftwareItem> virtualDiagSofts = new ArrayList<CarSoftwareItem>();

    public String getCarMenuName() {
        return carMenuName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<CarSoftwareItem> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }
}

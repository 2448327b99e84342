/*
 * A page of the immobilizer series that can be searched by keyword.
 */
package launch.base.diag.ui.car.listener;

import java.util.List;

import diagcore.model.car.CarIconInfo;

public interface ImmoSearchTarget {
    void search(List<CarIconInfo> list, String keyword);
}

/*
 * One page of the car brand screen's tab pager, kept under its tab key: it shows a list of vehicle
 * software filtered by a keyword. Both the GridView adapter and the recycler page adapter are page
 * holders.
 */
package diagcore.ui.cars.page;

import java.util.List;

import diagcore.model.car.CarIconInfo;

public interface CarPageHolder {

    /** Shows the cars of the list whose name contains the keyword (all of them for an empty one). */
    void filter(List<CarIconInfo> list, String keyword);

    /** The same filter, under the name the search code uses. */
    void filterData(List<CarIconInfo> list, String keyword);

    /** Shows the whole list again. */
    void resetData(List<CarIconInfo> list);
}

/*
 * One page of the car brand screen's tab pager, kept under its tab key: it shows a list of vehicle
 * software filtered by a keyword. Both the GridView adapter and the recycler page adapter are page
 * holders.
 */
package diagcore.ui.cars.page;

import java.util.List;

import diagcore.model.car.CarIconInfo;

public interface CarPageHolder {

    /** The page's list and keyword: it shows the cars whose name contains the keyword (all for ""). */
    void setData(List<CarIconInfo> list, String keyword);

    /** Shows the cars of the list whose name contains the keyword (all of them for an empty one). */
    default void filter(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }

    /** The same filter, under the name the search code uses. */
    default void filterData(List<CarIconInfo> list, String keyword) {
        setData(list, keyword);
    }

    /** Shows the whole list again. */
    default void resetData(List<CarIconInfo> list) {
        setData(list, "");
    }
}

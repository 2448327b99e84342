/*
 * Holder of the car a search or an automatic vehicle selection picked on the car brand screen.
 */
package diag.report.adapter;

import diagcore.model.car.CarIconInfo;

public interface CarListHolder {

    /** The car picked from the list, or null. */
    CarIconInfo getCurrentCar();

    /** The vehicle recognised for the automatic selection, or null. */
    CarIconInfo getVehicle();
}

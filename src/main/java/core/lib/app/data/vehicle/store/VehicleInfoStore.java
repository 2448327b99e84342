/* SKELETON */
package core.lib.app.data.vehicle.store;

public class VehicleInfoStore {
}

/*
 * Vehicle data answered by the history service, handed to the car loader (declared by the car screen).
 */
package base.core.pro.module.history;

public class VehicleDataResult {
}

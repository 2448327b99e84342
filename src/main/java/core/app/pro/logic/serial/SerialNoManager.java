/* SKELETON */
package core.app.pro.logic.serial;

public class SerialNoManager {
}

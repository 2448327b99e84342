/* SKELETON */
package lib.shared.pro.activity.plate;

public class PlateRecordSaver {
}

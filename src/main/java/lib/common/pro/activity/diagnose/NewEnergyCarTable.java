/* SKELETON */
package lib.common.pro.activity.diagnose;

public class NewEnergyCarTable {
}

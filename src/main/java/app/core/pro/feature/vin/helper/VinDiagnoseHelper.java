/* SKELETON */
package app.core.pro.feature.vin.helper;

public class VinDiagnoseHelper {
}

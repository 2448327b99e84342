/* SKELETON */
package app.core.pro.util;

public class VinFeature {
}

/* SKELETON */
package app.core.pro.module.feature.api;

public class FeatureApi {
}

/*
 * Feature service of the car screen (declared by it; features are edition switches).
 */
package app.core.pro.module.feature.api;

public class FeatureApi {
}

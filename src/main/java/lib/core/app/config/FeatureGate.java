/* SKELETON */
package lib.core.app.config;

public class FeatureGate {
}

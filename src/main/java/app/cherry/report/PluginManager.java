/* SKELETON */
package app.cherry.report;

public class PluginManager {
}

/* SKELETON */
package lib.core.app.ui.locate.report;

public class LocationReporter {
}

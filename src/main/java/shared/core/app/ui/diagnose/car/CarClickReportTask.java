/* SKELETON */
package shared.core.app.ui.diagnose.car;

public class CarClickReportTask {
}

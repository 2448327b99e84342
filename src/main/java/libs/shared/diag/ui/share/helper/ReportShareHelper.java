/* SKELETON */
package libs.shared.diag.ui.share.helper;

public class ReportShareHelper {
}

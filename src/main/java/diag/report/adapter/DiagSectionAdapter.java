/* SKELETON */
package diag.report.adapter;

public class DiagSectionAdapter {
}

/* SKELETON */
package lib.core.pro.activity.diagnose;

public class DiagnoseTypeMap {
}

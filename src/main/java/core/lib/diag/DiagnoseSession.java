/* SKELETON */
package core.lib.diag;

public class DiagnoseSession {
}

/* SKELETON */
package common.core.diag.module.diagnose.handler;

public class DiagnoseHandler {
}

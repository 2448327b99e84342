/*
 * Diagnose handler of the car screen (declared by it; diagnoses run in the diagnose host).
 */
package common.core.diag.module.diagnose.handler;

public class DiagnoseHandler {
}

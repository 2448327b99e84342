/*
 * Diagnose controller of the car screen (declared by it; diagnoses are started through the
 * diagnose host activity).
 */
package lib.core.app.control;

public class DiagnoseController {
}

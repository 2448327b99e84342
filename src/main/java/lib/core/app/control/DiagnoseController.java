/* SKELETON */
package lib.core.app.control;

public class DiagnoseController {
}

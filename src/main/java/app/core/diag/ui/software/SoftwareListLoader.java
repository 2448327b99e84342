/* SKELETON */
package app.core.diag.ui.software;

public class SoftwareListLoader {
}

/* SKELETON */
package e.h.x.c;

public class DiagnoseConfig {
}

/* SKELETON */
package e.h.x.h.diagnose;

public class AppConfig {
}

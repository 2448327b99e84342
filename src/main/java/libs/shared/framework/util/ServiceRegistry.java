/* SKELETON */
package libs.shared.framework.util;

public class ServiceRegistry {
}

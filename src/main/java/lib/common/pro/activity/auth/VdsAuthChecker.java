/* SKELETON */
package lib.common.pro.activity.auth;

public class VdsAuthChecker {
}

/* SKELETON */
package base.core.pro.module.vds;

public interface AuthCallbacks {
}

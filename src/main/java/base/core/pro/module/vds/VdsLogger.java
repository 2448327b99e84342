/* SKELETON */
package base.core.pro.module.vds;

public class VdsLogger {
}

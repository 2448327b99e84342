/* SKELETON */
package lib.common.pro.config;

public class LocaleConfig {
}

/* SKELETON */
package app.core.pro.config;

public class PrefKeys {
}

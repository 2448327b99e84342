/* SKELETON */
package lib.core.app.ui;

public class UpgradeBundles {
}

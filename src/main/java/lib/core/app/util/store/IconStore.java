/* SKELETON */
package lib.core.app.util.store;

public class IconStore {
}

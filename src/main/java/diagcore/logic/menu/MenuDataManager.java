/* SKELETON */
package diagcore.logic.menu;

public class MenuDataManager {
}

/*
 * Menu data of the car screen (declared by it; menus come from the server through CarDataRequest).
 */
package diagcore.logic.menu;

public class MenuDataManager {
}

/*
 * Tab position helper of the car screen (declared by it; positions are kept by DiagnosePositionManager).
 */
package core.app.pro.logic.diagnose.position;

public class TabPositionHelper {
}

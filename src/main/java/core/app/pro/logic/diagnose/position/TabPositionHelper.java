/* SKELETON */
package core.app.pro.logic.diagnose.position;

public class TabPositionHelper {
}

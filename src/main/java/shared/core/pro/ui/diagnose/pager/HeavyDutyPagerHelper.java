/*
 * Heavy-duty pager helper of the car screen (declared by it; heavy-duty pages are built by the screen).
 */
package shared.core.pro.ui.diagnose.pager;

public class HeavyDutyPagerHelper {
}

/* SKELETON */
package shared.core.pro.ui.diagnose.pager;

public class HeavyDutyPagerHelper {
}

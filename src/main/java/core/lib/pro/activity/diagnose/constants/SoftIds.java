/* SKELETON */
package core.lib.pro.activity.diagnose.constants;

public class SoftIds {
}

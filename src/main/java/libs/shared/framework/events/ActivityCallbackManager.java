/* SKELETON */
package libs.shared.framework.events;

public class ActivityCallbackManager {
}

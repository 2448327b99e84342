/* SKELETON */
package app.core.pro.activity.diagnose.session;

public class SessionHelper {
}

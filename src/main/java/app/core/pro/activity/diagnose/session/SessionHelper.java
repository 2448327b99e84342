/*
 * Session helper of the car screen (declared by it; sessions go through SessionManager).
 */
package app.core.pro.activity.diagnose.session;

public class SessionHelper {
}

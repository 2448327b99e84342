/* SKELETON */
package core.lib.remote;

public class SessionManager {
}

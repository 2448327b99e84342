/* SKELETON */
package diagcore.logic.remote.client;

public class DiagRequestManager {
}

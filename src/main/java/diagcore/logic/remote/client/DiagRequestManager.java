/*
 * Request manager of the car screen (declared by it; requests go through BaseFragment.request).
 */
package diagcore.logic.remote.client;

public class DiagRequestManager {
}

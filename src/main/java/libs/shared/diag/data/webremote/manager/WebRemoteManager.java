/* SKELETON */
package libs.shared.diag.data.webremote.manager;

public class WebRemoteManager {
}

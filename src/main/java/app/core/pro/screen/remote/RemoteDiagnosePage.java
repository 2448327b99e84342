/* SKELETON */
package app.core.pro.screen.remote;

public class RemoteDiagnosePage {
}

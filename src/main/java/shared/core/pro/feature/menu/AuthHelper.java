/*
 * Authorisation helper of the car screen (declared by it; authorisation goes through
 * CheckAuthorizationUtils and the VDS plugin).
 */
package shared.core.pro.feature.menu;

public class AuthHelper {
}

/* SKELETON */
package lib.core.app.view.dialog;

public class LoginDialog {
}

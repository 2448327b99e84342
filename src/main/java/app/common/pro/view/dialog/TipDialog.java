/* SKELETON */
package app.common.pro.view.dialog;

public class TipDialog {
}

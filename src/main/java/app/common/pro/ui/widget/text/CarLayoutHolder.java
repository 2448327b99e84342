/* SKELETON */
package app.common.pro.ui.widget.text;

public class CarLayoutHolder {
}

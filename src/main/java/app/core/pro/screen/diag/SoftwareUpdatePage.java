/* SKELETON */
package app.core.pro.screen.diag;

public class SoftwareUpdatePage {
}

/* SKELETON */
package base.core.pro.module.product.action;

public class ProductAction {
}

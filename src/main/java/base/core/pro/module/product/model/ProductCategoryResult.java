/* SKELETON */
package base.core.pro.module.product.model;

public class ProductCategoryResult {
}

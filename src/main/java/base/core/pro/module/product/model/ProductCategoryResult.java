/*
 * The car-data service's answer to the product category query: result code, message and the
 * product category (1 and 2 are the categories without a store).
 */
package base.core.pro.module.product.model;

public class ProductCategoryResult {

    public int code;
    public String message;
    public int pdt_category;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getPdt_category() {
        return pdt_category;
    }
}

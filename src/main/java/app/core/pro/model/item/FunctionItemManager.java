/* SKELETON */
package app.core.pro.model.item;

public class FunctionItemManager {
}

/*
 * Function tiles of the car screen (declared by it; tiles are FunctionItem lists built by the screen).
 */
package app.core.pro.model.item;

public class FunctionItemManager {
}

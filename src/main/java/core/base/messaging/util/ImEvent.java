/*
 * An event of the chat module, handed by EventManager to every registered ImEventHandler.
 */
package core.base.messaging.util;

public class ImEvent {
}

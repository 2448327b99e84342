/*
 * Key and sender of the app's message events on the EventBus: screens register with
 * EventBus.get(MessageEvent.class) for the codes they handle (the group settings screen: 2453 closes
 * it and the page beneath, 10066327 refreshes a group's header), and a poster passes a MessageEvent
 * as the observable.
 */
package core.base.messaging.callback;

public class MessageEvent {
}

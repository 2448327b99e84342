/*
 * Outcome of a group request (GroupRequest): which action, whether the server accepted it, and its
 * data (the new name for modifyGroupName, the new notify state for setGroupNoti, the group id for
 * quitGroup and relieveGroup).
 */
package core.base.messaging.util;

public class GroupEvent extends ImEvent {

    public enum Action {
        relieveGroup, quitGroup, modifyGroupName, setGroupNoti
    }

    public enum Result {
        successfully, failed
    }

    public final Action action;
    public final Result result;
    public final Object data;

    public GroupEvent(Action action, Result result, Object data) {
        this.action = action;
        this.result = result;
        this.data = data;
    }

    public Action getAction() {
        return action;
    }

    public Result getResult() {
        return result;
    }

    public Object getData() {
        return data;
    }
}

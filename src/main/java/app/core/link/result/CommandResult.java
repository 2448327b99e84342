/*
 * Outcome of checking a device reply against its request (CommandClient): whether it answers it,
 * and the reply's data bytes.
 */
package app.core.link.result;

public class CommandResult {

    public boolean success;
    public byte[] data;

    public CommandResult(boolean success, byte[] data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getData() {
        return data;
    }
}

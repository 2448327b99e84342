/*
 * Checks that a frame from the device answers a request sent to it: 55AA F8F0 header, the request's
 * sequence echoed, reply code = request code + 0x4000, a length that matches and the verify byte
 * (XOR of the bytes from the address to the data). The CAN analyzer screen uses it on the jump reply.
 */
package app.core.link.command.client;

import app.core.link.result.CommandResult;

public class CommandClient {

    static CommandClient instance;

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /** The reply's data bytes when it answers request; a failed result otherwise. */
    public CommandResult send(byte[] request, byte[] reply) {
        if (request == null || reply == null || request.length < 10 || reply.length < 10
                || (reply[0] & 0xFF) != 0x55 || (reply[1] & 0xFF) != 0xAA || (reply[2] & 0xFF) != 0xF8 || (reply[3] & 0xFF) != 0xF0
                || reply[6] != request[6]
                || (((reply[7] & 0xFF) << 8) | (reply[8] & 0xFF)) != (((request[7] & 0xFF) << 8) | (request[8] & 0xFF)) + 0x4000
                || reply.length != 7 + (((reply[4] & 0xFF) << 8) | (reply[5] & 0xFF))) {
            return new CommandResult(false, null);
        }
        byte verify = 0;
        for (int i = 2; i < reply.length - 1; i++) {
            verify ^= reply[i];
        }
        if (verify != reply[reply.length - 1]) {
            return new CommandResult(false, null);
        }
        byte[] data = new byte[reply.length - 10];
        System.arraycopy(reply, 9, data, 0, data.length);
        return new CommandResult(true, data);
    }
}

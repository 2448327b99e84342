/*
 * One frame that the user has composed for sending on a CAN analyzer channel: channel and its
 * config, frame code (1-12, see CanAnalyzerCommands.getFrameCode), hex ID and hex payload.
 * CanAnalyzerCommands.buildSendDataCommand turns it into a device command.
 */
package app.diagnose.canAnalyzer;

public class CanSendData {
    public CanChannelConfig config;
    public int channel;
    public int frameType;
    public String id;
    public String data;
    public long timestamp;

    public CanChannelConfig getConfig() {
        return config;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrameType() {
        return frameType;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    /** Payload length in bytes: two hex characters a byte. */
    public int getDataLength() {
        return data == null ? 0 : data.length() / 2;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

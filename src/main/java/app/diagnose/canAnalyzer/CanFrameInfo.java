/*
 * One frame shown in the CAN analyzer's bus list: direction (1 sent, 2 received), channel, frame
 * code, count, timestamp, hex ID and hex payload. Filled by CanAnalyzerCommands.
 */
package app.diagnose.canAnalyzer;

public class CanFrameInfo {
    public int direction;
    public int channel;
    public int frameType;
    public int count;
    public long timestamp;
    public String id;
    public String data;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The frame as hex text: ID, then data. */
    public String getHex() {
        return id + data;
    }
}

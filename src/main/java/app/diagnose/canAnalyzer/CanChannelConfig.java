/*
 * Settings of one CAN analyzer channel (state, protocol, ID type, rates, pins, terminal resistor
 * and filter). One instance per channel is shared by the settings dialog, the screen and the
 * command builders of CanAnalyzerCommands, which read it to build the channel's commands.
 */
package app.diagnose.canAnalyzer;

public class CanChannelConfig {
    private int channel;
    private ChannelState state;
    private CanProtocol protocol;
    private CanStandard standard;
    /** null means "auto": the rate is to be detected on the bus. */
    private BaudRate baudRate;
    private String baudRateHex;
    private CanDataRate dataRate;
    private CanHPin pinPair;
    private CanLPin highPin;
    private CanLPin lowPin;
    private ResistorMode resistorMode;
    private FilterConfig filter;
    /** Set once the device has accepted the channel's filter, i.e. the channel runs. */
    private boolean active;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public ChannelState getState() {
        return state;
    }

    public void setState(ChannelState state) {
        this.state = state;
    }

    public CanProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(CanProtocol protocol) {
        this.protocol = protocol;
    }

    public CanStandard getIdType() {
        return standard;
    }

    public void setStandard(CanStandard standard) {
        this.standard = standard;
    }

    public BaudRate getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(BaudRate baudRate) {
        this.baudRate = baudRate;
    }

    public String getBaudRateHex() {
        return baudRateHex;
    }

    public void setBaudRateHex(String baudRateHex) {
        this.baudRateHex = baudRateHex;
    }

    public CanDataRate getDataRate() {
        return dataRate;
    }

    public void setDataRate(CanDataRate dataRate) {
        this.dataRate = dataRate;
    }

    public CanHPin getPin() {
        return pinPair;
    }

    public void setPinPair(CanHPin pinPair) {
        this.pinPair = pinPair;
    }

    public CanLPin getCanHighPin() {
        return highPin;
    }

    public CanLPin getHighPin() {
        return highPin;
    }

    public CanLPin getPinHigh() {
        return highPin;
    }

    public void setHighPin(CanLPin highPin) {
        this.highPin = highPin;
    }

    public CanLPin getCanLowPin() {
        return lowPin;
    }

    public CanLPin getLowPin() {
        return lowPin;
    }

    public CanLPin getPinLow() {
        return lowPin;
    }

    public void setLowPin(CanLPin lowPin) {
        this.lowPin = lowPin;
    }

    public ResistorMode getTerminalResistance() {
        return resistorMode;
    }

    public ResistorMode getResistance() {
        return resistorMode;
    }

    public void setResistorMode(ResistorMode resistorMode) {
        this.resistorMode = resistorMode;
    }

    public FilterConfig getFilterConfig() {
        return filter;
    }

    public FilterConfig getFilter() {
        return filter;
    }

    public void setFilter(FilterConfig filter) {
        this.filter = filter;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isConfigured() {
        return active;
    }
}

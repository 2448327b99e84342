/*
 * Whether an analyzer channel is used (open) or not (closed).
 */
package app.diagnose.canAnalyzer;

public enum ChannelState {
    OPEN, CLOSE
}

/*
 * Bus protocol of an analyzer channel: CAN 2.0, CAN FD or single-wire CAN (index 1 is FD in the
 * settings popup).
 */
package app.diagnose.canAnalyzer;

public enum CanProtocol {
    CAN_20, CAN_FD, CAN_SW
}

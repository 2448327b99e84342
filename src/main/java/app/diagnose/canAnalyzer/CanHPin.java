/*
 * OBD connector pin pair (CAN-H and CAN-L) of an analyzer channel; PIN_1 is single-wire CAN.
 */
package app.diagnose.canAnalyzer;

public enum CanHPin {
    PIN_1_9, PIN_3_11, PIN_6_14, PIN_12_15, PIN_1
}

/*
 * Single OBD connector pin, used for both the CAN-H and the CAN-L line of a channel.
 */
package app.diagnose.canAnalyzer;

public enum CanLPin {
    PIN_1, PIN_2, PIN_3, PIN_6, PIN_7, PIN_8, PIN_9, PIN_10, PIN_11, PIN_12, PIN_13, PIN_14, PIN_15
}

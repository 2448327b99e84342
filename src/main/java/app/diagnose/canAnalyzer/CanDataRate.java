/*
 * CAN FD data-phase bit rates of the CAN analyzer, in the order of the settings popup.
 */
package app.diagnose.canAnalyzer;

public enum CanDataRate {
    M8, M5, M4, M2, M1, K800, K500, K250, K125, K100, K96, K62_5, K50, K25
}

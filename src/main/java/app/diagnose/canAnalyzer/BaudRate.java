/*
 * Nominal CAN bit rates offered by the CAN analyzer; the label and hex tables of CanAnalyzerCommands
 * and the settings popup follow this order.
 */
package app.diagnose.canAnalyzer;

public enum BaudRate {
    M1, K800, K500, K250, K125, K100, K96, K62_5, K50, K33_3, K25
}

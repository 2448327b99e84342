/*
 * Terminal resistor of an analyzer channel: switched in or not.
 */
package app.diagnose.canAnalyzer;

public enum ResistorMode {
    ENABLE, PROHIBIT
}

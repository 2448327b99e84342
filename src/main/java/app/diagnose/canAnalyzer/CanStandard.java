/*
 * Identifier type of a CAN frame or filter: 11-bit standard or 29-bit extended.
 */
package app.diagnose.canAnalyzer;

public enum CanStandard {
    STANDARD, EXTEND
}

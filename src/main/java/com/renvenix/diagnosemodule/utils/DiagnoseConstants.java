/*
 * Shared state of the diagnose session, read by the diagnose screens and by DiagnoseValueReader
 * when the engine asks for values: whether the device (VCI) is connected, study mode, the device
 * district, the last measured vehicle voltage and the diagnose language.
 */
package com.renvenix.diagnosemodule.utils;

public class DiagnoseConstants {

    /** True while the device (VCI) link is up; set by DiagnoseActivity from the engine's answer. */
    public static boolean driviceConnStatus = false;
    /** Study (training) diagnosis. */
    public static boolean isStudyDiag = false;
    /** District (sales region) of the device, as the device reports it. */
    public static String CurrentDEVICE_DISTRICT = "";
    /** Vehicle battery voltage the device measured last, e.g. "12.6". */
    public static String CurrentVehicleVoltage = "";
    /** Language code of the diagnose session, e.g. "EN". */
    public static String DIAGNOSE_LANGUAGE = "";
}

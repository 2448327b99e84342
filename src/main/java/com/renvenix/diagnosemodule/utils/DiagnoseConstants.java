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

    /** How the session was entered: "3" ERP, "4" EOBD device, "14" heavy-duty virtual software. */
    public static String DIAG_INPUT_TYPE = "";

    /** Function id of the heavy-duty menu entry a virtual software was opened from. */
    public static Integer DATA_TYPE_HD_FUNID = 0;

    /** Virtual heavy-duty software id (hex digits of the menu's virtual id, packed). */
    public static String vir_HD_SoftID = "";

    /** VIN the session starts with. */
    public static String VIN_CODE = "";

    /** Number plate of the vehicle and the path of its photo. */
    public static String LICENSEPLATE = "";

    public static String LICENSEPLATE_PIC_PATH = "";

    /** Folder of the running diagnose session. */
    public static String DIAGNOSE_CURRENT_PATH = "";
}

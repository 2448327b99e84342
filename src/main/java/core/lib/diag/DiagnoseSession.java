/*
 * The diagnose session being started: the folder of the software library the engine loads.
 */
package core.lib.diag;

public class DiagnoseSession {

    public static String libPath = "";
}

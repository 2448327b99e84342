/*
 * The diagnose details of a software for the VDS permission check: where its details file is.
 */
package app.cherry.report;

public class DiagDetails {

    public final String code;
    public final String diagDetailsPath;

    public DiagDetails(String code, String diagDetailsPath) {
        this.code = code;
        this.diagDetailsPath = diagDetailsPath;
    }

    public String getDiagDetailsPath() {
        return diagDetailsPath;
    }
}

/*
 * Order-server reply to the user lookup and to the offline purchase request.
 */
package app.client.main.module.cyorder.model;

public class CyResponse {

    public CyResult cyResult;
    public CyUserResult getCyUserResult;

    public CyResult getCyResult() {
        return cyResult;
    }

    public CyUserResult getGetCyUserResult() {
        return getCyUserResult;
    }
}

/*
 * Result of connecting to a vehicle (real, simulated or by connector type): whether it worked, the
 * connection type and whether it was a simulation.
 */
package core.lib.app.data.connect;

public class ConnectResult {

    public boolean success;
    public int type;
    public boolean simulate;
    public String message;

    public ConnectResult(boolean success, int type, String message) {
        this.success = success;
        this.type = type;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSimulate(boolean simulate) {
        this.simulate = simulate;
    }
}

/*
 * Connects the car screen to a vehicle: a simulated connection always works, a real one (or one
 * of a connector type) works while a diagnostic connector is linked (AppUtils.isDeviceReady).
 */
package core.lib.app.data.vehicle.store;

import android.app.Activity;

import java.util.concurrent.Callable;

import core.lib.app.data.connect.ConnectResult;
import io.reactivex.Observable;
import app.util.AppUtils;

public class VehicleInfoStore {

    public static final int TYPE_SIMULATION = 0;
    public static final int TYPE_REAL = 1;

    public final Activity activity;

    public VehicleInfoStore(Activity activity) {
        this.activity = activity;
    }

    Observable<ConnectResult> connect(final int type) {
        return Observable.fromCallable(new Callable<ConnectResult>() {
            @Override
            public ConnectResult call() {
                boolean linked = AppUtils.isDeviceReady(activity);
                boolean ok = type == TYPE_SIMULATION || linked;
                return new ConnectResult(ok, type, ok ? "connected" : "no connector linked");
            }
        });
    }

    public Observable<ConnectResult> requestSimulation() {
        return connect(TYPE_SIMULATION);
    }

    public Observable<ConnectResult> requestRealConnect() {
        return connect(TYPE_REAL);
    }

    public Observable<ConnectResult> requestByType(int type) {
        return connect(type);
    }
}

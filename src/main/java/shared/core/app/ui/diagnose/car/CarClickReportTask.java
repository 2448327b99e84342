/*
 * Reports a tap on a car software to the car-data service (serial number, package, time); a
 * failed report is dropped.
 */
package shared.core.app.ui.diagnose.car;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import core.base.diag.model.car.request.CarDataRequest;
import diagcore.model.car.CarIconInfo;

public class CarClickReportTask implements Runnable {

    public final Context context;
    public final CarIconInfo item;

    public CarClickReportTask(Context context, CarIconInfo item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            new CarDataRequest(context).reportClick(item.getSerialNo(), item.getSoftPackageId(), System.currentTimeMillis());
        } catch (Exception dropped) {
            // the report is best effort
        }
    }
}

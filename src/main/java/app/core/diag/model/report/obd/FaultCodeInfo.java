/*
 * Readiness (I/M) result of an emission test with its fault list: decoded by
 * EnvDataParser.parseImInfo and shown by the OBD fault-code report (ReportFaultCodeAdapter).
 */
package app.core.diag.model.report.obd;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import java.util.ArrayList;
import java.util.List;

public class FaultCodeInfo {
    /**
     * The spelling protocalType is kept as it is, and setProtocalType uses it too.
     */
    public String protocalType;
    public String vin;
    public String imSupported;
    public String imReadied;
    public String imResult;
    public String milLampStatus;
    /**
     * Stored on its own by setFaultCount, and nothing here keeps it equal to the size of
     * faultCodeInfoList.
     */
    public int faultCount;
    /**
     * Null until setFaultCodeInfoList runs, so getFaultCodeInfoList can return null.
     */
    public List<EP_FreezeBean> faultCodeInfoList;

    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setImSupported(String imSupported) {
        this.imSupported = imSupported;
    }

    public void setImReadied(String imReadied) {
        this.imReadied = imReadied;
    }

    public void setImResult(String imResult) {
        this.imResult = imResult;
    }

    public void setMilLampStatus(String milLampStatus) {
        this.milLampStatus = milLampStatus;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public List<EP_FreezeBean> getFaultCodeInfoList() {
        return faultCodeInfoList;
    }

    /**
     * Takes an ArrayList although the field and getter use List. It stores the caller's list
     * itself rather than a copy, so the caller's later changes show through getFaultCodeInfoList.
     */
    public void setFaultCodeInfoList(ArrayList<EP_FreezeBean> faultCodeInfoList) {
        this.faultCodeInfoList = faultCodeInfoList;
    }
}

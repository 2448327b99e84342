/*
 * One entry of the server's special-function (heavy-duty reset) list: function name and remark,
 * picture, link, and the virtual software that performs it.
 */
package app.core.pro.model.hd.bean;

import java.util.ArrayList;
import java.util.List;

public class HotPicture {

    public String serialNo;
    public String functionName;
    public String functionRemark;
    public String picName;
    public String picTitle;
    public String picUrl;
    public String linkUrl;
    public List<CarSoftwareItem> virtualDiagSofts = new ArrayList<CarSoftwareItem>();

    public String getSerialNo() {
        return serialNo;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionRemark() {
        return functionRemark;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<CarSoftwareItem> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }
}

/*
 * After-sales vendor of a device (the JSON text inside the SOAP reply of getVender).
 */
package app.platform.client.module.valvavio.model;

import app.platform.client.module.base.BaseResponse;

public class VenderInfo extends BaseResponse {

    public String serialNo;
    public String venderName;
    public String phone;
    public String address;

    @Override
    public String toString() {
        return "VenderInfo{code=" + code + ", serialNo='" + serialNo + "', venderName='" + venderName
                + "', phone='" + phone + "', address='" + address + "'}";
    }
}

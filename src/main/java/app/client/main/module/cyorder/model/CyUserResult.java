/*
 * The order server's view of a device: the serial number asked for and the one that is valid for
 * ordering now (another one when the device was replaced).
 */
package app.client.main.module.cyorder.model;

public class CyUserResult {

    public String serialNo;
    public String validSerialNo;

    public String getValidSerialNo() {
        return validSerialNo;
    }
}

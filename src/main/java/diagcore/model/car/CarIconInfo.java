/*
 * One installed vehicle software of a serial number (a row of the car_icon table).
 */
package diagcore.model.car;

public class CarIconInfo {

    public long id;
    public String serialNo;
    public String softPackageId;
    public String carName;
    public String areaId;
}

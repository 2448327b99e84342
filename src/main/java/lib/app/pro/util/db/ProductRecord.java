/*
 * A product (diagnostic connector) registered on this device: its serial number and whether it is
 * in use. A row of the local table product_record.
 */
package lib.app.pro.util.db;

public class ProductRecord {

    public String serialNo;
    public boolean enabled;

    public String getSerialNo() {
        return serialNo;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

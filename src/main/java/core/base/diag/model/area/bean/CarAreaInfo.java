/*
 * Software count of each of the four package areas of the device.
 */
package core.base.diag.model.area.bean;

public class CarAreaInfo {

    public int firstAreaCount;
    public int secondAreaCount;
    public int thirdAreaCount;
    public int fourthAreaCount;

    public int getFirstAreaCount() {
        return firstAreaCount;
    }

    public int getSecondAreaCount() {
        return secondAreaCount;
    }

    public int getThirdAreaCount() {
        return thirdAreaCount;
    }

    public int getFourthAreaCount() {
        return fourthAreaCount;
    }
}

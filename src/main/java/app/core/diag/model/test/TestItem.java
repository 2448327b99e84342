/*
 * One item of a test report: its name, whether it is a fault-code item, the fault codes found
 * and the pass state ("1" passed, "0" not passed) that ReportTestItemAdapter shows.
 */
package app.core.diag.model.test;

import java.util.List;

public class TestItem {
    public String itemName;
    public boolean faultCode;
    public List<FaultCode> faultCodeList;
    public String testState;

    public String getItemName() {
        return itemName;
    }

    public boolean isFaultCode() {
        return faultCode;
    }

    public List<FaultCode> getFaultCodeList() {
        return faultCodeList;
    }

    public String getTestState() {
        return testState;
    }

    public void setTestState(String testState) {
        this.testState = testState;
    }

    /**
     * One fault code found by a fault-code item, with its description.
     */
    public static class FaultCode {
        public String code;
        public String description;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}

/*
 * Decodes a device serial number: 12 digits whose last is a Luhn check digit. The logic serial is
 * the first 11 digits when the check digit is right, else empty.
 */
package com.vendor.device.serial;

import android.content.Context;

public class SerialNumberInfo {

    public final String serialNo;

    SerialNumberInfo(String serialNo) {
        this.serialNo = serialNo == null ? "" : serialNo.trim();
    }

    public static SerialNumberInfo fromSerial(Context context, String serialNo) {
        return new SerialNumberInfo(serialNo);
    }

    public String getLogicSerial() {
        if (!serialNo.matches("\\d{12}")) {
            return "";
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            int digit = serialNo.charAt(11 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0 ? serialNo.substring(0, 11) : "";
    }
}

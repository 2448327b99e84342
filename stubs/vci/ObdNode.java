/*
 * Stand-in for a vehicle's engine control unit on the simulated CAN bus of VciDevice: a classic-CAN
 * node (500 kbit/s on OBD pins 6 and 14 unless set otherwise) that answers OBD-II requests sent to
 * the functional ID 7DF or its own 7E0 as single frames from 7E8: mode 01 PIDs 00, 05, 0C and 0D
 * from its engine state, any other PID or mode with a negative response. Its VIN is what the
 * diagnose engine reads from the vehicle (the OBD VIN read).
 */
package vci;

import java.util.ArrayList;
import java.util.List;

public class ObdNode {

    public int highPin = 6;
    public int lowPin = 14;
    public long baudRate = 500000;
    public int rpm = 780;
    public int speed;
    public int coolant = 90;
    public String vin = "WBAPH5C51BA123456";

    boolean on(long high, long low) {
        return high == highPin && low == lowPin;
    }

    /** The frames (hex ID, hex payload) this node sends on seeing one on the bus. */
    List<String[]> answer(long id, boolean extended, String payload) {
        List<String[]> answers = new ArrayList<>();
        if (extended || (id != 0x7DF && id != 0x7E0) || payload.length() < 4) {
            return answers;
        }
        int mode = Integer.parseInt(payload.substring(2, 4), 16);
        int pid = payload.length() >= 6 ? Integer.parseInt(payload.substring(4, 6), 16) : -1;
        String data;
        if (mode != 0x01) {
            data = String.format("7F%02X11", mode);
        } else if (pid == 0x00) {
            // supported: 05, 0C, 0D (PID n is bit 32 - n of the four bytes)
            data = "4100" + String.format("%08X", (1L << 27) | (1L << 20) | (1L << 19));
        } else if (pid == 0x05) {
            data = String.format("4105%02X", coolant + 40);
        } else if (pid == 0x0C) {
            data = String.format("410C%04X", rpm * 4);
        } else if (pid == 0x0D) {
            data = String.format("410D%02X", speed);
        } else {
            data = "7F0112";
        }
        StringBuilder frame = new StringBuilder(String.format("%02X", data.length() / 2)).append(data);
        while (frame.length() < 16) {
            frame.append("00");
        }
        answers.add(new String[]{"7E8", frame.toString()});
        return answers;
    }
}

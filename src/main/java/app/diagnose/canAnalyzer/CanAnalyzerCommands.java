/*
 * Builds and parses the hex-string frames exchanged with a CAN analyzer device, and maps the
 * analyzer's enums (protocol, ID type, baud and data rates, pins, terminal resistor) to display
 * labels, hex fields and integer frame codes. Every command builder uses the same layout: the
 * header 55AAF0F8, a length field from ByteHexHelper.packLength, a sequence byte, a command code,
 * a data block and a verify field from ByteHexHelper.packVerify, and the joined hex string is then
 * turned into bytes. Most builders write into the shared static fields and then advance seq, so
 * those fields hold the parts of the most recently built command. The reply checks read fixed
 * character ranges of a hex string, two characters per byte, and compare them with expected codes.
 * Integer frame codes 1 to 12 link the rest: getFrameCode produces them, protocolFromCode,
 * frameTypeFromId and controllerFlags take them apart, and frameFormatLabel and frameFormatCode
 * turn them into short text and back.
 */
package app.diagnose.canAnalyzer;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;

import e.core.framework.log.Logger;
import app.diagnose.util.LogUtil;

import java.math.BigDecimal;

/**
 * Stateless helpers plus one group of mutable static fields that the command builders share; every
 * member is static, so no instance is needed.
 */
public class CanAnalyzerCommands {

    /**
     * Sequence number placed in each built command; builders that advance it reset it to 0 after
     * 255, so it stays within 0..255, one byte.
     */
    public static int seq;
    /**
     * Hex form of the sequence number used by the last builder that wrote it; buildDestroyCommand
     * and buildDisconnectCommand use locals of the same name and leave this field alone.
     */
    public static String seqHex;
    /**
     * These four fields keep the length, command code, data and verify parts of the last command
     * built by a builder that writes to fields instead of locals.
     */
    public static String lengthField = "";
    public static String cmdCode = "";
    public static String data = "";
    public static String verify = "";
    /**
     * Payload sizes in bytes that isValidDataLength accepts for CAN FD; a hex payload must have
     * exactly twice one of these counts in characters.
     */
    public static int[] DATA_LENGTHS = {1, 2, 3, 4, 5, 6, 7, 8, 12, 16, 20, 24, 32, 48, 64};

    /**
     * Splits a frame code by protocol, matching the numbering of getFrameCode: 1 and 5 are CAN
     * 2.0, 3, 4 and 7 to 12 are CAN FD. Every other value, including 2, 6, 0 and unknown codes,
     * falls to CAN_SW, so an invalid code is never rejected here.
     */
    public static CanProtocol protocolFromCode(int code) {
        switch (code) {
            case 1:
            case 5:
                return CanProtocol.CAN_20;
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return CanProtocol.CAN_FD;
            default:
                return CanProtocol.CAN_SW;
        }
    }

    /**
     * Codes 1 to 4, 9 and 10 are the extended-ID family of getFrameCode; everything else,
     * including 0 and unknown values, counts as standard.
     */
    public static CanStandard frameTypeFromId(int id) {
        boolean extend = id == 1 || id == 2 || id == 3 || id == 4 || id == 9 || id == 10;
        return extend ? CanStandard.EXTEND : CanStandard.STANDARD;
    }

    /**
     * Encodes ID type, protocol, bit-rate switch and error state as one code: extended IDs use 1
     * to 4, 9 and 10, standard IDs use 5 to 8, 11 and 12. Example: STANDARD, CAN_FD, switch on, no
     * error gives 8; the same with errorState gives 12. bitRateSwitch and errorState only matter
     * for CAN_FD. A protocol or type outside the switches leaves the result at 0.
     */
    public static int getFrameCode(CanStandard type, CanProtocol protocol, boolean bitRateSwitch, boolean errorState) {
        int code = 0;
        switch (type) {
            case EXTEND:
                switch (protocol) {
                    case CAN_20:
                        code = 1;
                        break;
                    case CAN_SW:
                        code = 2;
                        break;
                    case CAN_FD:
                        // Four FD variants per ID type: no switch 3 (9 with error), switch 4 (10
                        // with error); the standard block below follows the same pattern with 7/11
                        // and 8/12.
                        if (!bitRateSwitch) {
                            code = errorState ? 9 : 3;
                        } else {
                            code = errorState ? 10 : 4;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case STANDARD:
                switch (protocol) {
                    case CAN_20:
                        code = 5;
                        break;
                    case CAN_SW:
                        code = 6;
                        break;
                    case CAN_FD:
                        if (!bitRateSwitch) {
                            code = errorState ? 11 : 7;
                        } else {
                            code = errorState ? 12 : 8;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Picks the channel mode with the same numbering as getFrameCode without error state, deriving
     * the ID type from the ID value itself rather than from a stored setting. ctx is needed only
     * because the FD branch compares display labels.
     */
    public static int getChannelMode(CanChannelConfig config, Context ctx, String id) {
        // An ID above 7FF hex no longer fits in a standard identifier, so it is treated as
        // extended; an empty or null ID counts as standard. A non-hex ID makes Long.parseLong
        // throw NumberFormatException.
        CanStandard type = (!TextUtils.isEmpty(id) && Long.parseLong(id, 16) > Long.parseLong("7FF", 16))
                ? CanStandard.EXTEND : CanStandard.STANDARD;
        int mode = 0;
        switch (type) {
            case EXTEND:
                switch (config.getProtocol()) {
                    case CAN_20:
                        mode = 1;
                        break;
                    case CAN_SW:
                        mode = 2;
                        break;
                    case CAN_FD:
                        // Bit-rate switching is judged by comparing the text labels of the nominal
                        // rate and the data rate: when both read the same, e.g. "500K" and "500K",
                        // the mode is 3 (no switch), otherwise 4.
                        mode = baudRateLabel(config.getBaudRate(), ctx).equalsIgnoreCase(fdBaudRateLabel(config.getDataRate(), ctx)) ? 3 : 4;
                        break;
                }
                break;
            case STANDARD:
                switch (config.getProtocol()) {
                    case CAN_20:
                        mode = 5;
                        break;
                    case CAN_SW:
                        mode = 6;
                        break;
                    case CAN_FD:
                        mode = baudRateLabel(config.getBaudRate(), ctx).equalsIgnoreCase(fdBaudRateLabel(config.getDataRate(), ctx)) ? 7 : 8;
                        break;
                }
                break;
        }
        return mode;
    }

    /**
     * Moves a code to the same variant in the other ID family, e.g. 3 with STANDARD becomes 7 and
     * 7 with EXTEND becomes 3. A code already in the requested family, or any unknown code, yields
     * 0 rather than the code itself.
     */
    public static int convertFrameCode(int code, CanStandard type) {
        if (type == CanStandard.STANDARD) {
            if (code == 1) return 5;
            if (code == 2) return 6;
            if (code == 3) return 7;
            if (code == 4) return 8;
            if (code == 9) return 11;
            if (code == 10) return 12;
        } else {
            if (code == 5) return 1;
            if (code == 6) return 2;
            if (code == 7) return 3;
            if (code == 8) return 4;
            if (code == 11) return 9;
            if (code == 12) return 10;
        }
        return 0;
    }

    /**
     * Rounds a hex rate up to the nearest table value: the checks go from the slowest rate upward
     * and return the first rate whose baudRateHex value is at least the input, so anything between
     * the K25 and K33_3 table values returns K33_3. Values above the M1 table value give null, and
     * a non-hex string throws NumberFormatException.
     */
    public static BaudRate baudRateFromHex(String hex) {
        long value = Long.parseLong(hex, 16);
        if (value <= Long.parseLong(baudRateHex(BaudRate.K25), 16)) return BaudRate.K25;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K33_3), 16)) return BaudRate.K33_3;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K50), 16)) return BaudRate.K50;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K62_5), 16)) return BaudRate.K62_5;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K96), 16)) return BaudRate.K96;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K100), 16)) return BaudRate.K100;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K125), 16)) return BaudRate.K125;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K250), 16)) return BaudRate.K250;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K500), 16)) return BaudRate.K500;
        if (value <= Long.parseLong(baudRateHex(BaudRate.K800), 16)) return BaudRate.K800;
        if (value <= Long.parseLong(baudRateHex(BaudRate.M1), 16)) return BaudRate.M1;
        return null;
    }

    /**
     * For CAN FD only the exact sizes in DATA_LENGTHS pass: 24 characters (12 bytes) is accepted,
     * 18 characters (9 bytes) is not. Other protocols accept any length up to 16 characters, empty
     * and odd lengths included, because only the upper bound is checked.
     */
    public static boolean isValidDataLength(String hex, CanProtocol protocol) {
        if (protocol == CanProtocol.CAN_FD) {
            for (int i = 0; i < DATA_LENGTHS.length; i++) {
                if (hex.length() == DATA_LENGTHS[i] * 2) {
                    return true;
                }
            }
        } else {
            return hex.length() <= 16;
        }
        return false;
    }

    /**
     * Null or empty input is rejected before the pattern runs; otherwise every character must be a
     * hex digit of either case.
     */
    public static boolean isHexString(String hex) {
        return !TextUtils.isEmpty(hex) && hex.matches("^[A-Fa-f0-9]+$");
    }

    /**
     * Turns a frame the user is about to send into a display record with count 1 and the channel
     * of the given config. ID and data are upper-cased so they look like frames parsed by
     * buildFrameFromHex.
     */
    public static CanFrameInfo buildFrameFromSendData(CanSendData sendData, CanChannelConfig config, Context ctx) {
        CanFrameInfo frame = new CanFrameInfo();
        // Sent frames get direction 1; frames parsed from device replies in buildFrameFromHex get
        // 2.
        frame.setDirection(1);
        frame.setChannel(config.getChannel());
        frame.setFrameType(sendData.getFrameType());
        frame.setCount(1);
        frame.setTimestamp(sendData.getTimestamp());
        frame.setId(sendData.getId().toUpperCase());
        frame.setData(sendData.getData().toUpperCase());
        return frame;
    }

    /**
     * Parses one received frame from a hex string laid out as: characters 2-3 a flag byte, 4-11 a
     * timestamp, 12-19 the ID, and everything from 20 on the payload. The input must be at least
     * 20 characters long or substring throws.
     */
    public static CanFrameInfo buildFrameFromHex(String hex, CanChannelConfig config, Context ctx) {
        CanFrameInfo frame = new CanFrameInfo();
        frame.setDirection(2);
        frame.setChannel(config.getChannel());
        // The flag byte is expanded to a string of binary digits; the checks below index
        // characters 4, 6 and 7 of that string.
        String bits = ByteHexHelper.hexString2binaryString(hex.substring(2, 4));
        // Character 4 selects the ID type (0 standard, else extended) and character 7 selects the
        // protocol (0 CAN 2.0, else FD); SWCAN is never produced here, so frame codes 2 and 6
        // never come from a parsed frame.
        CanStandard type = "0".equalsIgnoreCase(String.valueOf(bits.charAt(4))) ? CanStandard.STANDARD : CanStandard.EXTEND;
        CanProtocol protocol = "0".equalsIgnoreCase(String.valueOf(bits.charAt(7))) ? CanProtocol.CAN_20 : CanProtocol.CAN_FD;
        boolean bitRateSwitch = "1".equalsIgnoreCase(String.valueOf(bits.charAt(6)));
        // bit 5 is read but its value is not used
        "1".equalsIgnoreCase(String.valueOf(bits.charAt(5)));
        // errorState is always passed as false, so parsed frames only get codes 1, 3, 4, 5, 7 or
        // 8.
        frame.setFrameType(getFrameCode(type, protocol, bitRateSwitch, false));
        frame.setCount(1);
        // The four timestamp bytes are parsed as one unsigned hex value into a long, so the top
        // bit cannot make it negative.
        frame.setTimestamp(Long.parseLong(hex.substring(4, 12), 16));
        // The ID keeps all eight hex characters including leading zeros, e.g. "000007DF".
        frame.setId(hex.substring(12, 20).toUpperCase());
        frame.setData(hex.substring(20).toUpperCase());
        return frame;
    }

    /**
     * Returns the text of a CAN-high pin choice. Unlike pinPairNames, it also has a label for
     * PIN_1; any other value gives "".
     */
    public static String pinPairLabel(CanHPin pin) {
        switch (pin) {
            case PIN_1_9:
                return "1-9";
            case PIN_3_11:
                return "3-11";
            case PIN_6_14:
                return "6-14";
            case PIN_12_15:
                return "12-15";
            case PIN_1:
                return "1";
            default:
                return "";
        }
    }

    /**
     * Returns the pin number as text for a CAN-low pin; unlisted values give "". The same numbers
     * appear in hex form in pinHex.
     */
    public static String pinNumberText(CanLPin pin) {
        switch (pin) {
            case PIN_1:
                return "1";
            case PIN_2:
                return "2";
            case PIN_3:
                return "3";
            case PIN_6:
                return "6";
            case PIN_7:
                return "7";
            case PIN_8:
                return "8";
            case PIN_9:
                return "9";
            case PIN_10:
                return "10";
            case PIN_11:
                return "11";
            case PIN_12:
                return "12";
            case PIN_13:
                return "13";
            case PIN_14:
                return "14";
            case PIN_15:
                return "15";
            default:
                return "";
        }
    }

    /**
     * Builds the display list in enum declaration order, so index i of the result belongs to
     * BaudRate.values()[i]; baudRateLabel relies on this. A value not named in the switch would
     * leave a null entry.
     */
    public static String[] baudRateNames(Context ctx) {
        BaudRate[] values = BaudRate.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case M1:
                    names[i] = "1M";
                    break;
                case K800:
                    names[i] = "800K";
                    break;
                case K500:
                    names[i] = "500K";
                    break;
                case K250:
                    names[i] = "250K";
                    break;
                case K125:
                    names[i] = "125K";
                    break;
                case K100:
                    names[i] = "100K";
                    break;
                case K96:
                    names[i] = "96K";
                    break;
                case K62_5:
                    names[i] = "62.5K";
                    break;
                case K50:
                    names[i] = "50K";
                    break;
                case K33_3:
                    names[i] = "33.3K";
                    break;
                case K25:
                    names[i] = "25K";
                    break;
            }
        }
        return names;
    }

    /**
     * Finds the rate's position among the enum values and returns the name at the same index,
     * rebuilding the whole name array on each call; a null rate matches nothing and gives "".
     */
    public static String baudRateLabel(BaudRate rate, Context ctx) {
        for (int i = 0; i < BaudRate.values().length; i++) {
            if (rate == BaudRate.values()[i]) {
                return baudRateNames(ctx)[i];
            }
        }
        return "";
    }

    /**
     * Fixed eight-character hex encodings of the nominal rates; baudRateFromHex compares against
     * these same strings, so changing one also moves the rounding boundaries there.
     */
    public static String baudRateHex(BaudRate rate) {
        switch (rate) {
            case M1:
                return "000F4240";
            case K800:
                return "000C3500";
            case K500:
                return "0007A120";
            case K250:
                return "0003D090";
            case K125:
                return "0001E848";
            case K100:
                return "000186A0";
            case K96:
                return "00017700";
            case K62_5:
                return "0000F424";
            case K50:
                return "0000C350";
            case K33_3:
                return "00008214";
            case K25:
                return "000061A8";
            default:
                return "";
        }
    }

    /**
     * Same index-aligned scheme as baudRateNames, but for the FD data rates; entries for values
     * not named in the switch remain null.
     */
    public static String[] fdBaudRateNames(Context ctx) {
        CanDataRate[] values = CanDataRate.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case M8:
                    names[i] = "8M";
                    break;
                case M5:
                    names[i] = "5M";
                    break;
                case M4:
                    names[i] = "4M";
                    break;
                case M2:
                    names[i] = "2M";
                    break;
                case M1:
                    names[i] = "1M";
                    break;
                case K800:
                    names[i] = "800K";
                    break;
                case K500:
                    names[i] = "500K";
                    break;
                case K250:
                    names[i] = "250K";
                    break;
                case K125:
                    names[i] = "125K";
                    break;
                case K100:
                    names[i] = "100K";
                    break;
                case K96:
                    names[i] = "96K";
                    break;
                case K62_5:
                    names[i] = "62.5K";
                    break;
                case K50:
                    names[i] = "50K";
                    break;
                case K25:
                    names[i] = "25K";
                    break;
                default:
                    break;
            }
        }
        return names;
    }

    /**
     * Index lookup like baudRateLabel; getChannelMode compares its result with baudRateLabel text,
     * so both lists must spell equal rates identically.
     */
    public static String fdBaudRateLabel(CanDataRate rate, Context ctx) {
        for (int i = 0; i < CanDataRate.values().length; i++) {
            if (rate == CanDataRate.values()[i]) {
                return fdBaudRateNames(ctx)[i];
            }
        }
        return "";
    }

    /**
     * Data-rate hex fields appended by buildConnectCommand for CAN FD; the rates that also exist
     * in baudRateHex use the same strings.
     */
    public static String fdBaudRateHex(CanDataRate rate) {
        switch (rate) {
            case M8:
                return "007A1200";
            case M5:
                return "004C4B40";
            case M4:
                return "003D0900";
            case M2:
                return "001E8480";
            case M1:
                return "000F4240";
            case K800:
                return "000C3500";
            case K500:
                return "0007A120";
            case K250:
                return "0003D090";
            case K125:
                return "0001E848";
            case K100:
                return "000186A0";
            case K96:
                return "00017700";
            case K62_5:
                return "0000F424";
            case K50:
                return "0000C350";
            case K25:
                return "000061A8";
            default:
                return "";
        }
    }

    /**
     * Unlike the other name lists, these labels come from Android string resources, so they follow
     * the device language and need a real Context.
     */
    public static String[] frameTypeNames(Context ctx) {
        CanStandard[] values = CanStandard.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case STANDARD:
                    names[i] = ctx.getString(R.string.can_analyzer_id_type_standard);
                    break;
                case EXTEND:
                    names[i] = ctx.getString(R.string.can_analyzer_id_type_expand);
                    break;
            }
        }
        return names;
    }

    /**
     * Index-aligned with CanProtocol.values(); the texts match those of protocolLabel.
     */
    public static String[] protocolNames(Context ctx) {
        CanProtocol[] values = CanProtocol.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case CAN_20:
                    names[i] = "CAN 2.0";
                    break;
                case CAN_FD:
                    names[i] = "CAN FD";
                    break;
                case CAN_SW:
                    names[i] = "SWCAN";
                    break;
            }
        }
        return names;
    }

    /**
     * Single-value form of protocolNames; a value missing from the switch falls to "".
     */
    public static String protocolLabel(CanProtocol protocol) {
        String label;
        switch (protocol) {
            case CAN_20:
                label = "CAN 2.0";
                break;
            case CAN_FD:
                label = "CAN FD";
                break;
            case CAN_SW:
                label = "SWCAN";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * Short text for a frame code: the first letter follows the ID family of getFrameCode (E for
     * 1-4, 9, 10; S for the rest), "F" marks the FD codes, "B" the bit-rate-switch codes and a
     * trailing "E" the error-state codes. Codes 2 and 6 share "E" and "S" with 1 and 5, so the
     * SWCAN distinction is lost in the label.
     */
    public static String frameFormatLabel(int code) {
        switch (code) {
            case 1:
            case 2:
                return "E";
            case 3:
                return "E/F";
            case 4:
                return "E/F/B";
            case 5:
            case 6:
                return "S";
            case 7:
                return "S/F";
            case 8:
                return "S/F/B";
            case 9:
                return "E/F/E";
            case 10:
                return "E/F/B/E";
            case 11:
                return "S/F/E";
            case 12:
                return "S/F/B/E";
            default:
                return "";
        }
    }

    /**
     * Index-aligned with CanHPin.values(); values outside the four pairs, such as PIN_1, are left
     * null here even though pinPairLabel names PIN_1.
     */
    public static String[] pinPairNames(Context ctx) {
        CanHPin[] values = CanHPin.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case PIN_1_9:
                    names[i] = "1-9";
                    break;
                case PIN_3_11:
                    names[i] = "3-11";
                    break;
                case PIN_6_14:
                    names[i] = "6-14";
                    break;
                case PIN_12_15:
                    names[i] = "12-15";
                    break;
                default:
                    break;
            }
        }
        return names;
    }

    /**
     * Index-aligned with CanLPin.values(); same numbers as pinNumberText, with null for values not
     * listed.
     */
    public static String[] pinNumberNames(Context ctx) {
        CanLPin[] values = CanLPin.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case PIN_1:
                    names[i] = "1";
                    break;
                case PIN_2:
                    names[i] = "2";
                    break;
                case PIN_3:
                    names[i] = "3";
                    break;
                case PIN_6:
                    names[i] = "6";
                    break;
                case PIN_7:
                    names[i] = "7";
                    break;
                case PIN_8:
                    names[i] = "8";
                    break;
                case PIN_9:
                    names[i] = "9";
                    break;
                case PIN_10:
                    names[i] = "10";
                    break;
                case PIN_11:
                    names[i] = "11";
                    break;
                case PIN_12:
                    names[i] = "12";
                    break;
                case PIN_13:
                    names[i] = "13";
                    break;
                case PIN_14:
                    names[i] = "14";
                    break;
                case PIN_15:
                    names[i] = "15";
                    break;
                default:
                    break;
            }
        }
        return names;
    }

    /**
     * Resource-backed labels, index-aligned with ResistorMode.values(); unlisted modes stay null.
     */
    public static String[] terminalResistanceNames(Context ctx) {
        ResistorMode[] values = ResistorMode.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            switch (values[i]) {
                case ENABLE:
                    names[i] = ctx.getString(R.string.can_analyzer_terminal_resistance_enable);
                    break;
                case PROHIBIT:
                    names[i] = ctx.getString(R.string.can_analyzer_terminal_resistance_disable);
                    break;
                default:
                    break;
            }
        }
        return names;
    }

    /**
     * Single-value form of terminalResistanceNames; any mode other than ENABLE or PROHIBIT gives
     * "".
     */
    public static String terminalResistanceLabel(ResistorMode mode, Context ctx) {
        switch (mode) {
            case ENABLE:
                return ctx.getString(R.string.can_analyzer_terminal_resistance_enable);
            case PROHIBIT:
                return ctx.getString(R.string.can_analyzer_terminal_resistance_disable);
            default:
                return "";
        }
    }

    /**
     * One-byte hex of a pin number, e.g. PIN_12 gives "0C". buildConnectCommand and
     * buildGetBaudRateCommand put the high and low pins one after the other in this form.
     */
    public static String pinHex(CanLPin pin) {
        switch (pin) {
            case PIN_1:
                return "01";
            case PIN_2:
                return "02";
            case PIN_3:
                return "03";
            case PIN_6:
                return "06";
            case PIN_7:
                return "07";
            case PIN_8:
                return "08";
            case PIN_9:
                return "09";
            case PIN_10:
                return "0A";
            case PIN_11:
                return "0B";
            case PIN_12:
                return "0C";
            case PIN_13:
                return "0D";
            case PIN_14:
                return "0E";
            case PIN_15:
                return "0F";
            default:
                return "";
        }
    }

    /**
     * Inverse of frameFormatLabel, matched case-sensitively. Because "E" and "S" return 1 and 5,
     * codes 2 and 6 do not survive a round trip, and any other text gives 0.
     */
    public static int frameFormatCode(String label) {
        switch (label) {
            case "E":
                return 1;
            case "E/F":
                return 3;
            case "E/F/B":
                return 4;
            case "S":
                return 5;
            case "S/F":
                return 7;
            case "S/F/B":
                return 8;
            case "E/F/E":
                return 9;
            case "E/F/B/E":
                return 10;
            case "S/F/E":
                return 11;
            case "S/F/B/E":
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Checks the byte at characters 24-25 for 00. Only null and empty input are caught, so callers
     * must pass at least 26 characters or substring throws.
     */
    public static boolean isStatusOk(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return false;
        }
        String statusByte = hex.substring(24, 26);
        return statusByte.equalsIgnoreCase("00");
    }

    /**
     * Requires at least 18 characters, then checks that characters 0-5 read 55AAF8 and characters
     * 14-17 read 4013, both case-insensitively.
     */
    public static boolean isAck4013Response(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return false;
        }
        if (hex.length() >= 18) {
            String code = hex.substring(14, 18);
            String prefix = hex.substring(0, 6);
            return code.equalsIgnoreCase("4013") && prefix.equalsIgnoreCase("55AAF8");
        }
        return false;
    }

    /**
     * Scales a hex rate to text: values from 1,000,000 up are shown in M, smaller ones in K, and
     * BigDecimal drops trailing zeros. Example: "2DC6C0" is 3,000,000, giving 3.0, so "3M"; "3E8"
     * is 1000, giving 1.0, so "1K".
     */
    public static String formatBaudRate(String hex) {
        long value = Long.parseLong(hex, 16);
        // The value is converted to float before dividing, and the float's String.valueOf text is
        // what BigDecimal parses, so the printed digits are those of a float.
        float numeric = value * 1.0F;
        if (value >= 1000000L) {
            BigDecimal bd = new BigDecimal(String.valueOf(numeric / 1000000.0f));
            return bd.stripTrailingZeros().toPlainString() + "M";
        }
        BigDecimal bd = new BigDecimal(String.valueOf(numeric / 1000.0f));
        return bd.stripTrailingZeros().toPlainString() + "K";
    }

    /**
     * Needs at least 36 characters; shorter input returns {false, false}. The first flag is true
     * when characters 14-19 read 800910; the second flag is true when the status word at 28-35 is
     * non-zero.
     */
    public static boolean[] parseSendStatus(String hex) {
        boolean[] result = {false, false};
        if (TextUtils.isEmpty(hex)) {
            return result;
        }
        if (hex.length() >= 36) {
            String code = hex.substring(14, 20);
            String status = hex.substring(28, 36);
            result[0] = code.equalsIgnoreCase("800910");
            // Unlike the other status parsers, this flag is set when the status word is not all
            // zeros.
            result[1] = !status.equalsIgnoreCase("00000000");
        }
        return result;
    }

    /**
     * Needs at least 32 characters: the first flag tests characters 14-19 for 800909, the second
     * tests the status word at 24-31 for all zeros.
     */
    public static boolean[] parseFilterStatus909(String hex) {
        boolean[] result = {false, false};
        if (TextUtils.isEmpty(hex)) {
            return result;
        }
        if (hex.length() >= 32) {
            String code = hex.substring(14, 20);
            String status = hex.substring(24, 32);
            result[0] = code.equalsIgnoreCase("800909");
            result[1] = status.equalsIgnoreCase("00000000");
        }
        return result;
    }

    /**
     * Same layout as parseFilterStatus909, expecting 800902 at characters 14-19.
     */
    public static boolean[] parseFilterStatus902(String hex) {
        boolean[] result = {false, false};
        if (TextUtils.isEmpty(hex)) {
            return result;
        }
        if (hex.length() >= 32) {
            String code = hex.substring(14, 20);
            String status = hex.substring(24, 32);
            result[0] = code.equalsIgnoreCase("800902");
            result[1] = status.equalsIgnoreCase("00000000");
        }
        return result;
    }

    /**
     * Returns 0 when the byte at characters 20-21 is 00 and 1 for anything else. There is no null
     * or length check, so the input must have at least 22 characters.
     */
    public static int parseStatusFlag(String hex) {
        String statusByte = hex.substring(20, 22);
        return "00".equalsIgnoreCase(statusByte) ? 0 : 1;
    }

    /**
     * Same layout as the other 32-character parsers, expecting 800901 at characters 14-19 and a
     * status word of all zeros at 24-31.
     */
    public static boolean[] parseConnectStatus(String hex) {
        boolean[] result = {false, false};
        if (TextUtils.isEmpty(hex)) {
            return result;
        }
        if (hex.length() >= 32) {
            String code = hex.substring(14, 20);
            String status = hex.substring(24, 32);
            result[0] = code.equalsIgnoreCase("800901");
            result[1] = status.equalsIgnoreCase("00000000");
        }
        return result;
    }

    /**
     * Uses a shorter layout: a four-character code at 14-17 that must be 8019 and the status word
     * right after it at 18-25, so 26 characters are enough.
     */
    public static boolean[] parseBaudRateStatus(String hex) {
        boolean[] result = {false, false};
        if (TextUtils.isEmpty(hex)) {
            return result;
        }
        if (hex.length() >= 26) {
            String code = hex.substring(14, 18);
            String status = hex.substring(18, 26);
            result[0] = code.equalsIgnoreCase("8019");
            result[1] = status.equalsIgnoreCase("00000000");
        }
        return result;
    }

    /**
     * Checks a reply whose status word position depends on how many filters the config sends.
     * Without a config or filter config both flags stay false even when a reply is present.
     */
    public static boolean[] parseChannelStatus(String hex, CanChannelConfig config) {
        boolean[] result = {false, false};
        // The null checks come first because the filter count below is needed to find the status
        // word.
        if (!TextUtils.isEmpty(hex) && config != null && config.getFilterConfig() != null) {
            FilterConfig filters = config.getFilterConfig();
            int activeFilters = 0;
            if (config.getFilterConfig() != null && config.getFilterConfig().getFilterList() != null
                    && config.getFilterConfig().getFilterList().size() > 0) {
                // A filter counts only when both its start and end IDs are non-empty, the same
                // rule buildSetFilterCommand uses, so both methods agree on the number of filter
                // entries.
                for (int idx = 0; idx < filters.filterList.size(); idx++) {
                    if (!TextUtils.isEmpty(filters.filterList.get(idx).getStartId())
                            && !TextUtils.isEmpty(filters.filterList.get(idx).getEndId())) {
                        activeFilters++;
                    }
                }
            }
            if (hex.length() >= 20) {
                String segment = hex.substring(14, 20);
                result[0] = segment.equalsIgnoreCase("800903");
            }
            // the status word follows one byte per active filter
            if (hex.length() >= activeFilters * 2 + 36) {
                // Example: with 2 active filters the status word is read from characters 32 to 39,
                // and the reply needs at least 40 characters; with none it sits at 28-35.
                int start = activeFilters * 2 + 28;
                int end = activeFilters * 2 + 36;
                String segment = hex.substring(start, end);
                result[1] = segment.equalsIgnoreCase("00000000");
            }
        }
        return result;
    }

    /**
     * Requires 24 characters although only characters 14-19 are compared, with 800908; shorter
     * input gives false.
     */
    public static boolean isSoftChannelAck(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return false;
        }
        if (hex.length() >= 24) {
            return hex.substring(14, 20).equalsIgnoreCase("800908");
        }
        return false;
    }

    /**
     * Checks characters 14-17 for 6116 once the string is at least 18 characters long; null and
     * empty input give false.
     */
    public static boolean isJumpResponse(String hex) {
        return !TextUtils.isEmpty(hex) && hex.length() >= 18 && hex.substring(14, 18).equalsIgnoreCase("6116");
    }

    /**
     * Same 32-character layout as parseConnectStatus, expecting 800906 at characters 14-19.
     */
    public static boolean[] parseGetParamStatus(String hex) {
        boolean[] result = {false, false};
        if (TextUtils.isEmpty(hex)) {
            return result;
        }
        if (hex.length() >= 32) {
            String code = hex.substring(14, 20);
            String status = hex.substring(24, 32);
            result[0] = code.equalsIgnoreCase("800906");
            result[1] = status.equalsIgnoreCase("00000000");
        }
        return result;
    }

    /**
     * Returns the eight-character status word at 28-35 unchanged, or "" when the input is empty or
     * shorter than 36 characters.
     */
    public static String extractStatusWord(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        if (hex.length() >= 36) {
            return hex.substring(28, 36);
        }
        return "";
    }

    /**
     * Builds the 2116 command with an empty data block. It always uses sequence 0 and does not
     * advance seq, but it still overwrites the shared fields.
     */
    public static byte[] buildJumpCommand() {
        // The sequence is fixed at 0 here instead of the current seq value.
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(0));
        cmdCode = "2116";
        data = "";
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String frame = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getJumpCommand2116=" + frame);
        return ByteHexHelper.hexStringToBytes(frame);
    }

    /**
     * Builds a 4009 command whose data starts with 01, then the channel byte and 03, followed by
     * pins, the nominal rate and the protocol-dependent tail; seq advances afterwards.
     */
    public static byte[] buildConnectCommand(CanChannelConfig config) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        String pinInfo = "";
        // Channel 0 uses fixed pin bytes (0101 for SWCAN, 060E otherwise) and ignores the
        // configured pins; other channels send the configured high pin followed by the low pin.
        if (config.getChannel() == 0) {
            pinInfo = config.getProtocol() == CanProtocol.CAN_SW ? "0101" : "060E";
        } else {
            pinInfo = pinHex(config.getCanHighPin()) + pinHex(config.getCanLowPin());
        }
        String baudRate = config.getBaudRateHex();
        Logger.log("HZS", new Object[]{"getConnectCommand baudRate=" + baudRate + "---pin=" + pinInfo});
        String fdRate = "";
        // The 00 byte is kept for CAN FD and SWCAN and dropped for CAN 2.0, and only CAN FD
        // appends a data-rate field. Example: CAN 2.0 on channel 0 gives data "01" + channel +
        // "03060E" + baud rate hex.
        String extra = "00";
        if (config.getProtocol() == CanProtocol.CAN_FD) {
            fdRate = fdBaudRateHex(config.getDataRate());
        } else if (config.getProtocol() != CanProtocol.CAN_SW) {
            extra = "";
        }
        // The baud rate comes from config.getBaudRateHex() as stored in the config; it is inserted
        // without padding or checks.
        data = "01" + channelHex + "03" + pinInfo + baudRate + extra + fdRate;
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getConnectCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        // Advancing after the bytes are built means the command just returned carries the old
        // sequence value; the wrap keeps seq inside one byte.
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Builds the 4009 data block 0A + channel + 03. It uses locals and does not advance seq, so
     * the next command reuses the same sequence number.
     */
    public static byte[] buildDestroyCommand(CanChannelConfig config) {
        String seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        String cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        String data = "0A" + channelHex + "03";
        String length = ByteHexHelper.packLength(seqHex + cmdCode + data);
        String verify = ByteHexHelper.packVerify("F0", "F8", length, seqHex, cmdCode, data);
        String command = "55AAF0F8" + length + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getDestroyCommand=" + command);
        return ByteHexHelper.hexStringToBytes(command);
    }

    /**
     * Same as buildDestroyCommand with sub-code 02; also local-only and leaves seq unchanged.
     */
    public static byte[] buildDisconnectCommand(CanChannelConfig config) {
        String seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        String cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        String data = "02" + channelHex + "03";
        String length = ByteHexHelper.packLength(seqHex + cmdCode + data);
        String verify = ByteHexHelper.packVerify("F0", "F8", length, seqHex, cmdCode, data);
        String command = "55AAF0F8" + length + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getDisconnectCommand=" + command);
        return ByteHexHelper.hexStringToBytes(command);
    }

    /**
     * Builds the 4009 data block 09 + channel + 03, adding a mode byte only for SWCAN; seq
     * advances afterwards.
     */
    public static byte[] buildGenerateSoftChannelCommand(CanChannelConfig config) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        String modeBits = "";
        // CAN FD and CAN 2.0 both end up with no mode byte; only SWCAN appends 06.
        if (config.getProtocol() == CanProtocol.CAN_FD) {
            modeBits = "";
        } else if (config.getProtocol() == CanProtocol.CAN_SW) {
            modeBits = "06";
        }
        data = "09" + channelHex + "03" + modeBits;
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getGenerateSoftChannelCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Builds a 4009 command whose data is the fixed prefix 100103 followed by two pin bytes;
     * unlike the other 4009 builders, no channel byte from the config is inserted.
     */
    public static byte[] buildGetBaudRateCommand(CanChannelConfig config) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String pinInfo = "100103";
        // Channel 0 uses the fixed 060E pins, as in buildConnectCommand for non-SWCAN; other
        // channels send the configured high and low pins.
        String tail = config.getChannel() == 0 ? "060E" : pinHex(config.getCanHighPin()) + pinHex(config.getCanLowPin());
        data = pinInfo + tail;
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getGetBaudRateCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Builds the 4019 command whose only data is the rate as eight hex characters; seq advances
     * afterwards.
     */
    public static byte[] buildSetDpuBaudRateCommand(int baudRate) {
        String hex = Integer.toHexString(baudRate);
        // Left-pads to eight characters, e.g. 1000 becomes "3e8" and then "000003e8".
        // Integer.toHexString writes lower case and gives a negative int all eight characters
        // already, so the loop never runs for it.
        while (hex.length() < 8) {
            hex = "0" + hex;
        }
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4019";
        data = hex;
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getSetDpuBaudRateCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Builds the 4009 data block 06 + channel + 03 + 05, then the resistor entry and a fixed block
     * of settings; only the resistor entry depends on the config.
     */
    public static byte[] buildSetParamCommand(CanChannelConfig config) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        // The entry ends in 01 only for ENABLE; any other mode, null included, sends 00.
        String resistCode = ResistorMode.ENABLE == config.getTerminalResistance() ? "009100000001" : "009100000000";
        String staticCode = "003F00000000004000000001012D000186A0";
        data = "06" + channelHex + "03" + "05" + resistCode + staticCode;
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getSetParamCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Builds the 4009 filter command: data is 03 + channel + 03, a count byte, then one entry per
     * filter whose start and end IDs are both set. Each entry is a type byte, then 04 + one ID and
     * 04 + the other, each ID left-padded to eight hex characters.
     */
    public static byte[] buildSetFilterCommand(CanChannelConfig config) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        FilterConfig filters = config.getFilterConfig();
        int validCount = 0;
        StringBuilder builder = new StringBuilder();
        if (config.getFilterConfig() != null && config.getFilterConfig().getFilterList() != null
                && config.getFilterConfig().getFilterList().size() > 0) {
            for (int i = 0; i < filters.filterList.size(); i++) {
                if (!TextUtils.isEmpty(filters.filterList.get(i).getStartId())
                        && !TextUtils.isEmpty(filters.filterList.get(i).getEndId())) {
                    // The type byte is 00 or 01 for standard or extended IDs, with 20 added
                    // (giving 20 or 21) when filter mode is 1; a filter with no ID type counts as
                    // standard.
                    if (filters.filterList.get(i).getIdType() == CanStandard.STANDARD
                            || filters.filterList.get(i).getIdType() == null) {
                        if (filters.getFilterMode() != 1) {
                            builder.append("00");
                        } else {
                            builder.append("20");
                        }
                    } else if (filters.getFilterMode() != 1) {
                        builder.append("01");
                    } else {
                        builder.append("21");
                    }
                    // In filter mode 1 the larger ID goes first: start 100 and end 200 give
                    // "0400000200" then "0400000100". Otherwise the order is start then end. The IDs are
                    // parsed as hex only in mode 1, where a non-hex ID throws
                    // NumberFormatException.
                    if (filters.getFilterMode() == 1
                            && Long.parseLong(filters.filterList.get(i).getStartId(), 16) < Long.parseLong(filters.filterList.get(i).getEndId(), 16)) {
                        builder.append("04").append(padId(filters.filterList.get(i).getEndId())).append("04").append(padId(filters.filterList.get(i).getStartId()));
                    } else {
                        builder.append("04").append(padId(filters.filterList.get(i).getStartId())).append("04").append(padId(filters.filterList.get(i).getEndId()));
                    }
                    validCount++;
                }
            }
        }
        // Without a usable filter, send one covering the whole ID range of the channel's ID type
        if (validCount == 0) {
            if (config.getIdType() != CanStandard.STANDARD && config.getIdType() != null) {
                builder.append("01").append("04").append("00000000").append("04").append("3FFFFFFF");
            } else {
                builder.append("00").append("04").append("00000000").append("04").append("000007FF");
            }
            validCount++;
        }
        // The count byte equals the number of entries in builder, so a reply parsed by
        // parseChannelStatus for this config finds its status word after the same number of
        // filters.
        data = "03" + channelHex + "03" + ByteHexHelper.intToHexBytes(String.valueOf(validCount)) + builder.toString();
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getSetFilterCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Sends the same 03 sub-command as buildSetFilterCommand with a count of 0 and no entries; its
     * log line uses the same text as the set-filter builder.
     */
    public static byte[] buildClearFilterCommand(CanChannelConfig config) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(config.getChannel()));
        data = "03" + channelHex + "03" + ByteHexHelper.intToHexBytes(String.valueOf(0));
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getSetFilterCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Builds the 4009 data block 08 + channel + 03, then the controller flags, a length field, the
     * ID padded to eight characters, and the payload as given; seq advances afterwards. The
     * payload is not checked here, so callers are expected to use isHexString and
     * isValidDataLength first.
     */
    public static byte[] buildSendDataCommand(CanSendData sendData) {
        seqHex = ByteHexHelper.intToHexBytes(String.valueOf(seq));
        cmdCode = "4009";
        String channelHex = ByteHexHelper.intToHexBytes(String.valueOf(sendData.getChannel()));
        String frameType = controllerFlags(sendData.getFrameType());
        // The length covers the payload plus 4, the four bytes of the eight-character ID that
        // comes before it.
        String lengthByte = ByteHexHelper.intToTwoHexBytes(String.valueOf(sendData.getDataLength() + 4));
        String id = sendData.getId();
        String id8 = "";
        // A short ID is left-padded with zeros, e.g. "7DF" becomes "000007DF". An empty or null
        // ID, or one of eight characters or more, is passed through as is.
        if (!TextUtils.isEmpty(id) && id.length() < 8) {
            id8 = "00000000".substring(0, 8 - id.length()) + id;
        } else {
            id8 = id;
        }
        String payload = sendData.getData();
        data = "08" + channelHex + "03" + frameType + lengthByte + id8 + payload;
        lengthField = ByteHexHelper.packLength(seqHex + cmdCode + data);
        verify = ByteHexHelper.packVerify("F0", "F8", lengthField, seqHex, cmdCode, data);
        String command = "55AAF0F8" + lengthField + seqHex + cmdCode + data + verify;
        LogUtil.log("HZS", "getSendDataCommand=" + command);
        byte[] bytes = ByteHexHelper.hexStringToBytes(command);
        seq++;
        if (seq > 255) {
            seq = 0;
        }
        return bytes;
    }

    /**
     * Turns a frame code into the 32-bit flag field of buildSendDataCommand. The strings combine
     * like a bitwise OR: extended contributes 00040000, FD 00080000 and bit-rate switch 00100000,
     * so 001C0000 is all three. Example: code 8 is FD, standard and switched, giving 00180000;
     * code 2 is SWCAN and extended, giving 00040000.
     */
    public static String controllerFlags(int type) {
        CanProtocol protocol = protocolFromCode(type);
        CanStandard standard = frameTypeFromId(type);
        // Codes 4 and 8, and their error-state forms 10 and 12, set the switch flag.
        boolean bitRate = type == 4 || type == 8 || type == 10 || type == 12;
        String code = "00000000";
        // SWCAN and CAN 2.0 codes are not told apart here; both get only the ID-type flag.
        if (protocol == CanProtocol.CAN_FD) {
            if (standard == CanStandard.STANDARD) {
                code = bitRate ? "00180000" : "00080000";
            } else {
                code = bitRate ? "001C0000" : "000C0000";
            }
        } else if (standard == CanStandard.STANDARD) {
            code = "00000000";
        } else {
            code = "00040000";
        }
        return code;
    }

    /** A filter ID as the 4-byte field of the filter command: "7E8" gives "000007E8". */
    static String padId(String id) {
        return id.length() < 8 ? "00000000".substring(id.length()) + id : id;
    }
}

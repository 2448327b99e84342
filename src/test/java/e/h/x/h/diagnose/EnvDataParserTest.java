/*
 * Builds hex packets in the layout EnvDataParser reads and checks the beans it fills for fault and
 * freeze data, readiness data and ignition status. Text fields are written by field, and counts
 * are written as one raw byte before each repeated group. A truncated packet leaves the missing
 * fields null rather than throwing. Text is decoded with the charset of the default locale's
 * country.
 */
package e.h.x.h.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.diag.model.report.obd.FaultCodeInfo;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_CommonData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.vendor.app.module.environment.bean.FaultFreezeInfo;
import com.vendor.app.module.environment.bean.IgnitionStatusInfo;
import java.nio.charset.Charset;
import java.util.Locale;
import org.junit.Test;

public class EnvDataParserTest {

    /** A field as the engine writes it: two-byte length, the text, one terminator byte. */
    static String field(String text, String charset) {
        // Worked example: field("RPM") starts with 0004 as the length, since three bytes plus the
        // terminator make four, then 52504D and 00.
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(Charset.forName(charset))) {
            hex.append(String.format("%02X", b));
        }
        return String.format("%04X", hex.length() / 2 + 1) + hex + "00";
    }

    static String field(String text) {
        return field(text, "UTF-8");
    }

    static EP_CommonData packet(String hex) {
        EP_CommonData data = new EP_CommonData();
        data.hexData = hex;
        return data;
    }

    @Test
    public void parsesFaultAndFreezePacket() {
        String longText = "Catalyst system efficiency below threshold, bank 1, detected on two "
                + "consecutive drive cycles while the engine was warm, check the catalytic converter";
        // The layout starts with a leading 02, then the protocol and VIN. A count of 01 precedes
        // one abbreviation triple, then comes the MIL status. A second count of 01 precedes one
        // fault of module, code, description and status, and the speed comes last.
        String hex = "02" + field("ISO 15765-4") + field("LSVAB4BR0DN000001")
                + "01" + field("RPM") + field("Engine speed") + field("850")
                + field("ON")
                + "01" + field("7E8") + field("P0420") + field(longText) + field("Confirmed")
                + field("42");
        FaultFreezeInfo info = EnvDataParser.parseFaultInfo(packet(hex));

        assertEquals("ISO 15765-4", info.protocalType);
        assertEquals("LSVAB4BR0DN000001", info.vin);
        assertEquals("Engine speed", info.abbreviationList.get(0).name);
        assertEquals("850", info.abbreviationList.get(0).value);
        assertEquals("ON", info.milLampStatus);
        EP_FreezeBean fault = info.faultCodeInfoList.get(0);
        assertEquals("P0420", fault.getTitle());
        // a field of 128 bytes or more keeps its length
        assertEquals(longText, fault.getContext());
        assertEquals("Confirmed", fault.getStatus());
        assertEquals("42", info.speed);
        // A packet holding only the byte 03 gives null instead of a FaultFreezeInfo.
        assertNull(EnvDataParser.parseFaultInfo(packet("03")));
    }

    @Test
    public void parsesReadinessAndIgnitionPackets() {
        // After protocol and VIN come the supported and readied fields, the readiness result and
        // the MIL status. Then a count of 02 introduces two faults, the second with empty
        // description and status.
        String hex = "03" + field("ISO 15765-4") + field("VIN1") + field("FFE0") + field("FF80")
                + field("PASS") + field("OFF") + "02" + field("7E8") + field("P0301")
                + field("Misfire") + field("Pending") + field("7E9") + field("U0100")
                + field("") + field("");
        FaultCodeInfo info = EnvDataParser.parseImInfo(packet(hex));
        assertEquals("FFE0", info.imSupported);
        assertEquals("FF80", info.imReadied);
        assertEquals("PASS", info.imResult);
        assertEquals(2, info.getFaultCount());
        assertEquals("U0100", info.getFaultCodeInfoList().get(1).getTitle());
        assertEquals("", info.getFaultCodeInfoList().get(1).getStatus());

        // Of the bytes after 05, the first gives stillReadStatus 1, the second stillActualStatus 0
        // and the last ignitionActualStatus 2.
        IgnitionStatusInfo ignition = EnvDataParser.parseIgnitionStatus(packet("0501000102"));
        assertEquals(1, ignition.stillReadStatus);
        assertEquals(0, ignition.stillActualStatus);
        assertEquals(2, ignition.ignitionActualStatus);
        // With a leading 02 instead of 05, stillReadStatus stays 0 although the next byte is 01.
        assertEquals(0, EnvDataParser.parseIgnitionStatus(packet("0201010101")).stillReadStatus);
    }

    @Test
    public void truncatedPacketGivesNullFieldsInsteadOfFailing() {
        String hex = "03" + field("ISO 15765-4") + field("VIN1") + field("FFE0") + field("FF80")
                + field("PASS") + field("OFF") + "02" + field("7E8") + field("P03");
        // Dropping the last four hex digits cuts the last byte and the terminator off the P03
        // field. The declared count of two still yields two entries.
        FaultCodeInfo info = EnvDataParser.parseImInfo(packet(hex.substring(0, hex.length() - 4)));
        assertEquals("OFF", info.milLampStatus);
        assertEquals(2, info.getFaultCount());
        assertEquals("7E8", info.getFaultCodeInfoList().get(0).getSysID());
        // The cut title field cannot be read, so the first fault's title is null.
        assertNull(info.getFaultCodeInfoList().get(0).getTitle());
        // The second fault is absent from the data, so even its module is null.
        assertNull(info.getFaultCodeInfoList().get(1).getSysID());
    }

    @Test
    public void textIsDecodedInTheCharsetOfTheLocaleCountry() {
        Locale saved = Locale.getDefault();
        // Under Locale.CHINA the parser is expected to decode text as GBK, matching how the fields
        // are encoded here.
        Locale.setDefault(Locale.CHINA);
        try {
            // Both counts are 00, so the packet has no abbreviations and no faults.
            String hex = "02" + field("CAN", "GBK") + field("车辆识别", "GBK") + "00" + field("亮", "GBK")
                    + "00" + field("0", "GBK");
            FaultFreezeInfo info = EnvDataParser.parseFaultInfo(packet(hex));
            assertEquals("车辆识别", info.vin);
            assertEquals("亮", info.milLampStatus);
        } finally {
            // The default locale is global to the JVM, so it is restored even when an assertion
            // fails.
            Locale.setDefault(saved);
        }
    }
}

/*
 * Robolectric tests of CanAnalyzerCommands. They build each command frame from fixed channel
 * settings and compare its uppercase hex with an exact expected string. They then feed reply
 * strings to the parsers and check the boolean pairs, baud-rate text and enums returned, and
 * finally decode received frames. The builders share the static seq counter, so each test sets seq
 * before building, and the expected strings hold only for that order of calls.
 */
package app.diagnose.canAnalyzer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.diagnose.canAnalyzer.FilterConfig.FilterItem;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanAnalyzerCommandsTest {

    /**
     * Writes two uppercase digits per byte with no separators. Formatter treats a negative byte as
     * unsigned, so -1 becomes FF, not FFFFFFFF.
     */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Only channel, protocol and standard vary. Pins, the 500K rate, data rate and resistor mode
     * are fixed, so the expected frames change only with those three and with seq.
     */
    static CanChannelConfig channel(int ch, CanProtocol protocol, CanStandard standard) {
        CanChannelConfig config = new CanChannelConfig();
        config.setChannel(ch);
        config.setProtocol(protocol);
        config.setStandard(standard);
        config.setHighPin(CanLPin.PIN_11);
        config.setLowPin(CanLPin.PIN_12);
        config.setBaudRateHex(CanAnalyzerCommands.baudRateHex(BaudRate.K500));
        config.setDataRate(CanDataRate.M2);
        config.setResistorMode(ResistorMode.ENABLE);
        return config;
    }

    @Test
    public void buildsEachCommandFrame() {
        CanChannelConfig ch0 = channel(0, CanProtocol.CAN_20, CanStandard.STANDARD);
        CanChannelConfig ch1 = channel(1, CanProtocol.CAN_FD, CanStandard.EXTEND);
        // The builders read the static seq and, as the end of this test shows, advance it. That is
        // why seq is set before the jump frame and reset to 0 before the rest; reordering or
        // adding a build call changes every later expected string.
        CanAnalyzerCommands.seq = 9;
        assertEquals("55AAF0F800030021163C", hex(CanAnalyzerCommands.buildJumpCommand()));
        CanAnalyzerCommands.seq = 0;
        // 3000000 is 0x2DC6C0, which appears in the expected frame as 002DC6C0.
        assertEquals("55AAF0F80007004019002DC6C07D", hex(CanAnalyzerCommands.buildSetDpuBaudRateCommand(3000000)));
        assertEquals("55AAF0F80008014009100103060E52", hex(CanAnalyzerCommands.buildGetBaudRateCommand(ch0)));
        // The protocol is CAN_SW only for the soft-channel frame and goes back to CAN_FD next, so
        // the connect, filter, destroy and disconnect frames of ch1 are built for FD.
        ch1.setProtocol(CanProtocol.CAN_SW);
        assertEquals("55AAF0F800070240090901030649", hex(CanAnalyzerCommands.buildGenerateSoftChannelCommand(ch1)));
        ch1.setProtocol(CanProtocol.CAN_FD);
        assertEquals("55AAF0F8001F03400906000305009100000001003F00000000004000000001012D000186A0B8",
                hex(CanAnalyzerCommands.buildSetParamCommand(ch0)));
        assertEquals("55AAF0F800110440090101030B0C0007A12000001E8480CC", hex(CanAnalyzerCommands.buildConnectCommand(ch1)));
        assertEquals("55AAF0F8001205400903010301010400000000043FFFFFFF97", hex(CanAnalyzerCommands.buildSetFilterCommand(ch1)));
        assertEquals("55AAF0F800070640090300030040", hex(CanAnalyzerCommands.buildClearFilterCommand(ch0)));
        CanSendData send = new CanSendData();
        // The frame code comes from the class under test, so this send frame follows whatever
        // getFrameCode returns for standard CAN 2.0 with both flags false.
        send.frameType = CanAnalyzerCommands.getFrameCode(CanStandard.STANDARD, CanProtocol.CAN_20, false, false);
        send.id = "7DF";
        send.data = "0201000000000000";
        assertEquals("55AAF0F8001807400908000300000000000C000007DF020100000000000082",
                hex(CanAnalyzerCommands.buildSendDataCommand(send)));
        assertEquals("55AAF0F800060840090A010347", hex(CanAnalyzerCommands.buildDestroyCommand(ch1)));
        // FD with bit-rate switch, with and without error state, carries the switch flag
        assertEquals("00180000", CanAnalyzerCommands.controllerFlags(12));
        assertEquals("001C0000", CanAnalyzerCommands.controllerFlags(10));
        assertEquals("55AAF0F800060840090201034F", hex(CanAnalyzerCommands.buildDisconnectCommand(ch1)));
        // 255 is the wrap point: one build from there leaves seq at 0, not 256.
        CanAnalyzerCommands.seq = 255;
        CanAnalyzerCommands.buildConnectCommand(ch0);
        assertEquals(0, CanAnalyzerCommands.seq);
    }

    @Test
    public void rangeFiltersAreSentLargerIdFirstInRangeMode() {
        CanChannelConfig ch0 = channel(0, CanProtocol.CAN_20, CanStandard.EXTEND);
        FilterItem range = new FilterItem();
        range.startId = "00000100";
        range.endId = "00000200";
        range.setStandard(CanStandard.EXTEND);
        FilterItem single = new FilterItem();
        single.setId("FFFFFFFF");
        FilterConfig filters = new FilterConfig();
        filters.setItems(Arrays.asList(range, single));
        // Mode 1 is the range mode that the test name refers to.
        filters.filterMode = 1;
        ch0.setFilter(filters);
        CanAnalyzerCommands.seq = 5;
        // endId 00000200 appears before startId 00000100 in this expected frame, which is the
        // larger-first order the test checks.
        assertEquals("55AAF0F8001205400903000301210400000200040000010075", hex(CanAnalyzerCommands.buildSetFilterCommand(ch0)));

        // the reply carries one byte per sent filter before its status word
        assertArrayEquals(new boolean[]{true, true},
                CanAnalyzerCommands.parseChannelStatus("55AAF8F0000D0580090300030100000000000088", ch0));
        assertArrayEquals(new boolean[]{true, false},
                CanAnalyzerCommands.parseChannelStatus("55AAF8F0000D0580090300030100000000000189", ch0));
    }

    @Test
    public void replyChecksAcceptGoodRepliesAndRefuseBadOnes() {
        // The accepted reply starts 55AAF8F0, while the refused string below is the jump command
        // frame itself, starting 55AAF0F8.
        assertTrue(CanAnalyzerCommands.isJumpResponse("55AAF8F00004006116007B"));
        assertFalse(CanAnalyzerCommands.isJumpResponse("55AAF0F800030021163C"));
        assertArrayEquals(new boolean[]{true, true}, CanAnalyzerCommands.parseBaudRateStatus("55AAF8F000070080190000000096"));
        // This reply differs from the one above only in its last two bytes, and that flips only
        // the second element.
        assertArrayEquals(new boolean[]{true, false}, CanAnalyzerCommands.parseBaudRateStatus("55AAF8F000070080190000000197"));
        assertArrayEquals(new boolean[]{true, true}, CanAnalyzerCommands.parseFilterStatus909("55AAF8F0000A0280090901030000000082"));
        assertArrayEquals(new boolean[]{false, true}, CanAnalyzerCommands.parseFilterStatus909("55AAF8F0000A028009060103000000008D"));
        // This is the same string given to parseFilterStatus909 just above, yet here the first
        // element is true. The first element therefore depends on which reply kind the parser
        // expects.
        assertArrayEquals(new boolean[]{true, true}, CanAnalyzerCommands.parseGetParamStatus("55AAF8F0000A028009060103000000008D"));
        assertArrayEquals(new boolean[]{true, false}, CanAnalyzerCommands.parseConnectStatus("55AAF8F0000A028009010103000000FF75"));
        assertArrayEquals(new boolean[]{true, true}, CanAnalyzerCommands.parseFilterStatus902("55AAF8F0000A0280090201030000000089"));
        assertEquals(1, CanAnalyzerCommands.parseStatusFlag("55AAF8F0000A0280090201030000000089"));
        // A truncated reply gives false for both elements.
        assertArrayEquals(new boolean[]{false, false}, CanAnalyzerCommands.parseConnectStatus("55AAF8F0000802800901"));
        assertTrue(CanAnalyzerCommands.isAck4013Response("55AAF8F000040940130056"));
        assertFalse(CanAnalyzerCommands.isAck4013Response("55AAF0F800040940130056"));
        assertTrue(CanAnalyzerCommands.isSoftChannelAck("55AAF8F000060780090800038B"));

        // The status word extracted from this reply feeds the next three checks: the send status,
        // the text 500K and the enum K500.
        String detected = "55AAF8F0000C018009100103060E0007A12010";
        assertArrayEquals(new boolean[]{true, true}, CanAnalyzerCommands.parseSendStatus(detected));
        assertEquals("500K", CanAnalyzerCommands.formatBaudRate(CanAnalyzerCommands.extractStatusWord(detected)));
        assertEquals(BaudRate.K500, CanAnalyzerCommands.baudRateFromHex(CanAnalyzerCommands.extractStatusWord(detected)));
        // With an all-zero status word, the reply is still accepted, but the second element is
        // false.
        assertArrayEquals(new boolean[]{true, false}, CanAnalyzerCommands.parseSendStatus("55AAF8F0000C018009100103060E0000000096"));
    }

    @Test
    public void parsesReceivedFramesAndRates() {
        CanChannelConfig ch1 = channel(1, CanProtocol.CAN_FD, CanStandard.EXTEND);
        // 123456 is 0x01E240, the bytes 0001E240 that follow the leading 1208.
        CanFrameInfo frame = CanAnalyzerCommands.buildFrameFromHex("12080001E24018DAF1100641000000000000", ch1, null);
        assertEquals(2, frame.direction);
        assertEquals(1, frame.channel);
        assertEquals(1, frame.frameType);
        assertEquals(123456L, frame.timestamp);
        assertEquals("18DAF110", frame.id);
        assertEquals("0641000000000000", frame.data);
        // These two frames differ in their second byte and their timestamp bytes, and they give
        // frame types 4 and 5.
        assertEquals(4, CanAnalyzerCommands.buildFrameFromHex("0E0BFFFFFFFF000007E811223344", ch1, null).frameType);
        assertEquals(5, CanAnalyzerCommands.buildFrameFromHex("0E0000000000000007E811223344", ch1, null).frameType);
        // FFFFFFFF reads as 4294967295, so the 32-bit timestamp is taken unsigned rather than as
        // -1.
        assertEquals(4294967295L, CanAnalyzerCommands.buildFrameFromHex("0E0BFFFFFFFF000007E811223344", ch1, null).timestamp);

        // 0x2DC6C0 is 3000000 and 0x8214 is 33300.
        assertEquals("3M", CanAnalyzerCommands.formatBaudRate("2DC6C0"));
        assertEquals("33.3K", CanAnalyzerCommands.formatBaudRate("8214"));
        // 0x7000 is 28672, not 33300, yet it maps to K33_3, so baudRateFromHex does not simply
        // compare the plain rate.
        assertEquals(BaudRate.K33_3, CanAnalyzerCommands.baudRateFromHex("7000"));
        // The eight-digit form of 3000000 gives null here, although its six-digit form formats as
        // 3M.
        assertEquals(null, CanAnalyzerCommands.baudRateFromHex("002DC6C0"));
    }
}

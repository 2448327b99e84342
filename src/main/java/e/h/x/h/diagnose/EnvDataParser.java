/*
 * Decodes hex-encoded environmental protection packets into ignition, fault-freeze and readiness
 * beans. Each packet is turned into bytes, and its first byte is a command type that selects the
 * layout. The rest is read with a moving offset: one-byte counts, and two-byte big-endian lengths
 * each followed by a string field. The read helpers return 0 or null instead of throwing on short
 * input. A truncated packet therefore yields beans with zero counts or null fields rather than an
 * exception.
 */
package e.h.x.h.diagnose;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_CommonData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import app.core.diag.model.report.obd.FaultCodeInfo;
import com.vendor.app.module.environment.bean.FaultFreezeInfo;
import com.vendor.app.module.environment.bean.IgnitionStatusInfo;
import com.vendor.app.util.charset.CharsetHelper;

import java.util.ArrayList;
import java.util.Locale;

public class EnvDataParser {
    /**
     * Returns the byte as a signed int, or 0 for a null array or an offset outside it.
     */
    public static int readByte(byte[] bytes, int point) {
        if (bytes == null || point < 0 || point >= bytes.length) {
            return 0;
        }
        return bytes[point];
    }

    /**
     * Strings are decoded with a charset chosen from the default locale's country, so the same
     * bytes can decode differently per locale.
     */
    public static String getCharsetName() {
        return CharsetHelper.getCharset(Locale.getDefault().getCountry());
    }

    public static int readShort(byte[] bytes, int point) {
        // Needs two bytes at point and combines them high byte first, so {0x00, 0x05} gives 5.
        // Otherwise it returns 0.
        if (bytes == null || point < 0 || point >= bytes.length - 1) {
            return 0;
        }
        return (bytes[point] & 0xFF) << 8 | (bytes[point + 1] & 0xFF);
    }

    public static String readString(byte[] bytes, int point, int len) {
        // Returns null for a null array, an array shorter than 3 bytes, a length below 1, or a
        // field that doesn't fit after point.
        if (bytes == null || bytes.length < 3) {
            return null;
        }
        if (len < 1 || point < 0 || point > bytes.length - (len - 1)) {
            return null;
        }
        // Only len - 1 bytes are decoded: with len 4 at point 3, bytes 3 to 5 become the string.
        // Callers still advance by the full len, so each field's last byte is stepped over.
        byte[] valueBytes = new byte[len - 1];
        System.arraycopy(bytes, point, valueBytes, 0, valueBytes.length);
        String valueString;
        try {
            valueString = new String(valueBytes, getCharsetName());
        } catch (Exception e) {
            // Any decoding failure, such as an unsupported charset name, gives null.
            valueString = null;
        }
        return valueString;
    }

    public static IgnitionStatusInfo parseIgnitionStatus(EP_CommonData epCommonData) {
        IgnitionStatusInfo ignitionStatus = new IgnitionStatusInfo();
        // A null packet, or one whose type byte isn't 5, yields an object with no statuses set.
        // Otherwise bytes 1 to 4 fill the four statuses in order.
        if (epCommonData != null) {
            String protocol = epCommonData.getHexData();
            byte[] bytes = ByteHexHelper.hexStringToBytes(protocol);
            int cmdType = readByte(bytes, 0);
            if (cmdType == 5) {
                ignitionStatus.setStillReadStatus(readByte(bytes, 1));
                ignitionStatus.setStillActualStatus(readByte(bytes, 2));
                ignitionStatus.setIgnitionReadStatus(readByte(bytes, 3));
                ignitionStatus.setIgnitionActualStatus(readByte(bytes, 4));
            }
        }
        return ignitionStatus;
    }

    public static FaultFreezeInfo parseFaultInfo(EP_CommonData data) {
        String protocol = data.getHexData();
        byte[] bytes = ByteHexHelper.hexStringToBytes(protocol);

        int point = 0;
        int cmdType = readByte(bytes, point++);

        // Unlike parseImInfo, a wrong type byte here returns null rather than an empty bean.
        if (cmdType != 2) {
            return null;
        }

        FaultFreezeInfo faultCodeInfo = new FaultFreezeInfo();
        ArrayList<AbbreviationBean> abbreviationBeanList = new ArrayList<AbbreviationBean>();
        ArrayList<EP_FreezeBean> frameBeanList = new ArrayList<EP_FreezeBean>();
        // The lists are attached before they are filled, so the bean sees every entry added below.
        faultCodeInfo.setAbbreviationList(abbreviationBeanList);
        faultCodeInfo.setFaultCodeInfoList(frameBeanList);
        int len = 0;

        // 协议类型
        len = readShort(bytes, point);
        // After the type byte the layout is: protocol type, VIN, abbreviation count and entries,
        // MIL lamp status, freeze count and entries, then speed.
        point += 2;
        String protocalType = readString(bytes, point, len);
        point += len;
        faultCodeInfo.setProtocalType(protocalType);

        // VIN
        len = readShort(bytes, point);
        point += 2;
        String vin = readString(bytes, point, len);
        point += len;
        faultCodeInfo.setVin(vin);

        // 缩写
        int abbreviationCount = readByte(bytes, point);
        point += 1;
        for (int i = 0; i < abbreviationCount; i++) {
            AbbreviationBean abbreviationBean = new AbbreviationBean();
            len = readShort(bytes, point);
            point += 2;
            String abbreviation = readString(bytes, point, len);
            point += len;
            abbreviationBean.setAbbreviation(abbreviation);

            len = readShort(bytes, point);
            point += 2;
            String name = readString(bytes, point, len);
            point += len;
            abbreviationBean.setName(name);

            len = readShort(bytes, point);
            point += 2;
            String value = readString(bytes, point, len);
            point += len;
            abbreviationBean.setValue(value);

            abbreviationBeanList.add(abbreviationBean);
        }

        // 故障灯
        len = readShort(bytes, point);
        point += 2;
        String milLampStatus = readString(bytes, point, len);
        point += len;
        faultCodeInfo.setMilLampStatus(milLampStatus);

        // 冻结数据
        int depositCount = readByte(bytes, point);
        point += 1;
        for (int i = 0; i < depositCount; i++) {
            EP_FreezeBean freezeBean = new EP_FreezeBean();
            len = readShort(bytes, point);
            point += 2;
            String sysID = readString(bytes, point, len);
            point += len;
            freezeBean.setSysID(sysID);

            len = readShort(bytes, point);
            point += 2;
            String title = readString(bytes, point, len);
            point += len;
            freezeBean.setTitle(title);

            len = readShort(bytes, point);
            point += 2;
            String context = readString(bytes, point, len);
            point += len;
            freezeBean.setContext(context);

            len = readShort(bytes, point);
            point += 2;
            String status = readString(bytes, point, len);
            point += len;
            freezeBean.setStatus(status);

            frameBeanList.add(freezeBean);
        }

        // 车速
        len = readShort(bytes, point);
        point += 2;
        // Speed is the final field, so point isn't advanced past it.
        String speed = readString(bytes, point, len);
        faultCodeInfo.setSpeed(speed);

        return faultCodeInfo;
    }

    public static FaultCodeInfo parseImInfo(EP_CommonData data) {
        FaultCodeInfo epImInfo = new FaultCodeInfo();

        if(data != null){
            String protocol = data.getHexData();
            byte[] bytes = ByteHexHelper.hexStringToBytes(protocol);

            int point = 0;
            int cmdType = readByte(bytes, point++);

            // A null packet, or a type byte other than 3, returns an empty bean, not null.
            if (cmdType != 3) {
                return epImInfo;
            }

            ArrayList<EP_FreezeBean> freezeBeanList = new ArrayList<EP_FreezeBean>();
            int len = 0;

            // 协议类型
            len = readShort(bytes, point);
            point += 2;
            String protocalType = readString(bytes, point, len);
            point += len;
            epImInfo.setProtocalType(protocalType);

            // VIN
            len = readShort(bytes, point);
            point += 2;
            String vin = readString(bytes, point, len);
            point += len;
            epImInfo.setVin(vin);

            // 支持的标识
            len = readShort(bytes, point);
            point += 2;
            String imSupported = readString(bytes, point, len);
            point += len;
            epImInfo.setImSupported(imSupported);

            // 就绪的标识
            len = readShort(bytes, point);
            point += 2;
            String imReadied = readString(bytes, point, len);
            point += len;
            epImInfo.setImReadied(imReadied);

            // 结果
            len = readShort(bytes, point);
            point += 2;
            String imResult = readString(bytes, point, len);
            point += len;
            epImInfo.setImResult(imResult);

            // 故障灯
            len = readShort(bytes, point);
            point += 2;
            String milLampStatus = readString(bytes, point, len);
            point += len;
            epImInfo.setMilLampStatus(milLampStatus);

            // 计数
            int depositCount = readByte(bytes, point);
            // The raw count byte is stored as the fault count even if the packet ends before that
            // many entries. Any missing entries then parse with null fields.
            epImInfo.setFaultCount(depositCount);

            point += 1;

            for (int i = 0; i < depositCount; i++) {
                EP_FreezeBean freezeBean = new EP_FreezeBean();
                len = readShort(bytes, point);
                point += 2;
                String sysID = readString(bytes, point, len);
                point += len;
                freezeBean.setSysID(sysID);

                len = readShort(bytes, point);
                point += 2;
                String title = readString(bytes, point, len);
                point += len;
                freezeBean.setTitle(title);

                len = readShort(bytes, point);
                point += 2;
                String context = readString(bytes, point, len);
                point += len;
                freezeBean.setContext(context);

                len = readShort(bytes, point);
                point += 2;
                String status = readString(bytes, point, len);
                point += len;
                freezeBean.setStatus(status);

                freezeBeanList.add(freezeBean);
            }

            // The freeze list is attached only after filling, and only for type 3 packets.
            epImInfo.setFaultCodeInfoList(freezeBeanList);
        }
        return epImInfo;
    }
}

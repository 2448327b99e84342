/*
 * A vehicle certificate read from its QR code: the lines are "key:value" pairs (VIN, model,
 * maker, date ...). fillData accepts them when a VIN is among them.
 */
package lib.shared.pro.activity.certificate;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CertificateInfo implements Serializable {

    public final Map<String, String> fields = new LinkedHashMap<String, String>();

    public boolean fillData(ArrayList<String> lines) {
        fields.clear();
        if (lines == null) {
            return false;
        }
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return fields.containsKey("VIN");
    }

    public String toString(Context context) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
        }
        return text.toString();
    }
}

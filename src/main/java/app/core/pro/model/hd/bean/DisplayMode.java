/*
 * The server's answer with the special-function list of a serial number (JSON): result code and
 * the entries.
 */
package app.core.pro.model.hd.bean;

import java.util.ArrayList;
import java.util.List;

public class DisplayMode {

    public int code;
    public List<HotPicture> hotPictures = new ArrayList<HotPicture>();

    public int getCode() {
        return code;
    }

    public List<HotPicture> getHotPictures() {
        return hotPictures;
    }
}

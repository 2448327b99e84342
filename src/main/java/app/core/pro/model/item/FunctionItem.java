/*
 * A tile of the car screen's function pages: a tool (name and icon resource), or a heavy-duty
 * reset function from the server (name, picture, title, link, remark and the virtual software that
 * performs it).
 */
package app.core.pro.model.item;

import java.util.List;

import app.core.pro.model.hd.bean.CarSoftwareItem;
import e.core.pro.module.menu.MenuItemModel;

public class FunctionItem extends MenuItemModel {

    public String title;
    public String linkUrl;
    public int type;
    public String picName;
    public List<CarSoftwareItem> softList;
    public String content;

    public FunctionItem(int nameRes, int iconRes) {
        super(nameRes, iconRes);
    }

    public FunctionItem(String name, String iconUrl, String title, String linkUrl, int type, String picName,
                        List<CarSoftwareItem> softList, String content) {
        super(0, 0);
        this.name = name;
        this.iconUrl = iconUrl;
        this.title = title;
        this.linkUrl = linkUrl;
        this.type = type;
        this.picName = picName;
        this.softList = softList;
        this.content = content;
    }

    public int getNameRes() {
        return nameRes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<CarSoftwareItem> getSoftList() {
        return softList;
    }
}

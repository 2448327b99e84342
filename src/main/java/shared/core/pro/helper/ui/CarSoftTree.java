/*
 * The software tree popup of the car screen (the versions and languages of a software); the
 * screen closes it when it pauses.
 */
package shared.core.pro.helper.ui;

import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;

public class CarSoftTree extends PopupWindow {

    public CarSoftTree(Context context) {
        super(new ListView(context), 400, 600, true);
    }
}

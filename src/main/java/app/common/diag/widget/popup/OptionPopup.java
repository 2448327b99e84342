/*
 * A drop-down list of text options shown under a view (the CAN analyzer's channel settings use one
 * per option box). A choice goes to the item click listener and closes the list.
 */
package app.common.diag.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class OptionPopup {

    public Context context;
    public int popupWidth;
    public AdapterView.OnItemClickListener listener;
    public PopupWindow popupWindow;

    public OptionPopup(Context context) {
        this.context = context;
    }

    /** Width in pixels; 0 or less lets the list take the width of its longest option. */
    public void setPopupWidth(int width) {
        this.popupWidth = width;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the options under anchor, moved down by yOffset pixels, aligned by gravity. */
    public void showOptions(View anchor, List<String> options, int gravity, boolean focusable, int yOffset) {
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options));
        listView.setBackgroundColor(0xFFFFFFFF);
        popupWindow = new PopupWindow(listView, popupWidth > 0 ? popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        popupWindow.showAsDropDown(anchor, 0, yOffset, gravity);
    }
}

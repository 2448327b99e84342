/*
 * A text field with a drop-down list of choices: touching it opens the list, and the choice picked
 * is written into the target field (setView; normally the field itself). With editing disabled the
 * value can only be picked from the list.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LcEditText;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ListDropDownEditText extends LcEditText {

    public LcEditText target = this;
    public final List<String> choices = new ArrayList<>();
    public ListPopupWindow popup;

    public ListDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void setView(LcEditText target) {
        this.target = target;
    }

    /** Typing allowed (true) or picking from the list only (false). */
    public void setEnableEdit(boolean enable) {
        setFocusable(enable);
        setFocusableInTouchMode(enable);
        setCursorVisible(enable);
    }

    public void setList(List<String> list) {
        choices.clear();
        if (list != null) {
            choices.addAll(list);
        }
    }

    public void showList() {
        if (choices.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, choices));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        popup.show();
    }

    /** Writes the choice at that position into the target field and closes the list. */
    public void select(int position) {
        target.setText(choices.get(position));
        if (popup != null) {
            popup.dismiss();
        }
    }
}

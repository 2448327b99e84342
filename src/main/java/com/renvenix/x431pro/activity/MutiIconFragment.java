/*
 * A page that shows a grid of icon tiles (e.g. the tool-family page): the subclass gives the tiles
 * (buildToolList, each with its click action) and the grid's spans (getGridSpans: columns in
 * portrait, columns in landscape, at least as many rows in portrait, in landscape). The grid is
 * built in onActivityCreated; a short last row is filled with empty cells, and empty rows keep the
 * tiles' size when there are few.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import base.lib.pro.widget.IconItem;
import e.h.e.b.ClickGuard;
import lib.common.app.widget.ToolListRenderer;

import java.util.List;

public abstract class MutiIconFragment extends BaseFragment {

    /** The grid: one child per row. */
    public View contentView;
    public LinearLayout gridLayout;

    public abstract List<IconItem> buildToolList();

    /** {portrait columns, landscape columns, portrait rows, landscape rows} */
    public int[] getGridSpans() {
        return new int[]{3, 5, 5, 3};
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridLayout = new LinearLayout(mContext);
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = gridLayout;
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<IconItem> items = buildToolList();
        int[] spans = getGridSpans();
        boolean landscape = ClickGuard.isLandscape(mContext);
        int columns = landscape ? spans[1] : spans[0];
        int minRows = landscape ? spans[3] : spans[2];
        gridLayout.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % columns == 0) {
                row = addRow();
            }
            row.addView(items.get(i).getView());
        }
        for (int i = items.size(); row != null && i % columns != 0; i++) {
            row.addView(ToolListRenderer.createPlaceholderItem(mContext).getView());
        }
        while (gridLayout.getChildCount() < minRows) {
            addRow();
        }
    }

    LinearLayout addRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        gridLayout.addView(row);
        return row;
    }
}

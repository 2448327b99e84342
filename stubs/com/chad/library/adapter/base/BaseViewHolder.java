/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder: a RecyclerView holder that finds
 * and caches the row's views by id and sets their text, colour, background, visibility, alpha and
 * typeface.
 */
package com.chad.library.adapter.base;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        // A null typeface is skipped in this stub and no paint flag is set;
        // BaseRecyclerViewAdapterHelper passes any typeface on and adds the subpixel text flag.
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
        return this;
    }
}

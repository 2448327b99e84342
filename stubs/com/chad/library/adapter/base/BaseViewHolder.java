/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder: a row's views by id.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served; only 3.x/4.x with
 * other packages are): a RecyclerView adapter over a list that inflates one item layout per row and
 * lets the subclass fill it in convert(holder, item).
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final int layoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

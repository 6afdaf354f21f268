/*
 * A generic RecyclerView adapter that owns the item list and wraps views from the subclass's
 * onCreateView in SimpleViewHolder instances. Subclasses only inflate and bind. add and clear
 * change the list and trigger a full refresh.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.adapter.holder.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器
 */
public abstract class SimpleAdapter<T, H extends SimpleViewHolder> extends RecyclerView.Adapter<H> {
    private final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public SimpleAdapter(Context context) {
        mContext = context;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // This always builds a plain SimpleViewHolder, so subclasses should declare H as
        // SimpleViewHolder for the unchecked cast to hold.
        return (H) new SimpleViewHolder(onCreateView(LayoutInflater.from(mContext), parent, viewType));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * A null list is ignored without notifying. An empty list still triggers a refresh.
     */
    public void add(List<T> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Formats the string resource with the adapter's context, the one given at construction.
     */
    protected String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }
}

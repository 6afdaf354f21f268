/*
 * Shows a list of search keyword strings, each in one TextView inflated from item_search_hot. The
 * type given to the constructor picks the styling: in HOT mode the first three rows get a
 * different text color from the rest, and any other type only sets the background. The adapter
 * keeps its own copy of the strings. setData swaps the contents without calling any notify method,
 * so the caller must refresh the view. A listener registered with setOnAdapterClickListener gets
 * the tapped position, but only rows bound after it was set get a click handler.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p535311918.buy.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter {
    /**
     * Own copy of the strings: the constructor and setData copy into it, so later changes to the
     * caller's list do not show here.
     */
    private List<String> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public static final int HOT = 1;
    public static final int HISTORY = 2;
    /**
     * Binding only tests for HOT, so HISTORY or any other value gets just the background and keeps
     * the layout's text color.
     */
    private int type;//1.热门2.历史记录
    private SearchHotAdapter.OnAdapterClickListener onAdapterClickListener;

    public SearchHotAdapter(Context context, List<String> datas, int type) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.type = type;
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
    }

    /**
     * A null list is ignored, while an empty list clears every row.
     */
    public void setData(List<String> data) {
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchHotAdapter.ViewHolder holder = new SearchHotAdapter.ViewHolder(mInflater.inflate(R.layout.item_search_hot, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String title = mDatas.get(position);
        SearchHotAdapter.ViewHolder viewHolder = (SearchHotAdapter.ViewHolder) holder;
        viewHolder.hot_search_tv.setText(title);

        if (type == HOT) {
            // Both branches set a text color, so a recycled holder never keeps the top-three color
            // on a lower row. For example, a holder first bound at position 1 and rebound at
            // position 5 switches to the plain color.
            if (position == 0 || position == 1 || position == 2) {
                viewHolder.hot_search_tv.setBackgroundResource(R.drawable.bg_input_f5f5f5_round_30dp);
                viewHolder.hot_search_tv.setTextColor(Color.parseColor("#ff0018"));
            } else {
                viewHolder.hot_search_tv.setBackgroundResource(R.drawable.bg_input_f5f5f5_round_30dp);
                viewHolder.hot_search_tv.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            viewHolder.hot_search_tv.setBackgroundResource(R.drawable.bg_input_f5f5f5_round_30dp);
        }


        // With no listener at bind time no handler is attached. The position captured here is the
        // one from binding, so the callback reports that index.
        if (onAdapterClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterClickListener.onItem(position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView hot_search_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            hot_search_tv = (TextView) itemView.findViewById(R.id.hot_search_tv);
        }
    }

    public void setOnAdapterClickListener(SearchHotAdapter.OnAdapterClickListener listener) {
        this.onAdapterClickListener = listener;
    }

    /**
     * Only the index is passed, so the caller looks up the string in its own list.
     */
    public interface OnAdapterClickListener {
        void onItem(int pos);

    }

}

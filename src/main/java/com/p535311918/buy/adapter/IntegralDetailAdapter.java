/*
 * Lists points detail records, each row showing a title, a number and a score. setData copies the
 * records in, and rows are bound by position.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p535311918.buy.R;
import com.p535311918.buy.pojo.InteDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends RecyclerView.Adapter<IntegralDetailAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Owned copy of the records. setData replaces it but does not refresh the view itself.
     */
    private List<InteDetailInfo> mDatas = new ArrayList<>();

    public IntegralDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List<InteDetailInfo> data) {
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    /**
     * Looks up the three TextViews once per created row and stores them on the holder, so binding
     * does no view lookups.
     */
    @Override
    public IntegralDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_integral_detail, parent, false);
        IntegralDetailAdapter.ViewHolder viewHolder = new IntegralDetailAdapter.ViewHolder(view);

        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.num = (TextView) view.findViewById(R.id.num);
        viewHolder.score = (TextView) view.findViewById(R.id.score);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(IntegralDetailAdapter.ViewHolder holder,
                                 final int position) {
        final InteDetailInfo info = mDatas.get(position);
        final IntegralDetailAdapter.ViewHolder viewHolder = holder;

        viewHolder.title.setText(info.getTitle());
        // String.valueOf turns the number into text before display.
        viewHolder.num.setText(String.valueOf(info.getNum()));
        viewHolder.score.setText(info.getScore());

    }



    /**
     * Plain field holder. Its fields stay null until onCreateViewHolder assigns them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView num;
        TextView score;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

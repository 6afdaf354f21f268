/*
 * Shows health brands in a RecyclerView, each row with its title and a Glide-loaded image, and
 * opens HealthBigNameListActivity with the brand title when a row is tapped. Data enters only
 * through add, which replaces the whole list and redraws it; onCreateViewHolder inflates a row,
 * the holder caches its three views, and onBindViewHolder fills them from the brand at that
 * position.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.HealthBigNameListActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.HealthCateGoryInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthBigNameAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns zero until add is called.
     */
    private List<HealthCateGoryInfo.HealthBrand> mFoodDatas= new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private RequestOptions options;
    public HealthBigNameAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext=context;
        // One options object is reused for every row; the logo shows while an image loads and when
        // it fails.
        options=new RequestOptions()
                .placeholder(R.drawable.aolelogo)
                .error(R.drawable.aolelogo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the row's root view are not
        // applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_big_name_list, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        // Final so the click listener below can capture it.
        final HealthCateGoryInfo.HealthBrand bean =  mFoodDatas.get(position);
        viewHolder.tv_name.setText(bean.getTitle());
        Glide.with(mContext).load(bean.getImg_url()).apply(options).into(viewHolder.iv_icon);
        // The listener is set again on each bind, so a recycled row opens the brand it now shows.
        viewHolder.topll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthBigNameListActivity.start(mContext,bean.getTitle());

            }
        });


    }

    @Override
    public int getItemCount() {
        return mFoodDatas.size();
    }





    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        private TextView tv_name;
        private LinearLayout topll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.big_goods_name);
            iv_icon = (ImageView)itemView.findViewById(R.id.big_goods_icon);
            topll=(LinearLayout)itemView.findViewById(R.id.list_top_ll);
        }
    }

    public void add(List<HealthCateGoryInfo.HealthBrand> listArray){
        // Clearing first makes each call replace the list rather than append; notifyDataSetChanged
        // then rebinds every row.
        mFoodDatas.clear();
        mFoodDatas.addAll(listArray);
        notifyDataSetChanged();
    }


}

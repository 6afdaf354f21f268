/*
 * Shows a ranking of users with avatar, nickname, phone number, invite count and a 1-based rank
 * number. The rank text colour and the avatar border colour depend on position: the first three
 * rows get fixed colours and the rest share a default. Data comes from the constructor or setData;
 * neither notifies the RecyclerView.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.RankListInfo;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器
 */
public class RankListAdapter extends RecyclerView.Adapter {
    /**
     * The rank is taken from the order of this list, not from any field of RankListInfo.
     */
    private List<RankListInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created empty; the placeholder and error drawables are applied to it on each bind.
     */
    private RequestOptions options;

    public RankListAdapter(Context context, List<RankListInfo> data) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
        }
        options = new RequestOptions();

    }

    public void setData(List<RankListInfo> data) {

        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_activity_rank_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        RankListInfo rankInfo = mDatas.get(position);
        ViewHolder holder = (ViewHolder) mholder;
        holder.phone.setText("手机号码: "+rankInfo.getPhone());
        holder.username.setText(rankInfo.getNickname());
        Glide.with(mContext)
                .load(rankInfo.getUserhead())
                .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo))
                .into(holder.userIcon);
        // Every branch sets both colours, so a recycled row never keeps the colours of its
        // previous position.
        if (position == 0) {
            holder.orderTv.setTextColor(Color.parseColor("#ff9c01"));
            holder.userIcon.setBorderColor(Color.parseColor("#ffab32"));
        } else if (position == 1) {
            holder.orderTv.setTextColor(Color.parseColor("#99aebb"));
            holder.userIcon.setBorderColor(Color.parseColor("#99aebb"));
        } else if (position == 2) {
            holder.orderTv.setTextColor(Color.parseColor("#f56127"));
            holder.userIcon.setBorderColor(Color.parseColor("#f56127"));
        } else {
            holder.orderTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.userIcon.setBorderColor(Color.parseColor("#e6cab9"));
        }

        // The shown rank is position + 1, so the first row shows "1".
        holder.orderTv.setText((position + 1) + "");
        holder.people_count.setText(rankInfo.getInvite_nums()+"(人)");
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        CircleImageView userIcon;
        //手机号码
        TextView phone;
        //排名
        TextView orderTv;
        //昵称
        TextView username;
        //邀请人数
        TextView people_count;
        public ViewHolder(View view) {
            super(view);
            // Resizes the row's views through the autolayout library before the lookups.
            AutoUtils.autoSize(view);
            userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
            phone = (TextView) view.findViewById(R.id.phone);
            orderTv = (TextView) view.findViewById(R.id.order_tv);
            username = (TextView) view.findViewById(R.id.username);
            people_count = (TextView) view.findViewById(R.id.people_count);
        }
    }
}

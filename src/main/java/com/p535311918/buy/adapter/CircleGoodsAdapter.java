/*
 * Shows image URLs as rounded thumbnails. Tapping one opens ImagePagerActivity, passing the full
 * URL list under "image_urls" and the tapped index under "image_index". setData replaces the list
 * and refreshes; a null list is ignored.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleGoodsAdapter extends RecyclerView.Adapter<CircleGoodsAdapter.ViewHolder>
{
    /**
     * Created as an ArrayList and only cleared or appended to, which keeps the cast in the click
     * handler valid.
     */
    private List<String> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private  RequestOptions options;

    public CircleGoodsAdapter(Context mContext)
    {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    public void setData(List<String> data)
    {
        if (data != null)
        {
            mDatas.clear();
            mDatas.addAll(data);
            // Unlike the other list adapters shown, this one refreshes itself after replacing the
            // data.
            notifyDataSetChanged();
        }
    }

    //得到item总数
    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1)
    {
        View view = mInflater.inflate(R.layout.item_circle_goods, arg0,
                false);
        ViewHolder viewHolder = new ViewHolder
                (view);
        // The holder's constructor leaves img unset, so it is looked up here before any bind.
        viewHolder.img = (CustomRoundAngleImageView) view.findViewById(R.id.img);
        return viewHolder;
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        final String url = mDatas.get(position);

        Glide.with(mContext).load(url)
                .apply(options).into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                Bundle bundle = new Bundle();
                // putStringArrayList requires an ArrayList, so the list field is cast to one.
                bundle.putStringArrayList("image_urls", (ArrayList<String>) mDatas);
                // The index captured at bind stays correct after setData, because
                // notifyDataSetChanged rebinds every visible row.
                bundle.putInt("image_index", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds only the thumbnail view, which onCreateViewHolder assigns after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        CustomRoundAngleImageView img;
        public ViewHolder(View arg0)
        {
            super(arg0);
        }
    }
}

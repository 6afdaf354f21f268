/*
 * Displays one image per URL string in an array, loading each into an item_goods_detail_pic row
 * through Glide with the app logo as placeholder and error image. The array is held by reference,
 * and setData swaps it without notifying, so callers must refresh the adapter themselves.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;

public class GoodsDetailPicAdapter extends RecyclerView.Adapter<GoodsDetailPicAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private RequestOptions options;
    private Context mContext;
    private String[] strs;

    public GoodsDetailPicAdapter(Context context, String[] datas) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        strs = datas;
    }

    /**
     * Null is ignored, so the previous array stays; otherwise the reference is replaced without
     * copying or notifying.
     */
    public void setData(String[] datas) {
        if (datas != null) {
            strs = null;
            strs = datas;
        }
    }

    @Override
    public int getItemCount() {
        return strs != null ? strs.length : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_detail_pic, viewGroup, false);
        ViewHolder viewHodler = new ViewHolder(view);
        // img is assigned here, after the holder is constructed, and onBindViewHolder depends on
        // it.
        viewHodler.img = (ImageView) view.findViewById(R.id.image);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String pic = strs[i];
        Glide.with(mContext).load(pic).apply(options).into(viewHolder.img);
    }


}

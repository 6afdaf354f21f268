/*
 * Shows one image per URL in the given list. Each image loads with Glide into the item layout's
 * image view, with a logo drawable as placeholder and error image. The list is held by reference,
 * so the caller's changes show up after a notify call.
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

import java.util.List;

/**
 * 商品详情图片列表
 */
public class GoodDeImgAdapter extends RecyclerView.Adapter<GoodDeImgAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mUrls;
    private final RequestOptions options = new RequestOptions().placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);

    public GoodDeImgAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(mUrls.get(position)).apply(options).into(holder.img);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return mUrls == null ? 0 : mUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}

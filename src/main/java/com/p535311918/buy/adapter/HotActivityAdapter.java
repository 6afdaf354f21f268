/*
 * Renders hot activity cards with a thumbnail, title, description, shortened creation text and
 * view count. Universal Image Loader fetches the thumbnail from ConstantUtil.IMAGEURI followed by
 * the item's thumb path. setData fills the list, and a tap on a card goes to the listener's
 * onItem. onShare and onBuy belong to the interface but are not called by this adapter.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ActivityHot;
import com.p535311918.buy.utils.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class HotActivityAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnAdapterClickListener onAdapterClickListener;
    private List<ActivityHot> mDatas = new ArrayList<>();
    /**
     * Shared display options: a colour placeholder while loading, for empty URIs and on failure,
     * with memory and disc caching. RGB_565 bitmaps use two bytes per pixel instead of four for
     * ARGB_8888.
     */
    DisplayImageOptions options;
    public HotActivityAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        //加载中、空地址和失败时的占位图
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.common_zt_red_color)
                .showImageForEmptyUri(R.color.common_zt_red_color)
                .showImageOnFail(R.color.common_zt_red_color).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_move_about, parent,
                false));
    }

    /**
     * Replaces the items with the contents of data, and null keeps the current items. It does not
     * call notifyDataSetChanged.
     */
    public void setData(List<ActivityHot> data){
        if(data!=null){
            mDatas.clear();
            mDatas.addAll(data);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActivityHot info = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The URL is built by plain concatenation, so getThumb must be a path that follows
        // IMAGEURI directly.
        ImageLoader.getInstance().displayImage(ConstantUtil.IMAGEURI + info.getThumb(),
                viewHolder.imageView, options);
        viewHolder.tv_one.setText(info.getTitle());
        viewHolder.tv_two.setText(info.getDescription());
        // Keeps at most the first 10 characters of the creation text. A 19-character value is cut
        // to 10 and a shorter one is shown whole. getCreate must not return null, or length()
        // throws.
        String time = info.getCreate();
        if (info.getCreate().length()>10){
            time = time.substring(0,10);
        }
        viewHolder.tv_date.setText(time);
        // String concatenation turns the flow value into text before it is passed to setText.
        viewHolder.browse.setText(""+info.getFlow());
        // Only onItem is fired, and only when a listener is set.
        viewHolder.item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onItem(position);
                }
            }
        });

    }

      @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        onAdapterClickListener = listener;
    }

    /**
     * Implementers must provide onShare and onBuy as well, even though only onItem is invoked
     * here.
     */
    public interface OnAdapterClickListener {
        public void onItem(int position);

        public void onShare(int position);

        public void onBuy(int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_one;
        ImageView imageView;
        TextView tv_two;
        TextView tv_date;
        TextView browse;
        LinearLayout item_ly;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_one = (TextView) itemView.findViewById(R.id.tv_one);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_two = (TextView) itemView.findViewById(R.id.tv_two);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            browse = (TextView) itemView.findViewById(R.id.browse_tv);
            item_ly = (LinearLayout)itemView.findViewById(R.id.item_ly);
        }
    }

}

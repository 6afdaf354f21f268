/*
 * Shows home-screen function entries, each with a title and an icon that Glide loads from the
 * item's picture address. The logo is shown while the icon loads and if loading fails. setData
 * supplies the items, and the listener receives the tapped position.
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
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.HomeBannerBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFenleiFuncAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnAdapterClickListener onAdapterClickListener;
    /**
     * Owned list. getData returns this same instance, so changes made through it are not followed
     * by notifyDataSetChanged.
     */
    private List<HomeBannerBean> foodDatas = new ArrayList<>();
    private RequestOptions options;

    public HomeFenleiFuncAdapter(Context context) {
        
        mInflater = LayoutInflater.from(context);
        mContext = context;
        //Glide异常图片
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_func, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        HomeBannerBean subcategory = foodDatas.get(position);
        viewHolder.tv_name.setText(subcategory.getTitle());
        Glide.with(mContext).load(subcategory.getPicture()).apply(options).into(viewHolder.iv_icon);

        // The whole item layout is the tap target. Taps before a listener is set are ignored.
        viewHolder.topll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAdapterClickListener != null){
                    onAdapterClickListener.onItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // foodDatas is initialised here and never reassigned in this class, so the zero branch is
        // not reached from this code.
        return foodDatas==null ? 0 :foodDatas.size();
    }
    
    public void setData(List<HomeBannerBean> list){
        // A null or empty list is ignored and the previous items stay, so an empty list cannot
        // clear the adapter.
        if(list!=null && list.size()>0){
            foodDatas.clear();
            foodDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<HomeBannerBean> getData(){
        return foodDatas;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        onAdapterClickListener = listener;
    }

    public interface OnAdapterClickListener {
        public void onItem(int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_icon;
        private LinearLayout topll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_func_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_func_album);
            topll = (LinearLayout) itemView.findViewById(R.id.func_top_ll);

        }
    }

    

}

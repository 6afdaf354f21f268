/*
 * Adapter that shows a list of Child3 categories as icon-and-name rows. It keeps the caller's list
 * by reference rather than copying it, so changes to that list show after the adapter is notified.
 * Each bind loads the picture with Glide using the logo as placeholder and error image. A tap on
 * the row's top layout reports the row position to the OnAdapterClickListener if one is set.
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
import com.p535311918.buy.pojo.Child3;

import java.util.List;

public class TopFenleiAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy; null is allowed and counts as zero rows.
     */
    private List<Child3> foodDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnAdapterClickListener onAdapterClickListener;
    private RequestOptions options;

    public TopFenleiAdapter(Context context, List<Child3> foodDatas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.foodDatas = foodDatas;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder;
        // Inflated with no parent, so the root's XML layout_ attributes are not applied and
        // RecyclerView supplies default layout params.
        holder = new ViewHolder(mInflater.inflate(R.layout.item_listtop_fenlei, null, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Child3 child = foodDatas.get(i);
        viewHolder.tv_name.setText(child.getName());
        Glide.with(mContext).load(child.getPictrue()).apply(options).into(viewHolder.iv_icon);
        // The position passed is the one from this bind, captured by the click listener.
        viewHolder.topll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAdapterClickListener !=null){
                    onAdapterClickListener.onItem(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reads it.
        return foodDatas == null ? 0 : foodDatas.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        //--初始化控件
        private TextView tv_name;
        private ImageView iv_icon;
        private LinearLayout topll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_home_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_album);
            topll = (LinearLayout)itemView.findViewById(R.id.list_top_ll);
        }
    }

    /**
     * Receives the tapped row's adapter position.
     */
    public interface OnAdapterClickListener {
        void onItem(int pos);
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onItemClickListener){
        this.onAdapterClickListener = onItemClickListener;
    }
}

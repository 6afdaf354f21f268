/*
 * Shows a list of GoodsInfo items in a RecyclerView, one item_shoppingaole row per item. setData
 * copies items into mDatas, and getItemCount and onBindViewHolder read them from there. Each bind
 * fills in the title, two prices and the purchase count, loads the picture through the shared
 * ImageLoader and sizes it as a square. Row taps are passed by position to the listener set
 * through setOnAdapterClickListener, if one has been set.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.p535311918.buy.pojo.GoodsInfo;
import com.p535311918.buy.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Created here and never reassigned, so it is never null; setData only changes its contents.
     */
    private List<GoodsInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays null until setOnAdapterClickListener is called, and taps are dropped while it is null.
     */
    private SearchGoodsAdapter.OnAdapterClickListener onAdapterClickListener;

    public SearchGoodsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchGoodsAdapter.ViewHolder holder = new SearchGoodsAdapter.ViewHolder(mInflater.inflate(R.layout.item_shoppingaole, parent, false));
        return holder;
    }

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list don't
     * reach the adapter. A null argument leaves the current items as they are. No change
     * notification is sent from here.
     */
    public void setData(List<GoodsInfo> data) {
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodsInfo info = mDatas.get(position);
        SearchGoodsAdapter.ViewHolder viewHolder = (SearchGoodsAdapter.ViewHolder) holder;
        ImageLoader.getInstance().displayImage(info.getPict_url(), viewHolder.iv_shoppingaole, options);
        viewHolder.textview.setText(info.getTitle());
        viewHolder.textview_original.setText("￥" + info.getZk_final_price());
        viewHolder.textvihew_Preco.setText("￥" + info.getReserve_price());
        //点击事件
        viewHolder.iten_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the row is bound, so a
                // listener set after binding still gets taps. The position passed is the one
                // captured at this bind.
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onItem(position);
                }
            }
        });
        //图片
        int phoneWidth = DensityUtil.getPhoneWidth(mContext);
        int paddingWidth = DensityUtil.dip2px(mContext, 6f);
        // Two squares fill a row after the padding. With a phone width of 1080 and a padding value
        // of 18, picWidth = (1080 - 18) / 2 = 531 by integer division, so the image is 531 by 531.
        int picWidth = (phoneWidth - paddingWidth) / 2;
        ViewGroup.LayoutParams picParams = viewHolder.iv_shoppingaole.getLayoutParams();
        picParams.width = picWidth;
        picParams.height = picWidth;
        viewHolder.iv_shoppingaole.setLayoutParams(picParams);
        //细节数据
        viewHolder.textvihew_Preco.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.momVolume.setText("已购 " +info.getVolume());
        //底部线条
        if (viewHolder.h_bottom_line != null) {
            viewHolder.h_bottom_line.setVisibility(View.VISIBLE);
        }
        //竖线条
        int num = position % 2;
        // Even positions (0, 2, 4, ...) show the vertical line and odd positions hide it; num is 0
        // for position 4 and 1 for position 5. A holder without a v_line view is left as it is.
        if (viewHolder.v_line == null) {
            // 布局中没有竖线条
        } else if (num == 0) {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_line.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // mDatas is never null, so this is its size: 0 until setData is called with a non-null
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Finds the row's views once per inflated row so that later binds reuse them. Fields that get
     * no findViewById call here stay null.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview;
        TextView textview_original;
        ImageView iv_shoppingaole;
        TextView textvihew_Preco;
        View v_line;
        View h_top_line;
        View h_bottom_line;

        TextView tv_orders;
        TextView tv_share_the_money;
        LinearLayout iten_rl;
        TextView momVolume;


        public ViewHolder(View itemView) {
            super(itemView);
          textview = (TextView) itemView.findViewById(R.id.title);
            textview_original = (TextView) itemView.findViewById(R.id.text_one);
            iv_shoppingaole = (ImageView) itemView.findViewById(R.id.iv_shoppingaole);
            textvihew_Preco = (TextView) itemView.findViewById(R.id.text_two);
            momVolume=(TextView) itemView.findViewById(R.id.momVolume);
            iten_rl = (LinearLayout) itemView.findViewById(R.id.iten_rl);

        }
    }

    public void setOnAdapterClickListener(SearchGoodsAdapter.OnAdapterClickListener listener) {
        this.onAdapterClickListener = listener;
    }

    public interface OnAdapterClickListener {
        void onItem(int pos);

        void onShare(int pos);

        void onBuy(int pos);
    }
    DisplayImageOptions options;
}

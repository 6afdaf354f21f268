/*
 * Adapter that lists free-claim goods in a RecyclerView, one item_tlj_goods row per TljGoodsList
 * item. onBindViewHolder reads each item's extra object for picture, title, price and taobao
 * string, and draws a stock bar from buy_num and left_num. The buy button's label and enabled
 * state depend on stock, on LoginUtil.isLogin, and on the buy counter given through setBuy. A
 * click on the button goes to the OnBuyClickListener with that counter and the item's taobao
 * string. setData only replaces the list, so the caller must notify the adapter afterwards for
 * rows to redraw.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.TljGoodsList;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class TLJGoodsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list; both the constructor and setData copy elements into it, so later
     * changes to the caller's list do not show here.
     */
    private List<TljGoodsList> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnBuyClickListener onBuyClickListener;
    private RequestOptions options;
    /**
     * Counter read by every bind and every click; when above 0 a logged-in user sees the
     * zero-price label, otherwise the share label.
     */
    private int buy=0;

    public TLJGoodsAdapter(Context context, List<TljGoodsList> mDatas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        if (mDatas != null && mDatas.size() > 0) {
            this.mDatas.addAll(mDatas);
        }
        options = new RequestOptions();
    }

    /**
     * A null list is ignored and the old rows stay; an empty list clears them.
     */
    public void setData(List<TljGoodsList> goodsInfos) {
        if (goodsInfos != null) {
            mDatas.clear();
            mDatas.addAll(goodsInfos);
        }
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_tlj_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TljGoodsList mData = mDatas.get(position);
        ViewHolder myViewHolder = (ViewHolder) holder;
        Glide.with(mContext)
                .load(mData.getExtra().getPicture())
                .apply(options.placeholderOf(R.drawable.aolelogo).errorOf(R.drawable.aolelogo))
                .into(myViewHolder.img);
        myViewHolder.title.setText(mData.getExtra().getTitle());
        // Drops every ".00" occurrence, so a price of "29.00" shows as 原价29, while "29.50" stays
        // unchanged.
        myViewHolder.price.setText("原价"+mData.getExtra().getPrice().replace(".00", ""));
        // setFlags replaces all paint flags, so strike-through and anti-aliasing are both given
        // here; they are set on every bind because holders are reused.
        myViewHolder.price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        myViewHolder.voucher_price.setText(" \u00A5"+"0.00");
        myViewHolder.left_num.setText("剩余"+mData.getLeft_num());
        // buy_num is used as the total: with buy_num 50 and left_num 20 the bar has max 50 and
        // progress 30.
        myViewHolder.progressBar.setMax(mData.getBuy_num());
        myViewHolder.progressBar.setProgress(mData.getBuy_num() - mData.getLeft_num());
        if (mData.getLeft_num() == 0) {
            myViewHolder.buy_button.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
            myViewHolder.buy_button.setText("已抢光");
            myViewHolder.qg_img.setVisibility(View.VISIBLE);
            myViewHolder.buy_button.setEnabled(false);
        } else {
            myViewHolder.qg_img.setVisibility(View.GONE);
            myViewHolder.buy_button.setEnabled(true);
            myViewHolder.buy_button.setBackgroundResource(R.drawable.bg_ff0018_round_30dp);
            if (LoginUtil.isLogin(mContext)){
                if (buy > 0){
                    myViewHolder.buy_button.setText("0元购");
                }else {
                    myViewHolder.buy_button.setText("分享给好友");
                }
            }else {
                myViewHolder.buy_button.setText("0元购");
            }

        }
        // The listener is replaced on every bind; mData is fixed per bind, while buy is the
        // adapter field read at click time.
        myViewHolder.buy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClickListener.onClick(buy,mData.getExtra().getTaobao());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the hierarchy
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        CustomRoundAngleImageView img;
        TextView title;
        TextView price;
        ProgressBar progressBar;
        TextView voucher_price;
        TextView left_num;
        TextView buy_button;
        ImageView qg_img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (CustomRoundAngleImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            progressBar = (ProgressBar) itemView.findViewById(R.id.zero_pg);
            voucher_price = (TextView) itemView.findViewById(R.id.voucher_price);
            left_num = (TextView) itemView.findViewById(R.id.left_num);
            buy_button = (TextView) itemView.findViewById(R.id.buy_button);
            qg_img = (ImageView) itemView.findViewById(R.id.qg_img);
        }
    }


    public OnBuyClickListener getOnBuyClickListener() {
        return onBuyClickListener;
    }

    public void setOnBuyClickListener(OnBuyClickListener mOnSelectListener) {
        this.onBuyClickListener = mOnSelectListener;
    }

    /**
     * Receives the adapter's buy counter and the clicked item's taobao string.
     */
    public interface OnBuyClickListener {
        void onClick(int buy, String url);
    }

}

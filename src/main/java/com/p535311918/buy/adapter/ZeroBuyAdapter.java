/*
 * Adapter that lists zero-price goods in item_fragment_zero_buy rows, with a rounded image, title,
 * progress bar, coupon and voucher prices, remaining count and a buy button. setData replaces the
 * rows and also sets the sale state string: "0" means not started, "1" means ongoing and "2" means
 * ended. The binding uses that state to style the button. Remaining stock is left_num minus
 * buy_num, clamped at zero. Button taps are forwarded with the view and position, but only when a
 * listener was set before the row was bound.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ZeroBuyGoods.ZeroBuyGoodsInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ZeroBuyAdapter extends RecyclerView.Adapter {

    private List<ZeroBuyGoodsInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Sale state given by setData; onBindViewHolder calls equals on it, so setData with a non-null
     * list must run before the first bind.
     */
    private String isStart;
    private OnZeroClickListener onZeroClickListener;

    private RequestOptions options;

    public ZeroBuyAdapter(Context context, List<ZeroBuyGoodsInfo> mDatas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        if (mDatas != null && mDatas.size() > 0) {
            this.mDatas.addAll(mDatas);
        }
        options = new RequestOptions();
    }

    /**
     * A null list leaves both the rows and the sale state unchanged.
     */
    public void setData(List<ZeroBuyGoodsInfo> goodsInfos, String isStart) {
        if (goodsInfos != null) {
            this.isStart = isStart;
            mDatas.clear();
            mDatas.addAll(goodsInfos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_fragment_zero_buy, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ZeroBuyGoodsInfo mData = mDatas.get(position);
        ViewHolder myViewHolder = (ViewHolder) holder;
        // Corners are rounded by 5dp, converted to pixels through DensityUtil for the device.
        Glide.with(mContext)
                .load(mData.getPicture())
                .apply(options.placeholderOf(R.drawable.aolelogo).errorOf(R.drawable.aolelogo)
                        .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 5))))
                .into(myViewHolder.picture);
        myViewHolder.title.setText(mData.getTitle());
        // With left_num 0 the bar is not touched in this bind. Otherwise, left 100 and buy 30
        // gives 30 of 100, and left 20 and buy 25 gives a full bar of 25 of 25.
        if (mData.getLeft_num() != 0) {
            if (mData.getBuy_num() >= mData.getLeft_num()) {
                myViewHolder.progressBar.setMax(mData.getBuy_num());
                myViewHolder.progressBar.setProgress(mData.getBuy_num());
            } else {
                myViewHolder.progressBar.setMax(mData.getLeft_num());
                myViewHolder.progressBar.setProgress(mData.getBuy_num());
            }

        }
        // Prefixes the fullwidth yen sign, so a coupon price of 5 reads ￥5券.
        myViewHolder.coupon.setText("\uFFE5"+mData.getCoupon_price() + "券");
        myViewHolder.voucherPrice.setText("\uFFE5"+mData.getVoucher_price());
        myViewHolder.pic_voucher.setText("\uFFE5"+mData.getVoucher_price());
        if (isStart.equals("0")) {
            //未开始
            myViewHolder.buy_button.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
        } else if (isStart.equals("1")) {
            //进行中
            if ((mData.getLeft_num() - mData.getBuy_num()) <= 0) {
                myViewHolder.buy_button.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
                myViewHolder.less.setText("剩余0");
                myViewHolder.buy_button.setText("已抢光");
            } else {
                myViewHolder.buy_button.setBackgroundResource(R.drawable.bg_fe0018_round_30dp);
                myViewHolder.buy_button.setText("抢购");
            }
        } else if (isStart.equals("2")) {
            //已结束
            myViewHolder.buy_button.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
        }
        // Overwrites the remaining text set above: left 20 and buy 5 shows 剩余15, and left 20 and
        // buy 25 is clamped to 剩余0.
        myViewHolder.less.setText("剩余" + Math.max(0, mData.getLeft_num() - mData.getBuy_num()));

        // The listener reference and the bind-time position are captured when the row is bound, so
        // a listener set later reaches only rows bound after that.
        if (onZeroClickListener != null) {
            myViewHolder.buy_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onZeroClickListener.onClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView picture;
        TextView title;
        TextView less;
        ProgressBar progressBar;
        TextView coupon;
        TextView voucherPrice;
        TextView pic_voucher;
        TextView buy_button;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lets the autolayout library adjust the inflated row's dimensions before the child
            // views are looked up.
            AutoUtils.autoSize(itemView);
            picture = (ImageView) itemView.findViewById(R.id.goods_picture);
            title = (TextView) itemView.findViewById(R.id.goods_title);
            less = (TextView) itemView.findViewById(R.id.zero_super_less);
            progressBar = (ProgressBar) itemView.findViewById(R.id.zero_pg);
            coupon = (TextView) itemView.findViewById(R.id.zero_goods_coupon);
            voucherPrice = (TextView) itemView.findViewById(R.id.zero_voucher_price);
            pic_voucher = (TextView) itemView.findViewById(R.id.pic_voucher);
            buy_button = (TextView) itemView.findViewById(R.id.buy_button);
        }
    }


    public OnZeroClickListener getOnZeroClickListener() {
        return onZeroClickListener;
    }

    public void setOnZeroClickListener(OnZeroClickListener mOnSelectListener) {
        this.onZeroClickListener = mOnSelectListener;
    }

    /**
     * Receives the tapped button and the adapter position captured at bind time.
     */
    public interface OnZeroClickListener {
        void onClick(View view, int pos);
    }

}

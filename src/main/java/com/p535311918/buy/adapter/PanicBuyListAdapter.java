/*
 * Binds ShopGoodInfo items to rows that show an image, title, prices and monthly sales, and
 * reports taps on the row or on its buy area to an OnAdapterClickListener by position. The coupon
 * line depends on state set before binding. With setPartner left at 0, or with no user set, it
 * shows the coupon price. Otherwise, for a user whose operator value is "0" or "1", it shows the
 * commission price times a ratio. That ratio is cached in static fields of MainActivity and loaded
 * from CommissionLocalData when the field is empty. setData and the setters do not notify the
 * RecyclerView.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.LocalData.CommissionLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购列表适配器adapter
 */
public class PanicBuyListAdapter extends RecyclerView.Adapter {
    private List<ShopGoodInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnAdapterClickListener onAdapterClickListener;
    private RequestOptions options;
    private UserInfo userInfo;
    /**
     * 0 selects the plain display (save label and coupon price); any other value enables the
     * commission display in onBindViewHolder.
     */
    private int isPartner = 0;

    public PanicBuyListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        options = new RequestOptions();
        // One drawable serves as both the placeholder and the error image for every row's picture.
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);

    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        ViewHolder holder = new ViewHolder(
                mInflater.inflate(R.layout.item_panicbuy, parent, false));
        return holder;
    }

    public interface OnAdapterClickListener {
        void onItem(int position);

        void onBuy(int position);

        void onShare(int position);
    }

    public void setData(List<ShopGoodInfo> data) {
        // A null list is ignored and keeps the current items; an empty list clears them.
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        ShopGoodInfo model = mDatas.get(position);
        ViewHolder holder = (ViewHolder) mholder;
        String getImgUrl;
        if(!TextUtils.isEmpty(model.getImages()) && model.getImages().startsWith("http")){
            getImgUrl = model.getImages();
        }else{
            getImgUrl = "http://"+model.getImages();
        }
        Glide.with(mContext).load(getImgUrl).apply(options).into(holder.iv_shoppingaole);

        // The title is parsed as HTML, so markup in it renders as styling.
        holder.textview.setText(Html.fromHtml(model.getTitle()));
        holder.textview_original.setText(model.getCoupon_after_price() + "元");
        holder.textvihew_Preco.setText("天猫价:" + model.getGoods_price() + "元");// 产品价格

        //点击商品列表跳转产品详情页面
        holder.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onAdapterClickListener) {
                    onAdapterClickListener.onItem(position);
                }
            }
        });
        //点击购买触发优惠下单方法
        holder.tobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onAdapterClickListener) {
                    onAdapterClickListener.onBuy(position);
                }
            }
        });

        holder.momVolume.setText("月销量:" + model.getSales_count());//月销量
        // The coupon price is set before the partner check, so it remains if the partner branch
        // fails or matches no operator.
        holder.coupon_prise.setText("¥ " + model.getCoupon_price());
        if (isPartner == 0) {
            holder.coupon_title.setText("下单立省");
            holder.coupon_prise.setText("¥ " + model.getCoupon_price());
        } else {
            // A parse failure in the ratio or the commission price is caught here; the row keeps
            // the coupon price set above and whatever title the recycled view had.
            try {
                String operator;
                if (userInfo != null) {
                    // Operator "0" reads MainActivity.agentRatio and loads it once from local data
                    // when empty; the static field then serves later rows.
                    if ("0".equals(userInfo.getOperator())) {
                        holder.coupon_title.setText("分享赚");
                        if (TextUtils.isEmpty(MainActivity.agentRatio)) {//如果agentRatio为空
                            operator = CommissionLocalData.getCommissionAgent(mContext);
                            MainActivity.agentRatio = operator;
                        } else {
                            operator = MainActivity.agentRatio;
                        }
                        // For example, a ratio of "0.5" and a commission of "8.3" give 4.15, shown
                        // as "¥ 4.15"; String.format uses the device locale for the decimal
                        // separator.
                        double dRatio = Double.parseDouble(operator);
                        double getdRatioComPrice = Double.parseDouble(model.getCommission_price()) * dRatio;
                        holder.coupon_prise.setText("¥ " + String.format("%.2f", getdRatioComPrice));
                    }

                    // Operator "1" does the same calculation, caching its ratio in
                    // MainActivity.operatorRatio; any other operator value leaves the coupon price
                    // set above.
                    if ("1".equals(userInfo.getOperator())) {
                        holder.coupon_title.setText("分享赚");
                        if (TextUtils.isEmpty(MainActivity.operatorRatio)) {//如果operatorRatio为空
                            operator = CommissionLocalData.getCommissionAgent(mContext);
                            MainActivity.operatorRatio = operator;
                        } else {
                            operator = MainActivity.operatorRatio;
                        }
                        double dRatio = Double.parseDouble(operator);
                        double getdRatioComPrice = Double.parseDouble(model.getCommission_price()) * dRatio;
                        holder.coupon_prise.setText("¥ " + String.format("%.2f", getdRatioComPrice));
                    }
                } else {
                    // With no user info set, the partner display falls back to the save label and
                    // the coupon price.
                    holder.coupon_title.setText("下单立省");
                    holder.coupon_prise.setText("¥ " + model.getCoupon_price());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    /**
     * Caches the row's views; toDetail and tobuy are the two tap targets wired in
     * onBindViewHolder.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_shoppingaole;
        TextView textview, textview_original, textvihew_Preco, coupon_prise, momVolume, topanicbuy, coupon_title;
        RelativeLayout toDetail;
        LinearLayout tobuy;

        public ViewHolder(View view) {
            super(view);
            textview = (TextView) view.findViewById(R.id.title);//产品标题
            textview_original = (TextView) view.findViewById(R.id.textview_original);// 卷后文字
            iv_shoppingaole = (ImageView) view.findViewById(R.id.iv_shoppingaole);// 产品图片
            textvihew_Preco = (TextView) view.findViewById(R.id.text_two);// 产品价格
            momVolume = (TextView) view.findViewById(R.id.momVolume);//月销量
            coupon_prise = (TextView) view.findViewById(R.id.coupon_prise);//优惠金额
            toDetail = (RelativeLayout) view.findViewById(R.id.toDetail);
            tobuy = (LinearLayout) view.findViewById(R.id.tobuy);
            topanicbuy = (TextView) view.findViewById(R.id.topanicbuy);
            coupon_title = (TextView) view.findViewById(R.id.coupon_title);
        }
    }
}

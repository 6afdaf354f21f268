/*
 * Binds ShopGoodInfo items into item_search_result_list rows for a search result list built on
 * SimpleAdapter. The constructor reads a ratio string from shared preferences once, chosen by the
 * logged-in user's partner value. Each bind combines that ratio and the user's calculation value
 * with the item's commission price to fill in the earnings labels. Which earnings and coupon
 * labels are visible depends on whether the user has an id and on the partner value. Tapping a row
 * opens GoodsDetailActivity with that row's item.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.SharedPreferencesUtils;

public class SearchResultAdapter extends SimpleAdapter<ShopGoodInfo, SimpleViewHolder> {

    //商品
    public SearchResultAdapter(Context context) {
        super(context);
        this.context = context;
        // One RequestOptions instance is reused for every image load in this adapter.
        options = new RequestOptions();
        // ration is set only here. Partner 0 reads diamond_ration and partner 1 reads king_ration,
        // while a logged-out user or any other partner value leaves it null. A later change of
        // login or partner is not picked up until a new adapter is created.
        if (LoginUtil.isLogin(context)) {
            if (UserLocalData.getUser(context).getPartner() == 0) {
                ration = (String) SharedPreferencesUtils.get(context,"diamond_ration", "");
            }
            if (UserLocalData.getUser(context).getPartner() == 1) {
                ration = (String) SharedPreferencesUtils.get(context,"king_ration", "");
            }
        }

    }
    private Context context;
    private String ration;
    private RequestOptions options;
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final ShopGoodInfo item = getItem(position);
        TextView title = (TextView) holder.viewFinder().view(R.id.title);
        //超级会员赚
        TextView commission = (TextView) holder.viewFinder().view(R.id.commission);
        //约赚
        TextView commission_one = (TextView) holder.viewFinder().view(R.id.commission_one);
        //优惠券

        TextView coupon = (TextView) holder.viewFinder().view(R.id.coupon);
        TextView coupon_two = (TextView) holder.viewFinder().view(R.id.coupon_two);
        //计算后价格
        TextView discount_price = (TextView) holder.viewFinder().view(R.id.discount_price);
        /*****店铺类型********/
        TextView shopType = (TextView) holder.viewFinder().view(R.id.shop_type);
        /*****店铺名称********/
        TextView shopName = (TextView) holder.viewFinder().view(R.id.shop_name);
/***************前一个价格********/
        //价格
        TextView price = (TextView) holder.viewFinder().view(R.id.price);
        //销量
        TextView sales = (TextView) holder.viewFinder().view(R.id.sales);
        //图片
        ImageView img = (ImageView) holder.viewFinder().view(R.id.img);
        ImageView play = (ImageView) holder.viewFinder().view(R.id.play_img);
        // The play icon shows only for a non-empty video id other than "1" and "0". Visibility is
        // set in both branches because rows are recycled.
        if (item != null && !TextUtils.isEmpty(item.getVideoid()) && !"1".equals(item.getVideoid()) && !"0".equals(item.getVideoid())) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
        //标题
        title.setText(item.getTitle());
        /*****店铺名称********/
        shopName.setText(item.getShop_name());
        /*****店铺类型********/
        if (item.getShoptype().equals("1")) {
            // Type "2" gets its own label and background. Type "1" and every other value share
            // this one, since the else branch repeats it.
            shopType.setText("淘宝");
            shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);

        } else if (item.getShoptype().equals("2")) {
            shopType.setText("天猫");
            shopType.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
        } else {
            shopType.setText("淘宝");
            shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
        }
        //图片
        if (!TextUtils.isEmpty(item.getImages())){
            // A load starts only when the image string is non-empty. The same drawable is used as
            // the placeholder while loading and on error.
            Glide.with(context).load(item.getImages()).
                    apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo))
                    .into(img);
        }
        //优惠券
        if (TextUtils.isEmpty(item.getCoupon_price()) || "0".equals(item.getCoupon_price())) {
            // The coupon labels are hidden for an empty price or one exactly equal to "0". A value
            // such as "0.00" is not equal to "0", so it still shows them.
            coupon.setVisibility(View.GONE);
            coupon_two.setVisibility(View.GONE);
        } else {
            coupon.setVisibility(View.VISIBLE);
            coupon_two.setVisibility(View.VISIBLE);
        }
        // A null coupon price becomes an empty string so that replace has something to work on.
        // "5.00" is shown as 5 followed by the coupon suffix, while "5.50" keeps its decimals.
        String couponPrice = item.getCoupon_price() == null ? "" : item.getCoupon_price();
        coupon.setText(couponPrice.replace(".00","")+"元券");
        coupon_two.setText(couponPrice.replace(".00","")+"元券");
        //计算赚的钱
        if (!TextUtils.isEmpty(UserLocalData.getUser(context).getId())) {
            if (UserLocalData.getUser(context).getPartner() == 0) {
                commission_one.setVisibility(View.VISIBLE);
                commission.setVisibility(View.VISIBLE);
                coupon.setVisibility(View.GONE);
                coupon_two.setVisibility(View.VISIBLE);
                commission.setText("升级赚¥" + MathUtils.getMuRatioComPrice(ration, item.getCommission_price()));
                commission_one.setText("约赚¥" + MathUtils.getMuRatioComPrice(UserLocalData.getUser(context).getCalculation(), item.getCommission_price()));
            }else if (UserLocalData.getUser(context).getPartner() == 1){
                commission_one.setVisibility(View.VISIBLE);
                commission.setVisibility(View.VISIBLE);
                coupon.setVisibility(View.GONE);
                coupon_two.setVisibility(View.VISIBLE);
                commission.setText("升级赚¥" + MathUtils.getMuRatioComPrice(ration, item.getCommission_price()));
                commission_one.setText("约赚¥" + MathUtils.getMuRatioComPrice(UserLocalData.getUser(context).getCalculation(), item.getCommission_price()));
            }else {
                commission_one.setVisibility(View.GONE);
                commission.setVisibility(View.VISIBLE);
                coupon.setVisibility(View.VISIBLE);
                coupon_two.setVisibility(View.GONE);
                commission.setText("约赚¥" + MathUtils.getMuRatioComPrice(UserLocalData.getUser(context).getCalculation(), item.getCommission_price()));
            }

        } else {
            commission.setVisibility(View.GONE);
            coupon_two.setVisibility(View.GONE);
            coupon.setVisibility(View.VISIBLE);
            commission_one.setVisibility(View.GONE);
        }
        //商品计算钱
        discount_price.setText(getString(R.string.income, item.getCoupon_after_price()));
        price.setText(getString(R.string.income, item.getGoods_price()));
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, so
        // the original price is shown crossed out.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        sales.setText(getString(R.string.sales, MathUtils.getSales(item.getSales_count())));
        //跳转详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the row's listener, so a tap passes the item most recently
                // bound to that row.
                GoodsDetailActivity.start(context, item);
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's own params apply.
        return layoutInflater.inflate(R.layout.item_search_result_list, parent, false);
    }

    /**
     * Hands off to SimpleAdapter's clear; no other state of this adapter, such as ration, is
     * reset.
     */
    public void clearData() {
        super.clear();
    }
}

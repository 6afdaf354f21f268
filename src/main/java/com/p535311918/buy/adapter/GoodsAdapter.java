/*
 * Binds shop goods into grid cells: image, title, coupon badge, price after coupon, struck-through
 * original price, sales count and earnings lines. Items come in through replace or add from
 * SimpleAdapter. The user and the ration value, set through setters, decide which earnings lines
 * appear. A tap opens the goods detail screen for that item.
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
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.MathUtils;

import java.util.List;

/**
 * 商品网格
 */
public class GoodsAdapter extends SimpleAdapter<ShopGoodInfo, SimpleViewHolder> {
    private final Context context;
    private final RequestOptions options;
    private UserInfo userInfo;
    private String ration;

    public GoodsAdapter(Context context, UserInfo userInfo) {
        super(context);
        this.context = context;
        this.userInfo = userInfo;
        options = new RequestOptions().placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    /**
     * Does not notify. Call notifyDataSetChanged after changing the user so visible cells rebind.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A null or empty value hides the upgrade earnings line on the next bind.
     */
    public void setRation(String ration) {
        this.ration = ration;
    }

    /**
     * Clears and then appends. Each step calls notifyDataSetChanged on its own.
     */
    public void replace(List<ShopGoodInfo> data) {
        super.clear();
        add(data);
    }

    public void clearData() {
        super.clear();
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_goods_grid, parent, false);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Final so the click listener below can capture it.
        final ShopGoodInfo item = getItem(position);
        ImageView img = holder.viewFinder().view(R.id.img);
        TextView title = holder.viewFinder().view(R.id.title);
        TextView coupon = holder.viewFinder().view(R.id.coupon);
        TextView discountPrice = holder.viewFinder().view(R.id.discount_price);
        TextView price = holder.viewFinder().view(R.id.price);
        TextView sales = holder.viewFinder().view(R.id.sales);
        TextView commission = holder.viewFinder().view(R.id.commission);
        TextView upgrade = holder.viewFinder().view(R.id.upgrade_commission);

        Glide.with(context).load(item.getImages()).apply(options).into(img);
        title.setText(item.getTitle());
        // A coupon of "" or "0" hides the badge. "5.00" shows as "5元券", while "5.50" stays
        // "5.50元券", because only the ".00" substring is removed.
        if (TextUtils.isEmpty(item.getCoupon_price()) || "0".equals(item.getCoupon_price())) {
            coupon.setVisibility(View.GONE);
        } else {
            coupon.setVisibility(View.VISIBLE);
            coupon.setText(item.getCoupon_price().replace(".00", "") + "元券");
        }
        discountPrice.setText("¥" + item.getCoupon_after_price());
        price.setText("¥" + item.getGoods_price());
        // setFlags replaces every paint flag on this recycled view, so antialiasing is listed
        // explicitly next to the strike-through.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        sales.setText("已售" + MathUtils.getSales(item.getSales_count()));
        // Shown only for a user with a non-empty id. The amount is what
        // MathUtils.getMuRatioComPrice returns for the user's calculation and the item's
        // commission.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            commission.setVisibility(View.VISIBLE);
            commission.setText("约赚¥" + MathUtils.getMuRatioComPrice(userInfo.getCalculation(), item.getCommission_price()));
        } else {
            commission.setVisibility(View.GONE);
        }
        // Needs the same user check plus a non-empty ration, which is passed instead of the user's
        // calculation.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId()) && !TextUtils.isEmpty(ration)) {
            upgrade.setVisibility(View.VISIBLE);
            upgrade.setText("升级赚¥" + MathUtils.getMuRatioComPrice(ration, item.getCommission_price()));
        } else {
            upgrade.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(context, item);
            }
        });
    }
}

/*
 * Shows a ranked list of goods in a RecyclerView, in one of two modes chosen at construction. In
 * TWENTYFOUR_GOODS mode the list is capped at nine rows and each position gets a rank badge; any
 * other type shows every row without badges. Each row shows the goods image via Glide, the title
 * as HTML, the coupon, the struck-through price and the price after the coupon. It shows an
 * estimated commission only when the stored user has a non-empty id, and a tap opens
 * GoodsDetailActivity for that item. setData and setUserInfo change state without notifying the
 * view, so callers must refresh it themselves.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：每日排行adapter
 */
public class DayRankAdapter extends RecyclerView.Adapter<DayRankAdapter.ViewHolder> {
    private List<ShopGoodInfo> mDatas = new ArrayList<>();
    /**
     * Only TWENTYFOUR_GOODS is tested, so BIG_NAME or any other value gets the uncapped layout
     * without badges.
     */
    public static final int TWENTYFOUR_GOODS = 1;
    public static final int BIG_NAME = 2;
    private LayoutInflater mInflater;
    private Context mContext;
    private RequestOptions options;
    private int type;
    /**
     * Must be non-null before binding, because onBindViewHolder reads its id for every row.
     */
    private UserInfo userInfo;

    public DayRankAdapter(Context context, UserInfo userInfo, int type) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        this.userInfo = userInfo;
        this.type = type;
    }

    /**
     * A null list is ignored and the current rows stay, rather than being cleared.
     */
    public void setData(List<ShopGoodInfo> list) {
        if (null != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }

    @Override
    public int getItemCount() {

        int size = mDatas.size();
        if (type == TWENTYFOUR_GOODS) {
            // For example, 15 rows in TWENTYFOUR_GOODS mode report 9, so positions 9 to 14 are
            // never bound, while 4 rows report 4.
            size = mDatas.size() <= 9 ? mDatas.size() : 9;
        } else {
            size = mDatas.size();
        }
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Child views are looked up here and stored on the holder, because the holder's
        // constructor finds none of them.
        View view = mInflater.inflate(R.layout.item_dayrank, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.img = view.findViewById(R.id.img);
        viewHolder.xh_tag = view.findViewById(R.id.xh_tag);
        viewHolder.pic_voucher = view.findViewById(R.id.pic_voucher);
        viewHolder.title = view.findViewById(R.id.title);
        viewHolder.commission = view.findViewById(R.id.commission);
        viewHolder.prise = view.findViewById(R.id.prise);
        viewHolder.voucher_price = view.findViewById(R.id.voucher_price);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ShopGoodInfo item = mDatas.get(position);

        Glide.with(mContext).load(item.getImages()).apply(options).into(holder.img);

        // The title is parsed as HTML, so markup in it shows as styled text.
        holder.title.setText(Html.fromHtml(item.getTitle()));
        // Removes ".00" from the coupon price, so "10.00" becomes "10元券" while "10.50" stays as it
        // is.
        holder.pic_voucher.setText(item.getCoupon_price().replace(".00", "") + "元券");
        if (!TextUtils.isEmpty(userInfo.getId())) {
            // The estimate comes from MathUtils.getMuRatioComPrice applied to the user's
            // calculation value and the item's commission.
            holder.commission.setText("约赚¥" + MathUtils.getMuRatioComPrice(userInfo.getCalculation(),
                    item.getCommission()));
            holder.commission.setVisibility(View.VISIBLE);
        } else {
            holder.commission.setVisibility(View.GONE);
        }
        holder.voucher_price.setText("券后价:¥ " + item.getVoucher_price());
        holder.prise.setText("¥" + item.getPrice());
        // setFlags replaces every paint flag with strike-through alone, which also drops
        // anti-aliasing for the original price.
        holder.prise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        if (type == TWENTYFOUR_GOODS) {
            holder.xh_tag.setVisibility(View.VISIBLE);

            // Nine positions map to nine badge drawables, and the repeated type test is always
            // true inside this branch. The cap in getItemCount keeps this mode's positions within
            // 0 to 8, so each bound row gets a badge.
            if (position == 0 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming);
            } else if (position == 1 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.dierming);
            } else if (position == 2 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.disanming);
            } else if (position == 3 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming_four);
            } else if (position == 4 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming_five);
            } else if (position == 5 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming_six);
            } else if (position == 6 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming_seven);
            } else if (position == 7 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming_eight);
            } else if (position == 8 && type == TWENTYFOUR_GOODS) {
                holder.xh_tag.setImageResource(R.drawable.diyiming_nine);
            }
        } else {
            holder.xh_tag.setVisibility(View.GONE);
        }

        // The listener captures this binding's item, and binding a recycled holder again replaces
        // it with the new row's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    GoodsDetailActivity.start(mContext, item);
            }
        });


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView img;
        ImageView xh_tag;
        TextView pic_voucher;
        TextView title;
        TextView commission;
        TextView prise;
        TextView voucher_price;

        public ViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Stored by setOnItemClickListener in a public field, while row taps go straight to
     * GoodsDetailActivity in onBindViewHolder.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Later binds use the new user, but rows already on screen keep their old commission until
     * they are bound again.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

/*
 * Lists a brand's goods, binding each ShopGoodInfo to an image, an HTML title, a coupon amount, a
 * struck-through original price and an after-coupon price; tapping a row opens GoodsDetailActivity
 * for that item. It uses DayRankAdapter.ViewHolder as its holder type and fills that holder's
 * fields with findViewById in onCreateViewHolder, so the item layout must provide those ids. An
 * estimated commission is shown only when the user info has a non-empty id. setData replaces the
 * list without notifying, so callers refresh the view themselves.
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

public class BigNameGoodsAdapter extends RecyclerView.Adapter<DayRankAdapter.ViewHolder>
{
    private List<ShopGoodInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Must be non-null before the first bind; each bind reads it to decide whether commission is
     * shown, and setUserInfo swaps it without rebinding existing rows.
     */
    private UserInfo userInfo;
    private RequestOptions options;

    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    // 设置点击监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }
    //定义一个接口,自定义点击监听器，和 AdapterView 自带的监听器原理一样
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public BigNameGoodsAdapter(Context mContext,UserInfo userInfo)
    {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        this.userInfo = userInfo;

    }

    public void setData(List<ShopGoodInfo> data)
    {
        if (data != null)
        {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }



    //得到item总数
    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    //创建View，被LayoutManager所用
    @Override
    public DayRankAdapter.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1)
    {
        View view = mInflater.inflate(R.layout.item_big_name_goods, arg0,
                false);
        // The borrowed holder's constructor does not look up views here, so the field assignments
        // below are required before binding.
        DayRankAdapter.ViewHolder viewHolder = new DayRankAdapter.ViewHolder
                (view);
        viewHolder.img = (CustomRoundAngleImageView) view.findViewById(R.id.img);
        viewHolder.xh_tag = (ImageView) view.findViewById(R.id.xh_tag);
        viewHolder.pic_voucher = (TextView) view.findViewById(R.id.pic_voucher);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.commission = (TextView) view.findViewById(R.id.commission);
        viewHolder.prise = (TextView) view.findViewById(R.id.prise);
        viewHolder.voucher_price = (TextView) view.findViewById(R.id.voucher_price);

        return viewHolder;
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(DayRankAdapter.ViewHolder holder,
                                 final int position)
    {
        final ShopGoodInfo info = mDatas.get(position);

        Glide.with(mContext).load(info.getImages()).apply(options)
                .into(holder.img);
        // Titles may contain HTML markup, which fromHtml renders as styled text instead of raw
        // tags.
        holder.title.setText(Html.fromHtml(info.getTitle()));
        // Removes ".00" so a coupon price of "5.00" reads "5元券"; a value such as "5.50" is shown
        // unchanged.
        String couponPrice = info.getCoupon_price().replace(".00", "");
        holder.pic_voucher.setText(couponPrice + "元券");
        // The estimate uses the user's calculation ratio and the item's commission via MathUtils;
        // with an empty id the view is set to GONE so a recycled row cannot keep a previous
        // estimate.
        if (!TextUtils.isEmpty(userInfo.getId()))
        {
            holder.commission.setText("约赚" + "¥" + MathUtils.getMuRatioComPrice(userInfo.getCalculation(), info.getCommission()));
            holder.commission.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.commission.setVisibility(View.GONE);
        }
        holder.voucher_price.setText("券后价:¥ " + info.getVoucher_price());
        holder.prise.setText("¥" + info.getPrice());
        // Strikes through the original price; it is set on every bind because the paint belongs to
        // a reused view.
        holder.prise.getPaint().setFlags
                (Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                GoodsDetailActivity.start(mContext, info);
            }
        });

    }
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        CustomRoundAngleImageView img;
        TextView title;
        TextView pic_voucher;
        TextView prise;
        TextView commission;
        TextView voucher_price;


        public ViewHolder(View arg0)
        {
            super(arg0);
        }
    }
    /**
     * Affects only rows bound after the call; existing rows keep their commission state until
     * rebound.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

/*
 * Lays out a product list two products per row for a RecyclerView, so each adapter position stands
 * for a pair of list entries: row n shows entry 2n on the left and entry 2n+1 on the right.
 * setData copies the products in. getItemCount turns the product count into a row count and stores
 * it in count, and onBindViewHolder reads count to find the last row of an odd-sized list, where
 * only the left cell is filled. The bound user decides whether commission estimates appear, and
 * the list name switches on a video mode or a limited-time-sale mode. Taps on a cell open the
 * product detail screen, while taps on the video icons go to an OnBtnClickListener.
 */
package com.p535311918.buy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessGoodsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list, never null. setData clears it and copies entries in, so later
     * changes to the caller's list do not show up here.
     */
    private List<ShopGoodInfo> mDatas = new ArrayList();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Row count, the product count halved and rounded up. It is rewritten by setData and by every
     * getItemCount call, and onBindViewHolder reads it to spot the last row.
     */
    private int count = 0; // 列表长度的1/2
    /**
     * Glide options shared by every image load; the same logo drawable stands in while an image
     * loads and when loading fails.
     */
    private RequestOptions options;
    /**
     * Mode switch read on each bind: "视频" shows play icons and "限时抢购" shows coupon end times. The
     * empty default turns on neither.
     */
    private String listName = "";

    /**
     * Sets the user whose partner flag and calculation value drive the commission text. If none is
     * set, onBindViewHolder loads the stored user on its first bind and keeps it in this field.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    private UserInfo userInfo;

    public void setPartner(int partner) {
        isPartner = partner;
    }

    private int isPartner = 0;

    /**
     * The context is kept for Glide, resources and starting the detail screen. onBindViewHolder
     * later casts it to Activity, so it must be one whenever no user has been set.
     */
    public GuessGoodsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        options = new RequestOptions()
                .placeholder(R.drawable.aolelogo)
                .error(R.drawable.aolelogo);
    }

    /**
     * onBindViewHolder reads the name during each bind, so a new name only affects rows bound
     * after this call.
     */
    public void setListName(String name) {
        listName = name;
    }

    /**
     * Every row uses the same two-cell layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_guessgoods, parent, false));
    }

    /**
     * A null or empty argument just empties the list and leaves count unchanged until getItemCount
     * recomputes it. No notify method is called here, so the screen changes only after the adapter
     * is notified.
     */
    public void setData(List<ShopGoodInfo> datas) {
        mDatas.clear();
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            if (mDatas == null || mDatas.size() == 0) {
                count = 0;
            }
            // Rounds the half up: 7 products give 3 + 1 = 4 rows, and 6 give 3.
            int num = mDatas.size() % 2;
            if (num == 0) {
                count = mDatas.size() / 2;
            } else {
                count = mDatas.size() / 2 + 1;
            }
        }
    }

    /**
     * Fills one row in a fixed order. It sizes both pictures, decides which cells show, and wires
     * taps. It then takes one of three branches to fill the cells: even list, last row of an odd
     * list, or any other row of an odd list. Last, it applies the video or limited-time-sale mode
     * on top.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        int phoneWidth = DensityUtil.getPhoneWidth(mContext);
        int paddingWidth = DensityUtil.dip2px(mContext, 5);
        // Each square picture takes half of what is left of the screen after a 5dp gap. For
        // example, on a 1080px screen where the gap converts to 16px, each picture is (1080 - 16)
        // / 2 = 532px.
        int picWidth = (phoneWidth - paddingWidth) / 2;

        ViewGroup.LayoutParams params1 = viewHolder.goods_pic1.getLayoutParams();
        params1.width = picWidth;
        params1.height = picWidth;
        viewHolder.goods_pic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = viewHolder.goods_pic2.getLayoutParams();
        params2.width = picWidth;
        params2.height = picWidth;
        viewHolder.goods_pic2.setLayoutParams(params2);

        // With an odd count, the last row holds one product. For example, 5 products give count 3,
        // and row 2 holds only entry 4. INVISIBLE keeps the right cell's space in the layout,
        // whereas GONE would not.
        int num = mDatas.size() % 2;
        if (num == 0) {//可以除尽，全部显示
            viewHolder.left_ly.setVisibility(View.VISIBLE);
            viewHolder.right_ly.setVisibility(View.VISIBLE);
        } else if (position == count - 1) {//最后一个
            viewHolder.left_ly.setVisibility(View.VISIBLE);
            viewHolder.right_ly.setVisibility(View.INVISIBLE);
        } else {//其他显示
            viewHolder.left_ly.setVisibility(View.VISIBLE);
            viewHolder.right_ly.setVisibility(View.VISIBLE);
        }

        // The row position becomes a list index: the left cell opens entry position*2 and the
        // right cell opens entry position*2+1.
        viewHolder.left_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext, mDatas.get(position * 2));
            }
        });

        viewHolder.right_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext, mDatas.get(position * 2 + 1));
            }
        });

        // The user is loaded once and then cached in the field. The cast throws if the context is
        // not an Activity.
        if (userInfo == null) {
            userInfo = UserLocalData.getUser((Activity) mContext);
        }

        // Partner 0 hides both commission blocks, and any other value shows them. With no user at
        // all, they stay hidden.
        if (userInfo != null) {
            try {
                if (userInfo.getPartner() == 0) {
                    viewHolder.yongjin_ly1.setVisibility(View.GONE);
                    viewHolder.yongjin_ly2.setVisibility(View.GONE);
                } else {
                    try {
                        viewHolder.yongjin_ly1.setVisibility(View.VISIBLE);
                        viewHolder.yongjin_ly2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.yongjin_ly1.setVisibility(View.GONE);
            viewHolder.yongjin_ly2.setVisibility(View.GONE);
        }

        // Even list: every row has both products, so both cells are filled without bounds checks.
        if (num == 0) {//余数为0，需要显示两列
            ShopGoodInfo shopGoodInfoMy = mDatas.get(position * 2);

            if (!TextUtils.isEmpty(shopGoodInfoMy.getImages()) && shopGoodInfoMy.getImages().startsWith("http")) {
                Glide.with(mContext)
                        .load(shopGoodInfoMy.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic1);
            } else {
                Glide.with(mContext)
                        .load("http://" + shopGoodInfoMy.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic1);
            }
            // Html.fromHtml strips markup from the title. Appending "" turns the resulting Spanned
            // into a plain String, which drops any spans.
            viewHolder.title1.setText(Html.fromHtml(shopGoodInfoMy.getTitle()) + "");
            viewHolder.prise1.setText(shopGoodInfoMy.getCoupon_after_price() + "");

            // Type "1" and any value other than "2" both show the 淘宝 tag with the orange
            // background; only "2" shows 天猫 with the red one.
            if (shopGoodInfoMy.getTypes().equals("1")) {
                viewHolder.shopType1.setText("淘宝");
                viewHolder.shopType1.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            } else if (shopGoodInfoMy.getTypes().equals("2")) {
                viewHolder.shopType1.setText("天猫");
                viewHolder.shopType1.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
            } else {
                viewHolder.shopType1.setText("淘宝");
                viewHolder.shopType1.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }
            viewHolder.shopName1.setText(shopGoodInfoMy.getShop_name());

            // The original-price label follows the same type code: "2" is labelled 天猫价, and
            // everything else 淘宝价.
            if ("2".equals(shopGoodInfoMy.getTypes())) {
                viewHolder.yuanjia1.setText("天猫价 ¥" + shopGoodInfoMy.getGoods_price());
            } else {
                viewHolder.yuanjia1.setText("淘宝价 ¥" + shopGoodInfoMy.getGoods_price());
            }

            // The sales count goes through MathUtils.getSales before it is shown after the 月销
            // prefix.
            viewHolder.saleVolume1.setText("月销 " + MathUtils.getSales(shopGoodInfoMy.getSales_count()));

            viewHolder.coupon_prise1.setText(shopGoodInfoMy.getCoupon_price() + "元券");
            ShopGoodInfo shopGoodInfoyou = mDatas.get(position * 2 + 1);


            if (!TextUtils.isEmpty(shopGoodInfoyou.getImages()) && shopGoodInfoyou.getImages().startsWith("http")) {
                Glide.with(mContext)
                        .load(shopGoodInfoyou.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic2);
            } else {
                Glide.with(mContext)
                        .load("http://" + shopGoodInfoyou.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic2);
            }

            viewHolder.title2.setText(Html.fromHtml(shopGoodInfoyou.getTitle()) + "");
            viewHolder.prise2.setText(shopGoodInfoyou.getCoupon_after_price() + "");

            if (shopGoodInfoyou.getTypes().equals("1")) {
                viewHolder.shopType2.setText("淘宝");
                viewHolder.shopType2.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            } else if (shopGoodInfoyou.getTypes().equals("2")) {
                viewHolder.shopType2.setText("天猫");
                viewHolder.shopType2.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
            } else {
                viewHolder.shopType2.setText("淘宝");
                viewHolder.shopType2.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }
            viewHolder.shopName2.setText(shopGoodInfoyou.getShop_name());

            if ("2".equals(shopGoodInfoyou.getTypes())) {
                viewHolder.yuanjia2.setText("天猫价 ¥" + shopGoodInfoyou.getGoods_price());
            } else {
                viewHolder.yuanjia2.setText("淘宝价 ¥" + shopGoodInfoyou.getGoods_price());
            }

            viewHolder.saleVolume2.setText("月销 " + MathUtils.getSales(shopGoodInfoyou.getSales_count()));

            viewHolder.coupon_prise2.setText(shopGoodInfoyou.getCoupon_price() + "元券");

            // Partner 0 leaves the commission text unchanged. Otherwise the estimate comes from
            // MathUtils.getMuRatioComPrice, using the user's calculation value and the product's
            // commission price. Any exception here is swallowed, which leaves the previous text in
            // place.
            try {
                if (userInfo != null) {
                    if (userInfo.getPartner() == 0) {
                    } else {
                        viewHolder.yongjin_tv1.setText("约赚:¥" +
                                MathUtils.getMuRatioComPrice(userInfo.getCalculation(), shopGoodInfoMy.getCommission_price()));
                        viewHolder.yongjin_tv2.setText("约赚:¥" +
                                MathUtils.getMuRatioComPrice(userInfo.getCalculation(), shopGoodInfoyou.getCommission_price()));
                    }
                } else {
                    viewHolder.yongjin_tv1.setVisibility(View.GONE);
                    viewHolder.yongjin_tv2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else if (position == (count - 1)) {
            // Last row of an odd list: only entry position*2 exists, so only the left cell is
            // filled. The right cell keeps whatever it showed before, hidden by the INVISIBLE set
            // above.
            ShopGoodInfo shopGoodInfoMy = mDatas.get(position * 2);
            if (!TextUtils.isEmpty(shopGoodInfoMy.getImages()) && shopGoodInfoMy.getImages().startsWith("http")) {
                Glide.with(mContext)
                        .load(shopGoodInfoMy.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic1);
            } else {
                Glide.with(mContext)
                        .load("http://" + shopGoodInfoMy.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic1);
            }
            viewHolder.title1.setText(Html.fromHtml(shopGoodInfoMy.getTitle()) + "");
            viewHolder.prise1.setText(shopGoodInfoMy.getCoupon_after_price() + "");

            if ("2".equals(shopGoodInfoMy.getTypes())) {
                viewHolder.yuanjia1.setText("天猫价 ¥" + shopGoodInfoMy.getGoods_price());
            } else {
                viewHolder.yuanjia1.setText("淘宝价 ¥" + shopGoodInfoMy.getGoods_price());
            }

            viewHolder.saleVolume1.setText("月销 " + MathUtils.getSales(shopGoodInfoMy.getSales_count()));

            viewHolder.coupon_prise1.setText(shopGoodInfoMy.getCoupon_price() + "元券");
            // setShop compares the type with "2".equals, so a null type falls to the 淘宝 tag
            // instead of throwing.
            setShop(viewHolder.shopType1, viewHolder.shopName1, shopGoodInfoMy);

            try {
                if (userInfo != null) {
                    if (userInfo.getPartner() == 0) {
                    } else {
                        viewHolder.yongjin_tv1.setText("约赚:¥" +
                                MathUtils.getMuRatioComPrice(userInfo.getCalculation(), shopGoodInfoMy.getCommission_price()));
                    }
                } else {
                    viewHolder.yongjin_tv1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else {
            // Other rows of an odd list: both entries exist here, because only the last row is
            // short.
            ShopGoodInfo shopGoodInfoMy = mDatas.get(position * 2);
            if (!TextUtils.isEmpty(shopGoodInfoMy.getImages()) && shopGoodInfoMy.getImages().startsWith("http")) {
                Glide.with(mContext)
                        .load(shopGoodInfoMy.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic1);
            } else {
                Glide.with(mContext)
                        .load("http://" + shopGoodInfoMy.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic1);
            }
            viewHolder.title1.setText(Html.fromHtml(shopGoodInfoMy.getTitle()) + "");
            viewHolder.prise1.setText(shopGoodInfoMy.getCoupon_after_price() + "");

            if ("2".equals(shopGoodInfoMy.getTypes())) {
                viewHolder.yuanjia1.setText("天猫价 ¥" + shopGoodInfoMy.getGoods_price());
            } else {
                viewHolder.yuanjia1.setText("淘宝价 ¥" + shopGoodInfoMy.getGoods_price());
            }

            viewHolder.saleVolume1.setText("月销 " + MathUtils.getSales(shopGoodInfoMy.getSales_count()));

            viewHolder.coupon_prise1.setText(shopGoodInfoMy.getCoupon_price() + "元券");
            setShop(viewHolder.shopType1, viewHolder.shopName1, shopGoodInfoMy);
            ShopGoodInfo shopGoodInfoyou = mDatas.get(position * 2 + 1);
            if (!TextUtils.isEmpty(shopGoodInfoyou.getImages()) && shopGoodInfoyou.getImages().startsWith("http")) {
                Glide.with(mContext)
                        .load(shopGoodInfoyou.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic2);
            } else {
                Glide.with(mContext)
                        .load("http://" + shopGoodInfoyou.getImages())
                        .apply(options)
                        .into(viewHolder.goods_pic2);
            }

            // Only in this branch does the right title start with nine spaces.
            viewHolder.title2.setText("         " + Html.fromHtml(shopGoodInfoyou.getTitle()) + "");
            setShop(viewHolder.shopType2, viewHolder.shopName2, shopGoodInfoyou);
            viewHolder.prise2.setText(shopGoodInfoyou.getCoupon_after_price() + "");

            if ("2".equals(shopGoodInfoyou.getTypes())) {
                viewHolder.yuanjia2.setText("天猫价 ¥" + shopGoodInfoyou.getGoods_price());
            } else {
                viewHolder.yuanjia2.setText("淘宝价 ¥" + shopGoodInfoyou.getGoods_price());
            }

            viewHolder.saleVolume2.setText("月销 " + MathUtils.getSales(shopGoodInfoyou.getSales_count()));

            viewHolder.coupon_prise2.setText(shopGoodInfoyou.getCoupon_price() + "元券");

            try {
                if (userInfo != null) {
                    if (userInfo.getPartner() == 0) {
                    } else {
                        // This branch writes the label without the colon that the other two
                        // branches use.
                        viewHolder.yongjin_tv1.setText("约赚¥" +
                                MathUtils.getMuRatioComPrice(userInfo.getCalculation(), shopGoodInfoMy.getCommission_price()));
                        viewHolder.yongjin_tv2.setText("约赚¥" +
                                MathUtils.getMuRatioComPrice(userInfo.getCalculation(), shopGoodInfoyou.getCommission_price()));
                    }
                } else {
                    viewHolder.yongjin_tv1.setVisibility(View.GONE);
                    viewHolder.yongjin_tv2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        // In video mode the play icons report list indexes, not row positions: position*2 goes to
        // onLeftRedBtn and position*2+1 to onRightRedBtn. Nothing happens on a tap when no
        // listener is set.
        if ("视频".equals(listName)) {
            viewHolder.video_play1.setVisibility(View.VISIBLE);
            viewHolder.video_play2.setVisibility(View.VISIBLE);
            viewHolder.video_play1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onLeftRedBtn(position * 2);
                    }
                }
            });

            viewHolder.video_play2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onRightRedBtn(position * 2 + 1);
                    }
                }
            });
        } else {
            viewHolder.video_play1.setVisibility(View.GONE);
            viewHolder.video_play2.setVisibility(View.GONE);
        }

        try {
            // Limited-time-sale mode overrides what the branches above wrote. It hides the
            // commission blocks, and the coupon text becomes the sales count. The coupon amount
            // moves into tv_xs_yh through the coupon_guess string, next to an end time from
            // DateTimeUtils.getMdhm.
            if ("限时抢购".equals(listName)) {
                viewHolder.yongjin_ly1.setVisibility(View.GONE);
                viewHolder.yongjin_ly2.setVisibility(View.GONE);
                viewHolder.rl_xs.setVisibility(View.VISIBLE);
                viewHolder.rl_xs2.setVisibility(View.VISIBLE);

                ShopGoodInfo shopGoodInfoMy = mDatas.get(position * 2);
                // Only the left entry's end time is formatted here; the right entry is handled in
                // the guarded block below.
                String getData = DateTimeUtils.getMdhm(shopGoodInfoMy.getCoupon_end_time());
                viewHolder.tv_xs_time.setText(getData + "到期");
                viewHolder.tv_xs_yh.setText(mContext.getString(R.string.coupon_guess, shopGoodInfoMy.getCoupon_price()));

                // Resource id 0 clears the coupon view's background, and the text colour is
                // switched before the sales figure is written into it.
                viewHolder.coupon_prise1.setBackgroundResource(0);
                viewHolder.coupon_prise1.setTextColor(ContextCompat.getColor(mContext, R.color.bg_play_btn));
                viewHolder.coupon_prise1.setText("已售" + MathUtils.getSales(shopGoodInfoMy.getSales_count()));
                viewHolder.mall_prise_ly1.setVisibility(View.GONE);
                // The inner try stops a failure on the right entry from reaching the outer catch,
                // so the left cell's values stay set. The outer try does the same for the whole
                // mode block, and both only print the stack trace.
                try {
                    if (mDatas.size() >= (position * 2 + 1)) {
                        ShopGoodInfo shopGoodInfoyou = mDatas.get(position * 2 + 1);

                        viewHolder.coupon_prise2.setText("已售" + MathUtils.getSales(shopGoodInfoyou.getSales_count()));
                        viewHolder.tv_xs_time2.setText(DateTimeUtils.getMdhm(shopGoodInfoyou.getCoupon_end_time()) + "到期");
                        viewHolder.tv_xs_yh2.setText(mContext.getString(R.string.coupon_guess, shopGoodInfoyou.getCoupon_price()));

                        viewHolder.coupon_prise2.setBackgroundResource(0);
                        viewHolder.coupon_prise2.setTextColor(ContextCompat.getColor(mContext, R.color.bg_play_btn));
                        viewHolder.mall_prise_ly2.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the store tag and shop name for one cell. Type "2" gives 天猫 with the red background;
     * any other value, null included, gives 淘宝 with the orange one.
     */
    private void setShop(TextView shopType, TextView shopName, ShopGoodInfo info) {
        if ("2".equals(info.getTypes())) {
            shopType.setText("天猫");
            shopType.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
        } else {
            shopType.setText("淘宝");
            shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
        }
        shopName.setText(info.getShop_name());
    }

    /**
     * Recomputes count from mDatas on every call, which is how onBindViewHolder sees a current row
     * count. An empty list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.size() == 0) {
            count = 0;
        }
        int num = mDatas.size() % 2;
        if (num == 0) {
            count = mDatas.size() / 2;
        } else {
            count = mDatas.size() / 2 + 1;
        }
        return count;
    }

    /**
     * Caches the views of one item_guessgoods row. Names ending in 1 belong to the left cell and
     * names ending in 2 to the right; shop_type and shop_name without a suffix are the left
     * cell's.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goods_pic1;
        TextView title1;
        TextView prise1;
        TextView saleVolume1;
        ImageView goods_pic2;
        TextView title2;
        TextView prise2;
        TextView saleVolume2;
        LinearLayout left_ly;
        LinearLayout right_ly;
        TextView yuanjia1;
        TextView coupon_prise1;
        TextView yuanjia2;
        TextView coupon_prise2;
        ImageView video_play1;
        ImageView video_play2;
        TextView yongjin_tv1, yongjin_tv2;
        LinearLayout yongjin_ly1, yongjin_ly2;
        View mall_prise_ly1, mall_prise_ly2;
        RelativeLayout rl_xs;
        RelativeLayout rl_xs2;
        TextView tv_xs_yh, tv_xs_yh2;
        TextView tv_xs_time, tv_xs_time2;
        TextView shopType1;
        TextView shopType2;
        TextView shopName1;
        TextView shopName2;

        public ViewHolder(View itemView) {
            super(itemView);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            prise1 = (TextView) itemView.findViewById(R.id.prise1);
            saleVolume1 = (TextView) itemView.findViewById(R.id.saleVolume1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            prise2 = (TextView) itemView.findViewById(R.id.prise2);
            saleVolume2 = (TextView) itemView.findViewById(R.id.saleVolume2);
            goods_pic1 = (ImageView) itemView.findViewById(R.id.goods_pic1);
            goods_pic2 = (ImageView) itemView.findViewById(R.id.goods_pic2);
            left_ly = (LinearLayout) itemView.findViewById(R.id.left_ly);
            right_ly = (LinearLayout) itemView.findViewById(R.id.right_ly);
            yuanjia1 = (TextView) itemView.findViewById(R.id.yuanjia1);
            coupon_prise1 = (TextView) itemView.findViewById(R.id.coupon_prise1);
            yuanjia2 = (TextView) itemView.findViewById(R.id.yuanjia2);
            coupon_prise2 = (TextView) itemView.findViewById(R.id.coupon_prise2);
            video_play1 = (ImageView) itemView.findViewById(R.id.video_play1);
            video_play2 = (ImageView) itemView.findViewById(R.id.video_play2);
            yongjin_tv1 = (TextView) itemView.findViewById(R.id.yongjin_tv1);
            yongjin_tv2 = (TextView) itemView.findViewById(R.id.yongjin_tv2);
            yongjin_ly1 = (LinearLayout) itemView.findViewById(R.id.yongjin_ly1);
            yongjin_ly2 = (LinearLayout) itemView.findViewById(R.id.yongjin_ly2);
            mall_prise_ly1 = itemView.findViewById(R.id.mall_prise_ly1);
            mall_prise_ly2 = itemView.findViewById(R.id.mall_prise_ly2);
            rl_xs = (RelativeLayout) itemView.findViewById(R.id.rl_xs);
            rl_xs2 = (RelativeLayout) itemView.findViewById(R.id.rl_xs2);
            tv_xs_yh = (TextView) itemView.findViewById(R.id.tv_xs_yh);
            tv_xs_yh2 = (TextView) itemView.findViewById(R.id.tv_xs_yh2);
            tv_xs_time = (TextView) itemView.findViewById(R.id.tv_xs_time);
            tv_xs_time2 = (TextView) itemView.findViewById(R.id.tv_xs_time2);
            // These four lookups use the generic findViewById, so no cast is written.
            shopType1 = itemView.findViewById(R.id.shop_type);
            shopType2 = itemView.findViewById(R.id.shop_type2);
            shopName1 = itemView.findViewById(R.id.shop_name);
            shopName2 = itemView.findViewById(R.id.shop_name2);
        }
    }

    /**
     * Listener for the video play icons. It may stay null, in which case taps on them do nothing.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Of these callbacks, this adapter calls only onLeftRedBtn and onRightRedBtn, each with a list
     * index rather than a row position.
     */
    public interface OnBtnClickListener {
        void onLeftItem(int position);

        void onRightItem(int position);

        void onLeftBlueBten(int position);

        void onRightBlueBten(int position);

        void onLeftRedBtn(int position);

        void onRightRedBtn(int position);
    }

    private OnBtnClickListener onBtnClickListener;
}

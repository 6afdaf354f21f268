/*
 * Shows up to six recommended ShopGoodInfo items in item_guess rows with title, picture and coupon
 * price, plus an estimated commission from MathUtils when the user has a non-empty id. setData
 * replaces the rows only when given a non-empty list, then triggers a full refresh. Tapping a row
 * opens GoodsDetailActivity for that row's item directly. The UserInfo passed to the constructor
 * is read on every bind, so it has to be non-null.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class GuessAdapter extends RecyclerView.Adapter {

    private HomeFenleiFuncAdapter.OnAdapterClickListener onAdapterClickListener;
    private List<ShopGoodInfo> foodDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private RequestOptions options;
    private Context mContext;
    private UserInfo userInfo;

    public GuessAdapter(Context context, UserInfo userInfo1) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        options = new RequestOptions();
        this.userInfo = userInfo1;
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from item_guess are
        // not applied to the row.
        return new ViewHolder(mInflater.inflate(R.layout.item_guess, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final ShopGoodInfo shopGoodInfo = foodDatas.get(position);
        vh.title.setText(shopGoodInfo.getTitle());
        Glide.with(mContext).load(shopGoodInfo.getPicture()).apply(options).into(vh.img);
        // With a non-empty id, the label is built from the user's calculation value and the item's
        // commission; otherwise it is hidden, which also covers recycled rows that showed it
        // before.
        if (!TextUtils.isEmpty(userInfo.getId())) {
            vh.commission.setText("约赚¥" + MathUtils.getMuRatioComPrice(userInfo.getCalculation(), shopGoodInfo.getCommission()));
            vh.commission.setVisibility(View.VISIBLE);
        } else {
            vh.commission.setVisibility(View.GONE);
        }
        vh.voucher_price.setText("券后价:¥ " + shopGoodInfo.getVoucher_price());

        // The item is captured at bind time, so the click opens the product bound to this row.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext, shopGoodInfo);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Caps the count at six: ten items give 6 and four give 4; items past the sixth stay in
        // the list but are never bound.
        return foodDatas.size() <= 6 ? foodDatas.size() : 6;
    }

    /***
     * 设置列表数据
     *
     * @param datas
     */
    public void setData(List<ShopGoodInfo> datas) {

        // Null or empty input is ignored, so the previous rows stay on screen instead of being
        // cleared.
        if (datas != null && datas.size() > 0) {
            foodDatas.clear();
            foodDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /***
     * 返回列表数据
     *
     * @return
     */
    public List<ShopGoodInfo> getData() {
        // Returns the adapter's own list, so changes made by the caller alter what gets bound,
        // without any notify call.
        return foodDatas;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private CustomRoundAngleImageView img;
        private TextView commission;
        private TextView voucher_price;


        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.img);
            commission = itemView.findViewById(R.id.commission);
            voucher_price = itemView.findViewById(R.id.voucher_price);
        }
    }

    public interface OnAdapterClickListener {
        /**
         * 详情
         *
         * @param position
         */
        void onItem(int position);

    }

    public void setOnAdapterClickListener(HomeFenleiFuncAdapter.OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }
}

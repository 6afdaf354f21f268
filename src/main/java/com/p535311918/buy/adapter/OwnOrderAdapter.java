/*
 * Shows a RecyclerView list of order records, one inflated order row per ConsComGoodsInfo. The
 * adapter keeps its own list, filled by the constructor or replaced by setData. Neither of these
 * calls notifyDataSetChanged, so the caller must refresh the RecyclerView after changing data.
 * onBindViewHolder fills the row's text and image and picks the status text and reward styling
 * from the status code. It also wires two click handlers: one copies the order number to the
 * clipboard and to shared preferences, the other passes the row's item to GoodsUtil.getCouponInfo.
 */
package com.p535311918.buy.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ConsComGoodsInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝单列表适配器
 */
public class OwnOrderAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list and fills it with addAll, so later changes to the caller's list
     * show up only after setData is called again.
     */
    private List<ConsComGoodsInfo> mDatas = new ArrayList<ConsComGoodsInfo>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnAdapterClickListener onAdapterClickListener;
    /**
     * The same Glide request options serve every row, with one drawable used as both the
     * placeholder and the error image.
     */
    private RequestOptions options;

    /**
     * A null or empty list leaves the adapter empty rather than failing.
     */
    public OwnOrderAdapter(Context context, List<ConsComGoodsInfo> data) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);

        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        ViewHolder holder = new ViewHolder(mInflater.inflate(
                R.layout.item_own_order_detail, parent, false));
        return holder;
    }

    /**
     * Reports a row by its adapter position; the listener is stored through
     * setOnAdapterClickListener.
     */
    public interface OnAdapterClickListener {
        void onItem(int position);

    }

    public void setData(List<ConsComGoodsInfo> data) {

        // The list is cleared first, so passing null or an empty list empties the adapter.
        mDatas.clear();
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        final ConsComGoodsInfo info = mDatas.get(position);
        // A null entry skips every view update and every click listener for that row.
        if (info != null) {
            final ViewHolder holder = (ViewHolder) mholder;
            // Only order type "2" gets the first label; any other value, including empty or null,
            // gets the second.
            if (!TextUtils.isEmpty(info.getOrder_type()) && info.getOrder_type().equals("2")) {//天猫
                holder.shop_type.setText("天猫");
            } else {
                holder.shop_type.setText("淘宝");
            }
            Glide.with(mContext)
                    .load(info.getGoods_picture())
                    .apply(options)
                    .into(holder.pic);

            // An exception from a getter or formatter stops the text binding for this row and
            // prints a stack trace instead of crashing the list; the click listeners below are
            // still attached.
            try {

                holder.title.setText(info.getGoods_name());
                // The creation time shows only when it is present and not the string "0";
                // otherwise the text is cleared so a recycled row does not keep old text.
                if (!TextUtils.isEmpty(info.getCreate_time()) && !"0".equals(info.getCreate_time())) {
                    holder.createDay.setText("下单时间：" + info.getCreate_time());
                } else {
                    holder.createDay.setText("");
                }


                holder.xfyugu_tv.setText("订单金额：¥" + MathUtils.formatTo2Decimals(info.getPayment_amount()));
                // The amount is formatted and then compared with "0" and "0.00", so a zero reward
                // shows a single space instead of a zero price.
                String dMon = MathUtils.formatTo2Decimals("" + info.getAmount());
                if (!TextUtils.isEmpty(dMon) && !"0".equals(dMon) && !"0.00".equals(dMon)) {
                    holder.yjyugu_tv.setText("奖励：¥" + dMon);
                } else {
                    holder.yjyugu_tv.setText(" ");
                }

                // For status 3 the reward line is rewritten even when zero, greyed out and struck
                // through; for example, an amount of 12.5 shows as "¥12.50".
                if (info.getStatus() == 3) {
                    holder.jiesuanDay.setText("已失效");
                    holder.yjyugu_tv.setText("奖励: ¥" + String.format("%.2f", info.getAmount()));
                    holder.yjyugu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    // setFlags replaces all paint flags, leaving only strike-through.
                    holder.yjyugu_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Status 1 shows the settlement time when it is present and not "0"; any
                    // status other than 1 or 3 shows the paid label.
                    if (info.getStatus() == 1) {
                        if (!TextUtils.isEmpty(info.getSettlement_time()) && !"0".equals(info.getSettlement_time())) {
                            holder.jiesuanDay.setText("结算时间：" + info.getSettlement_time());
                        } else {
                            holder.jiesuanDay.setText("");
                        }
                    } else {
                        holder.jiesuanDay.setText("已付款");
                    }
                    holder.yjyugu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_F32F19));
                    // Resetting the flags to 0 removes the strike-through a recycled status-3 row
                    // may carry. That also clears anti-aliasing, so anti-aliasing is switched back
                    // on before the redraw.
                    holder.yjyugu_tv.getPaint().setFlags(0);
                    holder.yjyugu_tv.getPaint().setAntiAlias(true);
                    holder.yjyugu_tv.invalidate();
                }
                holder.tv_order.setText("订单号: " + info.getOrder_sn());
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.order_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A processed order number is saved under "search_text" in shared preferences,
                    // then the raw order number is copied to the clipboard.
                    SharedPreferencesUtils.put(mContext, "search_text", AppUtil.replaceText(info.getOrder_sn()));
                    ClipboardManager cma = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cma.setText(info.getOrder_sn());
                    ViewShowUtils.showShortToast(mContext, mContext.getString(R.string.coayTextSucceed));
                }
            });
            holder.iten_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a ShopGoodInfo holding only the item id (as a string) and the coupon
                    // URL; the cast means the adapter's Context must be an RxAppCompatActivity, or
                    // the tap throws.
                    ShopGoodInfo shopGoodInfo = new ShopGoodInfo();
                    shopGoodInfo.setTaobao_id(info.getTaobao_id() + "");
                    shopGoodInfo.setCoupon_url(info.getCoupon_url());
                    GoodsUtil.getCouponInfo((RxAppCompatActivity) mContext, shopGoodInfo);
                }
            });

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
     * View lookups are done once per inflated row and reused on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title, createDay, jiesuanDay, xfyugu_tv, yjyugu_tv,order_copy,tv_order, shop_type;
        View bottomLine;
        RelativeLayout shop_re, img_rl, order_re;
        LinearLayout iten_rl;

        public ViewHolder(View view) {
            super(view);
            iten_rl = (LinearLayout) view.findViewById(R.id.iten_rl);
            pic = (ImageView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.title);
            createDay = (TextView) view.findViewById(R.id.createDay);
            jiesuanDay = (TextView) view.findViewById(R.id.jiesuanDay);
            xfyugu_tv = (TextView) view.findViewById(R.id.xfyugu_tv);
            yjyugu_tv = (TextView) view.findViewById(R.id.yjyugu_tv);
            order_copy = (TextView) view.findViewById(R.id.order_copy_text);
            tv_order = (TextView) view.findViewById(R.id.tv_order);
            shop_type = (TextView) view.findViewById(R.id.shop_type);
            bottomLine = view.findViewById(R.id.bottomLine);
            shop_re = (RelativeLayout) view.findViewById(R.id.shop_re);
            img_rl = (RelativeLayout) view.findViewById(R.id.img_rl);
            order_re = (RelativeLayout) view.findViewById(R.id.order_re);
        }
    }


}

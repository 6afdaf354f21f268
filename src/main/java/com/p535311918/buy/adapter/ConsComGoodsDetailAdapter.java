/*
 * Shows a RecyclerView list of order records. Each row has the buyer's avatar and nickname, a
 * grade badge styled by partner level, the order time, order amount, reward, status and order
 * number. Rows live in the adapter's own ArrayList, filled by the constructor and replaced by
 * setData. setData does not notify the view, so callers must call a notify method afterwards.
 * Binding formats money through MathUtils.formatTo2Decimals and restyles the reward text according
 * to the order status.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.ConsComGoodsInfo;
import com.p535311918.buy.utils.MathUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConsComGoodsDetailAdapter extends RecyclerView.Adapter {
    /**
     * Created at declaration and never reassigned, so the null check in getItemCount never fires.
     */
    private List<ConsComGoodsInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private String mTeamType;
    private OnAdapterClickListener onAdapterClickListener;
    private RequestOptions options;

    public ConsComGoodsDetailAdapter(Context context, List<ConsComGoodsInfo> goodsinfo, String teamType) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mTeamType = teamType;
        if (goodsinfo != null && goodsinfo.size() > 0) {
            mDatas.addAll(goodsinfo);
        }
        // One RequestOptions object is reused for every bind, and onBindViewHolder applies its
        // placeholder and error drawables there.
        options = new RequestOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsComGoodsDetailAdapter.ViewHolder(mInflater.inflate(R.layout.item_conscomgoods_detail, parent, false));
    }

    /**
     * Clears first, so null or empty input leaves the adapter empty instead of keeping the old
     * rows.
     */
    public void setData(List<ConsComGoodsInfo> list) {
        mDatas.clear();
        if (null != list && list.size() > 0) {
            mDatas.addAll(list);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConsComGoodsInfo item = mDatas.get(position);

        // A null entry is skipped, so its recycled holder keeps showing whatever it last
        // displayed.
        if (item != null) {
            ConsComGoodsDetailAdapter.ViewHolder h = (ConsComGoodsDetailAdapter.ViewHolder) holder;

            Glide.with(mContext).load(item.getUserhead()).apply(options.placeholder(R.drawable.applogo).error(R.drawable.applogo)).into(h.shoper_image);

            // Any exception while setting the texts is printed and swallowed. The list does not
            // crash, but the rest of that row's fields keep their previous values.
            try {
                h.shoper_name.setText(item.getNickname());
                h.shoper_leve.setText(item.getGrade());

                // Partner 0 gets a bordered badge, while 1 and 2 share the filled background. Any
                // other value keeps the recycled holder's background.
                if (item.getPartner() == 0) {
                    h.shoper_leve.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_2b0900_30));
                }
                if (item.getPartner() == 1) {
                    h.shoper_leve.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ffe6be_round_30dp));
                }
                if (item.getPartner() == 2) {

                    h.shoper_leve.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ffe6be_round_30dp));
                }

                // An empty time or the literal "0" blanks the field, so no label appears without a
                // value.
                if (TextUtils.isEmpty(item.getCreate_time()) || "0".equals(item.getCreate_time())) {
                    h.createDay.setText("");
                } else {
                    h.createDay.setText("下单时间：" + item.getCreate_time());
                }

                h.xfyugu_tv.setText("订单金额：" + "¥" + MathUtils.formatTo2Decimals(item.getPayment_amount()));

                // The amount is turned into a string before formatting, and a result of "", "0" or
                // "0.00" shows a single space, so a zero reward shows no label.
                String realAmount = MathUtils.formatTo2Decimals("" + item.getAmount());
                if (TextUtils.isEmpty(realAmount) || "0".equals(realAmount) || "0.00".equals(realAmount)) {
                    h.yjyugu_tv.setText(" ");
                } else {
                    h.yjyugu_tv.setText("奖励：" + "¥" + realAmount + "");
                }

                // Status 3 ("已失效", expired) overwrites the reward text with a %.2f format even
                // when the amount is zero, then greys and strikes it through. For example, 3.456
                // shows as "奖励: ¥3.46". setFlags replaces every paint flag, including
                // anti-aliasing.
                if (item.getStatus() == 3) {

                    h.shoper_order_status.setText("已失效");
                    h.yjyugu_tv.setText("奖励: ¥" + String.format("%.2f", item.getAmount()));
                    h.yjyugu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    h.yjyugu_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                } else if (item.getStatus() == 1 || item.getStatus() == 4) {
                    h.shoper_order_status.setText("已结算");
                    h.yjyugu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_F32F19));
                    h.yjyugu_tv.getPaint().setFlags(0);
                    h.yjyugu_tv.getPaint().setAntiAlias(true);//抗锯齿
                    h.yjyugu_tv.invalidate();
                } else if (item.getStatus() == 2) {
                    h.shoper_order_status.setText("已付款");
                    h.yjyugu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_F32F19));
                    h.yjyugu_tv.getPaint().setFlags(0);
                    h.yjyugu_tv.getPaint().setAntiAlias(true);//抗锯齿
                    h.yjyugu_tv.invalidate();
                }

                h.tv_order.setText("订单号: " + item.getOrder_sn());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only sets values.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout shoper_re;
        CircleImageView shoper_image;
        TextView shoper_name;
        TextView shoper_leve;
        TextView shoper_order_status;
        TextView createDay;
        TextView tv_order;
        TextView xfyugu_tv;
        TextView yjyugu_tv;
        LinearLayout iten_rl;

        public ViewHolder(View view) {
            super(view);
            iten_rl = (LinearLayout) view.findViewById(R.id.iten_rl);
            shoper_re = (RelativeLayout) view.findViewById(R.id.shoper_re);
            shoper_image = (CircleImageView) view.findViewById(R.id.shoper_image);
            shoper_name = (TextView) view.findViewById(R.id.shoper_name);
            shoper_leve = (TextView) view.findViewById(R.id.shoper_leve);
            shoper_order_status = (TextView) view.findViewById(R.id.shoper_order_status);
            createDay = (TextView) view.findViewById(R.id.createDay);
            tv_order = (TextView) view.findViewById(R.id.tv_order);
            xfyugu_tv = (TextView) view.findViewById(R.id.xfyugu_tv);
            yjyugu_tv = (TextView) view.findViewById(R.id.yjyugu_tv);
        }
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClcik) {
        onAdapterClickListener = onAdapterClcik;
    }

    /**
     * The callback receives the row's position.
     */
    public interface OnAdapterClickListener {
        public void onItem(int position);
    }
}

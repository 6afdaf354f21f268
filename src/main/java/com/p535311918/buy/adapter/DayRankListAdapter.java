/*
 * Binds a ranked list of ShopGoodInfo items into item_dayranklist rows, showing image, title,
 * coupon price, list price, sales count and a badge on the top three rows. setData copies items
 * into the adapter's own list without notifying, so callers refresh the adapter afterwards. Each
 * bind reads setPartner, setUserInfo and setListName, so these should be set before the list is
 * shown. In partner mode the commission label is the item's commission price times a ratio cached
 * in MainActivity's static fields, which is loaded from CommissionLocalData on first use. Taps on
 * the detail area are forwarded by position to OnAdapterClickListener.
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
 * 每日榜单适配器
 */
public class DayRankListAdapter extends RecyclerView.Adapter {

    private OnAdapterClickListener onAdapterClickListener;
    private List<ShopGoodInfo> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    private RequestOptions options;
    private Context mContext;
    /**
     * An empty name selects the EDEDED row background, "NoTopicList" selects FAFAFA, and any other
     * name leaves the background as inflated.
     */
    private String listName = "";
    /**
     * 0 hides the commission row; any other value shows it and fills its label from userInfo's
     * operator type.
     */
    private int isPartner = 0;
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    public DayRankListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        options = new RequestOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dayranklist, viewGroup, false));
    }

    /**
     * Null is ignored and the current rows are kept; otherwise the items are copied in, and no
     * notify call is made here.
     */
    public void setData(List<ShopGoodInfo> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }

    public void setPartner(int i) {
        isPartner = i;
    }

    public void setListName(String name) {
        listName = name;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ShopGoodInfo info = mDatas.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        String getImgUrl;
        if (!TextUtils.isEmpty(info.getImages()) && info.getImages().startsWith("http")) {
            getImgUrl = info.getImages();
        } else {
            getImgUrl = "http://" + info.getImages();
        }
        Glide.with(mContext).load(getImgUrl).apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(holder.iv_shoppingaole);
        // Concatenating with "" turns the Spanned from Html.fromHtml into a plain String, so
        // entities are decoded but styling from tags is dropped.
        holder.textview.setText("" + Html.fromHtml(info.getTitle()));
        holder.textview_original.setText("" + info.getCoupon_after_price());
        holder.textvihew_Preco.setText("天猫价 ¥" + info.getGoods_price());
        // The lambda captures the bind-time position i, so the listener gets the index this row
        // had when it was last bound.
        holder.toDetail.setOnClickListener(v -> {
            if (onAdapterClickListener != null) {
                onAdapterClickListener.onItem(i);
            }
        });
        holder.momVolume.setText(info.getSales_count() + "人已买");

        if (isPartner == 0) {
            holder.yongjin_ly.setVisibility(View.GONE);
        } else {
            // Parsing the ratio or the commission price can throw; the exception is printed and
            // the label keeps whatever text it already had.
            try {
                holder.yongjin_ly.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    // Operator "0" reads MainActivity.agentRatio, which is filled from
                    // CommissionLocalData on first use and reused by later binds; for example,
                    // commission price "12.5" times ratio "0.4" gives 5.0, shown as "约赚:¥5.00".
                    if ("0".equals(userInfo.getOperator())) {
                        double dRatio = 0.0;
                        String commission_ratio = "";
                        if (TextUtils.isEmpty(MainActivity.agentRatio)) {
                            commission_ratio = CommissionLocalData.getCommissionAgent(mContext);
                            MainActivity.agentRatio = commission_ratio;
                        } else {
                            commission_ratio = MainActivity.agentRatio;
                        }
                        dRatio = Double.parseDouble(commission_ratio);
                        double getdRatioComPrice = Double.parseDouble(info.getCommission_price()) * dRatio;
                        holder.yongjin_tv.setText("约赚:¥" + String.format("%.2f", getdRatioComPrice));
                    }
                    // Operator "1" fills and reads MainActivity.operatorRatio and uses the "预估佣金"
                    // label; any other operator value sets no text.
                    if ("1".equals(userInfo.getOperator())) {
                        double dRatio = 0.0;
                        String commission_ratio = "";
                        if (TextUtils.isEmpty(MainActivity.operatorRatio)) {
                            commission_ratio = CommissionLocalData.getCommissionAgent(mContext);
                            MainActivity.operatorRatio = commission_ratio;
                        } else {
                            commission_ratio = MainActivity.operatorRatio;
                        }
                        dRatio = Double.parseDouble(commission_ratio);
                        double getdRatioComPrice = Double.parseDouble(info.getCommission_price()) * dRatio;
                        holder.yongjin_tv.setText("预估佣金:¥" + String.format("%.2f", getdRatioComPrice));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(listName)) {
            holder.item_ly.setBackgroundResource(R.color.color_EDEDED);
            holder.bottomLine.setBackgroundResource(R.color.color_EDEDED);
        } else if ("NoTopicList".equals(listName)) {
            holder.item_ly.setBackgroundResource(R.color.color_FAFAFA);
            holder.bottomLine.setBackgroundResource(R.color.color_FAFAFA);
        }

        // Rows 0 to 2 get the first, second and third place badges, and every other row hides the
        // badge, which is needed because holders from top rows are recycled further down.
        if (i == 0 || i == 1 || i == 2) {
            holder.xh_tag.setVisibility(View.VISIBLE);
            if (i == 0) {
                holder.xh_tag.setImageResource(R.drawable.diyiming);
            }
            if (i == 1) {
                holder.xh_tag.setImageResource(R.drawable.dierming);
            }
            if (i == 2) {
                holder.xh_tag.setImageResource(R.drawable.disanming);
            }
        } else {
            holder.xh_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the row's views once per inflated layout; text_two holds the list price and
     * yongjin_ly/yongjin_tv hold the commission row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview, textview_original, textvihew_Preco, momVolume;
        ImageView iv_shoppingaole, xh_tag;
        LinearLayout tobuy;
        RelativeLayout toDetail;
        LinearLayout item_ly;
        LinearLayout yongjin_ly;
        View bottomLine;
        TextView yongjin_tv;

        public ViewHolder(View view) {
            super(view);
            textview = view.findViewById(R.id.title);
            textview_original = view.findViewById(R.id.textview_original);
            iv_shoppingaole = view.findViewById(R.id.iv_shoppingaole);
            xh_tag = view.findViewById(R.id.xh_tag);
            textvihew_Preco = view.findViewById(R.id.text_two);
            momVolume = view.findViewById(R.id.momVolume);
            toDetail = view.findViewById(R.id.toDetail);
            tobuy = view.findViewById(R.id.tobuy);
            item_ly = view.findViewById(R.id.item_ly);
            bottomLine = view.findViewById(R.id.bottomLine);
            yongjin_ly = view.findViewById(R.id.yongjin_ly);
            yongjin_tv = view.findViewById(R.id.yongjin_tv);
        }
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    public interface OnAdapterClickListener {

        void onItem(int position);

        void onShare(int position);

        void onBuy(int position);
    }
}

/*
 * Lists ranking entries, each with a position marker, nickname, an amount to two decimals, and a
 * phone string passed through StringsUtils.encryPhone. Rows 0 and 1 show badge drawables instead
 * of a number; later rows show position + 1 on a transparent background. Binding is wrapped in
 * try/catch, so a bad entry prints a stack trace instead of crashing the list.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.RankingInfo;
import com.p535311918.buy.utils.StringsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器
 */
public class RankingListAdapter extends RecyclerView.Adapter {
    private List<RankingInfo> mDatas = new ArrayList<RankingInfo>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnAdapterClickListener onAdapterClickListener;
    DisplayImageOptions options;
    private int inType = 1;

    public RankingListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;

        // Uses a red colour resource while loading, for an empty URI and on failure, caches in
        // memory and on disk, and decodes as RGB_565 at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.common_zt_red_color) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(
                        R.color.common_zt_red_color)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.color.common_zt_red_color)
                // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型
                .build();
    }

    /**
     * Must be called before binding to take effect on rows already shown only after a refresh.
     */
    public void setInType(int inType) {
        this.inType = inType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        ViewHolder holder = new ViewHolder(
                mInflater.inflate(R.layout.item_rankinglist, parent, false));
        return holder;
    }

    public interface OnAdapterClickListener {
        void onItem(int position);
    }

    public void setData(List<RankingInfo> data) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        try {
            RankingInfo model = mDatas.get(position);
            ViewHolder holder = (ViewHolder) mholder;

            // Text is cleared on the badge rows so only the drawable shows; every branch sets both
            // text and background, so recycled rows lose their old marker.
            if (position == 0 || position == 1) {
                if (position == 0) {
                    holder.order.setText("");
                    holder.order.setBackgroundResource(R.drawable.ic_ranking_1);
                }
                if (position == 1) {
                    holder.order.setText("");
                    holder.order.setBackgroundResource(R.drawable.ic_ranking_2);
                }
            } else {
                // The third row (position 2) shows "3" with no badge.
                holder.order.setText("" + (position + 1));
                holder.order.setBackgroundResource(R.color.transparent);
            }
            holder.name.setText(model.getNickname());
            // A null or non-numeric account fails here and skips only the money text; for example,
            // "12.5" shows as "￥12.50".
            try {

                if (inType == 1) {
                    holder.money.setText("￥" + String.format("%.2f", Double.parseDouble(model.getAccount())));
                } else {
                    holder.money.setText("￥" + String.format("%.2f", Double.parseDouble(model.getAccount())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The phone line is still set after a money failure because the inner catch handles
            // that failure.
            holder.phone.setText(StringsUtils.encryPhone(model.getPhone()));

        } catch (Exception e) {
            e.printStackTrace();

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
     * Caches the rank marker, name, phone and money views for each inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView order;
        TextView name, phone, money;
        View bottomLine;

        public ViewHolder(View view) {
            super(view);
            order = (TextView) view.findViewById(R.id.order);
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone);
            money = (TextView) view.findViewById(R.id.money);
            bottomLine = view.findViewById(R.id.bottomLine);
        }
    }


}

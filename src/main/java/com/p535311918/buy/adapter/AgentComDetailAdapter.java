/*
 * Binds commission records to rows showing an avatar, a phone string, a time and "+amount".
 * Records are copied into an internal list. A row shows its date header only when it starts a new
 * group, found by comparing its dateHead with the previous record's. Records must therefore
 * already be ordered by date for each group header to appear once. Row taps go by position to an
 * optional listener.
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
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.AgentComDetailListInfo;
import com.p535311918.buy.utils.StringsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理佣金明细
 */
public class AgentComDetailAdapter extends RecyclerView.Adapter<AgentComDetailAdapter.ViewHolder> {
    /**
     * An owned copy of the data. Later changes to the caller's list are not seen until setData is
     * called again.
     */
    private final List<AgentComDetailListInfo> mDatas = new ArrayList<>();
    private final Context mContext;
    /**
     * Shows the app logo while an avatar loads and when it fails.
     */
    private final RequestOptions options = new RequestOptions().placeholder(R.drawable.applogo).error(R.drawable.applogo);
    private OnAdapterClickListener onAdapterClickListener;

    public AgentComDetailAdapter(Context context, List<AgentComDetailListInfo> datas) {
        mContext = context;
        setData(datas);
    }

    /**
     * Replaces the contents, and null just clears them. It does not notify, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<AgentComDetailListInfo> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        onAdapterClickListener = listener;
    }

    public interface OnAdapterClickListener {
        void onItem(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_agent_com_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AgentComDetailListInfo item = mDatas.get(position);
        String dateHead = item.getDateHead();
        // Example: dateHeads "A", "A", "B" show a header at positions 0 and 2 only. An empty or
        // null dateHead never shows one.
        boolean newDate = !TextUtils.isEmpty(dateHead)
                && (position == 0 || !dateHead.equals(mDatas.get(position - 1).getDateHead()));
        holder.dateHead.setVisibility(newDate ? View.VISIBLE : View.GONE);
        holder.dateHead.setText(dateHead);
        Glide.with(mContext).load(item.getUserhead()).apply(options).into(holder.userHead);
        // The phone text shown is whatever StringsUtils.encryPhone returns for the raw value.
        holder.phone.setText(StringsUtils.encryPhone(item.getPhone()));
        holder.time.setText(item.getRecord_time());
        holder.account.setText("+" + item.getAccount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onAdapterClickListener.onItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dateHead;
        final CircleImageView userHead;
        final TextView phone;
        final TextView time;
        final TextView account;

        ViewHolder(View itemView) {
            super(itemView);
            dateHead = (TextView) itemView.findViewById(R.id.date_head);
            userHead = (CircleImageView) itemView.findViewById(R.id.user_head);
            phone = (TextView) itemView.findViewById(R.id.phone);
            time = (TextView) itemView.findViewById(R.id.time);
            account = (TextView) itemView.findViewById(R.id.account);
        }
    }
}

/*
 * Shows a list of team members. Each row has an avatar, nickname, registration date, a level label
 * coloured by the partner flag and, when the member has members of their own, a tappable count.
 * The adapter keeps its own list, filled by the constructor, setData, add and clearData; none of
 * them notifies the RecyclerView, so the caller has to. The tier set by setInType decides whether
 * the count may appear, and a tap on the count hands the row position to the registered
 * OnAdapterClickListener.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.p535311918.buy.R;
import com.p535311918.buy.pojo.TeamInfo;
import com.p535311918.buy.utils.DateTimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter {
    /**
     * Owned row list, never reassigned; callers' lists are copied in element by element, so later
     * changes to a passed list do not reach the adapter.
     */
    private List<TeamInfo> mDatas = new ArrayList<>();
    /**
     * Turns the registration timestamp into year-month-day for the createTime line.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private LayoutInflater mInflater;
    private Context mContext;
    private OnAdapterClickListener onAdapterClickListener;
    /**
     * Built once in the constructor and reused for every avatar load.
     */
    DisplayImageOptions options;

    public MyTeamAdapter(Context context, List<TeamInfo> datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.applogo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.applogo) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.applogo) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

    }

    /**
     * Team tier the list is showing; the count row can appear only for 1, 2 or 3, so the default 0
     * hides it for every member.
     */
    private int inType;

    public void setInType(int inType) {
        this.inType = inType;
    }

    public static final int teamOne = 1;//一级
    public static final int teamTwo = 2;//二级
    public static final int teamThree = 3;//三级

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_myteam, parent, false));
        return holder;
    }

    /**
     * Replaces the rows; a null list is ignored and the current rows stay.
     */
    public void setData(List<TeamInfo> data) {
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TeamInfo teamInfo = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.getInstance().displayImage(teamInfo.getUserhead(), viewHolder.userIcon, options);
        viewHolder.phone.setText(teamInfo.getNickname());
        // The remark line is hidden on every row.
        viewHolder.beizhu.setVisibility(View.GONE);
        viewHolder.createTime.setText("注册时间：" + DateTimeUtils.timestampToDate(teamInfo.getCreate_time(), sdf));
        // Partner "0", "1" and "2" each pick a level background; any other value or an empty one
        // leaves whatever background the recycled view already had.
        if (!TextUtils.isEmpty(teamInfo.getPartner())) {
            if (teamInfo.getPartner().equals("0")) {
                viewHolder.userLevel.setBackgroundResource(R.drawable.bg_border_2b0900_30);
            } else if (teamInfo.getPartner().equals("1")) {
                viewHolder.userLevel.setBackgroundResource(R.drawable.bg_ffe6be_round_30dp);
            } else if (teamInfo.getPartner().equals("2")) {
                viewHolder.userLevel.setBackgroundResource(R.drawable.bg_ffccbf_round_30dp);
            }
        }
        viewHolder.userLevel.setText(teamInfo.getLevel_str());
        //有团队成员才显示
        if (teamInfo.getChild_num() != 0) {
            // Even with members, the count stays hidden unless inType is one of the three tiers;
            // e.g. inType 2 with child_num 5 shows "5", while inType 0 hides it.
            if (inType != teamOne && inType != teamTwo && inType != teamThree) {
                viewHolder.item_num_ll.setVisibility(View.GONE);
            } else {
                viewHolder.item_num_ll.setVisibility(View.VISIBLE);
            }
            viewHolder.people_count.setText(teamInfo.getChild_num() + "");

        } else {
            viewHolder.item_num_ll.setVisibility(View.GONE);
        }

        // The listener is attached even when the count row is hidden; it reports the bind-time
        // position and does nothing when no listener is registered.
        viewHolder.item_num_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null)
                    onAdapterClickListener.onItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    public interface OnAdapterClickListener {
        void onItem(int position);
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userIcon;
        TextView phone, userLevel, createTime, people_count, beizhu;
        RelativeLayout item_ly;
        View bottomLine;
        LinearLayout item_num_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            item_ly = (RelativeLayout) itemView.findViewById(R.id.item_ly);
            userIcon = (CircleImageView) itemView.findViewById(R.id.userIcon);
            phone = (TextView) itemView.findViewById(R.id.phone);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            item_num_ll = (LinearLayout) itemView.findViewById(R.id.item_num_ll);
            userLevel = (TextView) itemView.findViewById(R.id.userLevel);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            people_count = (TextView) itemView.findViewById(R.id.people_count);
            beizhu = (TextView) itemView.findViewById(R.id.beizhu);
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        mDatas.clear();
    }

    /**
     * 添加数据
     * @param list
     */
    public void add(List<TeamInfo> list) {
        // Appends after the current rows; the caller must notify the RecyclerView.
        mDatas.addAll(list);
    }

}

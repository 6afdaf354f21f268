/*
 * Adapter that shows team members (MyTeamBean) in item_team_manger rows through SimpleAdapter and
 * SimpleViewHolder, with avatar, trimmed nickname, registration date, a level badge and an
 * optional remark. The partner code picks the badge: "0" gives member, "1" gives VIP, and any
 * other value gives diamond. The isOperation flag fixed at construction decides whether the row
 * also offers upgrade, remark editing and a drill-down into that member's own team. Upgrade clicks
 * go to an OnUpGradeClickListener; the other two clicks open fragments through PageToUtil with a
 * Bundle. After an upgrade finishes, notityUpGradeData marks the member as partner "1" and redraws
 * the list.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.fragment.TeamMangerMenberFragment;
import com.p535311918.buy.pojo.MyTeamBean;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.PageToUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class TeamMangerAdapter extends SimpleAdapter<MyTeamBean, SimpleViewHolder> {
    /**
     * Day-only pattern passed to DateTimeUtils.timestampToDate for the registration line.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Context context;
    private RequestOptions options;
    /**
     * Stays null until setOnUpGradeClickListener is called; the upgrade click checks for null
     * before use.
     */
    private OnUpGradeClickListener onUpGradeClickListener;// 升级点击事件
    /**
     * Chosen once in the constructor; false hides every action view, true shows them by level.
     */
    private boolean isOperation = false;

    public TeamMangerAdapter(Context context, boolean isOperation) {
        super(context);
        this.context = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        this.isOperation = isOperation;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final MyTeamBean info = getItem(position);
        final CircleImageView user_head = holder.viewFinder().view(R.id.user_head);
        final TextView name = holder.viewFinder().view(R.id.name);
        final TextView level = holder.viewFinder().view(R.id.level);
        final TextView time = holder.viewFinder().view(R.id.time);
        final TextView beizhu = holder.viewFinder().view(R.id.beizhu);
        final TextView change_beizhu = holder.viewFinder().view(R.id.change_beizhu);
        final TextView upgrade = holder.viewFinder().view(R.id.upgrade);
        final TextView menber = holder.viewFinder().view(R.id.menber);

        // The avatar goes through the shared options with the app logo as placeholder and error
        // drawable.
        Glide.with(context).load(info.getUserhead()).
                apply(options.placeholder(R.drawable.applogo).error(R.drawable.applogo)).into(user_head);
        name.setText(info.getNickname().trim());
        time.setText("注册时间：" + DateTimeUtils.timestampToDate(info.getCreate_time(), sdf));
        // Read-only mode: the three action views are hidden in every row and only the badge and
        // remark change with the level.
        if (!isOperation) {
            menber.setVisibility(View.GONE);
            change_beizhu.setVisibility(View.GONE);
            upgrade.setVisibility(View.GONE);
            // getPartner is compared without an emptiness check here, unlike the operation branch
            // below.
            if (info.getPartner().equals("0")) {
                level.setText("会员");
                level.setBackgroundResource(R.drawable.bg_border_2b0900_30);
                level.setTextColor(Color.parseColor("#333333"));
                // An empty remark hides the remark view, so a recycled row does not show another
                // member's remark.
                if (TextUtils.isEmpty(info.getRemark_name())) {
                    beizhu.setVisibility(View.GONE);
                } else {
                    beizhu.setVisibility(View.VISIBLE);
                    beizhu.setText(info.getRemark_name());
                }
            } else if (info.getPartner().equals("1")) {
                level.setText("VIP");
                level.setBackgroundResource(R.drawable.bg_ffe6be_round_30dp);
                level.setTextColor(Color.parseColor("#8d3d16"));
                if (TextUtils.isEmpty(info.getRemark_name())) {
                    beizhu.setVisibility(View.GONE);
                } else {
                    beizhu.setVisibility(View.VISIBLE);
                    beizhu.setText(info.getRemark_name());
                }
            } else {
                level.setText("钻石");
                level.setBackgroundResource(R.drawable.bg_ffe6be_round_30dp);
                level.setTextColor(Color.parseColor("#8d3d16"));
                if (TextUtils.isEmpty(info.getRemark_name())) {
                    beizhu.setVisibility(View.GONE);
                } else {
                    beizhu.setVisibility(View.VISIBLE);
                    beizhu.setText(info.getRemark_name());
                }
            }
        } else {
            // With an empty partner code, this bind changes none of the level, remark or action
            // views.
            if (!TextUtils.isEmpty(info.getPartner())) {
                if (info.getPartner().equals("0")) {
                    level.setText("会员");
                    level.setBackgroundResource(R.drawable.bg_border_2b0900_30);
                    level.setTextColor(Color.parseColor("#333333"));
                    // Only plain members ("0") get the upgrade view; the VIP and other branches
                    // hide it.
                    upgrade.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(info.getRemark_name())) {
                        beizhu.setVisibility(View.GONE);
                    } else {
                        beizhu.setVisibility(View.VISIBLE);
                        beizhu.setText(info.getRemark_name());
                    }
                    // The edit view's label follows the remark: empty gives the add-remark text,
                    // otherwise the edit-remark text with the remark shown.
                    change_beizhu.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(info.getRemark_name())) {
                        beizhu.setVisibility(View.GONE);
                        change_beizhu.setText("添加备注");
                    } else {
                        beizhu.setVisibility(View.VISIBLE);
                        beizhu.setText(info.getRemark_name());
                        change_beizhu.setText("修改备注");
                    }
                    // The drill-down view appears only for members who have their own children in
                    // the team.
                    if (info.isHas_child()) {
                        menber.setVisibility(View.VISIBLE);
                    } else {
                        menber.setVisibility(View.GONE);
                    }
                } else if (info.getPartner().equals("1")) {
                    level.setText("VIP");
                    level.setBackgroundResource(R.drawable.bg_ffe6be_round_30dp);
                    level.setTextColor(Color.parseColor("#8d3d16"));
                    upgrade.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(info.getRemark_name())) {
                        beizhu.setVisibility(View.GONE);
                    } else {
                        beizhu.setVisibility(View.VISIBLE);
                        beizhu.setText(info.getRemark_name());
                    }
                    change_beizhu.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(info.getRemark_name())) {
                        beizhu.setVisibility(View.GONE);
                        change_beizhu.setText("添加备注");
                    } else {
                        beizhu.setVisibility(View.VISIBLE);
                        beizhu.setText(info.getRemark_name());
                        change_beizhu.setText("修改备注");
                    }
                    if (info.isHas_child()) {
                        menber.setVisibility(View.VISIBLE);
                    } else {
                        menber.setVisibility(View.GONE);
                    }
                } else {
                    level.setText("钻石");
                    level.setBackgroundResource(R.drawable.bg_ffe6be_round_30dp);
                    level.setTextColor(Color.parseColor("#8d3d16"));
                    upgrade.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(info.getRemark_name())) {
                        beizhu.setVisibility(View.GONE);
                    } else {
                        beizhu.setVisibility(View.VISIBLE);
                        beizhu.setText(info.getRemark_name());
                    }
                    // In this branch the remark edit view is hidden, though its label is still set
                    // below.
                    change_beizhu.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(info.getRemark_name())) {
                        beizhu.setVisibility(View.GONE);
                        change_beizhu.setText("添加备注");
                    } else {
                        beizhu.setVisibility(View.VISIBLE);
                        beizhu.setText(info.getRemark_name());
                        change_beizhu.setText("修改备注");
                    }
                    if (info.isHas_child()) {
                        menber.setVisibility(View.VISIBLE);
                    } else {
                        menber.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Listeners are set again on every bind and capture this row's info, so a reused holder
        // acts on its current member.
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUpGradeClickListener != null) {
                    onUpGradeClickListener.onItem(info);
                }
            }
        });
        change_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title;
                // The title is chosen at click time from the member's current remark, matching the
                // label set during binding.
                if (TextUtils.isEmpty(info.getRemark_name())) {
                    title = "添加备注";
                } else {
                    title = "修改备注";
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("id", info.getId());
                bundle.putString("remarname", info.getRemark_name());
                // PageToUtil.goToSimpleFragment is given the fragment name inside the bundle, with
                // the title, member id and current remark as its arguments.
                bundle.putString("fragmentName", "RemarkNameFragment");
                PageToUtil.goToSimpleFragment(context, bundle);
            }
        });
        menber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TeamMangerMenberFragment by class name, titled with the nickname and given
                // the member's id and partner code.
                Bundle bundle = new Bundle();
                bundle.putString("title", info.getNickname());
                bundle.putString("id", info.getId());
                bundle.putString("partner", info.getPartner());
                PageToUtil.goToSimpleFragment(context, TeamMangerMenberFragment.class.getName(), bundle);
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_team_manger, parent, false);
    }

    /**
     * Delegates to SimpleAdapter.clear to empty the list.
     */
    public void clearData() {
        super.clear();
    }

    /***
     * 通知升级返回数据
     *
     * @param id
     */
    public void notityUpGradeData(String id) {
        // Linear scan that stops at the first id match; for example, if position 3 holds the id,
        // only that row's partner becomes "1" and it rebinds as VIP with upgrade hidden.
        for (int i = 0; i < getItemCount(); i++) {
            if (id.equals(getItem(i).getId())) {
                getItem(i).setPartner("1");
                break;
            }
        }
        // Runs even when no id matched, so the whole list always redraws.
        notifyDataSetChanged();
    }

    /***
     *升级列表点击监听
     *
     * @param onItemClickListener
     */
    public void setOnUpGradeClickListener(OnUpGradeClickListener onItemClickListener) {
        this.onUpGradeClickListener = onItemClickListener;
    }

    /**
     * Receives the member whose upgrade view was tapped.
     */
    public interface OnUpGradeClickListener {
        void onItem(MyTeamBean info);
    }
}

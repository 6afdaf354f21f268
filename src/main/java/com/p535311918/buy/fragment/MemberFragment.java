/*
 * Shows the signed-in user's membership page: avatar, name, level badge, two benefit tabs (diamond
 * and gold) and an invite-progress panel for upgrading. Loading runs in two chained requests.
 * getUserData fetches the user record by phone, stores it in userInfo and redraws the header
 * through initView(UserInfo). Only after that does getUserTeamNum fetch invite counts for that
 * user's id, which fill the progress bar and upgrade text. A load starts each time the page
 * becomes visible to a logged-in user, or on pull-to-refresh, and isCheck keeps the chosen tab
 * across reloads.
 */
package com.p535311918.buy.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.UsersTeamNums;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class MemberFragment extends BaseFragment {
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.diamon_ll)
    LinearLayout diamon_ll;
    @BindView(R.id.diamon_text_one)
    TextView diamon_text_one;
    @BindView(R.id.diamon_text_two)
    TextView diamon_text_two;
    @BindView(R.id.gold_ll)
    LinearLayout gold_ll;
    @BindView(R.id.gold_text_one)
    TextView gold_text_one;
    @BindView(R.id.gold_text_two)
    TextView gold_text_two;
    @BindView(R.id.diamon_quanyi_ll)
    LinearLayout diamon_quanyi_ll;
    @BindView(R.id.diamon_sj_quanyi_ll)
    LinearLayout diamon_sj_quanyi_ll;
    @BindView(R.id.gold_quanyi_ll)
    LinearLayout gold_quanyi_ll;
    @BindView(R.id.level_flag_img)
    ImageView levelFlagImg;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.way)
    LinearLayout way;
    @BindView(R.id.upgrade_one_tv)         //升级方式
            TextView upgrade_one_tv;
    @BindView(R.id.upgrade_two_tv)         //升级方式
            TextView upgrade_two_tv;
    @BindView(R.id.left_num)         //需要的人数
            TextView left_num;
    @BindView(R.id.zero_pg)       //进度条
            ProgressBar zero_pg;
    @BindView(R.id.buy)
    TextView buy;
    /**
     * Looked up by hand in initView(View) rather than bound, then resized to the real status bar
     * height.
     */
    View status_bar;

    /**
     * False means the diamond tab is selected and true means the gold tab. Only onClick changes
     * it, and initView(UserInfo) reads it for partner 0 so a reload keeps the user's choice.
     */
    private boolean isCheck = false;

    /**
     * Null until the first successful getUserData. getUserTeamNum and initView(UserInfo) both
     * dereference it, so they must only run after that response arrives.
     */
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment system attaches the returned view itself. The
        // view returned by super is discarded.
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    public void initView(View view) {
        status_bar = view.findViewById(R.id.status_bar);
        // From KitKat on, the placeholder view takes the system status bar height so the page
        // content starts below it. On older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams _$ParamsStatusBarViews = status_bar.getLayoutParams();
            _$ParamsStatusBarViews.height = ActivityStyleUtil.getStatusBarHeight(getActivity());
            status_bar.setLayoutParams(_$ParamsStatusBarViews);
        }

        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads using the phone of the locally stored user. The spinner is stopped
                // either by getUserTeamNum's doFinally or by getUserData's error handler.
                getUserData(UserLocalData.getUser(getActivity()).getPhone());
            }
        });

        // Starting look: the gold tab is greyed out, which matches isCheck's default of false
        // (diamond selected).
        gold_ll.setBackgroundResource(R.drawable.bg_f5f5f5_right_top_round_10dp);
        gold_text_one.setTextColor(getResources().getColor(R.color.color_999999));
        gold_text_two.setTextColor(getResources().getColor(R.color.color_999999));
    }

    @OnClick({R.id.diamon_ll, R.id.gold_ll, R.id.yaoqing, R.id.buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yaoqing:  //邀请列表
                // The invite list opens only when LoginUtil.checkIsLogin returns true.
                if (LoginUtil.checkIsLogin(getActivity())) {
                    PartnerShareActivity.start(getActivity());
                }
                break;
            // Selecting diamond greys the gold tab, highlights the diamond tab, shows the diamond
            // benefit list and clears isCheck. The gold case below mirrors this and sets isCheck.
            case R.id.diamon_ll:
                gold_ll.setBackgroundResource(R.drawable.bg_f5f5f5_right_top_round_10dp);
                gold_text_one.setTextColor(getResources().getColor(R.color.color_999999));
                gold_text_two.setTextColor(getResources().getColor(R.color.color_999999));

                diamon_ll.setBackgroundResource(R.drawable.bg_white_left_top_round_10dp);
                diamon_text_one.setTextColor(Color.parseColor("#ffae00"));
                diamon_text_two.setTextColor(Color.parseColor("#ffae00"));
                diamon_quanyi_ll.setVisibility(View.VISIBLE);
                gold_quanyi_ll.setVisibility(View.GONE);
                isCheck = false;
                break;
            case R.id.gold_ll:
                gold_ll.setBackgroundResource(R.drawable.bg_white_right_top_round_10dp);
                gold_text_one.setTextColor(Color.parseColor("#ffae00"));
                gold_text_two.setTextColor(Color.parseColor("#ffae00"));

                diamon_ll.setBackgroundResource(R.drawable.bg_f5f5f5_left_top_round_10dp);
                diamon_text_one.setTextColor(getResources().getColor(R.color.color_999999));
                diamon_text_two.setTextColor(getResources().getColor(R.color.color_999999));
                diamon_quanyi_ll.setVisibility(View.GONE);
                gold_quanyi_ll.setVisibility(View.VISIBLE);
                isCheck = true;
                break;
            case R.id.buy: //去购买
                // Opens BuyPurchFragment through the generic fragment host with an empty Bundle.
                PageToUtil.goToSimpleFragment(getActivity(), BuyPurchFragment.class.getName(), new Bundle());
                break;
        }
    }

    //获取团队人数。
    public void getUserTeamNum() {
        // Precondition: userInfo is set. The only caller is getUserData's success handler. The
        // request runs on the schedulers chosen by switchSchedulers and is bound to the fragment
        // lifecycle.
        RxHttp.getInstance().getCommonService().getV2UsersTeamNums("v2_get_money_plan", userInfo.getId())
                .compose(RxUtils.<UsersTeamNums>switchSchedulers())
                .compose(this.<UsersTeamNums>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the refresh spinner
                        // stops however this second request ends.
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<UsersTeamNums>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            //todo 错误的提示
                        }
                    }

                    @Override
                    public void onSuccess(UsersTeamNums teamNums) {
                        //是合伙人 是老用户  无须升级
                        if (userInfo.getPartner() == 1 && teamNums.getIs_old() == 1) {
                            way.setVisibility(View.GONE);
                            bottom_ll.setVisibility(View.GONE);
                        }
                        //是合伙人 但不是老用户  需要要升级
                        if (userInfo.getPartner() == 1 && teamNums.getIs_old() != 1) {
                            way.setVisibility(View.VISIBLE);
                            bottom_ll.setVisibility(View.VISIBLE);
                            buy.setBackgroundResource(R.drawable.bg_f9e8c1_round_30dp);
                            buy.setTextColor(getResources().getColor(R.color.color_999999));
                            buy.setEnabled(false);
                        }
                        // Both upgrade lines embed the target invite count, so they change with
                        // the server's target.
                        upgrade_one_tv.setText("若邀请" + teamNums.getTarget_invite_num() + "人并完成首单结算，即可全款返还");
                        upgrade_two_tv.setText("邀请" + teamNums.getTarget_invite_num() + "人并且完成首单结算");

                        // Example: invite_num 3 and target 10 show "3/10", and the bar gets max 10
                        // and progress 3, so it is 30% full. Android clamps progress above max, so
                        // 12 of 10 shows a full bar while the text reads "12/10".
                        left_num.setText(teamNums.getInvite_num() + "/" + teamNums.getTarget_invite_num());
                        zero_pg.setMax(teamNums.getTarget_invite_num());
                        zero_pg.setProgress(teamNums.getInvite_num());

                    }
                });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every visibility change, so each switch to this page sets the status bar
        // style and, for a logged-in user, reloads the user data.
        if (getUserVisibleHint()) {
            StatusBarUtils.setLightStatusBar(getActivity(), false);
            if (LoginUtil.isLogin(getActivity())) {
                getUserData(UserLocalData.getUser(getActivity()).getPhone());
            }
        }
    }

    private void getUserData(String phone) {
        // handleRESTFulResult unwraps the response into a UserInfo. A failure at any step,
        // including that unwrapping, goes to the error Consumer rather than the success one.
        RxHttp.getInstance().getCommonService().getUserInfo("get_users_data", phone)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .map(RxUtils.<UserInfo>handleRESTFulResult())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo response) throws Exception {
                        // The field must be assigned first, because initView(UserInfo) and
                        // getUserTeamNum read userInfo rather than the response.
                        userInfo = response;
                        initView(response);
                        getUserTeamNum();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The spinner is stopped here because on failure getUserTeamNum never
                        // runs, and its doFinally is the other place that stops it.
                        mSwipeList.setRefreshing(false);
                    }
                });
    }

    /**
     * partner 0,普通用户  1 vip用户   2  经销商
     */

    private void initView(UserInfo info) {
        // With a non-empty head URL, Glide loads it and shows applogo while loading and on
        // failure. A null or empty URL uses applogo directly.
        if (!TextUtils.isEmpty(userInfo.getUserhead())) {
            Glide.with(getActivity())
                    .load(userInfo.getUserhead())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.applogo)
                            .error(R.drawable.applogo))
                    .into(userIcon);
        } else {
            userIcon.setImageResource(R.drawable.applogo);
        }
        username.setText(userInfo.getUsername());

        // Partner 0 shows both tabs and the upgrade sections, and isCheck picks which benefit list
        // is visible. Partners 1 and 2 hide the gold tab and the upgrade sections and show only
        // the upgraded diamond list. getUserTeamNum may show the upgrade sections again for
        // partner 1.
        if (userInfo.getPartner() == 0) {  //普通
            levelFlagImg.setImageResource(R.drawable.level_normal);
            gold_ll.setVisibility(View.VISIBLE);
            diamon_ll.setVisibility(View.VISIBLE);
            if (!isCheck) {
                diamon_quanyi_ll.setVisibility(View.VISIBLE);
                gold_quanyi_ll.setVisibility(View.GONE);
            } else {
                diamon_quanyi_ll.setVisibility(View.GONE);
                gold_quanyi_ll.setVisibility(View.VISIBLE);
            }
            diamon_sj_quanyi_ll.setVisibility(View.GONE);
            diamon_text_two.setText("待开通权益");
            way.setVisibility(View.VISIBLE);
            bottom_ll.setVisibility(View.VISIBLE);

        } else if (userInfo.getPartner() == 1) {  //vip
            levelFlagImg.setImageResource(R.drawable.level_vip);
            gold_ll.setVisibility(View.GONE);
            diamon_ll.setVisibility(View.VISIBLE);
            diamon_quanyi_ll.setVisibility(View.GONE);
            gold_quanyi_ll.setVisibility(View.GONE);
            diamon_sj_quanyi_ll.setVisibility(View.VISIBLE);
            diamon_text_two.setText("当前权益");

            way.setVisibility(View.GONE);
            bottom_ll.setVisibility(View.GONE);

        } else if (userInfo.getPartner() == 2) {

            levelFlagImg.setImageResource(R.drawable.level_diamonds);
            gold_ll.setVisibility(View.GONE);
            diamon_ll.setVisibility(View.VISIBLE);
            diamon_quanyi_ll.setVisibility(View.GONE);
            gold_quanyi_ll.setVisibility(View.GONE);
            diamon_sj_quanyi_ll.setVisibility(View.VISIBLE);

            way.setVisibility(View.GONE);
            bottom_ll.setVisibility(View.GONE);

            diamon_text_two.setText("当前权益");
        }
        // The grade text is set whatever the partner value is.
        level.setText(userInfo.getGrade());
    }

}

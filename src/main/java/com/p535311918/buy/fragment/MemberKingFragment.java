/*
 * Shows the current user's avatar, name and grade on a membership screen, and switches the badge,
 * background and visible sections according to the user's partner value. Once the view exists,
 * initView reads the stored user and lays out the screen. Unless partner is 2, it then calls
 * getUserTeamNum, which the swipe-to-refresh gesture also calls. getUserTeamNum fetches invite
 * counts, fills two text and progress-bar pairs, and then stops the refresh spinner. Clicks on the
 * invite and gift views open the share screen or the gift page.
 */
package com.p535311918.buy.fragment;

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
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.StringsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;

public class MemberKingFragment extends BaseFragment {

    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.level_flag_img)
    ImageView levelFlagImg;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.left_num)
    TextView left_num;
    @BindView(R.id.zero_pg)
    ProgressBar zero_pg;
    @BindView(R.id.top_pg)
    ProgressBar top_pg;
    @BindView(R.id.user_ll)
    LinearLayout user_info_ll;

    @BindView(R.id.upgrade_two_tv)
    TextView upgrade_two_tv;
    @BindView(R.id.top_num)
    TextView top_num;
    @BindView(R.id.top_text)
    TextView top_text;
    @BindView(R.id.wait_open)
    TextView wait_open;
    @BindView(R.id.quanyi_tv)
    TextView quanyi_tv;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;
    /**
     * Set by initView; getUserTeamNum reads the user from local storage again instead of using
     * this copy.
     */
    private UserInfo userInfo;

    @BindView(R.id.diamon_quanyi_ll)
    LinearLayout diamon_quanyi_ll;
    @BindView(R.id.king_sj_quanyi_ll)
    LinearLayout king_sj_quanyi_ll;
    @BindView(R.id.way)
    LinearLayout way;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.top_pg_ll)
    LinearLayout top_pg_ll;


    public static MemberKingFragment newInstance() {
        MemberKingFragment fragment = new MemberKingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing attachToRoot as false means container only supplies layout params, and the
        // returned view is added by the fragment machinery.
        return inflater.inflate(R.layout.fragment_member_king, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
    private void initView(View view){
        userInfo= UserLocalData.getUser(getActivity());
        // An empty or null head URL skips Glide and shows the app logo directly, and a failed load
        // falls back to the same logo through error().
        if(!TextUtils.isEmpty(userInfo.getUserhead())){
            Glide.with(getActivity()).load(userInfo.getUserhead()).apply(new RequestOptions().placeholder(R.drawable.applogo).error(R.drawable.applogo)).into(userIcon);
        }else{
            userIcon.setImageResource(R.drawable.applogo);
        }
        username.setText(userInfo.getUsername());
        // Partner values 0, 1 and 2 each pick their own badge and background. Values 0 and 1 show
        // the waiting text and the top progress row, while 2 shows the rights text and hides them.
        // Any other value changes none of these views and leaves the layout's defaults.
        if(userInfo.getPartner()==0){
            levelFlagImg.setImageResource(R.drawable.level_normal);
            user_info_ll.setBackgroundResource(R.drawable.bg_white_stroke_f1d7a0_f1c870_round_30dp);
            wait_open.setVisibility(View.VISIBLE);
            quanyi_tv.setVisibility(View.GONE);
            top_text.setVisibility(View.VISIBLE);
            top_pg_ll.setVisibility(View.VISIBLE);
        }
        if(userInfo.getPartner()==1){
            levelFlagImg.setImageResource(R.drawable.level_vip);
            user_info_ll.setBackgroundResource(R.drawable.bg_white_stroke_ffc3a3_ff9257_round_30dp);
            wait_open.setVisibility(View.VISIBLE);
            quanyi_tv.setVisibility(View.GONE);
            top_text.setVisibility(View.VISIBLE);
            top_pg_ll.setVisibility(View.VISIBLE);
        }
        if(userInfo.getPartner()==2){
            levelFlagImg.setImageResource(R.drawable.level_diamonds);
            user_info_ll.setBackgroundResource(R.drawable.bg_white_stroke_ffb5a2_ff8568_round_30dp);
            wait_open.setVisibility(View.GONE);
            quanyi_tv.setVisibility(View.VISIBLE);
            top_text.setVisibility(View.GONE);
            top_pg_ll.setVisibility(View.GONE);
        }
        level.setText(userInfo.getGrade());
        // Both branches keep diamon_quanyi_ll visible and king_sj_quanyi_ll gone. Only way and
        // bottom_ll differ, hidden for partner 2, and any other value leaves all four untouched.
        if(userInfo.getPartner()==0||userInfo.getPartner()==1){
            diamon_quanyi_ll.setVisibility(View.VISIBLE);
            king_sj_quanyi_ll.setVisibility(View.GONE);
            way.setVisibility(View.VISIBLE);
            bottom_ll.setVisibility(View.VISIBLE);
        }else if(userInfo.getPartner()==2){
            diamon_quanyi_ll.setVisibility(View.VISIBLE);
            king_sj_quanyi_ll.setVisibility(View.GONE);
            way.setVisibility(View.GONE);
            bottom_ll.setVisibility(View.GONE);
        }
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        // A pull to refresh always refetches the counts, even for partner 2, whose initial fetch
        // is skipped below.
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserTeamNum();
            }
        });
        // Partner 2 gets no automatic fetch, so its counts stay at the layout defaults until the
        // user pulls to refresh.
        if(userInfo.getPartner()!=2){
            getUserTeamNum();
        }

    }
    @OnClick({ R.id.yaoqing,R.id.gift})
    public void onClick(View view) {
        // yaoqing opens the share screen only when LoginUtil reports a logged-in user. gift opens
        // MemberGiftFragment with an empty Bundle and makes no login check.
        switch (view.getId()) {
            case R.id.yaoqing:
                if(LoginUtil.checkIsLogin(getActivity())){
                    PartnerShareActivity.start(getActivity());
                }
                break;
            case R.id.gift:
                PageToUtil.goToSimpleFragment(getActivity(), MemberGiftFragment.class.getName(), new Bundle());
                break;

        }
    }
    public void getUserTeamNum() {
        // The user id is read from local storage on every call rather than taken from the cached
        // userInfo.
        RxHttp.getInstance().getCommonService().getV2UsersTeamNums("v2_get_money_plan", UserLocalData.getUser(getActivity()).getId()).compose(RxUtils.<UsersTeamNums>switchSchedulers())
                .compose(this.<UsersTeamNums>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<UsersTeamNums>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {

                        }
                    }

                    @Override
                    public void onSuccess(UsersTeamNums teamNums) {
                            // Both pairs show the same counts. For 3 invites against a target of
                            // 5, left_num and top_num read 3/5, and each progress bar gets max 5
                            // and progress 3.
                            upgrade_two_tv.setText("邀请"+teamNums.getTarget_invite_zs_num()+"个A级钻石会员");
                            left_num.setText(teamNums.getInvite_zs_num()+"/"+teamNums.getTarget_invite_zs_num());
                            zero_pg.setMax(teamNums.getTarget_invite_zs_num());
                            zero_pg.setProgress(teamNums.getInvite_zs_num());
                            top_text.setText("邀请"+teamNums.getTarget_invite_zs_num()+"个A级钻石会员即可开通王者");
                            top_num.setText(teamNums.getInvite_zs_num()+"/"+teamNums.getTarget_invite_zs_num());
                            top_pg.setMax(teamNums.getTarget_invite_zs_num());
                            top_pg.setProgress(teamNums.getInvite_zs_num());
                    }
                });
    }
}

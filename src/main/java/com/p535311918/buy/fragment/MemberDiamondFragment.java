/*
 * Shows the logged-in user's membership card and invite-progress bars. The user is read from local
 * storage when the view is created, and team invite counts are then fetched from the server, again
 * on each swipe-to-refresh. The stored partner value (0, 1 or 2) picks the badge, card background
 * and which sections show. The same value later picks which counts fill the top progress block
 * when the network result arrives. Taps on the invite, buy and gift views open the share screen or
 * a hosted purchase or gift page.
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

/**
 * Use the {@link MemberDiamondFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MemberDiamondFragment extends BaseFragment {


    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.level_flag_img)
    ImageView levelFlagImg;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;
    @BindView(R.id.upgrade_one_tv)
    TextView upgrade_one_tv;
    @BindView(R.id.upgrade_two_tv)
    TextView upgrade_two_tv;
    @BindView(R.id.left_num)
    TextView left_num;
    @BindView(R.id.zero_pg)
    ProgressBar zero_pg;
    @BindView(R.id.diamon_quanyi_ll)
    LinearLayout diamon_quanyi_ll;
    @BindView(R.id.diamon_sj_quanyi_ll)
    LinearLayout diamon_sj_quanyi_ll;
    @BindView(R.id.way)
    LinearLayout way;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.user_ll)
    LinearLayout user_info_ll;
    @BindView(R.id.top_num)
    TextView top_num;
    @BindView(R.id.top_pg)
    ProgressBar top_pg;
    @BindView(R.id.top_text)
    TextView top_text;
    @BindView(R.id.wait_open)
    TextView wait_open;

    /**
     * Set in initView and read again inside the network callback, so the callback relies on
     * initView having run first; it does, since initView starts the request.
     */
    private UserInfo userInfo;


    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public MemberDiamondFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MemberDiamondFragment.
     */

    public static MemberDiamondFragment newInstance(){
        // No arguments Bundle is attached; all data comes from local storage and the network.
        MemberDiamondFragment fragment = new MemberDiamondFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_member_diamond, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the layout exists, so the bound views that initView touches are available.
        initView(view);
    }
    /**
     * 初始化视图
     */
    private void initView(View view) {

        // Read fresh on each view creation, so the card reflects whatever user is stored at that
        // moment.
        userInfo = UserLocalData.getUser(getActivity());
            // A null or empty head URL shows the app logo directly; otherwise Glide shows the logo
            // while loading and again if loading fails.
            if(! TextUtils.isEmpty(userInfo.getUserhead())){
                Glide.with(getActivity()).load(userInfo.getUserhead()).apply(new RequestOptions()
                        .placeholder(R.drawable.applogo) // 正在加载中的图片
                        .error(R.drawable.applogo)).into(userIcon); // 加载失败的图片
            }else{
                userIcon.setImageResource(R.drawable.applogo);
            }
            username.setText(userInfo.getUsername());
            // Partner 0 gets the normal badge and the gold-stroked card and shows wait_open; 1
            // gets the VIP badge and the orange-stroked card and hides wait_open; 2 only swaps the
            // badge, leaving background and wait_open as inflated.
            if(userInfo.getPartner() == 0){
                levelFlagImg.setImageResource(R.drawable.level_normal);
                user_info_ll.setBackgroundResource(R.drawable.bg_white_stroke_f1d7a0_f1c870_round_30dp);
                wait_open.setVisibility(View.VISIBLE);
            }
            if(userInfo.getPartner() == 1){
                levelFlagImg.setImageResource(R.drawable.level_vip);
                wait_open.setVisibility(View.GONE);
                user_info_ll.setBackgroundResource(R.drawable.bg_white_stroke_ffc3a3_ff9257_round_30dp);
            }
            if(userInfo.getPartner() == 2){
                levelFlagImg.setImageResource(R.drawable.level_diamonds);
            }

            level.setText(userInfo.getGrade());
            // Both 0 and 1 show diamon_quanyi_ll and hide diamon_sj_quanyi_ll; only 0 keeps the
            // way and bottom sections visible. Any other value leaves these four views as the
            // layout inflated them.
            if(userInfo.getPartner() == 0){
                diamon_quanyi_ll.setVisibility(View.VISIBLE);
                diamon_sj_quanyi_ll.setVisibility(View.GONE);
                way.setVisibility(View.VISIBLE);
                bottom_ll.setVisibility(View.VISIBLE);
            }else if(userInfo.getPartner() == 1 ){
                diamon_quanyi_ll.setVisibility(View.VISIBLE);
                diamon_sj_quanyi_ll.setVisibility(View.GONE);
                way.setVisibility(View.GONE);
                bottom_ll.setVisibility(View.GONE);
            }


        // Pulling down repeats the same request; the spinner is stopped in the request's doFinally
        // rather than here.
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserTeamNum();
            }
        });
        //获取团队邀请人数
        getUserTeamNum();
    }

    @OnClick({R.id.yaoqing,R.id.buy,R.id.gift})
    public void onClick(View v){
        // Only the invite action checks login first; buy and gift open their fragments by class
        // name with an empty Bundle regardless.
        switch (v.getId()){
            case R.id.yaoqing:
                if(LoginUtil.checkIsLogin(getActivity())){
                    PartnerShareActivity.start(getActivity());
                }
                break;
            case R.id.buy:
                PageToUtil.goToSimpleFragment(getActivity(),BuyPurchFragment.class.getName(), new Bundle());
                break;
            case R.id.gift:
                PageToUtil.goToSimpleFragment(getActivity(),MemberGiftFragment.class.getName(), new Bundle());
                break;
        }
    }

    public void getUserTeamNum() {
        // Takes the user id from a fresh local read rather than the cached userInfo field.
        RxHttp.getInstance().getCommonService().getV2UsersTeamNums("v2_get_money_plan",UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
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
                    public void onSuccess(UsersTeamNums userTeamNums) {
                        // The lower block always uses ordinary invites: with target 5 and invite
                        // 2, left_num reads "2/5" and zero_pg has max 5 and progress 2.
                        upgrade_one_tv.setText("若邀请"+userTeamNums.getTarget_invite_num()+"人并完成首单结算，即可全款返还");
                        upgrade_two_tv.setText("邀请"+userTeamNums.getTarget_invite_num()+"人即可开通钻石");
                        left_num.setText(userTeamNums.getInvite_num()+ "/"+ userTeamNums.getTarget_invite_num());
                        zero_pg.setMax(userTeamNums.getTarget_invite_num());
                        zero_pg.setProgress(userTeamNums.getInvite_num());

                        // The top block depends on the partner value: 0 tracks ordinary invites
                        // toward diamond, 1 tracks diamond-member invites (the zs counts) toward
                        // the next tier, and any other value leaves the top block unchanged.
                        if(userInfo.getPartner() == 0 ){
                            top_text.setText("邀请"+userTeamNums.getTarget_invite_num()+"人即可开通钻石");
                            top_num.setText(userTeamNums.getInvite_num()+ "/"+ userTeamNums.getTarget_invite_num());
                            top_pg.setMax(userTeamNums.getTarget_invite_num());
                            top_pg.setProgress(userTeamNums.getInvite_num());
                        }else if (userInfo.getPartner() == 1){
                            top_text.setText("邀请"+userTeamNums.getTarget_invite_zs_num()+"个A级钻石会员即可开通王者");
                            top_num.setText(userTeamNums.getInvite_zs_num()+ "/"+ userTeamNums.getTarget_invite_zs_num());
                            top_pg.setMax(userTeamNums.getTarget_invite_zs_num());
                            top_pg.setProgress(userTeamNums.getInvite_zs_num());
                        }

                    }
                });
    }

}

/*
 * Shows the signed-in user's membership page: avatar, name, level label and the benefit panel for
 * that level, then fetches team counts from the server and draws each as text plus a progress bar
 * against its target. onViewCreated runs the setup once, and initView loads the locally stored
 * UserInfo into the userInfo field. getUserTeamNum reads that field's id, so it must not run
 * before initView. Both the first load and the swipe gesture go through getUserTeamNum, whose
 * finally step stops the refresh spinner. Click handling covers back navigation, the invite screen
 * and a help web page.
 */
package com.p535311918.buy.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.CollegeWebActivity;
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
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.NavigationHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;

public class MakeMoneyFragment extends BaseFragment {
  @BindView(R.id.swipeList)
  SwipeRefreshLayout mSwipeList;
  @BindView(R.id.status_bar)
  View status_bar;
  /**
   * Filled in initView from local storage and read by getUserTeamNum for the request id; it is
   * null until initView runs.
   */
  private UserInfo userInfo;
  @BindView(R.id.userIcon)
  CircleImageView userIcon;
  @BindView(R.id.username)
  TextView username;
  @BindView(R.id.userlevel)
  TextView userlevel;
  @BindView(R.id.hy_interests)
  TextView hyInterests;
  @BindView(R.id.vip_interests)
  TextView vipInterests;
  @BindView(R.id.zs_interests)
  TextView zsInterests;
  @BindView(R.id.user_vip_team_nums)
  TextView vipTeamNums;
  @BindView(R.id.user_vip_team_pg)
  ProgressBar vipPg;
  @BindView(R.id.user_zs_a_team_text)
  TextView zsAtext;
  @BindView(R.id.user_zs_a_team_pg)
  ProgressBar zsAPg;
  @BindView(R.id.user_zs_b_team_text)
  TextView zsBtext;
  @BindView(R.id.user_zs_b_team_pg)
  ProgressBar zsBPg;
  @BindView(R.id.user_zs_c_team_text)
  TextView zsCtext;
  @BindView(R.id.user_zs_c_team_pg)
  ProgressBar zsCPg;
  @BindView(R.id.shengji_time)
  TextView shengjiTime;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Called before inflating, so the host window already draws under a transparent status bar
    // when this layout appears; the status_bar spacer resized in onViewCreated then fills that
    // space.
    initLucencySystemBar(getActivity());
    return inflater.inflate(R.layout.fragment_make_money, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // On API 19 and later, content extends under the status bar, so the spacer is sized to the
    // bar's height to push the layout below it; on older versions it keeps its layout height.
    if (Build.VERSION.SDK_INT >= 19) {
      ViewGroup.LayoutParams viewParams = status_bar.getLayoutParams();
      viewParams.height = ActivityStyleUtil.getStatusBarHeight(getActivity());
      status_bar.setLayoutParams(viewParams);
    }
    initView();
  }

  /**
   * Changes the whole window of the given activity, not only this fragment. On API 19 and 20 only
   * the translucent flag applies. From 21 on, the flag set just above is cleared again and
   * replaced by a fullscreen layout with a transparent, app-drawn status bar background.
   */
  public static void initLucencySystemBar(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window window = activity.getWindow();
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = activity.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  private void initView() {
    mSwipeList.setColorSchemeResources(R.color.color_FF0018);

    userInfo = UserLocalData.getUser(getActivity());
    // A null or empty head URL skips Glide and shows the app logo directly; for a non-empty URL
    // the same logo serves as placeholder while loading and as fallback if loading fails.
    if(!TextUtils.isEmpty(userInfo.getUserhead())){
      Glide.with(getActivity()).load(userInfo.getUserhead())
          .apply(new RequestOptions().placeholder(R.drawable.applogo).error(R.drawable.applogo)).into(userIcon);
    }else{
      userIcon.setImageResource(R.drawable.applogo);

    }


    username.setText(userInfo.getUsername());

    // Partner codes 0, 1 and 2 pick the level label and which benefit panel is visible. Code 2
    // hides all three panels, and any other code leaves the label and panels as the layout defines
    // them.
    if(userInfo.getPartner()==0){
      userlevel.setText("会员");
      hyInterests.setVisibility(View.VISIBLE);
      vipInterests.setVisibility(View.GONE);
      zsInterests.setVisibility(View.GONE);
    }else if(userInfo.getPartner()==1){
      userlevel.setText("VIP");
      hyInterests.setVisibility(View.GONE);
      vipInterests.setVisibility(View.VISIBLE);
      zsInterests.setVisibility(View.GONE);
    }else if(userInfo.getPartner()==2){
      userlevel.setText("钻石");
      hyInterests.setVisibility(View.GONE);
      vipInterests.setVisibility(View.GONE);
      zsInterests.setVisibility(View.GONE);
    }

    // Pull-to-refresh reloads only the team numbers; the header built from local data above is not
    // redrawn.
    mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        getUserTeamNum();
      }
    });
    // Initial load; the code never calls setRefreshing(true), so the spinner only appears when the
    // user pulls.
    getUserTeamNum();
  }


  @OnClick({ R.id.iv_back,R.id.yaoqing,R.id.zs_web })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        NavigationHelper.navigateUpOrBack(getActivity(), null);
        break;
      case R.id.yaoqing ://邀请
        PartnerShareActivity.start(getActivity());
        break;
      case R.id.zs_web:
        CollegeWebActivity.start(getActivity(), "http://app-api.example/static/zs_help.html", "钻石权益", "", 2);
        break;
    }
  }

  /**
   * Requests team numbers for userInfo's id. Results are delivered on the schedulers set by
   * RxUtils.switchSchedulers, and bindToLifecycle disposes the subscription at the paired
   * lifecycle event of the fragment.
   */
  public void getUserTeamNum() {
    RxHttp.getInstance()
        .getCommonService()
        .getUsersTeamNums("get_money_plan", userInfo.getId())
        .compose(RxUtils.switchSchedulers())
        .compose(bindToLifecycle())
        .doFinally(new Action() {
          @Override public void run() throws Exception {
            mSwipeList.setRefreshing(false);
          }
        })
        .subscribe(new DataObserver<UsersTeamNums>() {
          @Override protected void onError(String errorMsg) {
            if (StringsUtils.isError404(errorMsg)) {

            }
          }


          @Override public void onSuccess(UsersTeamNums teamNums) {

           // Each row shows current/target and sets the bar's max to the target and its progress
           // to the current count; for example, 3 of 10 gives the text "3/10(人)" and a bar that is
           // 30% full.
           vipTeamNums.setText(teamNums.getA_num()+"/"+teamNums.getTarget_vip().getA_vip_num()+"(人)");
            vipPg.setMax(teamNums.getTarget_vip().getA_vip_num());
            vipPg.setProgress(teamNums.getA_num());
            zsAtext.setText(teamNums.getA_vip_num()+"/"+teamNums.getTarget_zs().getA_vip_num()+"(人)");
            zsAPg.setMax(teamNums.getTarget_zs().getA_vip_num());
            zsAPg.setProgress(teamNums.getA_vip_num());
            zsBtext.setText(teamNums.getB_vip_num()+"/"+teamNums.getTarget_zs().getB_vip_num()+"(人)");
            zsBPg.setMax(teamNums.getTarget_zs().getB_vip_num());
            zsBPg.setProgress(teamNums.getB_vip_num());
            // The money row scales both max and progress by 100 so fractional amounts still move
            // the bar: a current "12.5" against a target of 50 gives progress 1250 of max 5000, a
            // quarter full.
            zsCtext.setText(teamNums.getSettlement_money()+"/"+teamNums.getTarget_zs().getSettlement_money()+"(元)");
            zsCPg.setMax(teamNums.getTarget_zs().getSettlement_money()*100);
            zsCPg.setProgress((int)(Double.valueOf(teamNums.getSettlement_money())*100));
            // The settlement count is shown as text only against its target, with no progress bar.
            shengjiTime.setText(teamNums.getSettlement_count()+"/"+teamNums.getTarget_zs().getSettlement_count()+"(月)");
          }
          });
  }

}

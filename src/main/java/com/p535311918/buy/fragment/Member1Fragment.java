/*
 * Hosts a tabbed pager of membership tiers whose tabs depend on the user's partner level, and
 * shows upgrade dialogs tied to visibility, resume and server data. When the fragment becomes
 * visible to a logged-in user, it refreshes the user from the server, and the result rebuilds the
 * tab list through resetView. It also checks a stored "isVipDialog" flag to show a dialog once. A
 * payment-success flag on the application triggers a refresh and a dialog in onResume. tabList is
 * shared with the adapter, so resetView edits it in place and then tells both the adapter and the
 * tab layout to redraw.
 */
package com.p535311918.buy.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Dialog.GodeUpGradeDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MemberBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.UsersTeamNums;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.view.EnhanceTabLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class Member1Fragment extends BaseFragment {
  @BindView(R.id.enhance_tab_layout) EnhanceTabLayout mEnhanceTabLayout;
  @BindView(R.id.home_pager) ViewPager mViewPager;

  /**
   * This is the same list object the adapter holds. It is empty until the first user refresh
   * returns, so the pager starts with no pages.
   */
  private ArrayList<MemberBean> tabList = new ArrayList<>();
  private MemberFragmentAdapter jhsParentAdapter;
  /**
   * Looked up by id in initView instead of bound by annotation.
   */
  View status_bar;
  private GodeUpGradeDialog mGodeUpGradeDialog;
  /**
   * Copied from shared preferences in setUserVisibleHint and read later by the team-number
   * callback without re-reading preferences.
   */
  private String isVipDialog;
  @BindView(R.id.tab_ll)
  LinearLayout tab_ll;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_member1, container, false);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }

  public void initView(View view) {
    status_bar = view.findViewById(R.id.status_bar);
    // On API 19 and later, the spacer is sized to the status bar height so the tabs start below
    // the bar.
    if (Build.VERSION.SDK_INT >= 19) {
      ViewGroup.LayoutParams viewParams = status_bar.getLayoutParams();
      viewParams.height = ActivityStyleUtil.getStatusBarHeight(getActivity());
      status_bar.setLayoutParams(viewParams);
    }
    // The adapter receives tabList itself, not a copy, which lets resetView change pages by
    // editing the list.
    jhsParentAdapter = new MemberFragmentAdapter(getChildFragmentManager(), tabList);
    mViewPager.setAdapter(jhsParentAdapter);
    // Forwards page changes to the inner TabLayout so its selected tab follows swipes.
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mEnhanceTabLayout.getTabLayout()));
    mEnhanceTabLayout.setupWithViewPager(mViewPager);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Work runs only when the fragment becomes visible; a call with false does nothing beyond the
    // super call.
    if (getUserVisibleHint()) {
      StatusBarUtils.setLightStatusBar(getActivity(), true);
      if(LoginUtil.isLogin(getActivity())){
        refreshData();

        // The stored value defaults to an empty string, and only "1" triggers a dialog. For
        // partner 2 the king dialog is shown and the key is reset to empty, so it appears once.
        isVipDialog = (String) SharedPreferencesUtils.get(getActivity(), "isVipDialog", "");

        if(!TextUtils.isEmpty(isVipDialog)&&isVipDialog.equals("1")){
          // The level here comes from the locally stored user, not from the user refreshData
          // fetches.
          if( UserLocalData.getUser(getActivity()).getPartner()==2){
              mGodeUpGradeDialog = new GodeUpGradeDialog(getActivity(), R.style.dialog, R.drawable.king_dialog, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                }
              });
              mGodeUpGradeDialog.setCanceledOnTouchOutside(false);
              mGodeUpGradeDialog.show();
              SharedPreferencesUtils.put(getActivity(), "isVipDialog", "");
            }
        }

        // Only partner 1 users fetch team numbers; that callback may show the diamond payment
        // dialog, using the isVipDialog value read just above.
        if(UserLocalData.getUser(getActivity()).getPartner()==1){
          getUserTeamNum();

        }
      }

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The application-wide flag is reset after the dialog is shown, so the refresh and dialog
    // happen once per successful payment, not on every later resume.
    if(AoLeApplication.isIsPaySucess()){
      refreshData();
      mGodeUpGradeDialog = new GodeUpGradeDialog(getActivity(), R.style.dialog, R.drawable.diamond_pay_dialog, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {

        }
      });
      mGodeUpGradeDialog.setCanceledOnTouchOutside(false);
      mGodeUpGradeDialog.show();
      AoLeApplication.setIsPaySucess(false);
    }
  }

  private void refreshData() {

          // The fetched user's partner level drives resetView; errors are ignored, which leaves
          // the current tabs in place.
          LoginUtil.getUserInfo((RxAppCompatActivity) getActivity(), false, new MyAction.OnResult<UserInfo>() {
            @Override
            public void invoke(UserInfo userInfo) {
              resetView(userInfo.getPartner());
            }

            @Override
            public void onError() {

            }
          });

  }

  /**
   * Rebuilds pages for a partner level: 0 gives three pages and shows an upgrade dialog, 1 gives
   * two, and 2 gives only "王者" and hides tab_ll. Any other level leaves both list and tabs empty.
   * Old tabs are removed first because tabs are added one by one below, and a second refresh would
   * otherwise double them.
   */
  private void resetView(int leve){
    tabList.clear();
    mEnhanceTabLayout.getTabLayout().removeAllTabs();
    if(leve==0) {
      //普通会员
      tabList.add(new MemberBean("黄金", "当前权益"));
      tabList.add(new MemberBean("钻石", "待开通权益"));
      tabList.add(new MemberBean("王者", "待开通权益"));
      tab_ll.setVisibility(View.VISIBLE);
      // Shown on every rebuild at level 0, so each refresh for such a user opens it again. A click
      // reported with which equal to the diamond content id selects tab 1, which is the "钻石" page
      // in this list.
      mGodeUpGradeDialog = new GodeUpGradeDialog(getActivity(), R.style.dialog, R.drawable.diamond_dialog,
          new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case R.id.diamond_dialog_content:
                mEnhanceTabLayout.getTabLayout().getTabAt(1).select();
            }

        }
      });
      mGodeUpGradeDialog.setCanceledOnTouchOutside(false);
      mGodeUpGradeDialog.show();
    }else if(leve==1){
      //vip
      tabList.add(new MemberBean("钻石", "当前权益"));
      tabList.add(new MemberBean("王者", "待开通权益"));
      tab_ll.setVisibility(View.VISIBLE);
    }else if(leve==2){
      // 钻石
      tabList.add(new MemberBean("王者", "当前权益"));
      tab_ll.setVisibility(View.GONE);

    }
    // Pager and tabs are refreshed separately because the tab layout is filled by addTab here, not
    // from the adapter's titles.
    jhsParentAdapter.setData(tabList);
    jhsParentAdapter.notifyDataSetChanged();
    for (int i = 0; i < tabList.size(); i++) {
      mEnhanceTabLayout.addTab(tabList.get(i));
    }
    mEnhanceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // 选中tab
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        // 取消的tab
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
        // 重新选中的tab
      }
    });
  }

  private void setupViewPager(List<MemberBean> homeColumns) {
    jhsParentAdapter.setData(homeColumns);
    jhsParentAdapter.notifyDataSetChanged();
  }

  /**
   * FragmentStatePagerAdapter destroys pages that leave the offscreen window and rebuilds them
   * through getItem when they are needed again.
   */
  private class MemberFragmentAdapter extends FragmentStatePagerAdapter {

    private List<MemberBean> homeColumns;

    public MemberFragmentAdapter(FragmentManager fragmentManager, List<MemberBean> homeColumns) {
      super(fragmentManager);
      this.homeColumns = homeColumns;
    }

    /**
     * Maps the tier name to a page: "黄金" to the gold fragment, "钻石" to the diamond fragment and
     * "王者" to the king fragment; any other name falls back to the diamond page.
     */
    @Override public Fragment getItem(int position) {
      MemberBean homeColumn = homeColumns.get(position);
      return "黄金".equals(homeColumn.getName()) ? MemberGoldFragment.newInstance()
          :  "钻石".equals(homeColumn.getName()) ? MemberDiamondFragment.newInstance()
          :  "王者".equals(homeColumn.getName()) ? MemberKingFragment.newInstance()
              : MemberDiamondFragment.newInstance();
     }

    @Override public int getCount() {
      return homeColumns.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      MemberBean homeColumn = homeColumns.get(position);
      return homeColumn.getName();
    }

    /**
     * A level change can put a different tier at the same index: index 0 moves from "黄金" to "钻石"
     * when the level goes from 0 to 1. Reusing the old page would keep the gold fragment there.
     */
    @Override public int getItemPosition(Object object) {
      // POSITION_NONE: every page is recreated on notifyDataSetChanged
      return POSITION_NONE;
    }

    /**
     * Replaces the list reference and redraws; callers in this class pass tabList, so the adapter
     * keeps sharing that one object.
     */
    public void setData(List<MemberBean> data) {
      this.homeColumns = data;
      notifyDataSetChanged();
    }
  }

  /**
   * Uses the v2 request with the stored user's id. Results arrive on the schedulers set by
   * switchSchedulers and are dropped once the lifecycle binding ends.
   */
  public void getUserTeamNum() {
    RxHttp.getInstance()
        .getCommonService()
        .getV2UsersTeamNums("v2_get_money_plan", UserLocalData.getUser(getActivity()).getId())
        .compose(RxUtils.switchSchedulers())
        .compose(bindToLifecycle())
        .doFinally(new Action() {
          @Override public void run() throws Exception {
          }
        })
        .subscribe(new DataObserver<UsersTeamNums>() {
          @Override protected void onError(String errorMsg) {
            if (StringsUtils.isError404(errorMsg)) {

            }
          }


          @Override public void onSuccess(UsersTeamNums teamNums) {
            // The diamond payment dialog needs all three conditions: upgrade type 2 from the
            // server, the flag value "1" read earlier, and a stored partner level still at 1. The
            // preference key is then cleared so the dialog shows once.
            if(teamNums.getZs_upgrade_tpye() == 2){
              if(!TextUtils.isEmpty(isVipDialog)&&isVipDialog.equals("1")){
                if( UserLocalData.getUser(getActivity()).getPartner()==1){
                  mGodeUpGradeDialog = new GodeUpGradeDialog(getActivity(), R.style.dialog, R.drawable.diamond_pay_dialog,
                      new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                    }
                  });
                  mGodeUpGradeDialog.setCanceledOnTouchOutside(false);
                  mGodeUpGradeDialog.show();
                  SharedPreferencesUtils.put(getActivity(), "isVipDialog", "");

                }
              }
            }

          }
        });
  }
}

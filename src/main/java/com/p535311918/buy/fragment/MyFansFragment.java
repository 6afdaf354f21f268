/*
 * Shows the signed-in user's fans split into levels. initView reads the stored user and calls
 * getTotal, which fetches per-level counts with that user's id. The response fills a header row
 * with one equal-width cell per level, the overall total, and a tabbed pager whose pages are
 * MyFansListFragment instances keyed by each level's floorlevel. With exactly one level, the tabs
 * and header are hidden and a spacer is shown instead. The same datas list backs both the header
 * and the adapter.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MyFnasNumBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.NoScrollViewPager;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MyFansFragment extends BaseFragment {
    private UserInfo userInfo;
    @BindView(R.id.total_fans)
    TextView total_fans;
    @BindView(R.id.spacer)
    View spacer;
    @BindView(R.id.xTablayout)
    XTabLayout mTablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.fl_fans_ll)
    LinearLayout fl_fans_ll;
    private MyFansAdapter adapter;
    /**
     * Holds the latest response; it is cleared and refilled on each success and passed by
     * reference to MyFansAdapter.
     */
    private List<MyFnasNumBean> datas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_fans, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar("#FF0018");
        StatusBarUtils.setLightStatusBar(getActivity(), false);

        initView();
    }

    private void initView() {
        // The user must be loaded before getTotal, which reads its id.
        userInfo = UserLocalData.getUser(getActivity());
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("我的粉丝").setNavigationIcon(R.drawable.icon_white_back);

        getTotal();
    }

    private void setupViewPager(List<MyFnasNumBean> homeColumns) {
        adapter = new MyFansAdapter(getChildFragmentManager(), homeColumns);
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so with four or fewer
        // levels no list page is destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Tab titles come from the adapter's getPageTitle, which is each level's name.
        mTablayout.setupWithViewPager(mViewPager);
    }




    public void getTotal(){
        RxHttp.getInstance().getCommonService().getMyFnasNum("get_my_team_num", userInfo.getId())
                .compose(RxUtils.switchSchedulers()).compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new DataObserver<List<MyFnasNumBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {

                        }
                    }

                    @Override
                    public void onSuccess(List<MyFnasNumBean> data) {
                        // A null list leaves every view unchanged.
                        if (null != data) {

                            int total = 0;
                            datas.clear();
                            datas.addAll(data);
                            for (int i = 0; i < data.size(); i++) {
                                // Sums the per-level counts while building the cells; for example,
                                // counts 5, 3 and 2 give a total of 10.
                                total= total+data.get(i).getNum();
                                View view = View.inflate(getActivity(), R.layout.item_my_fans_ab, null);
                                // Zero width with weight 1 splits the row equally; with three
                                // levels, each cell gets a third.
                                view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                                TextView fans_tag = (TextView) view.findViewById(R.id.fans_tag);
                                TextView fans_num = (TextView) view.findViewById(R.id.fans_num);
                                fans_tag.setText(data.get(i).getName());
                                fans_num.setText(data.get(i).getNum()+"");

                                fl_fans_ll.addView(view);
                            }

                            total_fans.setText(total+"");

                            // A single level leaves nothing to switch between, so the tabs and
                            // header cells give way to the spacer.
                            if(datas.size()==1){
                                mTablayout.setVisibility(View.GONE);
                                fl_fans_ll.setVisibility(View.GONE);
                                spacer.setVisibility(View.VISIBLE);
                            }else {
                                mTablayout.setVisibility(View.VISIBLE);
                                fl_fans_ll.setVisibility(View.VISIBLE);
                                spacer.setVisibility(View.GONE);
                            }


                            setupViewPager(datas);


                        }
                    }
                });

    }




    /**
     * One page per level; FragmentPagerAdapter keeps created fragments in the child
     * FragmentManager, so getItem runs only for positions that have no existing fragment.
     */
    private class MyFansAdapter extends FragmentPagerAdapter {
        private final List<MyFnasNumBean> homeColumns;

        public MyFansAdapter(FragmentManager fragmentManager, List<MyFnasNumBean> homeColumns) {
            super(fragmentManager);
            this.homeColumns = homeColumns;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the level's floorlevel.
            return MyFansListFragment.newInstance(homeColumns.get(position).getFloorlevel());
        }

        @Override
        public int getCount() {
            return homeColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return homeColumns.get(position).getName();
        }

    }
}

/*
 * Community screen that fetches the category tree once and turns it into a tab bar over a
 * ViewPager. Each top-level category becomes a page holding a CircleSonFragment. That fragment
 * receives the category id and its children's names and ids, and decides from them whether to show
 * sub-tabs or a plain content list. The adapter reads mCategories directly, so the list must be
 * filled before the adapter is set.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.CircleCategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
public class CircleFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Shared with CircleAdapter and refilled in place on each successful response.
     */
    private List<CircleCategoryInfo> mCategories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.xTablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        getCategoryData();
    }

    private void getCategoryData() {
        RxHttp.getInstance().getCommonService().getCircleCategory("get_circle_category")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<List<CircleCategoryInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(List<CircleCategoryInfo> data) {
                        // clear() before addAll() keeps a repeated response from doubling the
                        // tabs.
                        mCategories.clear();
                        mCategories.addAll(data);
                        mViewPager.setAdapter(new CircleAdapter(getChildFragmentManager()));
                        // The limit equals the category count, so every category page stays alive
                        // while switching tabs. With zero categories ViewPager raises the limit to
                        // its minimum of 1.
                        mViewPager.setOffscreenPageLimit(mCategories.size());
                        // Called after setAdapter so the tabs take their titles from
                        // getPageTitle().
                        mTabLayout.setupWithViewPager(mViewPager);
                    }
                });
    }

    private class CircleAdapter extends FragmentPagerAdapter {

        CircleAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            CircleCategoryInfo info = mCategories.get(position);
            // A null child list is treated as empty. names and ids are parallel arrays, e.g.
            // children {A,7},{B,9} give names ["A","B"] and ids [7,9].
            List<CircleCategoryInfo> child = info.getChild() == null ? new ArrayList<CircleCategoryInfo>() : info.getChild();
            String[] names = new String[child.size()];
            int[] ids = new int[child.size()];
            for (int i = 0; i < child.size(); i++) {
                names[i] = child.get(i).getName();
                ids[i] = child.get(i).getId();
            }
            // Empty arrays make CircleSonFragment fall back to its plain content list.
            return CircleSonFragment.newInstance(info.getId(), names, ids);
        }

        @Override
        public int getCount() {
            return mCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategories.get(position).getName();
        }
    }
}

/*
 * The user's own orders, using the same four status tabs as the team order screen by reusing
 * OrderDetailFragment's arrays. Each page is an OwnOrderListFragment with the fixed team type "0".
 * The tab bar is a SlidingTabLayout, attached with setViewPager after the adapter is set, because
 * it reads the pages from the adapter.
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

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.view.NoScrollViewPager;
import com.p535311918.buy.view.ToolbarHelper;

/**
 * 我的订单
 */
public class OwnOrderFragment extends BaseFragment {

    /** 自己的订单 */
    private static final String OWN_TEAM_TYPE = "0";

    @BindView(R.id.xTablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_own_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("我的订单");
        mViewPager.setAdapter(new OwnOrderAdapter(getChildFragmentManager()));
        // Same offscreen limit as the team screen, so every status page stays alive after it is
        // first created.
        mViewPager.setOffscreenPageLimit(OrderDetailFragment.ORDER_TYPES.length);
        mTablayout.setViewPager(mViewPager);
    }

    private class OwnOrderAdapter extends FragmentPagerAdapter {

        OwnOrderAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes the shared status codes, so position 2 gives status 1; the team
            // type is always OWN_TEAM_TYPE.
            return OwnOrderListFragment.newInstance(OrderDetailFragment.ORDER_TYPES[position], OWN_TEAM_TYPE);
        }

        @Override
        public int getCount() {
            // The tab count follows the shared array, so adding a status there adds a tab here
            // too.
            return OrderDetailFragment.ORDER_TYPES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return OrderDetailFragment.ORDER_TITLES[position];
        }
    }
}

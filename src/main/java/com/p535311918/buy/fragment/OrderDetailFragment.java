/*
 * Team order screen with one tab per order status; each page is an OrderListFragment given a
 * status code and the team_type argument. ORDER_TITLES and ORDER_TYPES are parallel arrays read by
 * index, and OwnOrderFragment reads them too, so both screens share the same tab order. The team
 * type is read in onViewCreated before the adapter is created, because getItem uses it.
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

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.view.NoScrollViewPager;

/**
 * 团队某一级别的订单
 */
public class OrderDetailFragment extends BaseFragment {

    /** 订单状态：全部 4，已付款 2，已结算 1，已失效 3 */
    static final String[] ORDER_TITLES = {"全部", "已付款", "已结算", "已失效"};
    /**
     * Same length and order as ORDER_TITLES; for example, tab 1 (paid) passes status 2. Changing
     * one array without the other mismatches titles and codes.
     */
    static final int[] ORDER_TYPES = {4, 2, 1, 3};

    @BindView(R.id.xTablayout)
    XTabLayout mTablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * Null when there are no arguments or no such key; passed unchanged to every page.
     */
    private String mTeamType;

    public static OrderDetailFragment newInstance(String team_type) {
        Bundle args = new Bundle();
        args.putString("team_type", team_type);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mTeamType = getArguments().getString("team_type");
        }
        mViewPager.setAdapter(new OrderStatusAdapter(getChildFragmentManager()));
        // The offscreen limit is at least the page count, so once created, all four status pages
        // are kept and switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(ORDER_TYPES.length);
        mTablayout.setupWithViewPager(mViewPager);
    }

    /**
     * Reads mTeamType from the enclosing fragment each time getItem runs.
     */
    private class OrderStatusAdapter extends FragmentPagerAdapter {

        OrderStatusAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to 3, as limited by getCount.
            return OrderListFragment.newInstance(ORDER_TYPES[position], mTeamType);
        }

        @Override
        public int getCount() {
            return ORDER_TYPES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ORDER_TITLES[position];
        }
    }
}

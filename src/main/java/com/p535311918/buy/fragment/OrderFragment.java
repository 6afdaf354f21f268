/*
 * Shows the current user's orders under one tab per column that the server returns. On view
 * creation it sets a white status bar and an up-navigating toolbar, then requests the column list.
 * Each successful reply replaces columns and installs a new pager adapter, which creates one
 * OrderDetailFragment per column from that column's team type. The tab strip is linked to the
 * pager and hidden when exactly one column comes back.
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
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.OrderHeadInfo;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.NoScrollViewPager;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.xTablayout)
    XTabLayout mTablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * Column list shared with the adapter; it is cleared and refilled in place on each successful
     * reply.
     */
    private List<OrderHeadInfo> columns = new ArrayList<>();
    private OrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initView();
    }

    private void initView() {
        new ToolbarHelper(this)
                .setToolbarAsUp()
                .setCustomTitle("订单明细");

        getTotal();
    }


    /**
     * Page count and titles come straight from the column list it was given, so the tabs follow
     * that list's order.
     */
    private class OrderAdapter extends FragmentPagerAdapter {

        private final List<OrderHeadInfo> homeColumns;

        public OrderAdapter(FragmentManager fragmentManager, List<OrderHeadInfo> homeColumns) {
            super(fragmentManager);
            this.homeColumns = homeColumns;

        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its column's team type, and the column name becomes the tab
            // title.
            return OrderDetailFragment.newInstance(homeColumns.get(position).getTeam_type());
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

    private void setupViewPager(List<OrderHeadInfo> homeColumns) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new OrderAdapter(getChildFragmentManager(), homeColumns);
        mViewPager.setAdapter(adapter);
        // Linking after the adapter is set lets the tab layout read its titles from the adapter.
        mTablayout.setupWithViewPager(mViewPager);
    }

    public void getTotal() {
        // The user id is read from locally stored user data at call time.
        RxHttp.getInstance().getCommonService()
                .getOrderHead("get_order_floorlevel", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.<List<OrderHeadInfo>>switchSchedulers())
                .compose(this.<List<OrderHeadInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new DataObserver<List<OrderHeadInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {

                        }
                    }

                    @Override
                    public void onSuccess(List<OrderHeadInfo> data) {
                        // A null reply leaves any existing pages in place.
                        if (data != null) {
                            columns.clear();
                            columns.addAll(data);
                            setupViewPager(columns);
                        }

                        // Example: one column hides the strip and shows a single page. Three
                        // columns, zero columns or a null reply keep the strip visible.
                        if(data != null && data.size() == 1){
                            mTablayout.setVisibility(View.GONE);
                        }else {
                            mTablayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}

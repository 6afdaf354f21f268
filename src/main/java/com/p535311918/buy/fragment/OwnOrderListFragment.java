/*
 * Lists the user's own team orders page by page for an order status and team type passed in as
 * arguments, using the get_team_order endpoint and OwnOrderAdapter. onViewCreated reads the
 * arguments, wires pull-to-refresh and load-more on the ReUseListView, then loads page 1. Every
 * fetch goes through refreshData, which shares the page counter and mListArray with both
 * listeners. The empty-state view replaces the list when the first page has no rows or returns a
 * 404-type error, and tapping its click box opens PartnerShareActivity.
 */
package com.p535311918.buy.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.OwnOrderAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ConsComGoodsInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己订单列表碎片
 */

public class OwnOrderListFragment extends BaseFragment {

    /**
     * Order status sent with each request. It defaults to 4 if the arguments lack the key, and
     * stays 0 if there are no arguments.
     */
    private int mOrderType;
    private String mTeamType;

    /**
     * Doubles as the refreshComplete count and as the pull-to-refresh delay in milliseconds.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Page number for the next request. Pull-to-refresh sets it back to 1, and a successful
     * response raises it unless the first page was empty.
     */
    private int page = 1;

    @BindView(R.id.mListView)
    ReUseListView mReUseListView;
    @BindView(R.id.dateNullView)
    LinearLayout mDateNullView;
    @BindView(R.id.dateNullView_tips_tv)
    TextView mDateNullViewRecommend;

    private OwnOrderAdapter ownOrderAdapter;
    /**
     * Rows shown by ownOrderAdapter. A non-empty page 1 replaces them, and later pages append to
     * them.
     */
    List<ConsComGoodsInfo> mListArray = new ArrayList<>();

    public OwnOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * @param order_type 订单状态
     * @param team_type  团购类型
     */
    public static OwnOrderListFragment newInstance(int order_type, String team_type) {
        // The status and team type travel in the arguments bundle, which initBundle reads back
        // under the same keys.
        Bundle args = new Bundle();
        args.putInt("order_type", order_type);
        args.putString("team_type", team_type);
        OwnOrderListFragment fragment = new OwnOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initBundle has to run first, because refreshData sends mTeamType and mOrderType with the
        // first request made from initData.
        initBundle();
        initView(view);
        initData();
    }

    private void initData() {
        refreshData();
    }

    private void initBundle() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mTeamType = bundle.getString("team_type");
            mOrderType = bundle.getInt("order_type", 4);
        }
    }

    void initView(View view) {
        // Unlike the team list, this adapter is built without the team type.
        ownOrderAdapter = new OwnOrderAdapter(getActivity(), mListArray);
        mReUseListView.getListView().setPadding(0, DensityUtil.dip2px(getActivity(), getResources().getDimension(R.dimen.dp_2)), 0, 0);
        mReUseListView.getListView().setClipToPadding(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                // Waits REQUEST_COUNT ms and then reloads from page 1, which makes onSuccess clear
                // and refill the list.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //更新数据后并刷新
                        page = 1;
                        refreshData();
                    }
                }, REQUEST_COUNT);
            }
        });

        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only loads more when no refresh spinner is showing, so a page-1 reload and a
                // next-page request are not both started from here.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    //加载更多
                    refreshData();
                }
            }
        });

        mReUseListView.setAdapter(ownOrderAdapter);
        // Draws the empty-state tip with an underline and anti-aliasing.
        mDateNullViewRecommend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mDateNullViewRecommend.getPaint().setAntiAlias(true);
    }

    private void refreshData() {
        // The spinner is switched on through post, so it runs on the layout's message queue rather
        // than immediately.
        mReUseListView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mReUseListView.getSwipeList().setRefreshing(true);
            }
        });

        // Fetches one page of the user's own orders. The result arrives on the scheduler chosen by
        // switchSchedulers and is dropped after the fragment's bound lifecycle event.
        RxHttp.getInstance().getCommonService().getGoodsOrder("get_team_order", UserLocalData.getUser(getActivity()).getId(), mTeamType, mOrderType, page)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Stops the spinner and resets the load-more footer whether the request
                        // succeeded or failed.
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<ConsComGoodsInfo>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // Other error messages change nothing here. A 404-type error on page 1
                        // shows the empty view, on later pages it keeps the list visible, and
                        // load-more is turned off in both cases.
                        if (StringsUtils.isError404(errorMsg)) {
                            if (page == 1) {
                                mDateNullView.setVisibility(View.VISIBLE);
                                mReUseListView.setVisibility(View.GONE);
                            } else {
                                mDateNullView.setVisibility(View.GONE);
                                mReUseListView.setVisibility(View.VISIBLE);
                            }
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    protected void onSuccess(List<ConsComGoodsInfo> data) {
                        // No rows on page 1 shows the empty view and leaves page unchanged, so the
                        // next attempt asks for page 1 again.
                        if (data.size() == 0 && page == 1) {
                            mDateNullView.setVisibility(View.VISIBLE);
                            mReUseListView.setVisibility(View.GONE);
                        } else {
                            if (page == 1) {
                                mListArray.clear();
                                mListArray.addAll(data);
                            } else {
                                mDateNullView.setVisibility(View.GONE);
                                mReUseListView.setVisibility(View.VISIBLE);
                                // An empty later page turns load-more off; page is still
                                // incremented below.
                                if (data.size() == 0) {
                                    mReUseListView.getListView().setNoMore(true);
                                } else {
                                    mListArray.addAll(data);
                                }
                            }

                            // Example: after page 1 brings 10 rows page is 2, and if page 2 then
                            // brings 0 rows no more loading is offered and page becomes 3.
                            page++;
                            ownOrderAdapter.setData(mListArray);
                            mReUseListView.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Bound to the empty-state click box, so it can only be tapped while the empty view is
     * showing.
     */
    @OnClick({R.id.dateNullView_clickbox})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.dateNullView_clickbox:
                startActivity(new Intent(getActivity(), PartnerShareActivity.class));
                break;
        }
    }
}

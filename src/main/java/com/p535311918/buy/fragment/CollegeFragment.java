/*
 * Business-school list with four filter tabs. Each tab maps to a partner value sent with the list
 * request. Selecting a tab resets to page 1 and reloads, pull-to-refresh reloads page 1 with the
 * current filter, and load-more fetches the next page. The filter in use when a request starts is
 * captured, and responses for a filter that is no longer selected are dropped. Pages accumulate in
 * listArray, which is re-shown in full after each response.
 */
package com.p535311918.buy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.NovicGuideActivity;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.CollegeRecommedAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.CollegeRecommedBean;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 商学院
 */
public class CollegeFragment extends BaseFragment {
    private static final int REQUEST_COUNT = 10;
    /**
     * Parallel arrays: tab i sends PARTNERS[i]. For example, the "VIP" tab at index 2 sends 1.
     * Both arrays must stay the same length.
     */
    private static final String[] TITLES = {"全部", "会员", "VIP", "钻石"};
    private static final int[] PARTNERS = {-1, 0, 1, 2};
    private ReUseListView mRecyclerView;
    private CollegeRecommedAdapter mAdapter;
    private List<CollegeRecommedBean> listArray = new ArrayList<>();
    /**
     * Starts at -1 to match the first tab, which is selected by default.
     */
    private int mPartner = -1;
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_college, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.novice_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NovicGuideActivity.class));
            }
        });
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.xTablayout);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is added after the tabs, so the default selection of the first tab does not
        // trigger it; onViewCreated calls refresh() itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPartner = PARTNERS[tab.getPosition()];
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);
        mAdapter = new CollegeRecommedAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getData();
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped during a refresh so a later page cannot mix into a page-1 reload.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getData();
                }
            }
        });
        refresh();
    }

    /**
     * Shows the spinner itself, because a programmatic reload does not come from the swipe gesture
     * that would normally show it.
     */
    private void refresh() {
        mRecyclerView.getSwipeList().setRefreshing(true);
        pageNum = 1;
        getData();
    }

    private void getData() {
        if (pageNum == 1) {
            mRecyclerView.getListView().setNoMore(false);
        }
        // Captured so each callback can compare the filter it asked for with the current one.
        // Example: an "all" request (-1) is in flight when the user picks "VIP" (1); the late
        // response has -1, not 1, and is ignored.
        final int partner = mPartner;
        RxHttp.getInstance().getCommonService().getCollegeList("get_college_list", partner, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<CollegeRecommedBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg) && partner == mPartner) {
                            showData(new ArrayList<CollegeRecommedBean>());
                        }
                    }

                    @Override
                    protected void onSuccess(List<CollegeRecommedBean> data) {
                        if (partner == mPartner) {
                            showData(data);
                        }
                    }
                });
    }

    /**
     * Page 1 clears the list. An empty page turns off load-more and leaves pageNum unchanged; a
     * non-empty page appends and advances pageNum, e.g. from 1 to 2.
     */
    private void showData(List<CollegeRecommedBean> data) {
        if (pageNum == 1) {
            listArray.clear();
        }
        if (data.isEmpty()) {
            mRecyclerView.getListView().setNoMore(true);
        } else {
            listArray.addAll(data);
            pageNum++;
        }
        mAdapter.clearData();
        mAdapter.add(listArray);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases list videos whenever the fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }
}

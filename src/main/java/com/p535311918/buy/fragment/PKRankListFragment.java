/*
 * Shows a ranking list in a pull-to-refresh RecyclerView. Once the view exists, the fragment sets
 * a white status bar and an up-navigating toolbar with a custom title, builds the adapter over
 * listArray, then requests the ranking data. The swipe gesture reruns the same request. A
 * successful response hands the returned list to the adapter and stops the refresh spinner. The
 * loading dialog is dismissed however the request ends.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.RankListAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.RankListInfo;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class PKRankListFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter when it is built; it is cleared on each successful load.
     */
    List<RankListInfo> listArray = new ArrayList<>();
    private RankListAdapter myRankListAdapter;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;

    @BindView(R.id.rangk_list_recycler)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pk_rank_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        new ToolbarHelper(PKRankListFragment.this).setToolbarAsUp().setCustomTitle("荣耀排行榜");
        // initView must run before initData, because the response callback uses myRankListAdapter
        // and mSwipeList, which initView sets up.
        initView();
        initData();
    }

    private void initView() {
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRankListAdapter = new RankListAdapter(getActivity(), listArray);
        mRecyclerView.setAdapter(myRankListAdapter);
        // Starts with the spinner hidden; only the swipe gesture turns it on before a reload.
        mSwipeList.setRefreshing(false);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    private void initData() {
        getRankingList();
    }

    /**
     * 荣誉排行榜
     */
    public void getRankingList() {
        RxHttp.getInstance().getCommonService().getRankList("getTop50", "50")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<List<RankListInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only these two exact messages stop the spinner and show a toast; any
                        // other error message does nothing here.
                        if (errorMsg.equals("618") || errorMsg.equals("404")) {
                            mSwipeList.setRefreshing(false);
                            ViewShowUtils.showLongToast(getActivity(), errorMsg);
                            mSwipeList.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onSuccess(List<RankListInfo> data) {
                        // The old items are cleared and the adapter is given the new list, then
                        // told to redraw every row.
                        listArray.clear();
                        myRankListAdapter.setData(data);
                        myRankListAdapter.notifyDataSetChanged();
                        mSwipeList.setRefreshing(false);
                    }
                });

    }
}

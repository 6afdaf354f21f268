/*
 * Lists beginner tutorial items with pull-to-refresh and paged loading, and shows a placeholder
 * when the list is empty. getData(true) restarts at page 1. getData(false) fetches the page in
 * pageNum and appends it, and showList rebuilds the adapter from listArray each time. Items can
 * hold video, so back presses and pausing are routed to the JC video player.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.NovicGuideAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.GuideResource;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手教程
 */
public class NovicGuideActivity extends BaseActivity {
    /**
     * Passed to refreshComplete as the page size. The request does not send it.
     */
    private static final int REQUEST_COUNT = 10;
    private ReUseListView mRecyclerView;
    private View dateNullView;
    private NovicGuideAdapter mAdapter;
    private List<GuideResource> listArray = new ArrayList<>();
    /**
     * Advances after every successful response, even an empty one.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_system_msg);
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("新手教程");
        mRecyclerView = (ReUseListView) findViewById(R.id.mListView);
        dateNullView = findViewById(R.id.dateNullView);
        mAdapter = new NovicGuideAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits while a pull refresh is active, so the two never share pageNum
                // at once.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getData(false);
                }
            }
        });
        // Posted so the spinner shows once the view is ready. The request below is not delayed by
        // it.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            // Re-enables load-more after an earlier empty page turned it off.
            mRecyclerView.getListView().setNoMore(false);
        }
        RxHttp.getInstance().getCommonService().getNovicGuide("get_novice_guide", pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // Runs on both success and error, so neither indicator stays spinning.
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<GuideResource>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A 404-style error means no data. On a refresh it also empties the list,
                        // so the placeholder appears instead of stale rows.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                            if (isRefresh) {
                                listArray.clear();
                                showList();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<GuideResource> list) {
                        if (isRefresh) {
                            listArray.clear();
                        }
                        // An empty page stops further loads, but pageNum still advances. For
                        // example, 10 items on page 1 leave pageNum at 2, and an empty page 2
                        // moves it to 3 with the list unchanged.
                        if (list.isEmpty()) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                        listArray.addAll(list);
                        pageNum++;
                        showList();
                    }
                });
    }

    private void showList() {
        // The placeholder is shown exactly when no items are held.
        dateNullView.setVisibility(listArray.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.clearData();
        mAdapter.add(listArray);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Lets a full-screen video leave full screen first. The activity closes only when the
        // player did not handle the press.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the page is no longer in front.
        JCVideoPlayer.releaseAllVideos();
    }
}

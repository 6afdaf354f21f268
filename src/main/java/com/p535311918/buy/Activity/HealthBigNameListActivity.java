/*
 * Lists goods for a brand name by sending the title extra as the search keyword, paging with
 * pull-to-refresh and load-more. getGoods(true) restarts from page 1 and replaces the list.
 * getGoods(false) appends the next page. Both share pageNum and listArray, and the adapter is
 * refilled from listArray after every success.
 */
package com.p535311918.buy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SearchResultAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ShopGoodBean;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 保健品牌的商品列表
 */
public class HealthBigNameListActivity extends BaseActivity {
    /**
     * Passed to refreshComplete as the page size. The request itself does not send it.
     */
    private static final int REQUEST_COUNT = 10;
    private String title;
    private ReUseListView mRecyclerView;
    private SearchResultAdapter mAdapter;
    /**
     * Holds every page loaded so far. The adapter is rebuilt from it rather than appended to.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    /**
     * Next page to request. It advances only after a non-empty page.
     */
    private int pageNum = 1;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, HealthBigNameListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_big_name_list);
        title = getIntent().getStringExtra("title");
        // The same title doubles as the keyword in getGoods, so a null title reaches the request
        // as-is.
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        mRecyclerView = (ReUseListView) findViewById(R.id.listview_aole);
        mAdapter = new SearchResultAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGoods(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a pull refresh is running, so the page counter is not
                // moved by two requests at once.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getGoods(false);
                }
            }
        });
        // Posted so the spinner is turned on once the view is ready. The first request below
        // starts without waiting for it.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        getGoods(true);
    }

    private void getGoods(final boolean isRefresh) {
        if (isRefresh) {
            // Resets paging and re-enables load-more, which an earlier end-of-list may have
            // switched off.
            pageNum = 1;
            mRecyclerView.getListView().setNoMore(false);
        }
        RxHttp.getInstance().getCommonService()
                .getSearchGoodsList("get_search_keyword", "goods_index", "desc", pageNum, "0", title, 1)
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // Runs on success and error alike, ending both the pull and load-more
                        // indicators.
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<ShopGoodBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a 404-style error marks the end of the list. Other errors leave
                        // paging as it was, so a later scroll retries the same page.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(ShopGoodBean data) {
                        // The old rows are cleared only once the response arrives, so the list
                        // stays visible during a refresh.
                        if (isRefresh) {
                            listArray.clear();
                        }
                        // Example: page 1 returns 10 goods, so pageNum becomes 2. Page 2 returns
                        // none, so load-more stops, pageNum stays 2 and 10 rows remain.
                        if (data.getData() == null || data.getData().isEmpty()) {
                            mRecyclerView.getListView().setNoMore(true);
                        } else {
                            listArray.addAll(data.getData());
                            pageNum++;
                        }
                        mAdapter.clearData();
                        mAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }
}

/*
 * Lists the goods of one shop as pages, using the title and shopId that start puts into the intent
 * extras. The title labels the toolbar, and shopId is sent with every page request.
 * getTwentyFourHoursData replaces the list with the current page, and getMoreData appends the next
 * one. Both share listArray and pageNum, and pageNum advances only when a load succeeds.
 * Pull-to-refresh sets pageNum back to 1, and load-more is skipped while a refresh is running.
 */
package com.p535311918.buy.Activity;

import android.app.Activity;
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
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class BigNameListActivity extends BaseActivity {

    private Bundle bundle;
    private String title,shopId;
    private ReUseListView mRecyclerView;
    private SearchResultAdapter shoppingAoLeAdapter;
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    private int pageNum = 1;
    private static final int REQUEST_COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_big_name_list);
        initBundle();
        initView();
        initData();
    }

    /**
     * context must be an Activity, because of the cast; the title and shopId are read back by
     * initBundle.
     */
    public static void start(Context context, String title,String shopId) {
        Intent intent = new Intent((Activity) context, BigNameListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("shopId", shopId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * When there are no extras, the toolbar title is not set and shopId stays null, yet it is
     * still sent with every request.
     */
    private void initBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            shopId = bundle.getString("shopId");
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }

    }

    public void initView() {
        // The list is found by id here rather than bound by annotation, so initView must run after
        // setContentView.
        mRecyclerView = (ReUseListView) findViewById(R.id.listview_aole);
        shoppingAoLeAdapter = new SearchResultAdapter(this);

        mRecyclerView.setAdapter(shoppingAoLeAdapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getTwentyFourHoursData();

            }
        });
        // Queued so the spinner turns on after the current UI pass; doFinally turns it off when
        // the first request ends.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The guard keeps a load-more from running alongside a refresh, since both would
                // use and advance the shared pageNum.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();

                }
            }
        });


    }

    private void initData() {
        getTwentyFourHoursData();
    }


    /**
     * 重新请求第一页数据
     */
    public void getTwentyFourHoursData() {
        // Clears the end-of-list flag so load-more can run again after a refresh.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance()
                .getCommonService()
                .getBigNameGoodsList("get_goods", pageNum, shopId)
                .compose(RxUtils.<List<ShopGoodInfo>>switchSchedulers())
                .compose(this.<List<ShopGoodInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<ShopGoodInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A 404 error message ends the list; any other error only resets the
                        // loading state in doFinally.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShopGoodInfo> list) {
                        // Replaces the list with this page. For example, after a refresh pageNum
                        // goes from 1 to 2.
                        listArray.clear();
                        listArray.addAll(list);
                        pageNum++;
                        shoppingAoLeAdapter.clearData();
                        shoppingAoLeAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();

                    }
                });
    }

    public void getMoreData() {

        RxHttp.getInstance()
                .getCommonService()
                .getBigNameGoodsList("get_goods", pageNum, shopId)
                .compose(RxUtils.<List<ShopGoodInfo>>switchSchedulers())
                .compose(this.<List<ShopGoodInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<ShopGoodInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShopGoodInfo> list) {
                        // A null or empty page marks the end of the list and leaves pageNum as it
                        // was.
                        if(list != null&&list.size()>0){
                            listArray.addAll(list);
                            pageNum++;
                            // The adapter is rebuilt from the full listArray, so it always shows
                            // every page loaded so far.
                            shoppingAoLeAdapter.clearData();
                            shoppingAoLeAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else{
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });


    }
}

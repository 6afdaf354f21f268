/*
 * Shows a grid of goods found by searching for the title passed in the fragment's arguments, with
 * pull-to-refresh, load-more paging and a back-to-top button. onCreateView builds the view once
 * through initBundle and initView, and initView ends by calling reLoadData to fetch the first page
 * through getGoods. getGoods and getMoreData share pageNum and listArray: a refresh resets pageNum
 * to 1 and replaces listArray when a non-empty page arrives, while load-more appends to it. Each
 * request ends in doFinally, which stops the refresh spinner and tells the list the load is
 * complete.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.ItemDecoration.HomeSpaceItemDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseGridView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.GoodsAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ShopGoodBean;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class HealthCaseSonFragment extends BaseFragment {


    /**
     * The root view is kept across onCreateView calls, so the listeners and adapter set up by
     * initView survive when the fragment's view is recreated.
     */
    View mRootView;
    private ReUseGridView mRecyclerView = null;
    private GoodsAdapter tqgGoodsAdapter;
    private TextView zhiding_tv;
    private String mTitle;
    /**
     * pageNum is the next page to request. It grows only after a non-empty page arrives, so a
     * failed or empty request asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Passed to refreshComplete as the page size after every request.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Holds every item loaded so far. After each successful page the adapter is cleared and
     * refilled from this list.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and sets up the view; later calls reuse the cached one.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_jhs_son, container, false);
            initBundle();
            initView(mRootView);
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * The title is stored under "title", where initBundle reads it back.
     */
    public static HealthCaseSonFragment newInstance(String title) {
        HealthCaseSonFragment jhsSonFragment = new HealthCaseSonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        jhsSonFragment.setArguments(bundle);
        return jhsSonFragment;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mTitle is the keyword sent by both search requests. It becomes "" if the key is
            // absent and stays null if there are no arguments at all.
            mTitle = bundle.getString("title", "");
        }
    }


    private void initView(View view) {
        mRecyclerView = (ReUseGridView) view.findViewById(R.id.mListView);
        // The 8 dp spacing is converted to pixels for the current screen density.
        HomeSpaceItemDecoration decoration = new HomeSpaceItemDecoration((DensityUtil.dip2px(getActivity(), 8)),false,0);
        mRecyclerView.getListView().addItemDecoration(decoration);

        // An existing adapter is reused, so items already loaded are kept if initView runs again.
        if (tqgGoodsAdapter == null) {
            tqgGoodsAdapter = new GoodsAdapter(getActivity(), UserLocalData.getUser(getActivity()));
        }
        mRecyclerView.setAdapter(tqgGoodsAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the refresh search from the start, and its
                        // result then replaces listArray.
                        pageNum = 1;
                        getGoods();
                    }
                }, 10);
            }
        });
        //设置第一条item上部Padding
        mRecyclerView.getListView().setPadding(0, DensityUtil.dip2px(getActivity(), getActivity().getResources().getDimension(R.dimen.dp_2)), 0, 0);
        mRecyclerView.getListView().setClipToPadding(false);
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped during a refresh, so an appended page cannot mix with a
                // first-page reload that resets pageNum and clears listArray.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        zhiding_tv = (TextView) view.findViewById(R.id.zhiding_tv);
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.getListView().smoothScrollToPosition(0);
            }
        });
        mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes the list uses a GridLayoutManager; any other layout manager
                // would throw a ClassCastException here.
                GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getListView().getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The button appears once the first visible position is 4 or more (position 3
                // still hides it). The check runs only when the scroll state changes, not on every
                // scrolled pixel.
                if (firstItemPosition > 3) {
                    zhiding_tv.setVisibility(View.VISIBLE);
                } else {
                    zhiding_tv.setVisibility(View.GONE);
                }
            }

        });
        reLoadData();
    }

    private void reLoadData() {
        // Posting defers setRefreshing until the swipe layout has been laid out.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getGoods();
            }
        });
    }


    public void getGoods() {
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        // Clears any earlier end-of-list flag, so load-more works again after a refresh even if
        // paging had hit the end before.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService()
                .getSearchGoodsList("get_search_keyword", "goods_index", "desc", pageNum, "0", mTitle, 1)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<ShopGoodBean>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<ShopGoodBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a 404 error marks the end of the list; other errors leave load-more
                        // enabled.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(ShopGoodBean list) {
                        // An empty first page returns early, so the old items stay on screen and
                        // pageNum is not advanced.
                        if (list == null || list.getData().size() == 0) {
                            return;
                        }
                        listArray.clear();
                        listArray.addAll(list.getData());
                        pageNum = pageNum + 1;

                        // The ration is chosen by partner value: 0 uses diamond_ration and 1 uses
                        // king_ration. Any other value leaves the adapter's ration unchanged.
                        if (LoginUtil.isLogin(getActivity())) {
                            tqgGoodsAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
                            if (UserLocalData.getUser(getActivity()).getPartner() == 0) {
                                tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                            }
                            if (UserLocalData.getUser(getActivity()).getPartner() == 1) {
                                tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));

                            }

                        }

                        // The adapter is rebuilt from listArray rather than appended to, so it
                        // always matches the list exactly.
                        tqgGoodsAdapter.clearData();
                        tqgGoodsAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }


    public void getMoreData() {

        RxHttp
                .getInstance()
                .getCommonService()
                .getSearchGoodsList("get_search_keyword", "goods_index", "desc", pageNum, "0", mTitle, 1)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<ShopGoodBean>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Also stops the swipe spinner, in case a refresh started while this
                        // request was running.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<ShopGoodBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(ShopGoodBean data) {
                        // A non-empty page is appended and pageNum advances. An empty page marks
                        // the end, so load-more stops until a refresh clears the flag.
                        if (data != null && data.getData().size() > 0) {
                            listArray.addAll(data.getData());
                            pageNum = pageNum + 1;
                            tqgGoodsAdapter.clearData();
                            tqgGoodsAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();

                        } else {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });

    }
}

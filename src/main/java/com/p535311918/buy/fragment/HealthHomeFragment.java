/*
 * Shows a health-goods page: a header grid of brands above a paged grid of goods fetched from the
 * search service with a fixed keyword. Brands come from the object passed to newInstance, or from
 * getCategoryData when that object is missing or has no brands, and goods start loading through
 * reLoadData once the view exists. Pull-to-refresh resets pageNum to 1 and reloads both brands and
 * the first page, while reaching the list end calls getMoreData unless a refresh is running.
 * getGoods and getMoreData share listArray and pageNum, and each success refills the goods adapter
 * with the whole of listArray.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.ItemDecoration.HomeSpaceItemDecoration;
import com.p535311918.buy.ItemDecoration.RecyclerItemTwoDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseGridView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.GoodsAdapter;
import com.p535311918.buy.adapter.HealthBigNameAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.HealthCateGoryInfo;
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

/**
 * 保健首页部分fragmet
 */
public class HealthHomeFragment extends BaseFragment {
    private ReUseGridView mRecyclerView = null;
    /**
     * Page size passed to refreshComplete after every goods request, whether it succeeded or
     * failed.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Next page to request; starts at 1, is reset to 1 on refresh and goes up by one only after a
     * non-empty response.
     */
    private int pageNum = 1;
    private HealthBigNameAdapter adapter;
    private RecyclerView bigNameRecyclerView;
    private GoodsAdapter tqgGoodsAdapter;
    private View headView;
    private TextView zhiding_tv;
    /**
     * All goods currently shown: getGoods replaces its contents, getMoreData appends to them.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    private List<HealthCateGoryInfo.HealthBrand> topListArray = new ArrayList<HealthCateGoryInfo.HealthBrand>();
    private HealthCateGoryInfo firstData;

    /**
     * Stores the brand data under the "data" key, which initBundle reads back.
     */
    public static HealthHomeFragment newInstance(HealthCateGoryInfo firstData) {

        Bundle args = new Bundle();
        args.putSerializable("data", firstData);
        HealthHomeFragment fragment = new HealthHomeFragment();
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_jhs_son, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBundle must run before initView, because initView uses firstData to decide whether
        // the brands need fetching.
        initBundle();
        initView(view);
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            firstData = (HealthCateGoryInfo) bundle.getSerializable("data");

        }
    }

    public void initView(View view) {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_health_list_headview, null);
        mRecyclerView = (ReUseGridView) view.findViewById(R.id.mListView);
        HomeSpaceItemDecoration spaceItemDecoration = new HomeSpaceItemDecoration(DensityUtil.dip2px(getActivity(), 8), true, DensityUtil.dip2px(getActivity(), 7));
        mRecyclerView.getListView().addItemDecoration(spaceItemDecoration);
        // An existing goods adapter is kept, so a recreated view reuses it instead of building a
        // new one.
        if (tqgGoodsAdapter == null) {
            tqgGoodsAdapter = new GoodsAdapter(getActivity(), UserLocalData.getUser(getActivity()));
        }
        mRecyclerView.setAdapterAndHeadView(headView, tqgGoodsAdapter);
        //头部适配器
        bigNameRecyclerView = (RecyclerView) headView.findViewById(R.id.fl_head_recycler);
        adapter = new HealthBigNameAdapter(getActivity());
        // The brand header is a 5-column grid, and the decoration below is given the same column
        // count of 5.
        bigNameRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        bigNameRecyclerView.addItemDecoration(new RecyclerItemTwoDecoration(DensityUtil.dip2px(getActivity(), 18), 5));
        bigNameRecyclerView.setAdapter(adapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs on the main thread 10 ms after the refresh gesture fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes getGoods fetch the first page and replace the
                        // list rather than append to it.
                        pageNum = 1;
                        getCategoryData();
                        getGoods();
                    }
                }, 10);

            }
        });
        mRecyclerView.getListView().setPadding(0, DensityUtil.dip2px(getActivity(), getActivity().getResources().getDimension(R.dimen.dp_3)), 0, 0);
        mRecyclerView.getListView().setClipToPadding(false);
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh is running, so that two requests do not
                // both advance pageNum and change listArray.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });
        zhiding_tv = (TextView) view.findViewById(R.id.zhiding_tv);
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.getListView().smoothScrollToPosition(0);
            }
        });
        mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Assumes the list uses a GridLayoutManager; any other manager would make this
                // cast throw.
                GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getListView().getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The back-to-top button shows once the first visible position passes 3: position
                // 4 shows it and position 3 hides it.
                if (firstItemPosition > 3) {
                    zhiding_tv.setVisibility(View.VISIBLE);
                } else {
                    zhiding_tv.setVisibility(View.GONE);
                }
            }

        });
        // Uses the brands passed in when there is at least one; otherwise they are fetched from
        // the network.
        if (firstData != null && firstData.getBrand().size() > 0) {
            topListArray.clear();
            topListArray.addAll(firstData.getBrand());
            adapter.add(topListArray);
        } else {
            //获取顶部数据
            getCategoryData();
        }
        //加载数据
        reLoadData();
    }

    private void reLoadData() {
        // Posting to the swipe layout defers the spinner and the first request until the layout
        // has been attached.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getGoods();
            }
        });
    }

    //获取保健的商品列表
    public void getGoods() {
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        // Turns load-more back on in case an earlier 404 had marked the list as exhausted.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService().getSearchGoodsList("get_search_keyword", "goods_index", "desc", pageNum, "0", "保健", 1)
                .compose(RxUtils.<ShopGoodBean>switchSchedulers())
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
                        // Only an error that StringsUtils treats as a 404 marks the end of the
                        // list; other errors leave load-more enabled.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(ShopGoodBean list) {
                        // An empty first page leaves the shown goods and pageNum unchanged.
                        if (list == null || list.getData().size() == 0) {
                            return;
                        }
                        listArray.clear();
                        listArray.addAll(list.getData());
                        // After the first page loads, pageNum becomes 2, which getMoreData then
                        // requests.
                        pageNum = pageNum + 1;
                        // For logged-in users the ratio is chosen by partner value: 0 reads
                        // "diamond_ration", 1 reads "king_ration", and any other value keeps the
                        // previous ratio; a missing preference gives "".
                        if (LoginUtil.isLogin(getActivity())) {
                            tqgGoodsAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
                            if (UserLocalData.getUser(getActivity()).getPartner() == 0) {
                                tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                            }
                            if (UserLocalData.getUser(getActivity()).getPartner() == 1) {
                                tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));
                            }

                        }
                        tqgGoodsAdapter.clearData();
                        tqgGoodsAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }

    //获取更多
    public void getMoreData() {
        // Sends the same request as getGoods with the current pageNum, e.g. page 2 after the first
        // load.
        RxHttp.getInstance().getCommonService().getSearchGoodsList("get_search_keyword", "goods_index", "desc", pageNum, "0", "保健", 1)
                .compose(RxUtils.<ShopGoodBean>switchSchedulers())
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
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(ShopGoodBean data) {
                        // Unlike getGoods, an empty page here marks the list as having no more
                        // items.
                        if (data == null || data.getData().size() <= 0) {
                            mRecyclerView.getListView().setNoMore(true);
                            return;
                        }

                        // Appends the new page, then reloads the adapter with the full accumulated
                        // list.
                        listArray.addAll(data.getData());
                        pageNum = pageNum + 1;
                        tqgGoodsAdapter.clearData();
                        tqgGoodsAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();

                    }
                });

    }

    //获取顶部品牌集合
    public void getCategoryData() {
        // Failures are ignored, so the brands already shown stay in place.
        RxHttp.getInstance().getCommonService().getHealCareData("get_good_cate_brand", 1)
                .compose(RxUtils.<HealthCateGoryInfo>switchSchedulers())
                .compose(this.<HealthCateGoryInfo>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new DataObserver<HealthCateGoryInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(HealthCateGoryInfo data) {
                        // Replaces the brand list with the latest response before handing it to
                        // the header adapter.
                        topListArray.clear();
                        topListArray.addAll(data.getBrand());
                        adapter.add(topListArray);
                    }
                });


    }
}

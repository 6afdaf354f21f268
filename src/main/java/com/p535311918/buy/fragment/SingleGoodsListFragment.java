/*
 * Shows a pageable, pull-to-refresh list of goods in one of two modes read from the fragment
 * arguments: a ranking list, or the goods of one store given by a store id. A refresh resets
 * pageNum to 1 and replaces the rows. Scrolling to the end requests the page at pageNum and
 * appends it. Each successful page advances pageNum by one. Results are kept in listArray, and
 * after every response the adapter is emptied and refilled from that list. Tapping a row opens the
 * goods detail screen for its item, and a floating button scrolls back to the top.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class SingleGoodsListFragment extends BaseFragment implements View.OnClickListener {

    private ReUseListView mRecyclerView = null;

    /**
     * Holds every goods item loaded so far; the adapter is rebuilt from this list after each page,
     * so it decides which rows are shown.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    private int pageno = 1;
    /**
     * Next page to request, counted from 1: it is set to 1 on refresh and incremented after each
     * successful response, so after the first page loads it is 2.
     */
    private int pageNum = 1;
    private String inGoodType = "monly";
    private TextView zhiding_tv;
    /**
     * Passed to the list's refreshComplete when a load-more request ends.
     */
    private static final int REQUEST_COUNT = 10;//每页返回10条数据
    private GoodsAdapter mAdapter;
    /**
     * Empty-state view, bound by the generated binding class; it is made visible when a store
     * request fails with a 404-style error, and hidden again when a store page has items.
     */
    @BindView(R.id.dateNullView)
    LinearLayout mDateNullView;
    public static final int TYPE_RANKING = 1; //排行榜
    public static final int TYPE_STORE = 2; //同店铺推荐商品
    /**
     * Chooses which pair of requests runs; when no arguments bundle is given it stays 0 and no
     * data is loaded.
     */
    private int type;//1 排行榜  2 同店铺
    private String storeId; //店铺id
    private View headView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setSystemWhiteBar();
        View view = inflater.inflate(
                R.layout.fragment_single_goods, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before the views and data are set up, because initView's
        // listeners and initData both branch on type and use storeId.
        initBundle();
        initView(view);
        initData();
    }

    /**
     * Loads the first page for the current mode; any type other than the two constants loads
     * nothing.
     */
    private void initData() {
        if(type == TYPE_RANKING) {
            getRankingData();
        }else if(type == TYPE_STORE) {
            getStoreGoods(storeId);
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            String title = bundle.getString("title");
            // A missing "type" key falls back to the ranking mode.
            type = bundle.getInt("type",TYPE_RANKING);
            storeId = bundle.getString("storeId");
            // Store mode uses a fixed toolbar title and ignores the "title" argument.
            if(type == TYPE_STORE) {
                new ToolbarHelper(this)
                        .setToolbarAsUp().setCustomTitle("店铺优惠");
            }else {
                new ToolbarHelper(this)
                        .setToolbarAsUp().setCustomTitle(title);
            }
        }
    }

    public void initView(View view) {
        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);
        mAdapter = new GoodsAdapter(getActivity());
        // Pull-to-refresh restarts paging at page 1, so the reload replaces the rows rather than
        // appending to them.
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if(type == TYPE_RANKING) {
                    getRankingData();
                }else if(type == TYPE_STORE) {
                    getStoreGoods(storeId);
                }
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh is running, so a load-more does not start
                // while a refresh request is using pageNum.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    if(type == TYPE_RANKING) {
                        getMoreData();
                    }else if(type == TYPE_STORE) {
                        getMoretStoreGoods();
                    }
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        zhiding_tv = view.findViewById(R.id.zhiding_tv);
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row without animation.
                mRecyclerView.getListView().scrollToPosition(0);
            }
        });
        mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is cast to LinearLayoutManager, so the list must use a linear
                // layout.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getListView().getLayoutManager();

                // The back-to-top button is hidden only when the first visible position is exactly
                // 1 and shown for every other position; this is checked again each time the scroll
                // state changes.
                if (layoutManager.findFirstVisibleItemPosition() == 1) {
                    zhiding_tv.setVisibility(View.GONE);
                } else {
                    zhiding_tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Builds the ranking request for the current value of pageNum, which is read at call time;
     * both the first-page load and load-more use it.
     */
    public Observable<BaseResponse<List<ShopGoodInfo>>> getObservable() {
        return RxHttp.getInstance().getCommonService()
                .getTiemSaleList("get_rankings", pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle());
    }

    public void getRankingData() {
        // Clears any earlier end-of-list flag so that load-more works again after a refresh.
        mRecyclerView.getListView().setNoMore(false);
        // doFinally runs after either success or error, so the refresh spinner always stops and
        // the list's loading state is always finished.
        getObservable().doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mRecyclerView.getSwipeList().setRefreshing(false);
                mRecyclerView.getListView().refreshComplete(10);
            }
        }).subscribe(new DataObserver<List<ShopGoodInfo>>() {
            @Override
            protected void onError(String errorMsg) {
                // Only a 404-style error marks the list as finished; other errors leave load-more
                // enabled.
                if (StringsUtils.isError404(errorMsg)) {
                    mRecyclerView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onSuccess(List<ShopGoodInfo> list) {
                // The first page replaces all rows; because pageNum was reset to 1, it is left at
                // 2 for the next load-more.
                listArray.clear();
                listArray.addAll(list);
                pageNum++;
                mAdapter.clearData();
                mAdapter.add(listArray);
                mRecyclerView.notifyDataSetChanged();
            }
        });
    }

    //根据店铺id获取店铺商品
    private void getStoreGoods(String storeId) {
        // Resets the end-of-list flag, as the ranking loader does, so an earlier empty store
        // result does not block paging.
        mRecyclerView.getListView().setNoMore(false);
        // This is the same endpoint getMoretStoreGoods uses, filtered only by storeId; the other
        // filter arguments are passed empty.
        RxHttp.getInstance().getCommonService()
                .getGoodsList("get_identical", "",
                        "", pageNum,"",
                        "",storeId)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(10);
                    }
                })
                .subscribe(new DataObserver<List<ShopGoodInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            // A 404-style error on the first store page swaps the list for the
                            // empty-state view and stops further paging.
                            mDateNullView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    protected void onSuccess(List<ShopGoodInfo> data) {
                        // A non-empty page restores the list after an earlier empty state; an
                        // empty page leaves the visibility as it was but still clears the rows.
                        if (data != null && data.size() > 0) {
                            mDateNullView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        listArray.clear();
                        listArray.addAll(data);
                        pageNum++;
                        mAdapter.clearData();
                        mAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }

    //根据店铺id获取更多店铺商品
    public void getMoretStoreGoods() {
        // Load-more for store mode: appends the page at pageNum to the rows already loaded.
        RxHttp.getInstance().getCommonService()
                .getGoodsList("get_identical", "",
                        "", pageNum,"",
                        "",storeId)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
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
                        // An empty or null page ends paging instead of advancing pageNum; for
                        // example, after pages 1 and 2 have loaded, an empty third reply sets
                        // noMore and pageNum stays at 3.
                        if (list != null && list.size() > 0) {
                            listArray.addAll(list);
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        } else {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });
    }

    public void getMoreData() {
        getObservable().doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mRecyclerView.getSwipeList().setRefreshing(false);
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
            }
        }).subscribe(new DataObserver<List<ShopGoodInfo>>() {
            @Override
            protected void onError(String errorMsg) {
                if (StringsUtils.isError404(errorMsg)) {
                    mRecyclerView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onSuccess(List<ShopGoodInfo> list) {
                // New items are appended to listArray, but the adapter is still cleared and
                // refilled with the whole list, so every row is rebound.
                if (list != null && list.size() > 0) {
                    listArray.addAll(list);
                    pageNum++;
                    mAdapter.clearData();
                    mAdapter.add(listArray);
                    mRecyclerView.notifyDataSetChanged();
                } else {
                    mRecyclerView.getListView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Binds each ShopGoodInfo to an item_dayranklist1 row; it calls getActivity() and getString()
     * on the enclosing fragment, so binding relies on the fragment being attached.
     */
    class GoodsAdapter extends SimpleAdapter<ShopGoodInfo, SimpleViewHolder> {
        Context context;
        private RequestOptions options;

        public GoodsAdapter(Context context) {
            super(context);
            this.context = context;
            options = new RequestOptions();
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            final ShopGoodInfo item = getItem(position);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView commission = holder.viewFinder().view(R.id.commission);
            TextView coupon = holder.viewFinder().view(R.id.coupon);
            TextView discount_price = holder.viewFinder().view(R.id.discount_price);
            TextView shopType = holder.viewFinder().view(R.id.shop_type);
            TextView shopName = holder.viewFinder().view(R.id.shop_name);
            TextView price = holder.viewFinder().view(R.id.price);
            TextView sales = holder.viewFinder().view(R.id.sales);
            ImageView img = holder.viewFinder().view(R.id.img);
            title.setText(item.getTitle());
            shopName.setText(item.getShop_name());
            // Shop type "2" gets its own label and background; "1" and every other value share one
            // label and the bg_ff6c00 background.
            if (item.getShoptype().equals("1")) {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            } else if (item.getShoptype().equals("2")) {
                shopType.setText("天猫");
                shopType.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
            } else {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }
            // An image is loaded only for a non-empty URL, with corners rounded by 5dp converted
            // to pixels for the current screen.
            if (!TextUtils.isEmpty(item.getImages())) {
                MyLog.i("test", "url: " + item.getImages());
                RequestBuilder<Drawable> builder = Glide.with(getActivity())
                        .load(item.getImages());
                options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
                builder.apply(
                        RequestOptions
                                .bitmapTransform(
                                        new RoundedCorners(
                                                DensityUtil.dip2px(getActivity(), 5)))).into(img);
            }
            coupon.setText(getString(R.string.yuan, item.getCoupon_price()));
            // Commission is shown only when the locally stored user has a non-empty id; MathUtils
            // computes its value from the user's calculation setting and the item's commission
            // price.
            if (!TextUtils.isEmpty(UserLocalData.getUser(getActivity()).getId())) {
                commission.setVisibility(View.VISIBLE);
                commission.setText(getString(R.string.commission, MathUtils.getMuRatioComPrice(UserLocalData.getUser(getActivity())
                        .getCalculation(), item.getCommission_price())));
            } else {
                commission.setVisibility(View.GONE);
            }
            discount_price.setText(getString(R.string.income, item.getCoupon_after_price()));
            price.setText(getString(R.string.income, item.getGoods_price()));
            // setFlags replaces the paint flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            sales.setText(getString(R.string.sales, item.getSales_count()));

            // Each bind sets a new listener that captures this row's item, so a recycled row opens
            // the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.start(getActivity(), item);
                }
            });
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_dayranklist1, parent, false);
        }

        /**
         * Empties the adapter through the base class; callers then add the full listArray back.
         */
        public void clearData() {
            super.clear();
        }
    }
}

/*
 * Shows a paged vertical list of groups, each row with a title, an image, a "more" link and a
 * horizontal strip of its goods, below a header holding a back button, a title taken from the
 * arguments and a five-column grid fed from the first page. onViewCreated reads the arguments,
 * builds the views, then starts the first fetch. Pull-to-refresh resets pageNum to 1 and calls
 * getBigNameGoods, while reaching the list end calls getMoreData with the current pageNum. Both
 * requests share pageNum, listArray and the adapters, and both stop the spinner and footer in
 * doFinally.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.BigNameListActivity;
import com.p535311918.buy.ItemDecoration.HotSpaceItemBigNameDecoration;
import com.p535311918.buy.ItemDecoration.RecyclerItemTwoDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.BigNameAdapter;
import com.p535311918.buy.adapter.BigNameGoodsAdapter;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.BigNameGoodsBean;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.NavigationHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class BigNameGoodsFragment extends BaseFragment {
    /**
     * Page size handed to refreshComplete when each request finishes.
     */
    private static final int REQUEST_COUNT = 10;

    private ReUseListView mRecyclerView = null;
    private GoodsAdapter mAdapter;
    private View headView;

    private LinearLayout backll;

    private TextView mToolbarTitle;

    private String title;

    private RecyclerView bigNameRecyclerView;

    private BigNameAdapter adapter;

    /**
     * Next page to request; starts at 1, is reset to 1 on refresh and advances by one after a
     * successful load (in getMoreData only when the page is non-empty).
     */
    private int pageNum = 1;

    /**
     * Every row loaded so far; the main adapter is cleared and refilled from this list after each
     * load.
     */
    private List<BigNameGoodsBean> listArray = new ArrayList<>();

    /**
     * Holds the list from the latest first-page load, which is handed to the header grid adapter.
     */
    private List<BigNameGoodsBean> topListArray = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_big_name_goods, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initBundle sets title before initView puts it into the toolbar text, and
        // initView must create the list and adapters before initData's request can use them.
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setFullScreenWithStatusBar(getActivity());
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        initBundle();
        initView(view);
        initData();
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments title stays null and the toolbar text is set from null.
            title = bundle.getString("title");
        }
    }

    public void initView(View view) {

        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);

        mAdapter = new GoodsAdapter(getActivity());
        headView =  LayoutInflater.from(getActivity()).inflate(R.layout.fragment_big_name_goods_headview, null);
        // The header is inflated with no parent and passed to ReUseListView, which places it above
        // the rows.
        mRecyclerView.setAdapterAndHeadView(headView, mAdapter);

        mRecyclerView.getListView().setFooterViewColor(R.color.content_text_color, R.color.content_text_color, R.color.transparent);


        backll = (LinearLayout) headView.findViewById(R.id.back_ll);
        backll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.navigateUpOrBack(getActivity(), null);
            }
        });

        mToolbarTitle = (TextView) headView.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(title);


        bigNameRecyclerView = (RecyclerView) headView.findViewById(R.id.fl_head_recycler);
        adapter = new BigNameAdapter(getActivity());

        // Header grid of five columns; the decoration gets an 18dp spacing converted to pixels and
        // the same span count of 5.
        bigNameRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        bigNameRecyclerView.addItemDecoration(new RecyclerItemTwoDecoration(DensityUtil.dip2px(getActivity(),18),5));

        bigNameRecyclerView.setAdapter(adapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes getBigNameGoods replace the list instead of appending
                // to it.
                pageNum = 1;
                getBigNameGoods();
            }
        });

        // Shows the spinner for the load that initData starts; posting defers the call to the
        // view's message queue, and doFinally switches it off.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });

        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh runs, so page 1 and a later page are never fetched at
                // once against the same pageNum and listArray.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

    }


    private void initData() {
        getBigNameGoods();
    }


    public void getBigNameGoods(){
        // Clears any earlier end-of-list state so paging works again after a refresh.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService()
                .getBigNameGoods("get_list_and_goods",pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<BigNameGoodsBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only an error that StringsUtils reports as a 404 marks the list as
                        // ended; other errors leave paging enabled.
                        if(StringsUtils.isError404(errorMsg)){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                    @Override
                    public void onSuccess(List<BigNameGoodsBean> list) {
                        // Replaces all rows with the returned page; for example, a refresh with
                        // pageNum 1 succeeds, pageNum becomes 2, and the next getMoreData asks for
                        // page 2.
                        listArray.clear();
                        listArray.addAll(list);
                        pageNum = pageNum + 1;
                        mAdapter.clearData();
                        mAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();

                        topListArray.clear();
                        topListArray.addAll(list);
                        adapter.add(topListArray);
                    }
                });
    }

    /**
     * Appends the page at pageNum to the rows; a refresh in progress blocks the call from the
     * load-more listener.
     */
    public void getMoreData(){
        RxHttp.getInstance().getCommonService()
                .getBigNameGoods("get_list_and_goods",pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<BigNameGoodsBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if(StringsUtils.isError404(errorMsg)){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                    @Override
                    public void onSuccess(List<BigNameGoodsBean> list) {
                        // A null or empty page ends paging and leaves pageNum unchanged, so the
                        // same page is not skipped.
                        if(list!=null && list.size()>0){
                            listArray.addAll(list);
                            pageNum = pageNum + 1;
                            // The adapter is rebuilt from the whole accumulated listArray rather
                            // than given only the new page.
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else{
                            mRecyclerView.getListView().setNoMore(true);
                        }

                    }
                });
    }


    /**
     * Binds each group row and builds its horizontal goods strip; context is the activity passed
     * in and is used to start the detail screen.
     */
    class GoodsAdapter extends SimpleAdapter<BigNameGoodsBean, SimpleViewHolder> {
        Context context;
        private RequestOptions options;

        public GoodsAdapter(Context context) {
            super(context);
            this.context = context;
            options = new RequestOptions();
            options.placeholder(R.drawable.aolelogo)
                    .error(R.drawable.aolelogo);
            // One decoration object serves every row, spacing the strip items by 7dp converted to
            // pixels.
            decoration  = new HotSpaceItemBigNameDecoration(DensityUtil.dip2px(getActivity(),7));
        }
        private BigNameGoodsAdapter dayRankAdapter ;

        private List<ShopGoodInfo> dayRList;

        private HotSpaceItemBigNameDecoration decoration;
        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            final BigNameGoodsBean item = getItem(position);
            TextView title = holder.viewFinder().view(R.id.title);
            ImageView img = holder.viewFinder().view(R.id.img);
            LinearLayout more = holder.viewFinder().view(R.id.big_name_more);

            RecyclerView mRecyclerView = holder.viewFinder().view(R.id.big_goods_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Removing before adding keeps a recycled row's inner list from collecting the same
            // decoration twice, which would double the spacing.
            mRecyclerView.removeItemDecoration(decoration);

            mRecyclerView.addItemDecoration(decoration);

            // Each bind builds a new inner adapter from a fresh copy of the row's goods, so the
            // dayRankAdapter and dayRList fields only ever hold the most recently bound row.
            dayRankAdapter = new BigNameGoodsAdapter(getActivity(), UserLocalData.getUser(getActivity()));
            dayRList = new ArrayList<>();
            // A row whose goods list is null gets an empty strip.
            if(item.getGoods()!=null){
                dayRList.addAll(item.getGoods());
            }

            dayRankAdapter.setData(dayRList);
            mRecyclerView.setAdapter(dayRankAdapter);

            title.setText(item.getTitle());
            // The logo drawable shows while the image loads and when loading fails.
            Glide.with(getActivity()).load(item.getImg_url()).apply(options).into(img);

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list screen for this row, passing its title and brand id; item is
                    // final so the click listener can capture it.
                    BigNameListActivity.start(context,item.getTitle(),item.getBrand_id());
                }
            });
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_big_name_goods_list, parent, false);
        }

        /**
         * Delegates to SimpleAdapter.clear so the rows can be refilled from listArray.
         */
        public void clearData(){
            super.clear();
        }
    }
}

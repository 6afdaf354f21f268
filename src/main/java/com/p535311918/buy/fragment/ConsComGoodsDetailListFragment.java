/*
 * Shows a user's goods orders in a pull-to-refresh, paged list, filtered by one of four status
 * tabs or narrowed to a single order found by the number typed in a search box. onCreateView
 * inflates the layout, inview wires the list, tabs and search button, and then the first page is
 * fetched. Selecting a tab sets inType, which getFirstData and getMoreData map to a request
 * action. Both read the user id from stored UserInfo JSON and share listArray and pageNum with the
 * adapter. A search sets isSearch so that a later pull-to-refresh repeats the search, while a
 * load-more clears it and returns refresh to paged mode.
 */
package com.p535311918.buy.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.ConsComGoodsDetailAdapter;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ConsComGoodsInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ConsComGoodsDetailListFragment extends BaseFragment {
private ReUseListView mRecyclerView;
    private EditText search_et;
    private TextView search_btn;
    private ConsComGoodsDetailAdapter consComGoodsDetailAdapter;

    /**
     * The single list backing the adapter: a first page or a search replaces its contents, and a
     * load-more appends to it.
     */
    List<ConsComGoodsInfo> listArray = new ArrayList<ConsComGoodsInfo>();
    /**
     * Next page number to request. getFirstData resets it to 1 and bumps it to 2 only if page 1
     * returned items, so the next getMoreData asks for page 2.
     */
    private int pageNum = 1;
    private int pageSiz = 12;
    private boolean isRefresh = true;
    /**
     * Current filter. It is only ever set to one of the mtexts labels and starts as the first one.
     */
    private String inType = "全部";
    /**
     * Decides what a pull-to-refresh reruns: true repeats the order-number search, false reloads
     * page 1 of the current tab.
     */
    private boolean isSearch;

    private LinearLayout dateNullView;
    private LinearLayout dateNullView_clickbox;
    private TextView dateNullView_tips_tv;
    //选项卡
    private TabLayout mTabLayout;
    /**
     * Tab labels in display order. Each tab's tag is its index here, and the same strings are
     * compared against inType when choosing a request action.
     */
    private String[] mtexts = {"全部", "已付款", "已结算", "已失效"};
    TextView textView;

    /**
     * Packs order_type and team_type into a Bundle and returns a new OrderListFragment carrying
     * them as its arguments.
     */
    public static OrderListFragment newInstance(int order_type, String team_type) {
        Bundle args = new Bundle();
        args.putInt("order_type", order_type);
        args.putString("team_type", team_type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initBundle();
        View view = inflater.inflate(R.layout.fragment_conscomdetail_goods_list, container, false);
        inview(view);
        // Queues the first load on the swipe view's message queue, so the refreshing spinner is
        // set and page 1 requested once that view can handle it.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getFirstData();
            }
        });
        return view;

    }

    private void initBundle() {
        Bundle bundle = getArguments();
    }

    private void initData() {

    }

    public void inview(View view) {
        mRecyclerView = (ReUseListView) view.findViewById(R.id.listview_aole);
        search_et = (EditText) view.findViewById(R.id.search_et);
        search_btn = (TextView) view.findViewById(R.id.search_btn);

        consComGoodsDetailAdapter = new ConsComGoodsDetailAdapter(this.getActivity(), listArray, "");
        mRecyclerView.setAdapter(consComGoodsDetailAdapter);

        //列表刷新
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Defers the reload to a later main-thread message instead of running it inside
                // the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSearch) {
                            searchOrderSn();
                        } else {
                            getFirstData();
                        }
                    }
                }, 10);
            }
        });

        // Scrolling to the end fetches the page held in pageNum and appends it.
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreData();
            }
        });
        consComGoodsDetailAdapter.setOnAdapterClickListener(new ConsComGoodsDetailAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {
            }
        });

        mTabLayout = view.findViewById(R.id.tl_tab);
        initTab();
        dateNullView = view.findViewById(R.id.dateNullView);
        dateNullView_clickbox = view.findViewById(R.id.dateNullView_clickbox);
        dateNullView_tips_tv = view.findViewById(R.id.dateNullView_tips_tv);
        // Underlines the empty-state tip text, with anti-aliasing turned on for the paint.
        dateNullView_tips_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dateNullView_tips_tv.getPaint().setAntiAlias(true);//抗锯齿


        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming only shows a short toast, and no search
                // request is sent.
                if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
                    ViewShowUtils.showShortToast(getActivity(), "请输入订单号");
                } else {
                    searchOrderSn();
                }
            }
        });

    }


    private void initTab() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //为TabLayout添加tab名称
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_F32F19));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_F32F19));
        // Tags each tab with its index, so onTabSelected can map the tag back to a label.
        for (int i = 0; i < mtexts.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(mtexts[i]);
            tab.setTag(i);
            mTabLayout.addTab(tab);
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags 0 to 3 select the matching mtexts label. For example, tag 2 sets inType to
                // the third label, which getFirstData then maps to get_users_orders_set.
                int getPos = (int) tab.getTag();
                if (getPos == 0) {
                    inType = "全部";
                }
                if (getPos == 1) {
                    inType = "已付款";
                }
                if (getPos == 2) {
                    inType = "已结算";
                }
                if (getPos == 3) {
                    inType = "已失效";
                }
                // The previous tab may have left the empty view shown and the list hidden, so both
                // are reset before the new tab's page 1 loads.
                dateNullView.setVisibility(View.GONE);

                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.getSwipeList().post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.getSwipeList().setRefreshing(true);
                        getFirstData();
                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }


    /*
     * 加载第一页数据
     * */
    public void getFirstData() {
        // Restarts paging. Clearing the no-more flag lets load-more run again after an earlier end
        // of list or a search.
        pageNum = 1;
        mRecyclerView.getListView().setNoMore(false);
        String uid = "";
        // The user id comes from the UserInfo JSON in SharedPreferences. If none is stored or
        // parsing fails, uid stays an empty string and the request still goes out.
        String msgJson = (String) SharedPreferencesUtils.get(this.getActivity(), "UserInfo", "");
        if (msgJson != null && !"".equals(msgJson)) {
            try {
                UserInfo userInfo = JSON.parseObject(msgJson, UserInfo.class);
                uid = String.valueOf(userInfo.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestParams params = new RequestParams();
        String action = "";
        // Maps the filter label to a server action. Since inType only ever holds one of these four
        // labels, exactly one branch matches.
        if ("全部".equals(inType)) {
            action = "get_users_orders_whole";
        }
        if ("已付款".equals(inType)) {
            action = "get_users_orders_pay";
        }
        if ("已结算".equals(inType)) {
            action = "get_users_orders_set";
        }
        if ("已失效".equals(inType)) {
            action = "get_users_orders_invalid";
        }
        RxHttp.getInstance().getCommonService()
                .getGoodsOrder(action, uid, pageNum)
                .compose(RxUtils.switchSchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on success and on error alike, so the spinner stops even
                        // when the request fails.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<BaseResponse<List<ConsComGoodsInfo>>>() {
                    @Override
                    public void accept(BaseResponse<List<ConsComGoodsInfo>> response) throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // A 404 status means no orders: the empty view replaces the list and the
                        // cached items are cleared.
                        if (response.getStatus() == 404) {
                            dateNullView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            listArray.clear();
                            consComGoodsDetailAdapter.setData(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        } else {
                            List<ConsComGoodsInfo> arrConsComGoodsInfo = response.getData();
                            // Only a non-empty page replaces the list and advances pageNum. For
                            // example, 12 items from page 1 leave pageNum at 2.
                            if (arrConsComGoodsInfo.size() > 0) {
                                listArray.clear();
                                listArray.addAll(arrConsComGoodsInfo);
                                consComGoodsDetailAdapter.setData(listArray);
                                mRecyclerView.notifyDataSetChanged();
                                pageNum++;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /*
     * 加载更多数据
     * */
    public void getMoreData() {
        // Any load-more switches refresh back to paged mode, even after a search.
        isSearch = false;
        String uid = "";
        String msgJson = (String) SharedPreferencesUtils.get(this.getActivity(), "UserInfo", "");
        if (msgJson != null && !"".equals(msgJson)) {
            try {
                UserInfo userInfo = JSON.parseObject(msgJson, UserInfo.class);
                uid = String.valueOf(userInfo.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestParams params = new RequestParams();
        String action = "";
        if ("全部".equals(inType)) {
            action = "get_users_orders_whole";
        }
        if ("已付款".equals(inType)) {
            action = "get_users_orders_pay";
        }
        if ("已结算".equals(inType)) {
            action = "get_users_orders_set";
        }
        if ("已失效".equals(inType)) {
            action = "get_users_orders_invalid";
        }
        RxHttp.getInstance().getCommonService()
                .getGoodsOrder(action, uid, pageNum)
                .compose(RxUtils.switchSchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // Ends the load-more footer's loading state, whatever the response was.
                        mRecyclerView.getListView().refreshComplete(10);
                    }
                })
                .subscribe(new Consumer<BaseResponse<List<ConsComGoodsInfo>>>() {
                    @Override
                    public void accept(BaseResponse<List<ConsComGoodsInfo>> response) throws Exception {
                        try {
                            // Here a 404 marks the end of the list instead of showing the empty
                            // view, so the pages already loaded stay visible.
                            if (response.getStatus() == 404) {
                                mRecyclerView.getListView().setNoMore(true);
                            } else {
                                List<ConsComGoodsInfo> arrConsComGoodsInfo = response.getData();
                                // A page with items is appended and pageNum advances. An empty
                                // page also marks the end of the list.
                                if (arrConsComGoodsInfo.size() > 0) {
                                    listArray.addAll(arrConsComGoodsInfo);
                                    consComGoodsDetailAdapter.setData(listArray);
                                    mRecyclerView.notifyDataSetChanged();
                                    pageNum++;
                                } else {
                                    mRecyclerView.getListView().setNoMore(true);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /*
     * 搜索
     * */
    public void searchOrderSn() {

        // Sets up search mode: a refresh will repeat this search, and the single result is not
        // paged further.
        isSearch = true;
        pageNum = 1;
        mRecyclerView.getListView().setNoMore(true);
        searchGoodsOrder()
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<ConsComGoodsInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a "404" error message clears the list and shows the empty view. Any
                        // other error leaves the current list as it is.
                        if (errorMsg.equals("404")) {
                            dateNullView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            listArray.clear();
                            consComGoodsDetailAdapter.setData(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onSuccess(ConsComGoodsInfo data) {
                        // The search returns one order, so it is wrapped in a one-element list
                        // that replaces everything shown.
                        List<ConsComGoodsInfo> consComGoodsInfos = new ArrayList<>();
                        consComGoodsInfos.add(data);
                        dateNullView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        listArray.clear();
                        listArray.addAll(consComGoodsInfos);
                        consComGoodsDetailAdapter.setData(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds the search request from the trimmed search text and the stored user id, switching
     * schedulers. Nothing is sent until searchOrderSn subscribes to it.
     */
    private Observable<BaseResponse<ConsComGoodsInfo>> searchGoodsOrder() {
        String uid = "";
        String msgJson = (String) SharedPreferencesUtils.get(this.getActivity(), "UserInfo", "");
        if (msgJson != null && !"".equals(msgJson)) {
            try {
                UserInfo userInfo = JSON.parseObject(msgJson, UserInfo.class);
                uid = String.valueOf(userInfo.getId());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sends the fixed action get_orders_sn along with the order number and uid, plus an empty
        // string as the last argument.
        return RxHttp.getInstance().getCommonService()
                .searchGoodsOrder("get_orders_sn", search_et.getText().toString().trim(), uid, "")
                .compose(RxUtils.switchSchedulers());
    }

    private static final int REQUEST_COUNT = 10;
}

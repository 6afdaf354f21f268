/*
 * Shows a paged, pull-to-refresh list of goods for one of two type labels passed in the fragment
 * arguments, and opens a detail screen when an item is tapped. onCreateView reads the label, sets
 * up the refresh, load-more, reload and scroll listeners, and then posts a first load.
 * getFirstData and getMoreData both post to a URL chosen by the label, with page, where and order
 * parameters built by addPostWhereParms. The first replaces listArray, the second appends to it,
 * and each success with data advances pageNum. listArray is shared by the adapter and the item
 * click handlers, which index into it by position.
 */
package com.p535311918.buy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.GuessGoodsAdapter;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TwoGoodsListFragment extends BaseFragment {
    private ReUseListView mRecyclerView;
    private TabLayout mTabLayout;
    private GuessGoodsAdapter guessGoodsAdapter;
    private TextView zhiding_tv;
    /**
     * Backing list handed to the adapter; the click handlers read items from it by adapter
     * position, so it must stay in the same order as the rows shown.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    /**
     * Passed to refreshComplete to end the load-more state after each getMoreData response.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Next page to request. getFirstData resets it to 1 and each successful response with data
     * increments it, so after the first page it is 2.
     */
    private int pageNum = 1;
    private int pageSiz = 12;
    private boolean isRefresh = true;
    /**
     * Label from the arguments; it chooses the request URL in getFirstData and getMoreData.
     */
    private String typeName = "";
    private boolean isClass2IconDown = true;
    private boolean isClass3IconDown = true;
    private int selectClassIndex = 0;
    private String mtexts1[] = {
            "综合", "劵后价", "优惠劵", "销量"

    };
    private String mtexts2[] = {
            "综合", "劵后价", "优惠劵","奖励", "销量"

    };

    private String whereParms1 = "/where/sort/";
    private String whereParms2 = "/where/coupon_after_price/";
    private String whereParms3 = "/where/coupon_price/";
    private String whereParms4 = "/where/sales_count/";
    private String descParms = "order/desc";
    private String ascParms = "order/asc";
    /**
     * Concatenates to "/where/sort/order/asc", which addPostWhereParms splits into the parameters
     * where=sort and order=asc.
     */
    private String addWhereParms = "" + whereParms1 + ascParms;
    TextView textView;

    /**
     * Sent with the selected item to GoodsDetailActivity under the key "inGoodType".
     */
    private String inGoodType="monly";

    /**
     * Stores typeName under "TypeName" in the arguments, so initBundle can read it back when the
     * system recreates the fragment.
     */
    public static TwoGoodsListFragment newInstance(String typeName) {

        Bundle args = new Bundle();
        TwoGoodsListFragment shoppingAoLeFragment = new TwoGoodsListFragment();
        args.putString("TypeName", typeName);
        shoppingAoLeFragment.setArguments(args);
        return shoppingAoLeFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_twogoodslist, container, false);
        // initBundle runs first so that typeName is set before inview starts the first load.
        initBundle();
        inview(view);
        return view;
    }

    /**
     * 取得传递过来的参数
     */
    private void initBundle() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // A missing key gives an empty label, which matches neither label in the load methods.
            typeName = mBundle.getString("TypeName", "");

        }
    }

    public void inview(View view) {
        mRecyclerView = (ReUseListView) view.findViewById(R.id.listview_aole);
        guessGoodsAdapter = new GuessGoodsAdapter(getActivity());
        mRecyclerView.setAdapter(guessGoodsAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Defers the reload by 10 ms on a Handler bound to the looper of the thread that
                // delivers the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFirstData();
                    }
                }, 10);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                getMoreData();
            }
        });
        mRecyclerView.setOnReLoadListener(new ReUseListView.OnReLoadListener() {
            @Override
            public void onReload() {
                // Posted so that, after a failed load, the list is shown again and the spinner
                // started before getFirstData requests the data anew.
                mRecyclerView.getSwipeList().post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setListViewVisible();//设置RecyclerView可见
                        mRecyclerView.getSwipeList().setRefreshing(true);
                        getFirstData();
                    }
                });
            }
        });
        guessGoodsAdapter.setOnBtnClickListener(onAdapterClickListener);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_tab);

        // reLoadData only posts a runnable, so the load itself runs after inview has finished
        // setting up the rest of the views.
        reLoadData();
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
                // The cast assumes the list uses a LinearLayoutManager; any other layout manager
                // makes it throw.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getListView().getLayoutManager();
                int TopPosition=linearLayoutManager.findFirstVisibleItemPosition();
                // The jump-to-top button is hidden only while the first visible position is
                // exactly 1, and shown at any other position.
                if (TopPosition==1){
                    zhiding_tv.setVisibility(View.GONE);
                } else {
                    zhiding_tv.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    private void reLoadData() {
        // Posting defers setRefreshing until the swipe layout's message queue runs it, which is
        // after the view has been returned and attached.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getFirstData();
            }
        });
    }

    /***
     * 第一次获取数据
     *
     */
    public void getFirstData() {

        // Must be reset before addPostWhereParms, which copies pageNum into the "page" parameter.
        pageNum = 1;
        // Re-enables load-more after an earlier empty or "400" page switched it off.
        mRecyclerView.getListView().setNoMore(false);
        String getUrl = "";//连接地址
        RequestParams params = new RequestParams();
        if ("官方推荐".equals(typeName)) {
            getUrl = "/index.php/goods/Apigoods/get_gm_goods_list";
            addPostWhereParms(params, addWhereParms);
        }
        if ("限时抢购".equals(typeName)) {
            getUrl = "/index.php/goods/Apigoods/get_times_goods_list";
           addPostWhereParms(params, addWhereParms);
        }

        TwitterRestClient.post(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // The spinner stops before parsing, so it also ends when parsing throws.
                mRecyclerView.getSwipeList().setRefreshing(false);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    // A status of "400" leaves the current list and page unchanged; any other
                    // status is read as data.
                    if (!"400".equals(jsonObject.getString("status"))) {

                        String getDataStr = jsonObject.getString("data");
                        // fastjson maps the data array to goods; a null result also leaves the
                        // list as it is.
                        List<ShopGoodInfo> goodsList = JSON.parseArray(getDataStr, ShopGoodInfo.class);
                        if (goodsList != null) {

                            // Replacing rather than appending makes a refresh drop earlier pages;
                            // pageNum then goes from 1 to 2.
                            listArray.clear();
                            listArray.addAll(goodsList);
                            pageNum++;
                            guessGoodsAdapter.setData(listArray);
                            mRecyclerView.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing status or data key ends up here and is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mRecyclerView.getSwipeList().setRefreshing(false);
                // On failure the list gives way to the reload view, whose listener calls
                // getFirstData again.
                mRecyclerView.setReloadViewVisible();
                ViewShowUtils.showNetErrorToast(getActivity(), error);
            }

        });

    }


    /***
     * 更多数据
     *
     */
    public void getMoreData() {

        String getUrl = "";//连接地址
        RequestParams params = new RequestParams();
        if ("官方推荐".equals(typeName)) {
            getUrl = "/index.php/goods/Apigoods/get_gm_goods_list";
            // Sends the current pageNum, for example page=2 after the first load, with the same
            // sort parameters as the first load.
            addPostWhereParms(params, addWhereParms);
        }
        if ("限时抢购".equals(typeName)) {
            getUrl = "/index.php/goods/Apigoods/get_times_goods_list";
            addPostWhereParms(params, addWhereParms);
        }

        TwitterRestClient.post(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Ends the load-more state first, so the footer stops even when the response
                // cannot be parsed.
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    // Here "400" means there are no further pages, so load-more is switched off.
                    if ("400".equals(jsonObject.getString("status"))) {
                        mRecyclerView.getListView().setNoMore(true);
                    } else {
                        String getDataStr = jsonObject.getString("data");
                        List<ShopGoodInfo> goodsList = JSON.parseArray(getDataStr, ShopGoodInfo.class);
                        if (goodsList != null) {
                            // An empty data array also ends paging; a non-empty one is appended
                            // and advances pageNum, for example from 2 to 3.
                            if (goodsList.size() > 0) {

                                listArray.addAll(goodsList);
                                pageNum++;
                                guessGoodsAdapter.setData(listArray);
                                mRecyclerView.notifyDataSetChanged();
                            } else {
                                mRecyclerView.getListView().setNoMore(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                ViewShowUtils.showNetErrorToast(getActivity(), error);
            }

        });

    }

    private void addPostWhereParms(RequestParams params, String addWhereStr) {

        String[] whereStrs = null;
        // Drops the leading slash and splits on '/', so "/where/sort/order/asc" becomes [where,
        // sort, order, asc], sent as where=sort and order=asc along with page=pageNum. The input
        // needs at least four segments, or the indexing below throws.
        whereStrs = addWhereStr.substring(1, addWhereStr.length()).split("/");
        if (whereStrs != null) {
            params.put("page", pageNum);
            params.put(whereStrs[0], whereStrs[1]);
            params.put(whereStrs[2], whereStrs[3]);
        }


    }

    /**
     * Only the two item callbacks do anything: both open GoodsDetailActivity with the item at that
     * position plus inGoodType. The four button callbacks are empty.
     */
    private GuessGoodsAdapter.OnBtnClickListener onAdapterClickListener = new GuessGoodsAdapter.OnBtnClickListener() {
        @Override
        public void onLeftRedBtn(int position) {
        }

        @Override
        public void onLeftBlueBten(int position) {
        }

        @Override
        public void onLeftItem(int position) {

            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs ShopGoodInfo to implement Serializable; otherwise it throws
            // ClassCastException.
            bundle.putSerializable("data", (Serializable) listArray.get(position));
            bundle.putString("inGoodType",inGoodType);

            intent.putExtras(bundle);
            startActivity(intent);


        }

        @Override
        public void onRightRedBtn(int position) {
        }

        @Override
        public void onRightBlueBten(int position) {
        }

        @Override
        public void onRightItem(int position) {

            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) listArray.get(position));
            bundle.putString("inGoodType",inGoodType);
            intent.putExtras(bundle);
            startActivity(intent);

        }

    };


}

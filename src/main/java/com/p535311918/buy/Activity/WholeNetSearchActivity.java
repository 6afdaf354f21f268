/*
 * Runs a network-wide product search. A keyword box, a three-tab sort bar (综合, 劵后价, 销量) and a
 * coupon switch feed a paged POST to the goods endpoint, and the results fill a swipe-refresh
 * list. Each change of keyword, tab, sort direction or switch goes through reLoadData, which
 * empties listArray and starts getFirstData; scrolling to the end starts getMoreData. Both loaders
 * read the same state (etSearch text, isCouponShowOff, addWhereParms, pageNum) and write into the
 * one listArray the adapter shows. getFirstData resets pageNum to 1, and each successful non-empty
 * page advances it, so getMoreData asks for the page after the last one loaded.
 */
package com.p535311918.buy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.ShoppingListAdapter;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 全网搜索页面
 */
public class WholeNetSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private TextView text_clear;
    private LinearLayout btn_back;
    private ReUseListView mRecyclerView;
    private ShoppingListAdapter shoppingAoLeAdapter;

    /**
     * Shared by both loaders and handed to the adapter. getFirstData replaces its contents,
     * getMoreData appends to them, and reLoadData empties it before a new search.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<ShopGoodInfo>();
    /**
     * Passed to the list's refreshComplete after every load-more response, whether it succeeds or
     * fails.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Next page to request. It is 1 before the first page loads, 2 after that page succeeds, and
     * one higher after each further non-empty page.
     */
    private int pageNum = 1;

    private boolean isRefresh = true; //是否刷新数据
    private boolean isFirst = true;

    /**
     * Set from the "keyWord" extra, then overwritten with the trimmed search box text at the start
     * of each request.
     */
    private String keyWord = "";
    private String catid = "100"; //栏目id

    private Bundle bundle;

    private boolean isSearchNull = false; //true未搜索到商品

    //分类初始化
    private TabLayout mTabLayout;
    /**
     * Tab titles; each tab stores its index here as its tag, and onTabSelected uses that tag to
     * choose the sort parameters.
     */
    private String[] mtexts = {"综合","劵后价","销量"};
    /**
     * Sort direction of the 劵后价 tab: true means the next reselect switches to descending, and
     * false means it switches back to ascending.
     */
    private boolean isClass2IconDown = true;
    private int selectClassIndex = 0;

    private LinearLayout dataList_ly;//包含商品列表的layout布局
    private LinearLayout searchNullTips_ly;//搜索为空的layout布局

    /**
     * Sent as the "coupon" request parameter; the coupon switch flips it and reloads the list.
     */
    private boolean isCouponShowOff = false;

    private TextView coupon_switch;

    /**
     * Each where string pairs with an order string into a path like
     * "/where/goods_index/order/asc", which addPostWhereParms splits into two request parameters.
     */
    private String whereParms1="/where/goods_index/";   //综合
    private String whereParms2="/where/voucher_price/"; //劵后价
    private String whereParms3="/where/coupon_price/";
    private String whereParms4="/where/d_sale/";        //销量

    private String descParms = "order/desc";   //降序
    private String ascParms = "order/asc";     //升序

    /**
     * Current sort condition read by both loaders; it starts as 综合 ascending and tab selection
     * replaces it.
     */
    private String addWhereParms = whereParms1+ ascParms;//综合

    private String inGoodType = "monly";

    /**
     * Only item taps act: onItem hands the tapped good from listArray to GoodsUtil.getCouponInfo,
     * while share and buy do nothing.
     */
    private ShoppingListAdapter.OnAdapterClickListener onAdapterClickListener = new ShoppingListAdapter.OnAdapterClickListener() {
        @Override
        public void onShare(int position) {

        }

        @Override
        public void onBuy(int position) {

        }

        @Override
        public void onItem(int position) {
            GoodsUtil.getCouponInfo(WholeNetSearchActivity.this,listArray.get(position));
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholenet_search);
        // initBundle must run before initView, because initView puts keyWord into the search box
        // and starts the first search with it.
        initBundle();
        initView();
    }

    private void initBundle(){
        // getString yields null when the extra is absent; initView turns that into an empty box.
        bundle = this.getIntent().getExtras();
        if(bundle!=null){
            keyWord = bundle.getString("keyWord");
        }

    }

    /**
     * Resets the screen for a new query: shows the list, hides the empty-result tips, empties the
     * shared list and redraws it before loading.
     */
    private void reLoadData() {
        dataList_ly.setVisibility(View.VISIBLE);
        searchNullTips_ly.setVisibility(View.GONE);
        listArray.clear();
        shoppingAoLeAdapter.setData(listArray);
        mRecyclerView.notifyDataSetChanged();
        // Posting to the swipe layout runs the spinner and getFirstData from its message queue
        // after the current work, not inline.
        mRecyclerView.getSwipeList().post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  mRecyclerView.getSwipeList().setRefreshing(true);
                                                  getFirstData();
                                              }
                                          });
    }

    public void initView(){
        ActivityStyleUtil.initSystemBar(this, R.color.white);

        etSearch = (EditText)findViewById(R.id.search_et);
        text_clear = (TextView)findViewById(R.id.text_clear);
        coupon_switch = (TextView)findViewById(R.id.coupon_switch);
        text_clear.setOnClickListener(this);

        findViewById(R.id.coupon_switch_ly).setOnClickListener(this);

        mRecyclerView = (ReUseListView)findViewById(R.id.listview_aole);
        shoppingAoLeAdapter = new ShoppingListAdapter(this);
        shoppingAoLeAdapter.setListName("searchList");
        mRecyclerView.setAdapter(shoppingAoLeAdapter);

        // Pull-to-refresh reloads page 1 after a 10 ms delay; the old list stays in place until
        // the response replaces it.
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFirstData();
                    }
                }, 10);
            }
        });

        // Reaching the end of the list fetches the next page with the current keyword, sort and
        // coupon setting.
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreData();
            }
        });
        // Retry from the list's reload state: makes the list visible again, shows the spinner and
        // loads page 1.
        mRecyclerView.setOnReLoadListener(new ReUseListView.OnReLoadListener() {


            @Override
            public void onReload() {
                mRecyclerView.getSwipeList().post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setListViewVisible();
                        mRecyclerView.getSwipeList().setRefreshing(true);
                        getFirstData();
                    }
                });
            }
        });

        shoppingAoLeAdapter.setOnAdapterClickListener(onAdapterClickListener);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // keyWord may be null from the intent extras, so an empty string goes into the box
        // instead.
        etSearch.setText(keyWord == null ? "" : keyWord);

        searchNullTips_ly = (LinearLayout) findViewById(R.id.searchNullTips_ly);

        // Only the keyboard's search action starts a search. It hides the keyboard, resets the
        // list the same way reLoadData does, and returns true to consume the action; other actions
        // return false and are not handled here.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    searchNullTips_ly.setVisibility(View.GONE);
                    dataList_ly.setVisibility(View.VISIBLE);
                    listArray.clear();
                    shoppingAoLeAdapter.setData(listArray);
                    mRecyclerView.notifyDataSetChanged();
                    mRecyclerView.getSwipeList().post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.getSwipeList().setRefreshing(true);
                            getFirstData();
                        }
                    });

                    ViewShowUtils.hideSoftInput(WholeNetSearchActivity.this, etSearch);

                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the trimmed text is non-empty, e.g. "  " hides
                // it and " a" shows it. The visibility checks skip setting a state that is already
                // in place.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    if (text_clear.getVisibility() != View.GONE) {
                        text_clear.setVisibility(View.GONE);
                    }
                } else {
                    if (text_clear.getVisibility() != View.VISIBLE) {
                        text_clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tl_tab);
        initTab(false);

        // Must be bound before the reLoadData call below, which sets its visibility.
        dataList_ly = (LinearLayout) findViewById(R.id.dataList_ly);

        if(!TextUtils.isEmpty(keyWord)){
            etSearch.setText(keyWord);
        }

        reLoadData();
    }

    /**
     * Builds one tab per mtexts entry with a custom text-and-arrow view, then wires selection to
     * change the sort and reload.
     */
    private void initTab(boolean isPartner) {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_666666),  getResources().getColor(R.color.color_666666));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.top_head));
        // A zero-height indicator hides the underline beneath the selected tab.
        mTabLayout.setSelectedTabIndicatorHeight(DensityUtil.dip2px(this, 0));  //去掉选中tab下面高亮线条

        for(int i=0;i<mtexts.length;i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.tablayout_donw_up_item_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.class_tv);
            textView.setText(mtexts[i]);
            // The listener reads this index tag to tell which sort the tab stands for.
            tab.setTag(i);
            mTabLayout.addTab(tab);
        }

        // Only the 劵后价 tab (index 1) shows arrows. The others use INVISIBLE rather than GONE,
        // which keeps their space in the layout.
        for(int i=0;i<mtexts.length;i++) {
            LinearLayout linearLayout = (LinearLayout) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.class_icon_ly);
            if (i == 1) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.INVISIBLE);
            }


            TextView classIcon1 = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.class_icon_up);
            classIcon1.setBackgroundResource(R.drawable.icon_jiageshangxuanzhong);
            TextView classIcon2 = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.class_icon_down);
            classIcon2.setBackgroundResource(R.drawable.icon_jiagexia);
        }

        // Registered after the tabs are added, so building the tabs triggers no reload.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resets every tab's arrows to the default pair before marking the chosen one.
                int getPos = (int) tab.getTag();
                for(int i=0;i<mtexts.length;i++) {
                    LinearLayout linearLayout = (LinearLayout) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.class_icon_ly);
                    if (i == 1) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.INVISIBLE);
                    }

                    TextView classIcon1 = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.class_icon_up);
                    classIcon1.setBackgroundResource(R.drawable.icon_jiageshangxuanzhong);
                    TextView classIcon2 = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.class_icon_down);
                    classIcon2.setBackgroundResource(R.drawable.icon_jiagexia);
                }

                // Selecting 劵后价 always starts in ascending order and highlights its down arrow.
                // For example, tapping 销量 and then 劵后价 gives "/where/voucher_price/order/asc" even
                // if it was descending before.
                if (getPos == 1) {
                    TextView classIcon1 = (TextView) tab.getCustomView().findViewById(R.id.class_icon_up);
                    classIcon1.setBackgroundResource(R.drawable.icon_jiageshangxuanzhong);
                    TextView classIcon2 = (TextView) tab.getCustomView().findViewById(R.id.class_icon_down);
                    classIcon2.setBackgroundResource(R.drawable.icon_jiagexiaxuanzhong);
                }

                if(getPos==0){
                    addWhereParms = whereParms1+ ascParms;
                }

                if(getPos==1){
                    isClass2IconDown = true;
                    addWhereParms = whereParms2+ ascParms;
                }

                // 销量 sorts descending on d_sale.
                if(getPos==2){
                    addWhereParms = whereParms4+ descParms;
                }
                // Every selection reloads from page 1 with the new addWhereParms.
                reLoadData();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting matters only for 劵后价, where each tap flips the direction and
                // reloads. For example: select (asc), tap again (desc, flag false), tap again
                // (asc, flag true).
                int getPos = (int) tab.getTag();

                if (getPos == 1) {
                    if (isClass2IconDown) {
                        isClass2IconDown = false;
                        TextView classIcon1 = (TextView) tab.getCustomView().findViewById(R.id.class_icon_up);
                        classIcon1.setBackgroundResource(R.drawable.icon_jiageshang);
                        TextView classIcon2 = (TextView) tab.getCustomView().findViewById(R.id.class_icon_down);
                        classIcon2.setBackgroundResource(R.drawable.icon_jiagexia);

                        addWhereParms = whereParms2+ descParms;
                    } else {
                        isClass2IconDown = true;
                        TextView classIcon1 = (TextView) tab.getCustomView().findViewById(R.id.class_icon_up);
                        classIcon1.setBackgroundResource(R.drawable.icon_jiageshangxuanzhong);
                        TextView classIcon2 = (TextView) tab.getCustomView().findViewById(R.id.class_icon_down);
                        classIcon2.setBackgroundResource(R.drawable.icon_jiagexiaxuanzhong);

                        addWhereParms = whereParms2+ ascParms;
                    }
                    reLoadData();
                }

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();

                break;
            // Clearing the text also hides the clear button, through the text watcher.
            case R.id.text_clear:
                etSearch.setText("");

                break;
            // Each tap flips isCouponShowOff, swaps the switch background to match and reloads
            // page 1 with the new "coupon" value.
            case R.id.coupon_switch_ly:
                if(isCouponShowOff){
                    isCouponShowOff = false;
                    coupon_switch.setBackgroundResource(R.drawable.switch_bg_close);
                    reLoadData();
                }else{
                    isCouponShowOff = true;
                    coupon_switch.setBackgroundResource(R.drawable.switch_bg_open);
                    reLoadData();
                }

                break;
        }
    }

    /**
     * 分类获得数据
     */
    public void getFirstData(){
        // pid stays empty when no user is stored or when reading the user throws.
        String pid = "";
        try {
            UserInfo info = UserLocalData.getUser(this);
            if (info != null) {
                info.getId();
                pid = info.getPid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new first page resets paging and clears the list's no-more state, so load-more works
        // again after an earlier end of results.
        pageNum = 1;
        mRecyclerView.getListView().setNoMore(false);

        keyWord = etSearch.getText().toString().trim();
        shoppingAoLeAdapter.setListName("全网搜索");
        RequestParams params = new RequestParams();
        String getUrl = "/index.php/goods/apitaobaoke/get_taobaoke";
        params.put("action", "get_network_search");
        params.put("keywords", keyWord);
        // Same parameter set as getMoreData, differing only in page, which is 1 here.
        params.put("coupon", isCouponShowOff);
        params.put("pid", pid);
        params.put("page", pageNum);
        // Adds the where/order pair from the current sort, e.g. where=d_sale and order=desc for
        // the 销量 tab.
        addPostWhereParms(params, addWhereParms);

        TwitterRestClient.shopPost(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Stopped before parsing so the spinner ends even if the body is not valid JSON.
                mRecyclerView.getSwipeList().setRefreshing(false);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    // Status is compared as a string. "404" is handled as no results: the tips
                    // show, the list hides, and page 1 is requested again through getMoreData,
                    // whose results are appended to listArray.
                    if("404".equals(jsonObject.getString("status"))){
                        dataList_ly.setVisibility(View.GONE);
                        searchNullTips_ly.setVisibility(View.VISIBLE);
                        pageNum = 1;
                        getMoreData();
                    }else{
                        searchNullTips_ly.setVisibility(View.GONE);
                        dataList_ly.setVisibility(View.VISIBLE);

                        // fastjson maps the "data" array onto ShopGoodInfo; a null result leaves
                        // the list and pageNum unchanged.
                        String getDataStr = jsonObject.getString("data");
                        List<ShopGoodInfo> goodsList = JSON.parseArray(getDataStr, ShopGoodInfo.class);
                        if(goodsList!=null){
                            // Cleared again because pull-to-refresh calls this method without
                            // reLoadData, so the old page must be replaced rather than appended
                            // to.
                            listArray.clear();
                            listArray.addAll(goodsList);
                            // pageNum becomes 2 here, so the first load-more asks for page 2.
                            pageNum++;
                            shoppingAoLeAdapter.setData(listArray);
                            UserInfo userInfo = UserLocalData.getUser(WholeNetSearchActivity.this);
                            // The partner flag defaults to 0 when no user is stored; the adapter
                            // receives both the user (possibly null) and the flag.
                            int isPartner = 0;
                            if (userInfo != null) {
                                isPartner = userInfo.getPartner();
                            }
                            shoppingAoLeAdapter.setUserInfo(userInfo);
                            shoppingAoLeAdapter.setPartner(isPartner);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are printed and dropped, leaving listArray as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure stops the spinner and shows a toast built from the error; the list is
                // left as it was.
                mRecyclerView.getSwipeList().setRefreshing(false);
                ViewShowUtils.showNetErrorToast(WholeNetSearchActivity.this, error);
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void getMoreData() {
        String pid = "";
        try {
            UserInfo info = UserLocalData.getUser(this);
            if (info != null) {
                info.getId();
                pid = info.getPid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the box again, so text typed since the last search, even if not submitted, goes
        // into this page's request.
        keyWord = etSearch.getText().toString().trim();
        RequestParams params = new RequestParams();
        String getUrl = "/index.php/goods/apitaobaoke/get_taobaoke";
        params.put("action", "get_network_search");
        params.put("keywords", keyWord);
        params.put("coupon", isCouponShowOff);
        params.put("pid", pid);

        // pageNum is the next unloaded page; it advances only when this page brings goods.
        params.put("page", pageNum);
        addPostWhereParms(params, addWhereParms);

        TwitterRestClient.shopPost(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Called first, so the list leaves its loading-more state on every success,
                // including parse errors.
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    // A status of "404" or "400" ends paging: setNoMore(true) marks the list as
                    // having no more pages until getFirstData resets it.
                    if("404".equals(jsonObject.getString("status"))||"400".equals(jsonObject.getString("status"))){
                        mRecyclerView.getListView().setNoMore(true);

                    }else {
                        String getDataStr = jsonObject.getString("data");
                        List<ShopGoodInfo> goodsList = JSON.parseArray(getDataStr, ShopGoodInfo.class);
                        if(goodsList!=null){
                            // An empty page also ends paging. A non-empty page is appended and
                            // advances pageNum, e.g. page 3 with 10 goods makes pageNum 4.
                            if(goodsList.size()>0){
                                listArray.addAll(goodsList);
                                pageNum++;
                                shoppingAoLeAdapter.setData(listArray);
                                UserInfo userInfo = UserLocalData.getUser(WholeNetSearchActivity.this);
                                int isPartner = 0;
                                if (userInfo != null) {
                                    isPartner = userInfo.getPartner();
                                }
                                shoppingAoLeAdapter.setUserInfo(userInfo);
                                shoppingAoLeAdapter.setPartner(isPartner);
                                mRecyclerView.notifyDataSetChanged();
                            }else{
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
                // Failure ends the loading state and shows a toast without changing pageNum, so
                // the next load-more requests the same page.
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);

                ViewShowUtils.showNetErrorToast(WholeNetSearchActivity.this, error);
            }
        });
    }


    /**
     * 搜索的条件添加到请求中
     */
    private void addPostWhereParms(RequestParams params, String addWhereStr) {
        // Drops the leading "/" and splits the rest. For example,
        // "/where/voucher_price/order/desc" becomes ["where","voucher_price","order","desc"], sent
        // as where=voucher_price and order=desc. The input needs the form "/a/b/c/d" to supply all
        // four indexes.
        String[] whereStrs = addWhereStr.substring(1,addWhereStr.length()).split("/");
        if(whereStrs!=null){
            // Puts the same pageNum value the caller has already set as page.
            params.put("page", pageNum);
            params.put(whereStrs[0], whereStrs[1]);
            params.put(whereStrs[2], whereStrs[3]);
        }
    }


}

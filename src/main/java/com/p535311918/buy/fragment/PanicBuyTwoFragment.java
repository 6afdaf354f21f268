/*
 * Shows a sortable, paged grid of goods with pull-to-refresh, load-more and a back-to-top button.
 * onViewCreated builds the list and a four-tab sort bar, then loads the first page. Selecting a
 * tab, reselecting it or pulling to refresh resets pageNum to 1 and calls getTQGGoods, which
 * replaces the list; load-more calls getMoreData, which appends to it. Both requests send the
 * current sort code and pageNum, and each response writes its min_id back into pageNum, so the
 * next request continues from there. listArray holds every loaded item and is pushed in full into
 * the adapter after each response.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.TQGGoodsBean;
import com.p535311918.buy.pojo.TQGGoodsInfo;
import com.p535311918.buy.pojo.ui.BaseTitleTabBean;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class PanicBuyTwoFragment extends BaseFragment {

    /**
     * Sort tabs in display order; a tab's index here equals its Tab tag and picks the sort code in
     * the tab listener.
     */
    private ArrayList<BaseTitleTabBean> tabList = new ArrayList<>();

    private TabLayout mTabLayout;

    /**
     * Order values kept on each tab bean: every tab starts at descParms, unselecting resets it
     * there, and reselecting toggles between the two.
     */
    private String descParms = "desc";
    private String ascParms = "asc";
    /**
     * Index of the last selected tab, read by onTabReselected to pick which pair of sort codes to
     * toggle.
     */
    private int mSelectedPos;

    private TextView zhiding_tv;

    /**
     * Wraps both the swipe layout (getSwipeList) and the paged list (getListView); it is set in
     * initView and used by every loader, so initView must run before any request.
     */
    private ReUseGridView mRecyclerView = null;
    private GoodsAdapter tqgGoodsAdapter;
    /**
     * Request cursor: 1 for a first page, then replaced by the response's min_id, so it is not a
     * simple page counter.
     */
    private int pageNum = 1;
    /**
     * Passed to refreshComplete as the page size after every request.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * All items loaded so far; it is cleared only when a non-empty first page arrives, and
     * getMoreData appends to it.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    /**
     * Sort code sent to the server: 0 for the first tab, 2, 4 or 5 when tabs 1 to 3 are selected,
     * and 1, 7 or 8 after reselecting those tabs once.
     */
    private int sort = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; the value super returns is not used.
        View view = inflater.inflate(R.layout.fragment_panicbuy_two, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to come before initData, because getTQGGoods dereferences mRecyclerView.
        initBundle();
        initView(view);
        initData();
    }

    private void initBundle() {
        getArguments();
    }

    public void initView(View view) {
        mRecyclerView = (ReUseGridView) view.findViewById(R.id.mListView);

        HomeSpaceItemDecoration p = new HomeSpaceItemDecoration(DensityUtil.dip2px(getActivity(), 10), false, DensityUtil.dip2px(getActivity(), 7));
        mRecyclerView.getListView().addItemDecoration(p);

        // If the view is recreated for the same fragment instance, the adapter is reused and keeps
        // its items until the next response replaces them.
        if (tqgGoodsAdapter == null) {
            tqgGoodsAdapter = new GoodsAdapter(getActivity(), UserLocalData.getUser(getActivity()));
        }
        mRecyclerView.setAdapter(tqgGoodsAdapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Defers the reload by 10 ms on a Handler for the current looper; pageNum is reset
                // so the reload fetches the first page again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getTQGGoods();
                    }
                }, 10);
            }
        });
        mRecyclerView.getListView().setPadding(0, DensityUtil.dip2px(getActivity(), 5), 0, 0);
        // With clipToPadding off, the 5 dp top padding only offsets the first row, and items still
        // scroll through that strip.
        mRecyclerView.getListView().setClipToPadding(false);
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips paging while a first-page load holds the refresh spinner, so an append
                // does not overlap a replace of the list.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        mTabLayout = (TabLayout) view.findViewById(R.id.tl_tab);
        // Only this first tab is created with isSelect false, which hides its arrow block and
        // makes reselecting it do nothing.
        tabList.add(new BaseTitleTabBean("综合", false, "goods_index"));
        tabList.add(new BaseTitleTabBean("券后价", true, "voucher_price"));
        tabList.add(new BaseTitleTabBean("销量", true, "m_sale"));
        tabList.add(new BaseTitleTabBean("佣金", true, "commission"));
        initTab(mTabLayout);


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
                GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getListView().getLayoutManager();
                // The button shows once the first visible item is past position 3: first visible 4
                // shows it, 3 hides it. The check runs only when the scroll state changes, not on
                // every scrolled pixel.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 3) {
                    zhiding_tv.setVisibility(View.VISIBLE);
                } else {
                    zhiding_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTab(final TabLayout tabLayout) {
        // Builds one custom tab per tabList entry, tags it with its index and sets its bean's
        // order to desc. Tabs with isSelect show their arrow block in its initial state. The
        // listener installed afterwards turns selection and reselection into sort codes and
        // reloads.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333));
        tabLayout.setSelectedTabIndicatorHeight(DensityUtil.dip2px(getActivity(), 0));
        for (int i = 0; i < tabList.size(); i++) {
            BaseTitleTabBean bean = tabList.get(i);
            bean.order = descParms;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.tablayout_donw_up_item_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.class_tv);
            textView.setText(bean.name);
            // The tag is the index boxed as an Integer; the listeners unbox it with (int) to look
            // up tabList.
            tab.setTag(i);

            // The tab must be added before switchTab runs, since switchTab finds it through
            // getTabAt(i).
            tabLayout.addTab(tab);
            LinearLayout linearLayout = (LinearLayout) tab.getCustomView().findViewById(R.id.class_icon_ly);
            if (bean.isSelect) {
                linearLayout.setVisibility(View.VISIBLE);
                switchTab(tabLayout, i, bean, true);
            } else {
                linearLayout.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is installed after the tabs are added, so the TabLayout's automatic
        // selection of the first added tab never reaches it and sends no request; initData does
        // the first load.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A newly selected tab always starts from its descending code, because
                // onTabUnselected already reset its order to desc; for example, moving to tab 2
                // sets sort 4 and reloads page 1.
                mSelectedPos = (int) (tab.getTag());
                BaseTitleTabBean bean = tabList.get(mSelectedPos);
                switchTab(tabLayout, mSelectedPos, bean, false);
                if (mSelectedPos == 0) {
                    sort = 0;
                } else if (mSelectedPos == 1) {
                    sort = 2;
                } else if (mSelectedPos == 2) {
                    sort = 4;
                } else if (mSelectedPos == 3) {
                    sort = 5;
                }
                pageNum = 1;
                getTQGGoods();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab goes back to desc and gets the isInit arrow drawables.
                int pos = (int) (tab.getTag());
                BaseTitleTabBean bean = tabList.get(pos);
                bean.order = descParms;
                switchTab(tabLayout, pos, bean, true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int getPos = (int) (tab.getTag());
                BaseTitleTabBean bean = tabList.get(getPos);
                // Only tabs with isSelect toggle, so reselecting tab 0 is ignored.
                if (bean.isSelect) {
                    // Flips the bean between asc and desc, then swaps sort within its pair: tab 1
                    // toggles 2 and 1, tab 2 toggles 4 and 7, tab 3 toggles 5 and 8. For example,
                    // reselecting tab 1 twice goes 2, 1, 2 and reloads page 1 each time.
                    bean.order = ascParms.equals(bean.order) ? descParms : ascParms;
                    switchTab(tabLayout, getPos, bean, false);

                    if (mSelectedPos == 1 && sort == 2) {
                        sort = 1;
                    } else if (mSelectedPos == 1 && sort == 1) {
                        sort = 2;
                    } else if (mSelectedPos == 2 && sort == 4) {//销量 
                        sort = 7;
                    } else if (mSelectedPos == 2 && sort == 7) {//销量
                        sort = 4;
                    } else if (mSelectedPos == 3 && sort == 5) {
                        sort = 8;
                    } else if (mSelectedPos == 3 && sort == 8) {
                        sort = 5;
                    }
                    pageNum = 1;
                    getTQGGoods();
                }
            }
        });
    }

    /***
     * 切换tab
     *
     * @param tabLayout
     * @param position
     * @param switchTop
     * @param isInit
     */
    private void switchTab(final TabLayout tabLayout, int position, BaseTitleTabBean switchTop, boolean isInit) {
        // Sets the up and down arrow drawables of the tab at position. isInit picks the initial
        // pair whatever the order; otherwise asc uses the two xuanzhong drawables and desc the two
        // plain ones.
        TextView textIcon1 = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.class_icon_up);
        TextView textIcon2 = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.class_icon_down);
        if (isInit) {
            textIcon1.setBackgroundResource(R.drawable.icon_jiageshangxuanzhong);
            textIcon2.setBackgroundResource(R.drawable.icon_jiagexia);
        } else if (ascParms.equals(switchTop.order)) {
            textIcon1.setBackgroundResource(R.drawable.icon_jiageshangxuanzhong);
            textIcon2.setBackgroundResource(R.drawable.icon_jiagexiaxuanzhong);
        } else {
            textIcon1.setBackgroundResource(R.drawable.icon_jiageshang);
            textIcon2.setBackgroundResource(R.drawable.icon_jiagexia);
        }
    }

    private void initData() {
        getTQGGoods();
    }

    /**
     * 加载第一页商品
     */
    public void getTQGGoods() {
        // Shown through post, so it runs after work already queued on the view, such as its first
        // layout pass.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        // Clears any earlier no-more state, since a new first page may have further pages.
        mRecyclerView.getListView().setNoMore(false);
        // Only sort and pageNum vary between requests; results are switched to the schedulers
        // chosen by RxUtils and composed with the base fragment's bindToLifecycle.
        RxHttp.getInstance().getCommonService().getChooseGoods("get_taogoods_list", 5, sort, 0, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<TQGGoodsInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only an error that isError404 recognizes marks the list as having no
                        // more pages; other errors just end the refresh.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TQGGoodsInfo data) {
                        // A null or empty first page returns early and leaves the shown items and
                        // pageNum as they were.
                        if (data == null || data.getGoods_list().size() <= 0) {
                            return;
                        }
                        // Replaces rather than appends: a first page discards everything loaded
                        // before.
                        listArray.clear();
                        // Copies each response item, field by field, into the ShopGoodInfo type
                        // the adapter displays.
                        for (int i = 0; i < data.getGoods_list().size(); i++) {
                            ShopGoodInfo shopGoodInfo = new ShopGoodInfo();
                            shopGoodInfo.setTaobao_id(data.getGoods_list().get(i).getTaobao());
                            shopGoodInfo.setTitle(data.getGoods_list().get(i).getTitle());
                            shopGoodInfo.setShop_name(data.getGoods_list().get(i).getShop_name());
                            shopGoodInfo.setShoptype(data.getGoods_list().get(i).getShoptype());
                            shopGoodInfo.setImages(data.getGoods_list().get(i).getPicture());
                            shopGoodInfo.setCoupon_price(data.getGoods_list().get(i).getCoupon_price());
                            shopGoodInfo.setCommission_price(data.getGoods_list().get(i).getCommission());
                            shopGoodInfo.setCoupon_after_price(data.getGoods_list().get(i).getVoucher_price());
                            shopGoodInfo.setGoods_price(data.getGoods_list().get(i).getPrice());
                            shopGoodInfo.setSales_count(data.getGoods_list().get(i).getM_sale());
                            listArray.add(shopGoodInfo);
                        }

                        // The next getMoreData continues from this min_id.
                        pageNum = data.getMin_id();
                        // For a logged-in user the adapter gets the current user and a ratio
                        // string from shared preferences keyed by partner value 0 or 1. Any other
                        // partner value leaves the previous ratio in place, and a missing key
                        // yields the empty default.
                        if (LoginUtil.isLogin(getActivity())) {
                            tqgGoodsAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
                            if (UserLocalData.getUser(getActivity()).getPartner() == 0) {
                                tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                            }
                            if (UserLocalData.getUser(getActivity()).getPartner() == 1) {
                                tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));
                            }
                        }
                        // The adapter is cleared, refilled with the whole list and then notified
                        // as a whole.
                        tqgGoodsAdapter.clearData();
                        tqgGoodsAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 加载下一页商品
     */
    public void getMoreData() {
        // Unlike getTQGGoods, this shows no spinner and does not reset no-more; it sends the
        // pageNum cursor left by the previous response.
        RxHttp.getInstance().getCommonService().getChooseGoods("get_taogoods_list", 5, sort, 0, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<TQGGoodsInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TQGGoodsInfo data) {
                        if (data == null || data.getGoods_list().size() <= 0) {
                            // An empty page here means paging is finished, so no-more is set,
                            // unlike the first-page path.
                            mRecyclerView.getListView().setNoMore(true);
                            return;
                        }
                        List<ShopGoodInfo> tmpList = new ArrayList<>();
                        for (int i = 0; i < data.getGoods_list().size(); i++) {
                            ShopGoodInfo shopGoodInfo = new ShopGoodInfo();
                            shopGoodInfo.setTaobao_id(data.getGoods_list().get(i).getTaobao());
                            shopGoodInfo.setTitle(data.getGoods_list().get(i).getTitle());
                            shopGoodInfo.setShop_name(data.getGoods_list().get(i).getShop_name());
                            shopGoodInfo.setShoptype(data.getGoods_list().get(i).getShoptype());
                            shopGoodInfo.setImages(data.getGoods_list().get(i).getPicture());
                            shopGoodInfo.setCoupon_price(data.getGoods_list().get(i).getCoupon_price());
                            shopGoodInfo.setCommission_price(data.getGoods_list().get(i).getCommission());
                            shopGoodInfo.setCoupon_after_price(data.getGoods_list().get(i).getVoucher_price());
                            shopGoodInfo.setGoods_price(data.getGoods_list().get(i).getPrice());
                            shopGoodInfo.setSales_count(data.getGoods_list().get(i).getM_sale());
                            tmpList.add(shopGoodInfo);
                        }
                        // Appends to listArray, then rebuilds the adapter from the full list, so
                        // each load-more rebinds every item; after a first page of 10 and two more
                        // of 10, the adapter receives all 30.
                        listArray.addAll(tmpList);
                        pageNum = data.getMin_id();
                        tqgGoodsAdapter.clearData();
                        tqgGoodsAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }
}

/*
 * Paged goods search for one category. The arguments give a keyword and an optional list of
 * second-level entries, whose third-level children fill a five-column grid above the results.
 * pageNum is the shared state: the first load and each refresh reset it to 1, load-more keeps it,
 * and showGoods moves it forward only when a page brings items. Each request ends in doFinally,
 * which stops both the refresh and load-more indicators. Tapping a grid entry calls PageToUtil
 * with fragmentName ShoppingListFragment and the entry's name as both title and cidName.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.ShoppingListAdapter;
import com.p535311918.buy.adapter.TopFenleiAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.Child2;
import com.p535311918.buy.pojo.Child3;
import com.p535311918.buy.pojo.ShopGoodBean;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表
 */
public class ShoppingListFragment extends BaseFragment {

    /**
     * Passed to refreshComplete after every request, whatever the response size.
     */
    private static final int REQUEST_COUNT = 10;

    @BindView(R.id.searchNullTips_ly)
    LinearLayout searchNullTips_ly;

    private ReUseListView mRecyclerView;
    private ShoppingListAdapter mAdapter;
    /**
     * Collects every loaded page; it is cleared only when a page-1 response arrives.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    private List<Child3> fenleiList = new ArrayList<>();
    /**
     * Search keyword chosen in initBundle; it stays empty when no argument supplies one.
     */
    private String keyword = "";
    /**
     * The next page to request; it starts at 1 and rises by one for each non-empty page.
     */
    private int pageNum = 1;

    /**
     * flData is cast to Serializable, so a list type that is not serializable throws
     * ClassCastException here.
     */
    public static ShoppingListFragment newInstance(String typeName, String cidName, String cid, List<Child2> flData, String title) {
        ShoppingListFragment fragment = new ShoppingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TypeName", typeName);
        bundle.putString("cidName", cidName);
        bundle.putString("cid", cid);
        bundle.putSerializable("FlData", (Serializable) flData);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBundle();
        initView(view);
        // Posted, so it runs after the current message rather than during onViewCreated; pageNum
        // is reset so this counts as a fresh load.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                pageNum = 1;
                getGoods();
            }
        });
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The first non-empty value wins, checked in the order cidName, title, TypeName. For
        // example, an empty cidName and a title of "Shoes" give the keyword "Shoes", and TypeName
        // is then not used.
        for (String key : new String[]{"cidName", "title", "TypeName"}) {
            if (TextUtils.isEmpty(keyword)) {
                keyword = bundle.getString(key, "");
            }
        }
        // Unchecked cast; entries with no third-level list are skipped, and the remaining lists
        // are joined in order.
        List<Child2> flData = (List<Child2>) bundle.getSerializable("FlData");
        if (flData != null) {
            for (Child2 child2 : flData) {
                if (child2.getChild3() != null) {
                    fenleiList.addAll(child2.getChild3());
                }
            }
        }
    }

    private void initView(View view) {
        RecyclerView fenleiRecycler = view.findViewById(R.id.fenlei_recycler);
        // With no subcategories the grid is hidden and gets no adapter.
        if (fenleiList.isEmpty()) {
            fenleiRecycler.setVisibility(View.GONE);
        } else {
            fenleiRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            TopFenleiAdapter fenleiAdapter = new TopFenleiAdapter(getActivity(), fenleiList);
            fenleiAdapter.setOnAdapterClickListener(new TopFenleiAdapter.OnAdapterClickListener() {
                @Override
                public void onItem(int pos) {
                    // pos indexes fenleiList, the same list given to the adapter.
                    Child3 child = fenleiList.get(pos);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", child.getName());
                    bundle.putString("cidName", child.getName());
                    bundle.putString("fragmentName", "ShoppingListFragment");
                    PageToUtil.goToSimpleFragment(getActivity(), bundle);
                }
            });
            fenleiRecycler.setAdapter(fenleiAdapter);
        }

        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);
        mAdapter = new ShoppingListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 10 ms later through a Handler on the main thread, and pageNum is
                // reset inside that delayed task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getGoods();
                    }
                }, 10);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh runs, so page 1 and a later page are not
                // requested at the same time.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getGoods();
                }
            }
        });
    }

    private void getGoods() {
        // Only a first-page load clears the no-more flag, which lets load-more work again after a
        // list that had reached its end.
        if (pageNum == 1) {
            mRecyclerView.getListView().setNoMore(false);
        }
        // Only pageNum and keyword vary between requests; the reply is dropped if the fragment's
        // lifecycle ends first.
        RxHttp.getInstance().getCommonService()
                .getSearchGoodsList("get_search_keyword", "goods_index", "desc", pageNum, "0", keyword, 1)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<ShopGoodBean>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after both success and error, so the indicators are reset
                        // whatever the outcome.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<ShopGoodBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only an error that isError404 accepts is shown as an empty page; on page
                        // 1 that clears the list and shows the empty tips, and other errors leave
                        // the list as it is.
                        if (StringsUtils.isError404(errorMsg)) {
                            showGoods(new ArrayList<ShopGoodInfo>());
                        }
                    }

                    @Override
                    protected void onSuccess(ShopGoodBean data) {
                        showGoods(data.getData());
                    }
                });
    }

    private void showGoods(List<ShopGoodInfo> goods) {
        // Clearing here, not before the request, keeps the old items on screen until the new first
        // page arrives.
        if (pageNum == 1) {
            listArray.clear();
        }
        // A null or empty page marks the end and does not advance pageNum; for example, after
        // pages 1 and 2 load and page 3 comes back empty, pageNum stays 3.
        if (goods == null || goods.isEmpty()) {
            mRecyclerView.getListView().setNoMore(true);
        } else {
            listArray.addAll(goods);
            pageNum++;
        }
        // The empty tips appear only when nothing has been loaded at all.
        searchNullTips_ly.setVisibility(listArray.isEmpty() ? View.VISIBLE : View.GONE);
        // The stored user goes to the adapter only when logged in; otherwise the adapter gets
        // null.
        mAdapter.setData(listArray, LoginUtil.isLogin(getActivity()) ? UserLocalData.getUser(getActivity()) : null);
        mRecyclerView.notifyDataSetChanged();
    }
}

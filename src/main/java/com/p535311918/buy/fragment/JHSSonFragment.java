/*
 * Shows one category of product cards in a refreshable, paged grid, and builds its view only once
 * per fragment instance. newInstance stores the title, category id and goods type as arguments.
 * onCreateView reads them, wires up the list, and reLoadData triggers the first getGoods. getGoods
 * fetches a page and replaces the list. getMoreData, run by the load-more listener only when no
 * refresh is active, appends the next page. Both share pageNum as a cursor taken from each
 * response's min_id, and listArray as the adapter's full data, so a refresh must reset pageNum to
 * 1 before fetching.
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
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.TQGGoodsInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class JHSSonFragment extends BaseFragment {

    public static final int NINE_POINT_NINE_GOODS = 2;
    public static final int JHS_GOODS = 4;
    private ReUseGridView mRecyclerView = null;
    /**
     * Inflated once and kept, so coming back to this fragment reuses the loaded grid instead of
     * rebuilding it.
     */
    View mRootView;
    /**
     * Sent as the page parameter. It starts at 1 for the first page; after each non-empty response
     * it holds that response's min_id rather than a counted page number.
     */
    private int pageNum = 1;
    // 请求商品列表的数量
    private static  final int  REQUEST_COUNT = 10 ;
    /**
     * Every loaded item in display order; after each fetch the adapter is cleared and refilled
     * from this list.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    private GoodsAdapter tqgGoodsAdapter;
    private String mTitle;
    private int mCid;
    private int type;
    /**
     * Back-to-top button, visible only once the grid has scrolled past its first few items.
     */
    private TextView zhiding_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, reads arguments and starts loading; later calls return the
        // cached view.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_jhs_son,container,false);
            initBundle();
            initView(mRootView);
        }
        // A cached view can still be attached to the container from an earlier creation, and
        // Android throws when adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null){
            parent.removeView(mRootView);
        }
        return mRootView;

    }

    /**
     * The keys written here must match the keys read in initBundle.
     */
    public static JHSSonFragment newInstance(String mTitle,int mCid,int type) {
        JHSSonFragment jhsSonFragment = new JHSSonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",mTitle);
        bundle.putInt("cid",mCid);
        bundle.putInt("type",type);
        jhsSonFragment.setArguments(bundle);
        return jhsSonFragment;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (null != bundle){
            mCid = bundle.getInt("cid",0);
            mTitle = bundle.getString("title","");
            // Missing keys fall back to category 0, an empty title and NINE_POINT_NINE_GOODS (2).
            // With no arguments at all the fields keep their Java defaults, so type would be 0.
            type = bundle.getInt("type",NINE_POINT_NINE_GOODS);
        }
    }

    private void initView(View view) {

        mRecyclerView = (ReUseGridView) view.findViewById(R.id.mListView);
        // Item spacing of 10dp and 7dp, converted to pixels for the current screen density.
        HomeSpaceItemDecoration decoration = new HomeSpaceItemDecoration(DensityUtil.dip2px(getActivity(), 10),false,DensityUtil.dip2px(getActivity(), 7));
        mRecyclerView.getListView().addItemDecoration(decoration);
        // Created only once, so the adapter survives repeated initView calls on the same instance.
        if (tqgGoodsAdapter == null) {
            tqgGoodsAdapter = new GoodsAdapter(getActivity(),UserLocalData.getUser(getActivity()));
        }
        mRecyclerView.setAdapter(tqgGoodsAdapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 10 ms delay moves the reload out of the refresh callback. Resetting pageNum
                // first makes getGoods request the first page instead of the cursor left by the
                // last load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getGoods();
                    }
                },10);

            }
        });

        mRecyclerView.getListView().setPadding(0,DensityUtil.dip2px(getActivity(),5),0,0);
        mRecyclerView.getListView().setClipToPadding(false);

        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips loading more while a refresh runs, so an append cannot mix the old cursor
                // with the first page being replaced.
                if (!mRecyclerView.getSwipeList().isRefreshing()){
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
                // Assumes the list is laid out by a GridLayoutManager; any other layout manager
                // makes this cast throw.
                GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getListView().getLayoutManager();
                // Positions are zero-based, so the button appears once the first visible item is
                // the fifth one (position 4) or later.
                if(linearLayoutManager.findFirstVisibleItemPosition() > 3){
                    zhiding_tv.setVisibility(View.VISIBLE);
                }else{
                    zhiding_tv.setVisibility(View.GONE);
                }
            }
        });

        reLoadData();
    }

    private void reLoadData(){
        // Posted to the swipe layout's queue, so the spinner starts after the view is attached,
        // and the first page is then requested at the current pageNum.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getGoods();
            }
        });
    }

    /**
     * Loads the page at the current pageNum and replaces everything shown. Callers set pageNum to
     * 1 first when they want a true reload, as the refresh listener does.
     */
    public void getGoods(){
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);

            }
        });
        // Clears any end-of-list mark from an earlier load, so load-more works again after a
        // refresh.
        mRecyclerView.getListView().setNoMore(false);

        RxHttp.getInstance()
                .getCommonService()
                .getChooseGoods("get_taogoods_list", type, 0,mCid,pageNum)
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
                        // Only an error that StringsUtils.isError404 recognises marks the list as
                        // exhausted; other errors leave load-more enabled for another try.
                        if(StringsUtils.isError404(errorMsg)){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TQGGoodsInfo data) {
                        // A null or empty response keeps whatever is already shown, so an empty
                        // refresh does not blank the grid and pageNum stays unchanged.
                        if (data != null && data.getGoods_list().size() > 0){
                            listArray.clear();
                            for (int i=0; i < data.getGoods_list().size(); i++) {
                                ShopGoodInfo goodInfo = new ShopGoodInfo();
                                goodInfo.setTaobao_id(data.getGoods_list().get(i).getTaobao());
                                goodInfo.setTitle(data.getGoods_list().get(i).getTitle());
                                goodInfo.setShop_name(data.getGoods_list().get(i).getShop_name());
                                goodInfo.setShoptype(data.getGoods_list().get(i).getShoptype());
                                goodInfo.setImages(data.getGoods_list().get(i).getPicture());
                                goodInfo.setCoupon_price(data.getGoods_list().get(i).getCoupon_price());
                                goodInfo.setCommission_price(data.getGoods_list().get(i).getCommission());
                                goodInfo.setCoupon_after_price(data.getGoods_list().get(i).getVoucher_price());
                                goodInfo.setGoods_price(data.getGoods_list().get(i).getPrice());
                                goodInfo.setSales_count(data.getGoods_list().get(i).getM_sale());
                                goodInfo.setVideoid(data.getGoods_list().get(i).getVideoid());
                                listArray.add(goodInfo);
                            }
                            // The next getMoreData call sends this value as its page parameter.
                            // For example, if min_id is 37, the following request asks for page
                            // 37.
                            pageNum = data.getMin_id();
                            // The commission ratio depends on the logged-in user's partner level:
                            // 0 uses the "diamond_ration" preference, 1 uses "king_ration", and
                            // any other level leaves the adapter's ratio unchanged.
                            if (LoginUtil.isLogin(getActivity())){
                                tqgGoodsAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
                                if (UserLocalData.getUser(getActivity()).getPartner() == 0){
                                    tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                                }
                                if (UserLocalData.getUser(getActivity()).getPartner() == 1){
                                    tqgGoodsAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));
                                }
                            }

                            // Cleared and refilled from listArray, which at this point holds only
                            // the page just loaded.
                            tqgGoodsAdapter.clearData();
                            tqgGoodsAdapter.add(listArray);

                            mRecyclerView.notifyDataSetChanged();

                        }

                    }
                });



    }

    /**
     * Appends the page at the current pageNum cursor. Unlike getGoods, it neither clears the
     * no-more flag nor updates the adapter's user info or ratio.
     */
    public void getMoreData() {
        RxHttp.getInstance()
                .getCommonService()
                .getChooseGoods("get_taogoods_list", type, 0,mCid,pageNum)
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
                        if(StringsUtils.isError404(errorMsg)){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TQGGoodsInfo data) {
                        // Here, unlike in getGoods, a null or empty page is taken as the end of
                        // the data and stops further load-more calls.
                        if (data != null && data.getGoods_list().size() > 0) {
                            List<ShopGoodInfo> moreDataList = new ArrayList<>();

                            for (int i=0; i < data.getGoods_list().size(); i++) {
                                ShopGoodInfo goodInfo = new ShopGoodInfo();
                                goodInfo.setTaobao_id(data.getGoods_list().get(i).getTaobao());
                                goodInfo.setTitle(data.getGoods_list().get(i).getTitle());
                                goodInfo.setShop_name(data.getGoods_list().get(i).getShop_name());
                                goodInfo.setShoptype(data.getGoods_list().get(i).getShoptype());
                                goodInfo.setImages(data.getGoods_list().get(i).getPicture());
                                goodInfo.setCoupon_price(data.getGoods_list().get(i).getCoupon_price());
                                goodInfo.setCommission_price(data.getGoods_list().get(i).getCommission());
                                goodInfo.setCoupon_after_price(data.getGoods_list().get(i).getVoucher_price());
                                goodInfo.setGoods_price(data.getGoods_list().get(i).getPrice());
                                goodInfo.setSales_count(data.getGoods_list().get(i).getM_sale());
                                goodInfo.setVideoid(data.getGoods_list().get(i).getVideoid());
                                moreDataList.add(goodInfo);
                            }
                                // The whole accumulated list goes back into the adapter. For
                                // example, 10 items already shown plus 10 new ones gives an
                                // adapter of 20.
                                listArray.addAll(moreDataList);
                                pageNum = data.getMin_id();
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

/*
 * Shows a paged grid of brands under a title bar, with pull-to-refresh and load-more.
 * onViewCreated sets up the toolbar and grid in initView, then calls initData, which loads the
 * first page. Pull-to-refresh resets pageNum to 1 and loads again, while scrolling to the end
 * calls getMoreData unless a refresh is in progress. Both loads request page pageNum from the same
 * service call and keep the rows in listArray. On success they advance pageNum and push all of
 * listArray into the adapter after clearing it. Tapping a brand opens BigNameListActivity with the
 * brand's title and id.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.p535311918.buy.ItemDecoration.RecyclerItemTwoDecoration;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseNumGridView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.DayRankAdapter;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.BigNameBean;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class AllBigNameFragment extends BaseFragment {
    /**
     * Page size passed to the list's refreshComplete after every load.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * 内容区域
     */
    private ReUseNumGridView mRecyclerView = null;
    private BigNameListAdapter mAdapter;

    /**
     * 当前请求页
     */
    private int pageNum = 1;

    /**
     * Holds all rows loaded so far; after each successful load the adapter is rebuilt from this
     * list.
     */
    private List<BigNameBean> listArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_all_big_name, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initView(view);
        initData();
    }


    public void initView(View localView) {
        //标题
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("全部品牌");
        mRecyclerView = (ReUseNumGridView) localView.findViewById(R.id.mListView);
        mAdapter = new BigNameListAdapter(getActivity());
        mRecyclerView.getListView().addItemDecoration(new RecyclerItemTwoDecoration(DensityUtil.dip2px(getActivity(), 18.0F),5));
        //设置RecyclerView的适配器
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getBigNameList replace the rows instead of appending
                // to them.
                pageNum = 1;
                getBigNameList();
            }
        });
        //加下下拉刷新
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                // This only shows the spinner; the first request comes from initData, not from
                // this posted task.
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });

        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while the swipe spinner is showing, so a page fetch does
                // not run during a first-page load.
                boolean isRefreshAdapter = mRecyclerView.getSwipeList().isRefreshing();
                if (!isRefreshAdapter) {
                    getMoreData();
                }
            }
        });
    }

    private void initData() {
        getBigNameList();
    }


    /*品牌列表*/
    public void getBigNameList() {
        // Clears the no-more flag so load-more works again after an earlier load reached the last
        // page.
        mRecyclerView.getListView().setNoMore(false);
        // switchSchedulers sets the threads the request and its results use, and bindToLifecycle
        // ties the subscription to the fragment's lifecycle.
        RxHttp.getInstance().getCommonService().getBigNameList("get_list", pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<List<BigNameBean>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success and after error, so the spinner and the
                        // load-more footer are reset either way.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<BigNameBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a 404 error message marks the end of the list; any other error
                        // changes nothing beyond the doFinally reset.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<BigNameBean> bigNameList) {
                        // The first page replaces the rows kept so far, and pageNum goes from 1 to
                        // 2, so the next load-more asks for page 2.
                        listArray.clear();
                        listArray.addAll(bigNameList);
                        pageNum++;
                        mAdapter.clearData();
                        mAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });
    }

    /*加载更多品牌*/
    public void getMoreData() {
        RxHttp.getInstance().getCommonService().getBigNameList("get_list", pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<List<BigNameBean>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<BigNameBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<BigNameBean> bigNameList) {
                        // A non-empty page is appended and pageNum advances, e.g. after pages 1
                        // and 2 it is 3; a null or empty page sets no-more instead and leaves
                        // pageNum unchanged.
                        if (bigNameList != null && bigNameList.size() > 0) {
                            listArray.addAll(bigNameList);
                            pageNum++;
                            // The adapter is emptied and refilled with all of listArray, not just
                            // the new page.
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        } else {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });
    }


    /*品牌列表容器*/
    class BigNameListAdapter extends SimpleAdapter<BigNameBean, SimpleViewHolder> {
        private List<BigNameBean> dayRList;
        private DayRankAdapter dayRankAdapter;
        private RequestOptions options;
        Context context;

        public BigNameListAdapter(Context context) {
            super(context);
            this.context = context;
            // Shared Glide options: the app logo is shown while an image loads and also when
            // loading fails.
            options = new RequestOptions();
            options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_big_name_list, parent, false);
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
            final BigNameBean item = getItem(position);
            TextView text = holder.viewFinder().view(R.id.big_goods_name);
            ImageView img = holder.viewFinder().view(R.id.big_goods_icon);
            LinearLayout topll = holder.viewFinder().view(R.id.list_top_ll);
            //加载标题与图片
            text.setText(item.getTitle());
            // Glide is bound to the fragment's activity, while the click handler uses the context
            // given to the constructor.
            Glide.with(getActivity()).load(item.getImg_url()).apply(options).into(img);
            topll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured for each bound row, so the tap opens the brand shown in
                    // that row.
                    BigNameListActivity.start(context, item.getTitle(), item.getBrand_id());
                }
            });
        }

        /**
         * Exposes the superclass clear so the fragment can empty the adapter before adding
         * listArray again.
         */
        public void clearData() {
            super.clear();
        }

    }
}

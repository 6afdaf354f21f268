/*
 * Shows the current user's system messages in a paged pull-to-refresh list, with a placeholder
 * when there are none. getSystemMsg(true) resets to page 1 and replaces the list.
 * getSystemMsg(false) appends the page in pageNum. Every success, and a 404 on refresh, goes
 * through showList, which rebuilds the adapter from listArray. The inner adapter formats each
 * message's record time as year-month-day hour:minute.
 */
package com.p535311918.buy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.SystemMsgBean;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BaseActivity {
    /**
     * Page size passed to refreshComplete. The request itself does not send it.
     */
    private static final int REQUEST_COUNT = 10;
    private ReUseListView mRecyclerView;
    private View dateNullView;
    private SystemMsgAdapter mAdapter;
    /**
     * All rows loaded so far. showList copies the whole list into the adapter each time.
     */
    private List<SystemMsgBean> listArray = new ArrayList<>();
    /**
     * Next page to request. It advances after every successful response, empty or not.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_system_msg);
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("系统消息");
        mRecyclerView = (ReUseListView) findViewById(R.id.mListView);
        dateNullView = findViewById(R.id.dateNullView);
        mAdapter = new SystemMsgAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSystemMsg(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped during a pull refresh, so the two never move pageNum
                // together.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getSystemMsg(false);
                }
            }
        });
        // Posted so the refresh spinner turns on once the view is ready. The request below starts
        // at once.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        getSystemMsg(true);
    }

    private void getSystemMsg(final boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            // Clears an end-of-list state left by an earlier empty page.
            mRecyclerView.getListView().setNoMore(false);
        }
        RxHttp.getInstance().getCommonService()
                .getSystemMsg("v2_get_users_message_system", UserLocalData.getUser(this).getId(), pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // Runs after success or error, ending both the pull and load-more
                        // indicators.
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<SystemMsgBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A 404-style error marks the end of the list. On a refresh it also
                        // empties the list so the placeholder shows. Other errors change nothing.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                            if (isRefresh) {
                                listArray.clear();
                                showList();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<SystemMsgBean> list) {
                        if (isRefresh) {
                            listArray.clear();
                        }
                        // Example: page 1 gives 10 messages and pageNum becomes 2. An empty page 2
                        // stops load-more and pageNum becomes 3, while the 10 rows stay.
                        if (list.isEmpty()) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                        listArray.addAll(list);
                        pageNum++;
                        showList();
                    }
                });
    }

    private void showList() {
        // The placeholder shows exactly when listArray is empty.
        dateNullView.setVisibility(listArray.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.clear();
        mAdapter.add(listArray);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Binds each message's title, formatted time and text into item_system_msg rows.
     */
    class SystemMsgAdapter extends SimpleAdapter<SystemMsgBean, SimpleViewHolder> {
        /**
         * One formatter per adapter. It is used on the main thread while binding rows.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        SystemMsgAdapter(Context context) {
            super(context);
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_system_msg, parent, false);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            // Rows read from the adapter's own copy, filled by showList, not from listArray
            // directly.
            SystemMsgBean item = getItem(position);
            ((TextView) holder.viewFinder().view(R.id.title)).setText(item.getTitle());
            ((TextView) holder.viewFinder().view(R.id.time)).setText(DateTimeUtils.timestampToDate(item.getRecord_time(), sdf));
            ((TextView) holder.viewFinder().view(R.id.content)).setText(item.getRecord());
        }
    }
}

/*
 * Shows the signed-in user's fan messages in a pull-to-refresh, paged list. onCreate builds the
 * views and then loads the stored user. The swipe gesture and the first load call getSystemMsg,
 * which starts again at page 1 and replaces the list; scrolling to the end calls getMoreData,
 * which appends the next page. Both requests share pageNum, listArray and mUserInfo, move pageNum
 * forward only after a non-empty page, and stop the spinner when they finish. The inner adapter
 * draws each message with the user's avatar, a title, a formatted timestamp and the message text.
 */
package com.p535311918.buy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FansMsgActivity extends BaseActivity {
    @BindView(R.id.mListView)
    ReUseListView mRecyclerView;
    @BindView(R.id.dateNullView)
    LinearLayout dateNullView;
    private FansMsgAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, goes back to 1 on pull-to-refresh and goes up after
     * each non-empty response, so after one refresh and one load-more it is 3.
     */
    private int pageNum = 1;
    /**
     * Passed as the page size to refreshComplete when each request finishes.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Every message loaded so far, in page order; the adapter is refilled from this list after
     * each successful response.
     */
    private List<SystemMsgBean> listArray = new ArrayList<>();
    /**
     * Read from local storage in initData; its id is sent with each request and its avatar is
     * shown on every row.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_system_msg);
        // initView must run before initData, because the first request's callbacks use mAdapter
        // and the list views set up there.
        initView();
        initData();
    }

    private void initView() {
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("粉丝消息");
        mAdapter = new FansMsgActivity.FansMsgAdapter(this);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops back to page 1, and getSystemMsg then replaces the loaded
                // messages instead of appending to them.
                pageNum = 1;
                getSystemMsg(mUserInfo.getId());
            }
        });
        // Posted so the spinner is turned on after the view is attached, showing progress for the
        // first load that initData starts.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });

        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips paging while a refresh is running, so a page-1 reload and an append never
                // update pageNum and listArray at the same time.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mUserInfo = UserLocalData.getUser(this);
        // With no stored user, nothing is requested.
        if (mUserInfo != null) {
            getSystemMsg(mUserInfo.getId());
        }
    }


    public void getSystemMsg(String id) {
        // Clears the end-of-list flag so load-more works again after an earlier request marked the
        // list as finished.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService()
                .getSystemMsg("v2_get_users_message_fans", id, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<SystemMsgBean>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // A 404-style error is treated as no more pages; other errors leave the
                        // list as it is.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<SystemMsgBean> list) {
                        // A non-empty page replaces everything: with 10 items, listArray holds
                        // those 10 and pageNum moves from 1 to 2. A null or empty page shows the
                        // empty-state view instead of the list.
                        if (list != null && list.size() > 0) {
                            dateNullView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            listArray.clear();
                            listArray.addAll(list);
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        } else {
                            dateNullView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }

                });

    }

    /**
     * Requests the page at the current pageNum and leaves the end-of-list flag as it is.
     */
    public void getMoreData() {
        RxHttp.getInstance().getCommonService().getSystemMsg("v2_get_users_message_fans", mUserInfo.getId(), pageNum).compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<SystemMsgBean>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<SystemMsgBean> list) {
                        // Appends: after 10 more items listArray holds 20, pageNum goes from 2 to
                        // 3, and the adapter is emptied and refilled with all 20. An empty page
                        // marks the list as finished.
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
     * Adapter whose rows show the message title, a labelled time and the record text.
     */
    class FansMsgAdapter extends SimpleAdapter<SystemMsgBean, SimpleViewHolder> {
        Context context;
        private RequestOptions options;
        /**
         * Shared by all rows to format record_time as year-month-day hour:minute.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        public FansMsgAdapter(Context context) {
            super(context);
            this.context = context;
            options = new RequestOptions();
            // The same drawable is shown while an avatar loads and when loading fails.
            options.placeholder(R.drawable.aolelogo)
                    .error(R.drawable.aolelogo);
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_fans_msg, parent, false);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            SystemMsgBean item = getItem(position);
            ImageView msg_head = holder.viewFinder().view(R.id.msg_head);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView time = holder.viewFinder().view(R.id.time);
            TextView content = holder.viewFinder().view(R.id.content);
            // The avatar comes from the signed-in user, not from the message item, so every row
            // shows the same image.
            Glide.with(FansMsgActivity.this)
                    .load(mUserInfo.getUserhead())
                    .apply(options)
                    .into(msg_head);
            title.setText(item.getTitle());
            // The fixed label is put in front of the formatted record_time.
            time.setText("注册时间：" + DateTimeUtils.timestampToDate(
                    item.getRecord_time(), sdf));
            content.setText(item.getRecord());
        }

        /**
         * Lets the activity empty the adapter before refilling it from listArray.
         */
        public void clearData() {
            super.clear();
        }
    }


}

/*
 * Shows the signed-in user's reward messages as a paged list with pull-to-refresh and load-more.
 * initView wires up the list and starts the first request. Pull-to-refresh resets pageNum to 1 and
 * fetches again, while load-more asks for the page that pageNum points at. Both requests share
 * listArray and pageNum: a non-empty reply advances pageNum, and the adapter is cleared and
 * refilled from listArray. doFinally stops both the refresh spinner and the load-more footer
 * whatever the outcome.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MoneyMsgBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityMsgFragment extends BaseFragment {
    /**
     * Only passed to refreshComplete; the page size the request asks for is the separate literal
     * in the getMoneyMsg calls.
     */
    private static final int REQUEST_COUNT = 10;
    private ReUseListView mRecyclerView=null;
    private SelfCommisonAdatper mAdapter;
    /**
     * The next page to request: it starts at 1, goes back to 1 on pull-to-refresh and rises by one
     * only after a non-empty reply.
     */
    private int pageNum = 1;
    private UserInfo mUserInfo;

    /**
     * Every row loaded so far; the adapter is rebuilt from it after each successful request.
     */
    private List<MoneyMsgBean> listArray = new ArrayList<>();
    private View mRootView;

    private LinearLayout dateNullView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and wired only once; later onCreateView calls reuse the same root, so the
        // listeners and the first request are not set up again.
        if(mRootView==null){
            mRootView =inflater.inflate(R.layout.fragment_self_commission, container, false);
            initView(mRootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return  mRootView;
    }
    public static ActivityMsgFragment newInstance() {
        ActivityMsgFragment  jhsSonFragment = new ActivityMsgFragment();
        return jhsSonFragment;
    }

    private void initView(View view) {
        mRecyclerView=view.findViewById(R.id.mListView);
        dateNullView=(LinearLayout)view.findViewById(R.id.dateNullView);
        mAdapter=new SelfCommisonAdatper(getActivity());

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                getSelfCommisonData();
            }
        });
        // Posted so the spinner is switched on after the list is laid out; the doFinally of the
        // request switches it off.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more is dropped while a first-page reload is showing its spinner, so the
                // two do not fetch at the same time that way.
                if(!mRecyclerView.getSwipeList().isRefreshing()){
                    getMoreData();
                }

            }
        });
        // Read once here; its id is sent with every later request.
        mUserInfo= UserLocalData.getUser(getActivity());
        getSelfCommisonData();
    }

    private void getSelfCommisonData() {
        // Turns load-more back on in case an earlier error or empty page switched it off.
        mRecyclerView.getListView().setNoMore(false);
        //请求数据
        RxHttp.getInstance().getCommonService().getMoneyMsg("v2_get_users_message_reward", mUserInfo.getId(),pageNum,4)
                .compose(RxUtils.<List<MoneyMsgBean>>switchSchedulers())
                .compose(this.<List<MoneyMsgBean>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<MoneyMsgBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only these two codes end paging; any other error leaves load-more on, so
                        // scrolling can try again.
                        if(errorMsg.equals("618")||errorMsg.equals("404")){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                    @Override
                    protected void onSuccess(List<MoneyMsgBean> data) {
                        // A non-empty first page replaces listArray, so after a refresh pageNum
                        // goes from 1 to 2. An empty one swaps the list for the empty view.
                        if(data!=null&&data.size()>0){
                            dateNullView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            listArray.clear();
                            listArray.addAll(data);
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else{
                            dateNullView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }

                    }
                });
    }
    /**
     * Fetches the page that pageNum points at and appends it; for example, after the first page
     * has loaded it asks for page 2.
     */
    public void getMoreData() {
        //请求数据
        RxHttp.getInstance().getCommonService().getMoneyMsg("v2_get_users_message_reward",mUserInfo.getId(),pageNum,4)
                .compose(RxUtils.<List<MoneyMsgBean>>switchSchedulers())
                .compose(this.<List<MoneyMsgBean>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<MoneyMsgBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if(StringsUtils.isError404(errorMsg)){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<MoneyMsgBean> list) {
                        // New rows are appended to listArray and the adapter is refilled with all
                        // of them. For example, 10 held plus 10 received shows 20 rows and moves
                        // pageNum from 2 to 3.
                        if(list!=null&&list.size()>0){
                            listArray.addAll(list);
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else{
                            // An empty page marks the end, so load-more stays off until the next
                            // first-page request turns it on.
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });
    }

    /**
     * Binds each message to a row with its title, formatted time and body text.
     */
    class SelfCommisonAdatper extends SimpleAdapter<MoneyMsgBean, SimpleViewHolder> {
        Context context;
        /**
         * A minute-precision pattern, handed to DateTimeUtils.timestampToDate for each row's
         * record time.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        public SelfCommisonAdatper(Context context) {
            super(context);
            this.context=context;
        }
        @Override
        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            MoneyMsgBean item = getItem(position);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView time = holder.viewFinder().view(R.id.time);
            TextView content = holder.viewFinder().view(R.id.content);

            title.setText(item.getTitle());
            time.setText(DateTimeUtils.timestampToDate(item.getRecord_time(),sdf));
            content.setText(item.getRecord());
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_system_msg,parent,false);
        }
        /**
         * A public wrapper so the fragment can empty the adapter before refilling it.
         */
        public void clearData() {
            super.clear();
        }
    }

}

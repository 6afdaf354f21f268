/*
 * Shows the stored user's withdrawal records in a paged, pull-to-refresh list, or an empty-state
 * view when the first page has no records. onViewCreated sets up the toolbar and the list
 * listeners, then initData reads the stored user and requests the first page. getSystemMsg loads
 * page pageNum and replaces the list, while getMoreData appends the next page. Both advance
 * pageNum when data arrives, and both stop the spinner and the load-more footer when the request
 * ends. The inner adapter shows each record's text, time and signed amount according to its
 * status.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.WithdrawalsRecordInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordFragment extends BaseFragment {

    /**
     * Filled by WithDrawRecordFragment_ViewBinding, which fails if either id is missing from the
     * layout; initView needs both views bound.
     */
    @BindView(R.id.mListView)
    ReUseListView mRecyclerView;
    @BindView(R.id.dateNullView)
    LinearLayout dateNullView;
    private WithDrawRecordAdapter mAdapter;
    private UserInfo mUserInfo;
    /**
     * Next page to request. It starts at 1, pull-to-refresh resets it, and each non-empty response
     * increments it.
     */
    private int pageNum=1;
    /**
     * All loaded records. After every response the adapter is cleared and refilled from this list,
     * so the two stay identical.
     */
    private List<WithdrawalsRecordInfo> listArray=new ArrayList<>();
    private static final int REQUEST_COUNT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_withdraw_record, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initView();
        initData();
    }

    private void initView() {
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("提现记录");
        mAdapter=new WithDrawRecordAdapter(getActivity());
        mRecyclerView.getListView().setPadding(0, DensityUtil.dip2px(getActivity(),getResources().getDimension(R.dimen.dp_3)),0,0);
        mRecyclerView.getListView().setClipToPadding(false);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging so the refresh reloads from the first page; it uses mUserInfo,
                // which only initData sets.
                pageNum = 1;
                getSystemMsg(mUserInfo.getId());
            }
        });
        // Shows the spinner once the layout has run; doFinally in the load methods turns it off
        // again.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a refresh is running, so a page is not appended alongside
                // a refresh that resets the list.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mUserInfo= UserLocalData.getUser(getActivity());
        // Without a stored user no request is made, and the spinner started in initView stays on.
        if (mUserInfo!=null){
            getSystemMsg(mUserInfo.getId());
        }
    }
    public void getSystemMsg(String userid) {
        // Re-enables load-more after an earlier last page turned it off.
        mRecyclerView.getListView().setNoMore(false);
       // Requests the page held in pageNum, switches schedulers through RxUtils, and ties the
       // subscription to the fragment lifecycle through bindToLifecycle.
       RxHttp.getInstance().getCommonService()
               .getWithdrawalsRecord("get_withdrawals_record", userid, pageNum)
               .compose(RxUtils.switchSchedulers())
               .compose(bindToLifecycle())
               .doFinally(new Action() {
                   @Override
                   public void run() throws Exception {
                       // doFinally runs after success, error or disposal, so the spinner and the
                       // footer stop in every case.
                       mRecyclerView.getSwipeList().setRefreshing(false);
                       mRecyclerView. getListView().refreshComplete(REQUEST_COUNT);
                   }
               })
               .subscribe(new DataObserver<List<WithdrawalsRecordInfo>>() {
                   @Override
                   protected void onError(String errorMsg) {
                       // Only errors that StringsUtils reports as 404 end paging; other errors
                       // leave load-more enabled.
                       if (StringsUtils.isError404(errorMsg)) {
                           mRecyclerView.getListView().setNoMore(true);
                       }
                   }
                   @Override
                   public void onSuccess(List<WithdrawalsRecordInfo> withdrawalsRecordInfoList) {
                       // A non-empty page replaces the list and moves pageNum from 1 to 2. A null
                       // or empty page shows dateNullView and hides the list.
                       if (withdrawalsRecordInfoList != null&&withdrawalsRecordInfoList.size() > 0) {
                           dateNullView.setVisibility(View.GONE);
                           mRecyclerView.setVisibility(View.VISIBLE);
                           listArray.clear();
                           listArray.addAll(withdrawalsRecordInfoList);
                           pageNum++;
                           mAdapter.clearData();
                           mAdapter.add(listArray);
                           mRecyclerView.notifyDataSetChanged();
                       }else {
                           dateNullView.setVisibility(View.VISIBLE);
                           mRecyclerView.setVisibility(View.GONE);
                       }
                   }
               });
    }
    public void getMoreData() {
        RxHttp.getInstance().getCommonService()
                .getWithdrawalsRecord("get_withdrawals_record", mUserInfo.getId(), pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView. getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<WithdrawalsRecordInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                    @Override
                    public void onSuccess(List<WithdrawalsRecordInfo> withdrawalsRecordInfoList) {
                        // Appends, then refills the whole adapter from listArray; an empty or null
                        // page ends paging without hiding the list.
                        if (withdrawalsRecordInfoList != null&&withdrawalsRecordInfoList.size() > 0) {
                            listArray.addAll(withdrawalsRecordInfoList);
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });
    }

    class WithDrawRecordAdapter extends SimpleAdapter<WithdrawalsRecordInfo, SimpleViewHolder>{
        /**
         * Formats creation times as year-month-day hour:minute for the time column.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
        Context context;
        public WithDrawRecordAdapter(Context context) {
            super(context);
            this.context=context;
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_withdraw_record, parent, false);
        }
        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
           WithdrawalsRecordInfo withdrawalsRecordInfo=getItem(position);
            TextView content=(TextView) holder.viewFinder().view(R.id.content);
            TextView time=(TextView) holder.viewFinder().view(R.id.time);
            TextView money=(TextView) holder.viewFinder().view(R.id.money);
            TextView shenhe=(TextView) holder.viewFinder().view(R.id.shenhe);
            content.setText(withdrawalsRecordInfo.getContent());
            time.setText(DateTimeUtils.timestampToDate(withdrawalsRecordInfo.getCreates_time(),sdf));
            // Status 1 shows a minus amount in dark grey, 2 a plus amount in red, and 0 a minus
            // amount with shenhe shown. Any other status leaves the money and shenhe views as they
            // were.
            if (withdrawalsRecordInfo.getStatus()==1){
                money.setText("- ¥"+withdrawalsRecordInfo.getWithdrawals());
                money.setTextColor(Color.parseColor("#333333"));
                shenhe.setVisibility(View.GONE);
            }else if (withdrawalsRecordInfo.getStatus()==2){
                money.setText("+ ¥"+withdrawalsRecordInfo.getWithdrawals());
                money.setTextColor(Color.parseColor("#ff2136"));
                shenhe.setVisibility(View.GONE);
            }else if (withdrawalsRecordInfo.getStatus()==0) {
                money.setText("- ¥"+withdrawalsRecordInfo.getWithdrawals());
                money.setTextColor(Color.parseColor("#333333"));
                shenhe.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Exposes SimpleAdapter.clear so the fragment can empty the adapter before refilling it
         * from listArray.
         */
        public void clearData() {
            super.clear();
        }
    }

}

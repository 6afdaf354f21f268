/*
 * Shows a paged list of commission messages for the signed-in user, filtered by a type passed in
 * through the fragment arguments. The view is inflated and set up once, then requests the first
 * page and turns on the pull-to-refresh spinner. A refresh resets the page counter and replaces
 * the list, and load-more appends the next page. Both requests share pageNum, listArray and the
 * adapter, and each success advances pageNum by one. The inner adapter draws each message row and
 * hides or shows fields according to the type.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class SelfCommissionFragment extends BaseFragment {
    /**
     * Type value that makes the adapter hide the settlement time and price rows and show the
     * deducted-commission row instead.
     */
    public final static int AFTER = 11;
    public final static int SELF = 1;
    public final static int SHARE = 2;
    /**
     * Passed to refreshComplete after every request, whether it succeeds or fails.
     */
    private static final int REQUEST_COUNT = 10;
    private ReUseListView mRecyclerView = null;
    private View mRootView;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, and goes up by one after
     * each non-empty response.
     */
    private int pageNum = 1;
    private SelfCommisonAdatper mAdapter;
    private int type;
    /**
     * Every message loaded so far, in page order. The adapter is always rebuilt from this list
     * rather than from a single page.
     */
    private List<MoneyMsgBean> listArray = new ArrayList<MoneyMsgBean>();
    private UserInfo mUserInfo;
    private LinearLayout dateNullView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so inflation, argument parsing and
        // listener setup happen only the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_self_commission, container, false);
            initBundle();
            initView(mRootView);
        }
        // A kept root may still be attached to an earlier container, so it is detached before
        // being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    public static SelfCommissionFragment newInstance(int type) {

        Bundle args = new Bundle();
        // Read back by initBundle under the same "type" key.
        args.putInt("type",type);
        SelfCommissionFragment jhsSonFragment = new SelfCommissionFragment();
        jhsSonFragment.setArguments(args);
        return jhsSonFragment;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 1 (SELF), but with no arguments at all the type stays 0.
            type = bundle.getInt("type", 1);
        }
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mListView);
        dateNullView = view.findViewById(R.id.dateNullView);
        mAdapter = new SelfCommisonAdatper(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        ((ReUseListView)mRecyclerView).getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page. A successful response then replaces
                // the whole list.
                pageNum = 1;
                getSelfCommisonData();
            }
        });
        //一进界面就自动刷新
        ((ReUseListView)mRecyclerView).getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });

        ((ReUseListView)mRecyclerView).getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a refresh is in flight, so two requests never advance the
                // shared pageNum at the same time.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });
        // Must be set before the first request, because the request reads the user id from it.
        mUserInfo = UserLocalData.getUser(getActivity());
        getSelfCommisonData();
    }

    /**
     * 获取自购返佣
     */
    private void getSelfCommisonData() {
        ((ReUseListView)mRecyclerView).getListView().setNoMore(false);
        // Asks for page pageNum of the given type. On success the result replaces the list. For
        // example, with pageNum 1 the list becomes page 1 and pageNum becomes 2.
        RxHttp.getInstance().getCommonService()
                .getMoneyMsg("v2_get_users_message_reward", mUserInfo.getId(),pageNum,type)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success and after error, so the spinner always stops and the
                        // list always leaves its loading state.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                }).subscribe(new DataObserver<List<MoneyMsgBean>>() {
            @Override
            protected void onError(String errorMsg) {
                // Only these two exact error strings mark the list as having no more pages. Other
                // errors leave the list unchanged.
                if (errorMsg.equals("618") || errorMsg.equals("404") ) {
                    ((ReUseListView) mRecyclerView).getListView().setNoMore(true);
                }
            }

            @Override
            protected void onSuccess(List<MoneyMsgBean> data) {
                if (data != null && data.size() > 0) {
                    dateNullView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    listArray.clear();
                    listArray.addAll(data);
                    // The next load-more asks for the page after this one.
                    pageNum++;
                    // The adapter keeps its own copy of the type, and this is the only place it is
                    // set.
                    mAdapter.setType(type);
                    mAdapter.clearData();
                    mAdapter.add(listArray);
                    mRecyclerView.notifyDataSetChanged();
                }else {
                    // When the first page is empty, the list is hidden and the empty-state layout
                    // is shown.
                    dateNullView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 获取自购返佣
     */
    public void getMoreData() {
        // Asks for the current pageNum and appends it. For example, after the first page pageNum
        // is 2, so this fetches page 2 and leaves pageNum at 3.
        RxHttp.getInstance().getCommonService()
                .getMoneyMsg("v2_get_users_message_reward", mUserInfo.getId(),pageNum,type)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                }).subscribe(new DataObserver<List<MoneyMsgBean>>() {
            @Override
            protected void onError(String errorMsg) {
                // Errors that StringsUtils.isError404 accepts stop further load-more. Other errors
                // leave paging unchanged.
                if (StringsUtils.isError404(errorMsg)) {
                    ((ReUseListView) mRecyclerView).getListView().setNoMore(true);
                }
            }

            @Override
            public void onSuccess(List<MoneyMsgBean> list) {
                if (list != null && list.size() > 0) {
                    listArray.addAll(list);
                    pageNum++;
                    mAdapter.clearData();
                    // The adapter is cleared and refilled with every page loaded so far, not only
                    // the new one.
                    mAdapter.add(listArray);
                    mRecyclerView.notifyDataSetChanged();
                } else {
                    ((ReUseListView) mRecyclerView).getListView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Binds MoneyMsgBean items to item_self_commission rows. The avatar comes from the fragment's
     * user, not from the item.
     */
    class SelfCommisonAdatper extends SimpleAdapter<MoneyMsgBean, SimpleViewHolder> {
        Context context;
        private int type;
        private RequestOptions options;

        public SelfCommisonAdatper(Context context) {
            super(context);
            this.context = context;
            options = new RequestOptions();
            // The same logo drawable is shown while the avatar loads and if it fails to load.
            options.placeholder(R.drawable.aolelogo)
                    .error(R.drawable.aolelogo);
        }
        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            MoneyMsgBean item = getItem(position);
            ImageView img = holder.viewFinder().view(R.id.msg_head);
            TextView content = holder.viewFinder().view(R.id.content);
            TextView msg_order_type = holder.viewFinder().view(R.id.msg_order_type);
            TextView msg_order_num = holder.viewFinder().view(R.id.msg_order_num);
            TextView msg_order_js_time = holder.viewFinder().view(R.id.msg_order_js_time);
            TextView msg_order_price = holder.viewFinder().view(R.id.msg_order_price);
            TextView msg_order_commission = holder.viewFinder().view(R.id.msg_order_commission);
            TextView msg_order_commission_one = holder.viewFinder().view(R.id.msg_order_commission_one);
            LinearLayout price_ll = holder.viewFinder().view(R.id.price_ll);
            // Every row shows the signed-in user's head image.
            Glide.with(getActivity()).load(mUserInfo.getUserhead()).apply(options).into(img);
            content.setText(item.getRecord());
            msg_order_type.setText("订单类型："+item.getOrder_type());
            msg_order_num.setText("订单号："+item.getOrder_sn());
            msg_order_js_time.setText("预计结算时间："+item.getSettlement_time());
            msg_order_price.setText("价格："+item.getPayment_amount());
            // Both commission rows show the same account value. Which row is visible depends on
            // the type.
            msg_order_commission.setText("佣金："+item.getAccount());
            msg_order_commission_one.setText("扣除佣金："+item.getAccount());
            if(type== AFTER){
                msg_order_js_time.setVisibility(View.GONE);
                price_ll.setVisibility(View.GONE);
                msg_order_commission_one.setVisibility(View.VISIBLE);
            } else {
                msg_order_js_time.setVisibility(View.VISIBLE);
                price_ll.setVisibility(View.VISIBLE);
                msg_order_commission_one.setVisibility(View.GONE);
            }
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_self_commission, parent, false);
        }
        public void clearData() {
            super.clear();
        }

        public void setType(int mType) {
            type = mType;
        }
    }
}

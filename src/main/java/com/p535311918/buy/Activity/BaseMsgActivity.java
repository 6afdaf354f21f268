/*
 * Shows a message screen with three category rows (reward, fans, system) and a paged list of
 * pushed items below them. Each row has a new-message marker, and the markers are refreshed on
 * every resume. onCreate builds the list and loads page one. Pull-to-refresh resets pageNum to 1
 * and reloads, while scrolling to the end calls getMoreData unless a refresh is running. Both
 * loaders share listArray and pageNum: each successful load advances pageNum and refills the
 * adapter from the whole of listArray.
 */
package com.p535311918.buy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.p535311918.buy.pojo.LatesMsgBean;
import com.p535311918.buy.pojo.PushGoodsInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Discription:我的消息
 */

public class BaseMsgActivity extends BaseActivity {

    /**
     * The three markers below are shown or hidden only by getLatesMsg, from the matching flags in
     * LatesMsgBean.
     */
    @BindView(R.id.system_new_msg)
    TextView systemNew;
    @BindView(R.id.fans_new_msg)
    TextView fansNew;
    @BindView(R.id.money_new_msg)
    TextView moneyNew;

    /**
     * Holds every item loaded since the last refresh; the adapter is rebuilt from this list after
     * each page.
     */
    private List<PushGoodsInfo> listArray = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, is set back to 1 on pull-to-refresh and is incremented
     * only after a successful load.
     */
    private int pageNum = 1;
    private GoodsAdapter mAdapter;
    @BindView(R.id.mListView)
    ReUseListView mRecyclerView;
    /**
     * Passed to refreshComplete after every request; the requests themselves send only a page
     * number, not a size.
     */
    private static final int REQUEST_COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_base_msg);
        // initView must run before initData because getPushGoods uses mRecyclerView and mAdapter,
        // which initView sets up.
        initView();
        initData();
    }

    private void initView() {
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("消息");
        mAdapter = new GoodsAdapter(this);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getPushGoods();
            }
        });
        // Turning the spinner on is queued with post so it runs on a later pass of the UI thread;
        // the doFinally of the first request turns it off again.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipping load-more during a refresh keeps the two loaders from fetching at once
                // and both advancing the shared pageNum.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }

            }
        });
    }

    private void initData() {
        getPushGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means returning from one of the three message screens updates the
        // markers.
        getLatesMsg();
    }

    /**
     * Each row opens its own message screen; no extras are passed.
     */
    @OnClick({R.id.msg_money_rl, R.id.msg_fans_rl, R.id.msg_system_rl})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.msg_money_rl:
                startActivity(new Intent(this, MoneyMsgActivity.class));
                break;
            case R.id.msg_fans_rl:
                startActivity(new Intent(this, FansMsgActivity.class));
                break;
            case R.id.msg_system_rl:
                startActivity(new Intent(this, SystemMsgActivity.class));
                break;
        }
    }

    /**
     * Runs only when a user is stored locally; with no user, the markers keep whatever visibility
     * they already had. Errors leave the markers unchanged, since the 404 branch and the doFinally
     * action are both empty.
     */
    public void getLatesMsg() {
        UserInfo mUserInfo = UserLocalData.getUser(this);
        if (mUserInfo != null) {
            RxHttp.getInstance()
                    .getCommonService()
                    .getLatestMsg("get_latest_message", mUserInfo.getId())
                    .compose(RxUtils.switchSchedulers())
                    .compose(this.<LatesMsgBean>bindToLifecycle())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    })
                    .subscribe(new DataObserver<LatesMsgBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            if (StringsUtils.isError404(errorMsg)) {
                            }
                        }

                        @Override
                        public void onSuccess(LatesMsgBean bean) {
                            // Each flag maps to its own marker: true shows it, and false removes
                            // it from the layout with GONE rather than INVISIBLE.
                            if (bean.isReward_is_new_msg() == true) {
                                moneyNew.setVisibility(View.VISIBLE);
                            } else {
                                moneyNew.setVisibility(View.GONE);
                            }

                            if (bean.isFans_is_new_msg() == true) {
                                fansNew.setVisibility(View.VISIBLE);
                            } else {
                                fansNew.setVisibility(View.GONE);
                            }

                            if (bean.isSystem_is_new_msg() == true) {
                                systemNew.setVisibility(View.VISIBLE);
                            } else {
                                systemNew.setVisibility(View.GONE);
                            }

                        }
                    });

        }
    }


    /**
     * Reloads from the current pageNum, which is 1 on first load and after pull-to-refresh. The
     * no-more flag is cleared first so load-more works again after an earlier end of list.
     */
    public void getPushGoods() {
        mRecyclerView.getListView().setNoMore(false);

        RxHttp.getInstance()
                .getCommonService()
                .getPushGoods("v2_get_users_message_goods", pageNum)
                .compose(RxUtils.<List<PushGoodsInfo>>switchSchedulers())
                .compose(this.<List<PushGoodsInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after both success and error, so the spinner and the
                        // list's loading state are always reset.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<PushGoodsInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // An error message that counts as a 404 is treated as the end of the list;
                        // other errors change nothing here.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<PushGoodsInfo> list) {

                        // Replaces the whole list with this page. For example, a refresh loads
                        // page 1 and pageNum becomes 2, so the next load-more asks for page 2.
                        listArray.clear();
                        listArray.addAll(list);
                        pageNum++;
                        mAdapter.clearData();
                        mAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Appends the next page to what is already loaded, using the same request as getPushGoods.
     */
    public void getMoreData() {

        RxHttp.getInstance()
                .getCommonService()
                .getPushGoods("v2_get_users_message_goods", pageNum)
                .compose(RxUtils.<List<PushGoodsInfo>>switchSchedulers())
                .compose(this.<List<PushGoodsInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<PushGoodsInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<PushGoodsInfo> list) {

                        // A null or empty page marks the end of the list and leaves pageNum
                        // unchanged, so a later call asks for the same page again.
                        if(list!=null&&list.size()>0){
                            listArray.addAll(list);
                            pageNum++;
                            // The adapter is emptied and refilled with all of listArray, not just
                            // the new page. For example, 10 items plus a new page of 10 gives 20
                            // rows.
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else {
                            mRecyclerView.getListView().setNoMore(true);
                        }

                    }
                });


    }

    /**
     * Binds each PushGoodsInfo to an item_push_goods row and sets the row's click target from the
     * item's type.
     */
    class GoodsAdapter extends SimpleAdapter<PushGoodsInfo, SimpleViewHolder> {
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Context context;
        private RequestOptions options;

        public GoodsAdapter(Context context) {
            super(context);
            this.context = context;
            options = new RequestOptions();
            // The same drawable is used while a picture loads and when loading fails.
            options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        }


        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            final PushGoodsInfo item = getItem(position);
            TextView time = holder.viewFinder().view(R.id.time);
            TextView titleTag = holder.viewFinder().view(R.id.title_tag);
            ImageView img = holder.viewFinder().view(R.id.img);
            ImageView imgTag = holder.viewFinder().view(R.id.img_tag);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView content = holder.viewFinder().view(R.id.content);
            LinearLayout item_ll = holder.viewFinder().view(R.id.item_ll);

            // Type 8 rows get the 每日爆款 tag and a loaded picture; all other types get the 活动公告 tag
            // and no picture.
            if (item.getType() == 8) {
                titleTag.setText("每日爆款");
                imgTag.setImageResource(R.drawable.icon_faddish);
                Glide.with(BaseMsgActivity.this).load(item.getPicture()).apply(options).into(img);
                img.setVisibility(View.VISIBLE);

            } else {
                titleTag.setText("活动公告");
                imgTag.setImageResource(R.drawable.icon_hd);
                // Rows are reused, so setting GONE here also hides a picture left over from an
                // earlier type 8 row.
                img.setVisibility(View.GONE);
            }

            // create_time is converted with the adapter's single shared format, which gives full
            // date and seconds.
            time.setText(DateTimeUtils.timestampToDate(item.getCreate_time(), sdf));

            title.setText(item.getTitle());

            content.setText(item.getContent());

            item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same type test as the display. A type 8 row opens the goods detail
                    // screen with a ShopGoodInfo under "data" that carries only the goods id, as
                    // its taobao id, and an empty title. Other rows open a web screen with the
                    // item's href and a fixed title.
                    if (item.getType() == 8) {
                        Intent goodsIntent=new Intent(BaseMsgActivity.this, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        ShopGoodInfo shopGoodInfo=new ShopGoodInfo();
                        shopGoodInfo.setTitle("");
                        shopGoodInfo.setTaobao_id(item.getGoods_id());
                        bundle.putSerializable("data", shopGoodInfo);
                        goodsIntent.putExtras(bundle);
                        startActivity(goodsIntent);
                    } else {
                        Intent it = new Intent(BaseMsgActivity.this, BannerWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "活动公告");
                        bundle.putString("url", item.getHref());
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                }
            });
        }


        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_push_goods, parent, false);
        }

        /**
         * Makes the parent's clear available so the activity can empty the adapter before adding
         * listArray again.
         */
        public void clearData() {
            super.clear();
        }

    }

}

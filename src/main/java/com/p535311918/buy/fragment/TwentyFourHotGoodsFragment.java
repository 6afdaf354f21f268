/*
 * Shows a paged list of hot-selling goods from the "v2_get_baopin" endpoint, with a banner image
 * in a list header. Pull-to-refresh resets pageNum to 1 and replaces the list with the first page,
 * while load-more requests the current pageNum and appends to it. Both paths share listArray and
 * pageNum, and after each successful response the adapter is emptied and refilled with the whole
 * listArray. A button scrolls back to the top, and the inner adapter binds each row, with rank
 * badges on the first ten positions and a tap that opens the goods detail screen.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.ItemDecoration.RecyclerItemJYDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.HightDataInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class TwentyFourHotGoodsFragment extends BaseFragment {

    /**
     * Stays null until initView runs, and every request callback below dereferences it.
     */
    private ReUseListView mRecyclerView = null;
    private GoodsAdapter mAdapter;
    /**
     * Rows accumulated across pages; the adapter is always rebuilt from this list, so it alone
     * decides what is shown.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and goes up by one after each
     * page that succeeds: after the first load it is 2, a load-more asks for page 2, and then it
     * becomes 3.
     */
    private int pageNum = 1;

    /**
     * Passed to refreshComplete after every request, whether it succeeded or failed.
     */
    private static final int REQUEST_COUNT = 10;//每次请求10条
    private TextView zhiding_tv;
    private View headView;
    /**
     * Filled with the response picture on each successful refresh.
     */
    private ImageView highBanner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_twenty_four_goods, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because the first request uses mRecyclerView and
        // mAdapter.
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initBundle();
        initView(view);
        initData();
    }

    /**
     * The toolbar is only set up when arguments are present; the title comes from the "title" key.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");

            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }

    public void initView(View view) {
        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);
        float space = getResources().getDimension(R.dimen.dp_15);
        mRecyclerView.getListView().addItemDecoration(new RecyclerItemJYDecoration(DensityUtil.dip2px(getActivity(), space)));
        mAdapter = new GoodsAdapter(getActivity());

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.high_commission_header, null);
        highBanner = (ImageView) headView.findViewById(R.id.high_commission_banner);
        // The header and the adapter are handed to the list together, so the banner appears above
        // the rows.
        mRecyclerView.setAdapterAndHeadView(headView, mAdapter);

        //添加下拉刷新侦听器
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so the refresh reloads from the first page and does not continue from
                // where load-more stopped.
                pageNum = 1;

                getTwentyFourHoursData();
            }
        });

        //主动刷新
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });

        //添加加载更多侦听器
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so the two requests don't both
                // read and advance pageNum or change listArray.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        zhiding_tv = (TextView) view.findViewById(R.id.zhiding_tv);
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.getListView().scrollToPosition(0);
            }
        });

        //设置回到顶部按钮的显示和隐藏
        mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getListView().getLayoutManager();
                // The button is hidden only when position 1 is the first visible item, and shown
                // for every other position. It is checked only when the scroll state changes.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 1) {
                    zhiding_tv.setVisibility(View.GONE);
                } else {
                    zhiding_tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {

        getTwentyFourHoursData();
    }

    /**
     * 获取二十四小时热卖
     */
    public void getTwentyFourHoursData() {
        // Re-enables load-more, because an earlier empty page or 404 may have switched it off.
        mRecyclerView.getListView().setNoMore(false);
        // bindToLifecycle ties the request to the fragment's lifecycle. doFinally runs after both
        // success and error, so the spinner stops and the load-more footer is released either way.
        RxHttp.getInstance().getCommonService().getHightData("v2_get_baopin", pageNum).compose(RxUtils.switchSchedulers()).compose(bindToLifecycle()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mRecyclerView.getSwipeList().setRefreshing(false);
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
            }
        }).subscribe(new DataObserver<HightDataInfo>() {
            @Override
            protected void onError(String errorMsg) {
                // Only a 404-style error marks the list as finished; other errors leave load-more
                // enabled.
                if (StringsUtils.isError404(errorMsg)) {
                    mRecyclerView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onSuccess(HightDataInfo info) {
                // A null response changes nothing, and pageNum stays where it was.
                if (info != null) {
                    Glide.with(getActivity()).load(info.getPicture()).apply(new RequestOptions().placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(highBanner);
                    // Replaces rather than appends, since a refresh always fetches page 1.
                    listArray.clear();
                    if (info.getList() != null)
                        listArray.addAll(info.getList());
                    // After a successful refresh pageNum is 2, so the next load-more fetches page
                    // 2.
                    pageNum += 1;
                    mAdapter.clearData();
                    mAdapter.add(listArray);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unlike the refresh, this does not reset setNoMore, so once the end is reached it stays
     * reached until the next refresh.
     */
    public void getMoreData() {
        RxHttp.getInstance().getCommonService().getHightData("v2_get_baopin", pageNum).compose(RxUtils.switchSchedulers()).compose(bindToLifecycle()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mRecyclerView.getSwipeList().setRefreshing(false);
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
            }
        }).subscribe(new DataObserver<HightDataInfo>() {
            @Override
            protected void onError(String errorMsg) {
                if (StringsUtils.isError404(errorMsg)) {
                    mRecyclerView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onSuccess(HightDataInfo info) {
                // A page with rows is appended and advances pageNum. An empty or missing list
                // marks the end and leaves pageNum unchanged.
                if (info.getList() != null && info.getList().size() > 0) {
                    listArray.addAll(info.getList());
                    pageNum += 1;
                    // The whole accumulated list is re-added instead of only the new page, keeping
                    // the adapter equal to listArray.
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
     * Binds ShopGoodInfo rows. Every view state set here is set on both branches, because row
     * views are reused for other positions.
     */
    class GoodsAdapter extends SimpleAdapter<ShopGoodInfo, SimpleViewHolder> {

        Context context;
        private RequestOptions options;

        public GoodsAdapter(Context context) {
            super(context);
            this.context = context;
            // One options object is shared by every row image, using the same logo as both
            // placeholder and error image.
            this.options = new RequestOptions();
            this.options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_twenty_four_goods_list, parent, false);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            final ShopGoodInfo item = getItem(position);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView commission = holder.viewFinder().view(R.id.commission);
            TextView coupon = holder.viewFinder().view(R.id.coupon);
            TextView discount_price = holder.viewFinder().view(R.id.discount_price);
            TextView shopType = holder.viewFinder().view(R.id.shop_type);
            TextView shopName = holder.viewFinder().view(R.id.shop_name);
            TextView price = holder.viewFinder().view(R.id.price);
            TextView sales = holder.viewFinder().view(R.id.sales);
            ImageView img = holder.viewFinder().view(R.id.img);
            LinearLayout itemll = holder.viewFinder().view(R.id.item);
            ImageView xh_tag = holder.viewFinder().view(R.id.xh_tag);
            // Only the first row gets rounded top corners; other rows are reset to plain white.
            if (position == 0)
                itemll.setBackgroundResource(R.drawable.bg_white_top_round_10dp);
            else
                itemll.setBackgroundColor(getResources().getColor(R.color.white));
            // Positions 0 to 9 each get their own rank badge drawable; later positions hide the
            // badge.
            if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 ||
                    position == 5 || position == 6 || position == 7 || position == 8 || position == 9) {
                xh_tag.setVisibility(View.VISIBLE);
                if (position == 0)
                    xh_tag.setImageResource(R.drawable.diyiming);
                if (position == 1)
                    xh_tag.setImageResource(R.drawable.dierming);
                if (position == 2)
                    xh_tag.setImageResource(R.drawable.disanming);
                if (position == 3)
                    xh_tag.setImageResource(R.drawable.diyiming_four);
                if (position == 4)
                    xh_tag.setImageResource(R.drawable.diyiming_five);
                if (position == 5)
                    xh_tag.setImageResource(R.drawable.diyiming_six);
                if (position == 6)
                    xh_tag.setImageResource(R.drawable.diyiming_seven);
                if (position == 7)
                    xh_tag.setImageResource(R.drawable.diyiming_eight);
                if (position == 8)
                    xh_tag.setImageResource(R.drawable.diyiming_nine);
                if (position == 9)
                    xh_tag.setImageResource(R.drawable.diyiming_ten);
            } else
                xh_tag.setVisibility(View.GONE);
            View line = holder.viewFinder().view(R.id.line);
            line.setVisibility(View.VISIBLE);
            ImageView play = holder.viewFinder().view(R.id.play_img);
            // The play icon shows only when videoid is non-empty and is neither "1" nor "0".
            if (item != null && !TextUtils.isEmpty(item.getVideoid()) && !"1".equals(item.getVideoid()) && !"0".equals(item.getVideoid())) {
                play.setVisibility(View.VISIBLE);
            } else {
                play.setVisibility(View.GONE);
            }

            title.setText(item.getTitle());
            shopName.setText(item.getShop_name());
            // "2" gets the Tmall label and colour; "1" and any other value get the Taobao label.
            if (item.getShoptype().equals("1")) {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            } else if (item.getShoptype().equals("2")) {
                shopType.setText("天猫");
                shopType.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
            } else {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }

            // The image is only requested when the URL is non-empty.
            if (!TextUtils.isEmpty(item.getImages()))
                Glide.with(getActivity()).load(item.getImages()).apply(options).into(img);

            // Drops a ".00" ending before adding the coupon suffix: "10.00" becomes "10元券", while
            // "5.50" stays "5.50元券".
            coupon.setText(item.getCoupon_price().replace(".00", "") + "元券");

            // Commission is shown only when the stored user has a non-empty id. It is worked out
            // by MathUtils from the user's calculation value and the item's commission price.
            if (!TextUtils.isEmpty(UserLocalData.getUser(getActivity()).getId())) {
                commission.setVisibility(View.VISIBLE);
                commission.setText("约赚¥" + MathUtils.getMuRatioComPrice(UserLocalData.getUser(getActivity()).getCalculation(), item.getCommission_price()));
            } else
                commission.setVisibility(View.GONE);

            discount_price.setText(getString(R.string.income, item.getCoupon_after_price()));
            price.setText(getString(R.string.income, item.getGoods_price()));
            // setFlags replaces all paint flags with these two, giving a struck-through original
            // price with anti-aliasing.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The sales count is formatted by MathUtils.getSales before it is shown with the
            // label.
            sales.setText("2小时售:" + MathUtils.getSales(item.getSales_count()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured per bind, so a reused row opens the goods it currently
                    // shows.
                    GoodsDetailActivity.start(getActivity(), item);
                }
            });
        }

        /**
         * Lets the fragment empty the adapter before it re-adds the full listArray after each
         * page.
         */
        public void clearData() {
            super.clear();
        }


    }
}

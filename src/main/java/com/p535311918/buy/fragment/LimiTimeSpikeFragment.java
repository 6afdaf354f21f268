/*
 * Shows a timed flash-sale screen with a five-slot tab bar of start hours, a countdown bar and a
 * pull-to-refresh list of goods for the selected slot. onViewCreated runs initBundle, then
 * initView, then initData; this order matters because initData reads the tab layout and list that
 * initView looks up. initData works out the current slot from the clock, labels each tab, selects
 * one and fetches its goods. Tab selection, pull-to-refresh and the countdown's finish all lead
 * back to getLimitTimeGoods or initData. Those paths share the fields postion, mtexts2 and
 * endTime, and the inner adapter reads the first two while binding rows.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.TQGGoodsBean;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class LimiTimeSpikeFragment extends BaseFragment{
    private TabLayout mTabLayout;
    private ReUseListView mRecyclerView = null;
    /**
     * Reused buffer for converted goods: each non-empty response clears it, refills it and copies
     * it into the adapter.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    private LimiTimeSpikeAdapter mAdapter;
    /**
     * Page index sent with every request; pull-to-refresh resets it to 1.
     */
    private int pageNum = 1;
    private LinearLayout limitTimell;
    private TextView hoursTv,minuteTv,secondTv;
    /**
     * Holds at most one running countdown, because a new timer is only created after cancelling
     * the old one.
     */
    private CountDownTimer mCountDownTiemr;
    private static final int REQUEST_COUNT = 5;
    /**
     * Start hours shown on the tabs; the index in this array is the slot index used by postion,
     * chooseType and getEndTime.
     */
    private String[] mtexts1 = new String[] {"00:00","10:00 ", "12:00", "15:00", "20:00"};
    /**
     * Status label per slot, all starting as "coming soon"; initData overwrites earlier slots with
     * "started" or "in progress", and both the tab listener and the adapter compare against the
     * "coming soon" text.
     */
    private String[] mtexts2 = new String[] {"即将开始", "即将开始", "即将开始", "即将开始", "即将开始"};
    /**
     * Target time in epoch milliseconds for the countdown. It is set by initData to the end of the
     * current slot, or by getEndTime to the start of a selected upcoming slot.
     */
    private long endTime;
    /**
     * Index of the selected slot, shared by the tab listener, the refresh handler and the
     * adapter's button state.
     */
    private int postion;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_limit_time_spike, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar("#FF0018");
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        // The toolbar is set up only when arguments with a title are present.
        initBundle();
        initView(view);
        initData();
    }

    private void initBundle(){
        Bundle bundle = getArguments();
        if (bundle!=null){
            String title=bundle.getString("title");
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title)
                    .setNavigationIcon(R.drawable.icon_white_back);
        }
    }

    public void initView(View view){
        mTabLayout = view.findViewById(R.id.tl_tab);
        mRecyclerView = view.findViewById(R.id.mListView);
        limitTimell = view.findViewById(R.id.limit_time_ll);
        hoursTv=view.findViewById(R.id.limit_time_hours);
        minuteTv=view.findViewById(R.id.limit_time_minute);
        secondTv=view.findViewById(R.id.limit_time_second);

        // On pull-to-refresh, the current slot is reloaded from page 1 after a 10 ms delay posted
        // on a new Handler.
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getLimitTimeGoods(postion);
                    }
                },10);
            }
        });

        mAdapter = new LimiTimeSpikeAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Top padding on the list, with clipping disabled so rows can scroll through the padded
        // area.
        mRecyclerView.getListView().setPadding(0, DensityUtil.dip2px(getActivity(),getActivity().getResources().getDimension(R.dimen.dp_2)), 0, 0);
        mRecyclerView.getListView().setClipToPadding(false);
        // Posted so the spinner is turned on after the swipe layout has been laid out.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
    }

    /**
     * Picks the slot that contains the current time by comparing it with the timestamps returned
     * for hours 0, 10, 12, 15 and 20, checked in ascending order. For example, at 13:00 twelveTime
     * <= now < fifteenTime, so postion becomes 2, slots 0 and 1 read "started", slot 2 reads "in
     * progress", and endTime is fifteenTime. If no branch matches, postion and endTime keep their
     * previous values. The timer's onFinish calls this again, so it also moves the screen to the
     * next slot.
     */
    private void initData(){

            long currentTime=System.currentTimeMillis();
            long zeroTime = DateTimeUtils.getFirstCreateIndexDate(0);
            long tenTime = DateTimeUtils.getFirstCreateIndexDate(10);
            long twelveTime=DateTimeUtils.getFirstCreateIndexDate(12);
            long fifteenTime=DateTimeUtils.getFirstCreateIndexDate(15);
            long twentyTime=DateTimeUtils.getFirstCreateIndexDate(20);

            if (zeroTime<=currentTime&&currentTime<tenTime){
                postion = 0;
                mtexts2[0] = "开抢中";
                endTime=tenTime;
            }else if (tenTime<=currentTime&&currentTime<twelveTime){
                postion = 1;
                mtexts2[0] = "已开抢";
                mtexts2[1]="开抢中";
                endTime=twelveTime;
            }else if (twelveTime<=currentTime&&currentTime<fifteenTime){
                postion = 2;
                mtexts2[0] = "已开抢";
                mtexts2[1]="已开抢";
                mtexts2[2]="开抢中";
                endTime=fifteenTime;
            }else if (fifteenTime<=currentTime&&currentTime<twentyTime){
                postion =3;
                mtexts2[0] = "已开抢";
                mtexts2[1]="已开抢";
                mtexts2[2]="已开抢";
                mtexts2[3]="开抢中";
                endTime=twentyTime;
            }else if (twentyTime<=currentTime){
                postion =4;
                mtexts2[0] = "已开抢";
                mtexts2[1]="已开抢";
                mtexts2[2]="已开抢";
                mtexts2[3]="已开抢";
                mtexts2[4]="开抢中";
                //24开启
                endTime= DateTimeUtils.getDayLastIndexDate(23);
            }
            // Tabs must be rebuilt here so that they pick up the labels just written to mtexts2.
            initTab();
            // Each new tab layout starts with tab 0 selected. If postion is 0, select() reaches
            // onTabReselected, which does nothing, so the explicit fetch on the next line is what
            // loads that slot. For any other slot, onTabSelected also fires and starts its own
            // fetch.
            mTabLayout.getTabAt(postion).select();
            getLimitTimeGoods(postion);
        }

    private void initTab() {
        // 重新初始化时先清掉旧的监听和tab，避免重复添加
        mTabLayout.setOnTabSelectedListener(null);
        mTabLayout.removeAllTabs();
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //自定义tab之后，需要去掉下面角标
        mTabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < mtexts1.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab uses a two-line custom view holding the hour and the status label.
            tab.setCustomView(R.layout.tablayout_item_twotv);
            if (i == 0) {
                // The first tab's box is marked selected by hand, matching the layout's default
                // selection of the first added tab.
                tab.getCustomView().findViewById(R.id.tab_box).setSelected(true);
            }
            TextView textView1 = tab.getCustomView().findViewById(R.id.tab_text1);
            textView1.setText(mtexts1[i]);
            TextView textView2 = tab.getCustomView().findViewById(R.id.tab_text2);
            textView2.setText(mtexts2[i]);
            // The tag stores the slot index that the listener reads back as postion.
            tab.setTag(i);
            mTabLayout.addTab(tab);
        }

        mTabLayout
                .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int getPos = (int) tab.getTag();
                        tab.getCustomView().findViewById(R.id.tab_box).setSelected(true);
                        postion=getPos;
                        // Only an upcoming slot shows the countdown bar, with endTime moved to
                        // that slot's start. Other slots hide it and leave endTime unchanged.
                        if (mtexts2[postion].equals("即将开始")){
                            limitTimell.setVisibility(View.VISIBLE);
                            getEndTime(postion);
                        }else {
                            limitTimell.setVisibility(View.GONE);
                        }
                        mRecyclerView.getSwipeList().post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.getSwipeList().setRefreshing(true);
                            }
                        });
                        // postion is updated before this call, so the request and the adapter's
                        // button state both follow the newly chosen slot.
                        getLimitTimeGoods(postion);
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Clears the custom box highlight so that only the selected tab looks
                        // selected.
                        tab.getCustomView().findViewById(R.id.tab_box).setSelected(false);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
    }

    /**
     * Maps a slot index to the type number the goods request expects: slot 0 gives 6 and so on up
     * to slot 4, which gives 10. For example, slot 2 gives 8. Any index outside 0 to 4 falls back
     * to 6.
     */
    private int chooseType(int pos){
        int startTime=6;
        switch (pos){
            case 0:
                startTime=6;
                break;
            case 1:
                startTime=7;
                break;
            case 2:
                startTime=8;
                break;
            case 3:
                startTime=9;
                break;
            case 4:
                startTime=10;
                break;
        }
        return startTime;
    }

    /**
     * Sets endTime to the start time of the given slot, e.g. slot 3 gives the hour-15 timestamp.
     * Any other index leaves endTime as it was.
     */
    private void getEndTime(int pos){
        switch (pos){
            case 0:
                endTime=DateTimeUtils.getFirstCreateIndexDate(0);;
                break;
            case 1:
                endTime=DateTimeUtils.getFirstCreateIndexDate(10);
                break;
            case 2:
                endTime=DateTimeUtils.getFirstCreateIndexDate(12);
                break;
            case 3:
                endTime=DateTimeUtils.getFirstCreateIndexDate(15);
                break;
            case 4:
                endTime=DateTimeUtils.getFirstCreateIndexDate(20);
                break;
        }
    }

    public void getLimitTimeGoods(int pos) {
        // The list is allowed to load more while a request is in flight; doFinally sets this back
        // to true once it ends.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService().getLimitTimeGoods("tao_buy_limit_time",chooseType(pos), pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().setNoMore(true);
                    }
                })
                .subscribe(new DataObserver<List<TQGGoodsBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only errors that StringsUtils classes as 404 empty the list; other
                        // errors leave the current rows showing.
                        if (StringsUtils.isError404(errorMsg)) {
                            mAdapter.clearData();
                            mRecyclerView.notifyDataSetChanged();
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<TQGGoodsBean> list) {
                        if (list != null && list.size() > 0) {
                            listArray.clear();
                            // Copies each response bean field by field into a ShopGoodInfo, the
                            // type the adapter and GoodsDetailActivity work with.
                            for (int i=0;i<list.size();i++){
                                ShopGoodInfo mShopGoodInfo = new ShopGoodInfo();
                                mShopGoodInfo.setTaobao_id(list.get(i).getTaobao());
                                mShopGoodInfo.setTitle(list.get(i).getTitle());
                                mShopGoodInfo.setShop_name(list.get(i).getShop_name());
                                mShopGoodInfo.setShoptype(list.get(i).getShoptype());
                                mShopGoodInfo.setImages(list.get(i).getPicture());
                                mShopGoodInfo.setCoupon_price(list.get(i).getCoupon_price());
                                mShopGoodInfo.setCommission_price(list.get(i).getCommission());
                                mShopGoodInfo.setCoupon_after_price(list.get(i).getVoucher_price());
                                mShopGoodInfo.setGoods_price(list.get(i).getPrice());
                                mShopGoodInfo.setSales_count(list.get(i).getM_sale());
                                listArray.add(mShopGoodInfo);
                            }
                            if (mCountDownTiemr != null) {
                                mCountDownTiemr.cancel();
                            }
                            // Time left is the target minus now, e.g. at 11:30 with endTime 12:00
                            // this is 1,800,000 ms, ticking every 1,000 ms. The timer is restarted
                            // on every non-empty load using whatever endTime currently holds.
                            long downTiem = endTime - System.currentTimeMillis();
                            mCountDownTiemr = new CountDownTimer(downTiem, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // The formatted remaining time is split on colons into
                                        // hours, minutes and seconds. Any exception from
                                        // formatting or indexing is caught, so a bad tick only
                                        // skips that update.
                                        String remaining[] = DateTimeUtils
                                                .getCountTimeByLong(millisUntilFinished).split(":");

                                        hoursTv.setText(remaining[0]);
                                        minuteTv.setText(remaining[1]);
                                        secondTv.setText(remaining[2]);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFinish() {
                                    //倒计时结束，刷新界面成商品
                                    initData();
                                }
                            }.start();
                            // The adapter is refilled from listArray only after the timer is set
                            // up; an empty or null result instead clears the list in the else
                            // branch.
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else {
                            mAdapter.clearData();
                            mRecyclerView.notifyDataSetChanged();
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks and onFinish stop running after the fragment is
        // destroyed.
        if (mCountDownTiemr != null) {
            mCountDownTiemr.cancel();
        }
    }

    /**
     * Binds each ShopGoodInfo row and reads the enclosing fragment's postion and mtexts2, so rows
     * bound while an upcoming slot is selected get a disabled button.
     */
    class LimiTimeSpikeAdapter extends SimpleAdapter<ShopGoodInfo, SimpleViewHolder> {

        Context context;
        private RequestOptions options;

        public LimiTimeSpikeAdapter(Context context) {
            super(context);
            this.context = context;
            // One RequestOptions instance is shared by every image load in this adapter.
            options = new RequestOptions();
        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                                    int viewType) {
            return layoutInflater.inflate(R.layout.item_limit_time_spike_list, parent, false);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int pos) {
            final ShopGoodInfo item = getItem(pos);
            TextView title = holder.viewFinder().view(R.id.title);
            TextView commission = holder.viewFinder().view(R.id.commission);
            TextView coupon = holder.viewFinder().view(R.id.coupon);
            TextView discount_price=holder.viewFinder().view(R.id.discount_price);
            TextView shopType = holder.viewFinder().view(R.id.shop_type);
            TextView shopName = holder.viewFinder().view(R.id.shop_name);
            TextView price=holder.viewFinder().view(R.id.price);
            TextView buyButton = holder.viewFinder().view(R.id.buy_button);
            ImageView img = holder.viewFinder().view(R.id.img);
            View line = holder.viewFinder().view(R.id.line);
            ImageView play_img = holder.viewFinder().view(R.id.play_img);

            // The play icon is shown only for a non-empty video id that is neither "1" nor "0".
            if(item != null && !TextUtils.isEmpty(item.getVideoid()) && !"1".equals(item.getVideoid()) && !"0".equals(item.getVideoid())){
                play_img.setVisibility(View.VISIBLE);
            }else{
                play_img.setVisibility(View.GONE);
            }
            line.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
            shopName.setText(item.getShop_name());
            // Shop type "2" is labelled Tmall with its own background; "1" and any other value are
            // labelled Taobao.
            if (item.getShoptype().equals("1")){
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }else if (item.getShoptype().equals("2")){
                shopType.setText("天猫");
                shopType.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
            }else {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }

            // The image is loaded only when an image URL is present, with the logo drawable as
            // both placeholder and error image.
            if (!TextUtils.isEmpty(item.getImages())) {
                Glide.with(getActivity())
                        .load(item.getImages())
                        .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo))
                        .into(img);
            }
            // A trailing ".00" is stripped from the coupon amount, so "5.00" shows as "5元券"
            // ("5-yuan coupon"), while "5.50" is kept as is.
            coupon.setText(item.getCoupon_price().replace(".00","")+"元券");

            // The estimated commission is shown only when the locally stored user has an id. It is
            // computed by MathUtils from the user's calculation value and the item's commission
            // price.
            if (!TextUtils.isEmpty(UserLocalData.getUser(getActivity()).getId())) {
                commission.setVisibility(View.VISIBLE);
                commission.setText("约赚¥"+MathUtils.getMuRatioComPrice(UserLocalData.getUser(getActivity()).getCalculation(), item.getCommission_price()));
            } else {
                commission.setVisibility(View.GONE);
            }
            discount_price.setText(item.getCoupon_after_price());
            price.setText(getString(R.string.income,item.getGoods_price()));
            // Sets the strike-through flag with anti-aliasing, marking the original price as
            // crossed out next to the price after the coupon.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // While the selected slot is still "coming soon", the button is disabled and reads
            // "opening soon"; otherwise it reads "buy now" and is enabled.
            if (mtexts2[postion].equals("即将开始")){
                buyButton.setEnabled(false);
                buyButton.setText("即将开启");
                buyButton.setBackgroundResource(R.drawable.bg_fe9dad_round_13dp);
            }else {
                buyButton.setEnabled(true);
                buyButton.setText("立即抢购");
                buyButton.setBackgroundResource(R.drawable.bg_ff0018_round_13dp);
            }

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods detail screen for this row's item; a disabled button does
                    // not receive this click.
                    GoodsDetailActivity.start(getActivity(), item);
                }
            });
        }

        /**
         * Exposed so the fragment can empty the list through the adapter.
         */
        public void clearData(){
            super.clear();
        }
    }

}

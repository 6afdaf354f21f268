/*
 * Builds the home screen of a shopping app: a pull-to-refresh goods grid whose head view holds two
 * image banners, a five-column function grid, a paged ranking strip, several rows of picture
 * slots, a floating image and a notice bar. When the view is created, every section is first
 * filled from ACache entries saved on earlier runs. It then requests categories, the ranking, the
 * banner map and the first recommend page through RxHttp, and each success callback redraws its
 * section and writes the fresh data back under the same cache key. Scrolling to the end calls
 * getMoreData, which pages with pageNum and the server-supplied extra token. Each tappable banner,
 * slot and grid item ends in toTarget, which dispatches on an open code (and in gotoMenu on a
 * class id), while EventBus messages refresh user-specific prices, pause or resume banner auto
 * play, and carry the first banner's blended background colour outward.
 */
package com.p535311918.buy.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.NovicGuideActivity;
import com.p535311918.buy.ItemDecoration.GridRecyclerItemDecoration;
import com.p535311918.buy.ItemDecoration.HomeSpaceItemDecoration;
import com.p535311918.buy.ItemDecoration.HotSpaceItemDecoration;
import com.p535311918.buy.LocalData.HomeMainLocalData;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseGridView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.DayRankAdapter;
import com.p535311918.buy.adapter.GoodsAdapter;
import com.p535311918.buy.adapter.HomeFenleiFuncAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.Child2;
import com.p535311918.buy.pojo.ColorInfo;
import com.p535311918.buy.pojo.GoodCategoryInfo;
import com.p535311918.buy.pojo.HomeBannerBean;
import com.p535311918.buy.pojo.HomeBannerInfo;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.Recommend;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.ACache;
import com.p535311918.buy.utils.AppClickAgent;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.BannerImageLoader;
import com.p535311918.buy.utils.CleanSdUtil;
import com.p535311918.buy.utils.DemoTradeCallback;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.GlideImageLoader;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.TaobaoUtil;
import com.p535311918.buy.view.CustomRoundAngleImageView;
import com.p535311918.buy.view.FeizhuDialog;
import com.p535311918.buy.view.HorizontalPageLayoutManager;
import com.p535311918.buy.view.MarqueeMustView;
import com.p535311918.buy.view.PagingScrollHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the default EventBus from onCreate until onDestroy. It implements OnClickListener
 * so that the switch in onClick serves the slot images, the floating image, the notice close
 * button, the login text and the ranking "more" button.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Top banner. Its page scrolling drives the background colour of bannerBg and the colour
     * messages posted in initBanner.
     */
    private Banner mRollViewPager;
    private FrameLayout bannerBg;

    /**
     * Holds beans in the same order as the image URLs given to mRollViewPager, so a banner click
     * position indexes straight into this list; setLunboAd clears and refills it on every call.
     */
    List<HomeBannerBean> indexbannerdataArray = new ArrayList<>();
    /**
     * Same role for the second banner: it is parallel to the images given to mRollViewPagerBnner2
     * and is read by that banner's click listener.
     */
    List<HomeBannerBean> indexbanner2dataArray = new ArrayList<>();
    private Banner mRollViewPagerBnner2;
    private TextView zhiding_tv;
    private static final int REQUEST_COUNT = 10;
    private ReUseGridView mRecyclerView = null;


    /**
     * Full list of goods shown in the grid. The first-page load replaces its contents, getMoreData
     * appends to it, and after each change the adapter is cleared and refilled from this list.
     */
    private List<ShopGoodInfo> listArray = new ArrayList<>();
    /**
     * Backing list for dayRankAdapter. It is replaced wholesale from the cache in startLocalData
     * and from the network in getDayRanking.
     */
    private List<ShopGoodInfo> dayRList = new ArrayList<>();

    /**
     * Next recommend page to request. It is set back to 1 before each first-page load and goes up
     * by one after each page that arrives: first load asks for 1 and leaves 2, then each non-empty
     * getMoreData page asks for 2, 3 and so on.
     */
    private int pageNum = 1;
    /**
     * Created only when null, so a fragment whose view is rebuilt keeps the same adapter and its
     * items.
     */
    private GoodsAdapter shoppingAoLeAdapter;
    private TabLayout mTabLayout;
    private List<GoodCategoryInfo> arrGcInfo = new ArrayList<>();
    private RequestOptions options;
    private int scrollHeight = 0;
    private BannerImageLoader imageLoader;
    /**
     * Beans behind hot_goods_1 to hot_goods_8. onClick index i maps to slot i+1 and checks the
     * size before reading.
     */
    private List<HomeBannerBean> mImageInofs = new ArrayList<>();
    /**
     * Beans behind new_goods_1 and new_goods_2, filled by setNewUser.
     */
    private List<HomeBannerBean> mNewUserInofs = new ArrayList<>();
    /**
     * Beans behind hot_goods_9 to hot_goods_11, filled by setNewBottom.
     */
    private List<HomeBannerBean> mNewBottomInofs = new ArrayList<>();
    /**
     * Holds at most one bean, the first suspension entry of the last banner-map response, read
     * when the floating image is tapped.
     */
    private List<HomeBannerBean> suspensionmImageInofs = new ArrayList<>();
    /**
     * Disk cache used to show the last known data before the network answers; it is read in
     * startLocalData and written by every success callback.
     */
    private ACache mAcache;

    /**
     * The argument bundle is empty; the fragment reads no arguments.
     */
    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy. EventBus rejects a second
        // registration of the same subscriber, so registering elsewhere as well would fail.
        EventBus.getDefault().register(this);
        // Acquired here so that it exists before loadData runs. startLocalData may acquire it
        // again after deleting the cache directories.
        mAcache = ACache.get(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before loadData, because startLocalData writes into the views and
        // adapters that initView looks up and creates.
        initView(view);
        loadData();
    }

    private void loadData() {
        // One RequestOptions instance is shared by every Glide load in this class. Each load sets
        // the same placeholder and error drawable on it.
        options = new RequestOptions();
        // Runs synchronously, so cached content appears before any request is made.
        startLocalData();
        // Posting to the swipe layout defers the requests until the main thread processes the
        // queued Runnable, which happens after onViewCreated has returned.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                getTopFlData();
                getTopFlSuperData();
                getDayRanking();
                getPublicMap();
                // pageNum is reset just before the first-page request so that a reload starts from
                // page 1 and not from where paging stopped.
                pageNum = 1;
                getRecommenFristData();
            }
        });
    }




    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getAction().equals("fragment_refresh_data")) {
            MyLog.i("test", "REFRESH");
            //刷新数据
            shoppingAoLeAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
            dayRankAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
            // When logged in, the ratio string comes from a preference chosen by partner level: 0
            // reads diamond_ration and 1 reads king_ration. Any other level leaves the adapter's
            // ratio unchanged.
            if (LoginUtil.isLogin(getActivity()) == true) {
                //diamond_ration king_ration
                if (UserLocalData.getUser(getActivity()).getPartner() == 0) {
                    shoppingAoLeAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                }
                if (UserLocalData.getUser(getActivity()).getPartner() == 1) {
                    shoppingAoLeAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));
                }
            }
            shoppingAoLeAdapter.notifyDataSetChanged();
            dayRankAdapter.notifyDataSetChanged();
            // The ranking strip is 185dp tall when logged in and 158dp when logged out, the same
            // values initView uses. The new params only take effect through setLayoutParams at the
            // end.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mReDrankList.getLayoutParams(); //取控件当前的布局参数
            if (LoginUtil.isLogin(getActivity())) {
                login_notic_ll.setVisibility(View.GONE);
                // The notice bar is rebuilt from the cached noticebar list because setWhellNotice
                // does nothing while logged out, so it must be replayed after a login.
                setWhellNotice((List<HomeBannerBean>) mAcache.getAsObject("wheelNotcie"));
                linearParams.height = DensityUtil.dip2px(getActivity(), 185);

            } else {
                login_notic_ll.setVisibility(View.VISIBLE);
                wheel_notic_ll.setVisibility(View.GONE);
                linearParams.height = DensityUtil.dip2px(getActivity(), 158);
            }
            mReDrankList.setLayoutParams(linearParams); //使设置的高生效
        } else if (event.getAction().equals(EventBusAction.STOP_BANNER_BG_CLORE)) {
            // Other screens can pause both banners through this event and resume them with
            // START_BANNER_BG_CLORE below.
            mRollViewPager.stopAutoPlay();
            mRollViewPagerBnner2.stopAutoPlay();

        } else if (event.getAction().equals(EventBusAction.START_BANNER_BG_CLORE)) {
            mRollViewPager.startAutoPlay();
            mRollViewPagerBnner2.startAutoPlay();
        }
    }

    /**
     * Fills every head-view section and the goods grid from ACache. A section whose key yields
     * null is hidden by its setter, or for the ranking and goods list simply left as it is.
     */
    private void startLocalData() {
        boolean isNewFirst;
        String mVcode = AppUtil.getVersionCode(getActivity());
        isNewFirst = (boolean) SharedPreferencesUtils.get(getActivity(), "isNewFirst", true);
        // One-time cache wipe: when the app's version code parses to 143 and the isNewFirst flag
        // is still true, the flag is cleared first and then the internal and, if mounted, external
        // cache directories are deleted. A version code that is not numeric makes parseInt throw
        // here.
        if (Integer.parseInt(mVcode) == 143 && isNewFirst == true) {
            SharedPreferencesUtils.put(getActivity(), "isNewFirst", false);
            CleanSdUtil.deleteDir(getActivity().getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                CleanSdUtil.deleteDir(getActivity().getExternalCacheDir());
            }
            // The cache is acquired again after its directories may have been deleted.
            mAcache = ACache.get(getActivity());
        }
        // setLunboAd loops over its list without a null check, so an empty cache ends up in this
        // catch. In that case setLunboAd2 is skipped too, because it comes after setLunboAd in the
        // same try.
        try {
            List<HomeBannerBean> data = (List<HomeBannerBean>) mAcache.getAsObject("HomelunboData");
            List<HomeBannerBean> data2 = (List<HomeBannerBean>) mAcache.getAsObject("Homelunbo2Data");
            setLunboAd(data);
            setLunboAd2(data2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setNewUser, setFunc, setNewBottom and setJuHuaSuan accept null and treat it as empty, so
        // these reads need no try.
        List<HomeBannerBean> data = (List<HomeBannerBean>) mAcache.getAsObject("HomeNewUserData");
        setNewUser(data);

        List<HomeBannerBean> funcData = (List<HomeBannerBean>) mAcache.getAsObject("HomeFuncData");
        setFunc(funcData);

        List<HomeBannerBean> Taobao3Data = (List<HomeBannerBean>) mAcache.getAsObject("HomeTaobao3Data");

        setNewBottom(Taobao3Data);
        setWhellNotice((List<HomeBannerBean>) mAcache.getAsObject("wheelNotcie"));

        List<HomeBannerBean> imageInofs = (List<HomeBannerBean>) mAcache.getAsObject("HomeJuHuaSuanData");
        setJuHuaSuan(imageInofs);

        // The ranking adapter is attached again only when a cached list exists; otherwise the
        // strip stays empty until getDayRanking succeeds.
        List<ShopGoodInfo> baopingData = (List<ShopGoodInfo>) mAcache.getAsObject("HomeBaopingData");
        if (baopingData != null) {
            dayRList.clear();
            dayRList.addAll(baopingData);
            dayRankAdapter.setData(dayRList);
            mReDrankList.setAdapter(dayRankAdapter);
        }
        // Grid items come from the HomeListData entry, which getRecommenFristData writes with the
        // first page only, so the cached view never shows more than one page.
        try {
            HomeMainLocalData.getHomeListData(getActivity());
            List<ShopGoodInfo> goodsList = (List<ShopGoodInfo>) mAcache.getAsObject("HomeListData");
            if (goodsList != null) {
                listArray.clear();
                listArray.addAll(goodsList);
                shoppingAoLeAdapter.add(listArray);
                mRecyclerView.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout banner2_ll;
    private LinearLayout newUserLL;
    private LinearLayout jhs_ll;
    private View headView;
    private HomeFenleiFuncAdapter funcAdapter;
    private RecyclerView fl_recycler;
    private ImageView suspensionImg;
    private LinearLayout hot_goods_one_ll;
    private LinearLayout hot_goods_two_ll;
    private LinearLayout hot_goods_three_ll;
    private LinearLayout hot_goods_four_ll;
    private LinearLayout hot_goods_five_ll;
    private LinearLayout img_layout;
    private CustomRoundAngleImageView new_goods_1;
    private CustomRoundAngleImageView new_goods_2;
    private CustomRoundAngleImageView hot_goods_1;
    private CustomRoundAngleImageView hot_goods_2;
    private CustomRoundAngleImageView hot_goods_3;
    private CustomRoundAngleImageView hot_goods_4;
    private CustomRoundAngleImageView hot_goods_5;
    private CustomRoundAngleImageView hot_goods_6;
    private CustomRoundAngleImageView hot_goods_7;
    private CustomRoundAngleImageView hot_goods_8;
    private CustomRoundAngleImageView hot_goods_9;
    private CustomRoundAngleImageView hot_goods_10;
    private CustomRoundAngleImageView hot_goods_11;
    private FeizhuDialog mFenzhuDialog;
    private String mFenzhuUrl;
    private ClearSDdataDialog mLogoutDialog;


    /**
     * Looks up the list, head view and dot views, builds both adapters and attaches every
     * listener. The ButterKnife fields used here (wheel_notic_close_ll, login_tv, login_notic_ll)
     * must already be bound when this runs.
     */
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mListView);
        // The pull distance of 50 is passed to the swipe layout as-is.
        mRecyclerView.getSwipeList().setDistanceToTriggerSync(50);
        if (shoppingAoLeAdapter == null) {
            shoppingAoLeAdapter = new GoodsAdapter(getActivity(), UserLocalData.getUser(getActivity()));
        }
        // The decoration takes 10dp and 7dp spacing, both converted to pixels for the current
        // screen density.
        HomeSpaceItemDecoration decor = new HomeSpaceItemDecoration(DensityUtil.dip2px(getActivity(), 10), true, DensityUtil.dip2px(getActivity(), 7));
        mRecyclerView.getListView().addItemDecoration(decor);
        // Inflated without a parent. It is handed to setAdapterAndHeadView below, and every head
        // section (banners, slots, func grid, ranking) is found inside it rather than in the
        // fragment's view.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_list_headview, null);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Refresh reloads the ranking, the banner map and the first recommend page after a
                // 10 ms delay. The category requests are not repeated. Each request's doFinally
                // clears the refreshing indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollHeight = 0;

                        getDayRanking();
                        getPublicMap();
                        pageNum = 1;
                        getRecommenFristData();

                    }
                }, 10);
            }
        });
        // Slides the floating image out of the way while the user drags the list and back when
        // scrolling stops. It acts only while the image is shown.
        mRecyclerView.getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (suspensionImg != null && suspensionImg.isShown()) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // isScorll records that the image is already slid out, so repeated
                        // DRAGGING callbacks during one gesture start only one animation, and IDLE
                        // only animates back after a slide-out.
                        if (isScorll == false) {
                            // Moves the image 50dp to the right over 400 ms, with no delay and no
                            // repeat.
                            animator = ObjectAnimator.ofFloat(suspensionImg,
                                    "translationX", 0, DensityUtil.dip2px(getActivity(), 50));
                            animator.setDuration(400);
                            animator.setStartDelay(0);
                            animator.setRepeatCount(0);
                            animator.setRepeatMode(ObjectAnimator.RESTART);
                            animator.start();
                            isScorll = true;
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isScorll == true) {
                            // Reverse of the drag animation: from 50dp back to 0 over the same 400
                            // ms.
                            animator = ObjectAnimator.ofFloat(suspensionImg,
                                    "translationX", DensityUtil.dip2px(getActivity(), 50), 0);
                            animator.setDuration(400);
                            animator.setStartDelay(0);
                            animator.setRepeatCount(0);
                            animator.setRepeatMode(ObjectAnimator.RESTART);
                            animator.start();
                            isScorll = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mTabLayout =  view.findViewById(R.id.tl_tab);
        // The end of the list triggers the next page; getMoreData's doFinally calls
        // refreshComplete so that loading can fire again.
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreData();
            }
        });
        mRecyclerView.setAdapterAndHeadView(headView, shoppingAoLeAdapter);
        mRollViewPager = headView.findViewById(R.id.roll_view_pager);
        bannerBg = headView.findViewById(R.id.banner_bg_fr);
        banner2_ll = headView.findViewById(R.id.banner2_ll);
        jhs_ll = headView.findViewById(R.id.jhs_ll);
        newUserLL = headView.findViewById(R.id.new_user_ll);
        hot_goods_one_ll = headView.findViewById(R.id.hot_goods_one_ll);
        hot_goods_two_ll = headView.findViewById(R.id.hot_goods_two_ll);
        hot_goods_three_ll = headView.findViewById(R.id.hot_goods_three_ll);
        hot_goods_four_ll = headView.findViewById(R.id.hot_goods_four_ll);
        hot_goods_five_ll = headView.findViewById(R.id.hot_goods_five_ll);
        img_layout = headView.findViewById(R.id.img_layout);
        new_goods_1 = headView.findViewById(R.id.new_goods_1);
        new_goods_2 = headView.findViewById(R.id.new_goods_2);
        hot_goods_1 = headView.findViewById(R.id.hot_goods_1);
        hot_goods_2 = headView.findViewById(R.id.hot_goods_2);
        hot_goods_3 = headView.findViewById(R.id.hot_goods_3);
        hot_goods_4 = headView.findViewById(R.id.hot_goods_4);
        hot_goods_5 = headView.findViewById(R.id.hot_goods_5);
        hot_goods_6 = headView.findViewById(R.id.hot_goods_6);
        hot_goods_7 = headView.findViewById(R.id.hot_goods_7);
        hot_goods_8 = headView.findViewById(R.id.hot_goods_8);
        hot_goods_9 = headView.findViewById(R.id.hot_goods_9);
        hot_goods_10 = headView.findViewById(R.id.hot_goods_10);
        hot_goods_11 = headView.findViewById(R.id.hot_goods_11);
        mRollViewPagerBnner2 = headView.findViewById(R.id.roll_view_pager_banner2);
        // Looked up in the fragment's own view, not the head view, so it does not scroll with the
        // list.
        suspensionImg = view.findViewById(R.id.suspension_img);
        hot_goods_1.setOnClickListener(this);
        hot_goods_2.setOnClickListener(this);
        hot_goods_3.setOnClickListener(this);
        hot_goods_4.setOnClickListener(this);
        hot_goods_5.setOnClickListener(this);
        hot_goods_6.setOnClickListener(this);
        hot_goods_7.setOnClickListener(this);
        hot_goods_8.setOnClickListener(this);
        hot_goods_9.setOnClickListener(this);
        hot_goods_10.setOnClickListener(this);
        hot_goods_11.setOnClickListener(this);
        new_goods_1.setOnClickListener(this);
        new_goods_2.setOnClickListener(this);
        suspensionImg.setOnClickListener(this);
        // Both views are ButterKnife fields, so they must be bound before this line or it throws.
        wheel_notic_close_ll.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        zhiding_tv = view.findViewById(R.id.zhiding_tv);
        // The back-to-top text smoothly scrolls the list to position 0.
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.getListView().smoothScrollToPosition(0);
            }
        });
        // After each scroll state change, both banners auto play only while the first visible
        // position is 0, and the back-to-top text shows only once the first visible position is
        // past 3. For example, at position 2 the banners are stopped and the text is still
        // invisible.
        mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // The cast requires the list's layout manager to be a GridLayoutManager, despite
                // the variable name.
                GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getListView().getLayoutManager();
                if (linearLayoutManager.findFirstVisibleItemPosition() >= 1) {
                    mRollViewPager.stopAutoPlay();
                    mRollViewPagerBnner2.stopAutoPlay();
                } else {
                    mRollViewPager.startAutoPlay();
                    mRollViewPagerBnner2.startAutoPlay();

                }
                if (linearLayoutManager.findFirstVisibleItemPosition() > 3) {
                    zhiding_tv.setVisibility(View.VISIBLE);
                } else {
                    zhiding_tv.setVisibility(View.INVISIBLE);

                }
            }
        });

        fl_recycler = headView.findViewById(R.id.fl_recycler);
        funcAdapter = new HomeFenleiFuncAdapter(getActivity());
        // A function grid tap looks up the bean at that adapter position and routes it through
        // toTarget with its open code, URL, class id, title and is_open_taobao flag.
        funcAdapter.setOnAdapterClickListener(new HomeFenleiFuncAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {

                HomeBannerBean dataBean = funcAdapter.getData().get(position);
                toTarget(dataBean.getOpen(), dataBean.getUrl(), dataBean.getClass_id(), dataBean.getTitle(), dataBean.getIs_open_taobao());
            }
        });
        // Five columns. The decoration is built with 8 and 5, the same column count.
        fl_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        fl_recycler.addItemDecoration(new GridRecyclerItemDecoration(8, 5));
        fl_recycler.setAdapter(funcAdapter);
        headView.findViewById(R.id.drankMore).setOnClickListener(this);
        mReDrankList = headView.findViewById(R.id.drankList);
        // The ranking strip scrolls a page at a time. The helper is attached before the layout
        // manager is set, and updateLayoutManger is called afterwards so the helper picks up the
        // new manager.
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 3);
        mReDrankList.addItemDecoration(new HotSpaceItemDecoration(DensityUtil.dip2px(getActivity(), 3)));
        dayRankAdapter = new DayRankAdapter(getActivity(), UserLocalData.getUser(getActivity()), 1);
        scrollHelper.setUpRecycleView(mReDrankList);
        // Marks only the dot whose index equals the page as selected and red, and grays all
        // others. A page index of 3 or more matches no dot, so all three turn gray.
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {

            @Override
            public void onPageChange(int index) {
                for (int i = 0; i < dotViews.length; i++) {
                    if (index == i) {
                        dotViews[i].setSelected(true);
                        dotViews[i].setImageResource(R.drawable.red_indition);
                    } else {
                        dotViews[i].setSelected(false);
                        dotViews[i].setImageResource(R.drawable.gray_indition);
                    }
                }
            }
        });
        mReDrankList.setLayoutManager(horizontalPageLayoutManager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        mReDrankList.setHorizontalScrollBarEnabled(true);

        // Same login-dependent height (185dp or 158dp) that the refresh event applies later.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mReDrankList.getLayoutParams(); //取控件当前的布局参数
        if (LoginUtil.isLogin(getActivity())) {
            linearParams.height = DensityUtil.dip2px(getActivity(), 185);
        } else {
            linearParams.height = DensityUtil.dip2px(getActivity(), 158);

        }
        mReDrankList.setLayoutParams(linearParams); //使设置的高生效
        // setMargins takes raw pixels, so each dot gets 10px on its left and right, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        // Three indicator dots are built and added to img_layout, with the first one red and
        // selected.
        int num = 3;
        dotViews = new ImageView[num];
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.gray_indition);
            if (i == 0)//默认选中第一个指示点
            {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            dotViews[i] = imageView;
            dotViews[0].setImageResource(R.drawable.red_indition);

            img_layout.addView(imageView);
        }
        // The shared messageEvent gets its action once here, before initBanner starts posting it,
        // so every colour message carries BANNER_BG_CLORE.
        messageEvent.setAction(EventBusAction.BANNER_BG_CLORE);
        initBanner();
        // The login prompt shows only for users who are not logged in; the refresh event changes
        // it again when the login state changes.
        if (LoginUtil.isLogin(getActivity())) {

            login_notic_ll.setVisibility(View.GONE);
        } else {
            login_notic_ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One colour per top-banner page, in page order. It is rebuilt by setLunboAd and read by the
     * page-scroll listener in initBanner.
     */
    private List<ColorInfo> colorList = new ArrayList<>();
    /**
     * The three ranking page dots, created in initView and updated by the page-change listener.
     */
    private ImageView[] dotViews;

    /**
     * Last colour blended by the top banner's scroll listener. The same value is set on bannerBg
     * and posted as text.
     */
    private int vibrantColor;
    /**
     * True while the floating image is slid out by the drag animation.
     */
    private boolean isScorll = false;

    /**
     * Requests the ranking list (first page only). On success it caches the list and swaps it into
     * the strip by attaching the adapter again. Errors are ignored, so the strip keeps what it
     * showed before.
     */
    public void getDayRanking() {
        RxHttp.getInstance().getCommonService()
                .getTiemSaleList("get_baopin", 1)
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new DataObserver<List<ShopGoodInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(List<ShopGoodInfo> data) {
                        mAcache.put("HomeBaopingData", (Serializable) data);
                        dayRList.clear();
                        dayRList.addAll(data);
                        dayRankAdapter.setData(dayRList);
                        mReDrankList.setAdapter(dayRankAdapter);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under this page name; onPause ends it under the same name.
        AppClickAgent.onPageStart("主页");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppClickAgent.onPageEnd("主页");
    }

    @Override
    public void onClick(View v) {
        // Slot views map to fixed list indexes, and each case checks the list size first, so a tap
        // on a slot with no bean behind it does nothing.
        switch (v.getId()) {

            case R.id.suspension_img:
                // No size check here. The image is made visible only in the getPublicMap branch
                // that also puts one bean into suspensionmImageInofs.
                toTarget(suspensionmImageInofs.get(0).getOpen(), suspensionmImageInofs.get(0).getUrl(), suspensionmImageInofs.get(0).getClass_id(), suspensionmImageInofs.get(0).getTitle(), suspensionmImageInofs.get(0).getIs_open_taobao());

                break;
            case R.id.wheel_notic_close_ll:
                // Hides the notice bar and stores the dismissed flag. setWhellNotice reads that
                // flag and keeps the bar hidden until the notice text changes.
                wheel_notic_ll.setVisibility(View.GONE);
                SharedPreferencesUtils.put(getActivity(), "qsj_wheel_notice", true);
                break;
            case R.id.login_tv:
                if (LoginUtil.checkIsLogin(getActivity())) {
                }
                break;
            case R.id.new_goods_1:
                if (mNewUserInofs.size() > 0) {
                    toTarget(mNewUserInofs.get(0).getOpen(), mNewUserInofs.get(0).getUrl(), mNewUserInofs.get(0).getClass_id(), mNewUserInofs.get(0).getTitle(), mNewUserInofs.get(0).getIs_open_taobao());

                }
                break;
            case R.id.new_goods_2:
                if (mNewUserInofs.size() > 1) {
                    toTarget(mNewUserInofs.get(1).getOpen(), mNewUserInofs.get(1).getUrl(), mNewUserInofs.get(1).getClass_id(), mNewUserInofs.get(1).getTitle(), mNewUserInofs.get(1).getIs_open_taobao());

                }
                break;
            // hot_goods_1 to hot_goods_8 read mImageInofs at indexes 0 to 7; each case needs the
            // list to be longer than its index.
            case R.id.hot_goods_1:
                if (mImageInofs.size() > 0) {
                    toTarget(mImageInofs.get(0).getOpen(), mImageInofs.get(0).getUrl(), mImageInofs.get(0).getClass_id(), mImageInofs.get(0).getTitle(), mImageInofs.get(0).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_2:
                if (mImageInofs.size() > 1) {
                    toTarget(mImageInofs.get(1).getOpen(), mImageInofs.get(1).getUrl(), mImageInofs.get(1).getClass_id(), mImageInofs.get(1).getTitle(), mImageInofs.get(1).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_3:
                if (mImageInofs.size() > 2) {
                    toTarget(mImageInofs.get(2).getOpen(), mImageInofs.get(2).getUrl(), mImageInofs.get(2).getClass_id(), mImageInofs.get(2).getTitle(), mImageInofs.get(2).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_4:
                if (mImageInofs.size() > 3) {
                    toTarget(mImageInofs.get(3).getOpen(), mImageInofs.get(3).getUrl(), mImageInofs.get(3).getClass_id(), mImageInofs.get(3).getTitle(), mImageInofs.get(3).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_5:
                if (mImageInofs.size() > 4) {
                    toTarget(mImageInofs.get(4).getOpen(), mImageInofs.get(4).getUrl(), mImageInofs.get(4).getClass_id(), mImageInofs.get(4).getTitle(), mImageInofs.get(4).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_6:
                if (mImageInofs.size() > 5) {
                    toTarget(mImageInofs.get(5).getOpen(), mImageInofs.get(5).getUrl(), mImageInofs.get(5).getClass_id(), mImageInofs.get(5).getTitle(), mImageInofs.get(5).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_7:
                if (mImageInofs.size() > 6) {
                    toTarget(mImageInofs.get(6).getOpen(), mImageInofs.get(6).getUrl(), mImageInofs.get(6).getClass_id(), mImageInofs.get(6).getTitle(), mImageInofs.get(6).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_8:
                if (mImageInofs.size() > 7) {
                    toTarget(mImageInofs.get(7).getOpen(), mImageInofs.get(7).getUrl(), mImageInofs.get(7).getClass_id(), mImageInofs.get(7).getTitle(), mImageInofs.get(7).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_9:
                // hot_goods_9 to hot_goods_11 use mNewBottomInofs at indexes 0 to 2 instead.
                if (mNewBottomInofs.size() > 0) {
                    toTarget(mNewBottomInofs.get(0).getOpen(), mNewBottomInofs.get(0).getUrl(), mNewBottomInofs.get(0).getClass_id(), mNewBottomInofs.get(0).getTitle(), mNewBottomInofs.get(0).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_10:
                if (mNewBottomInofs.size() > 1) {
                    toTarget(mNewBottomInofs.get(1).getOpen(), mNewBottomInofs.get(1).getUrl(), mNewBottomInofs.get(1).getClass_id(), mNewBottomInofs.get(1).getTitle(), mNewBottomInofs.get(1).getIs_open_taobao());
                }
                break;
            case R.id.hot_goods_11:
                if (mNewBottomInofs.size() > 2) {
                    toTarget(mNewBottomInofs.get(2).getOpen(), mNewBottomInofs.get(2).getUrl(), mNewBottomInofs.get(2).getClass_id(), mNewBottomInofs.get(2).getTitle(), mNewBottomInofs.get(2).getIs_open_taobao());
                }
                break;
            case R.id.drankMore: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "爆品实时榜");
                // Opens the ranking list in a single-pane activity with a fixed title.
                SinglePaneActivity.start(getActivity(), TwentyFourHotGoodsFragment.class.getName(), bundle);

                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取顶级分类菜单
     */
    public void getTopFlData() {
        // Loads the top-level categories. handleRESTFulResult unwraps the response so that the
        // consumer receives the list itself. The result is stored in arrGcInfo and cached under
        // HomeTopFlData.
        RxHttp.getInstance().getCommonService()
                .getCategory("get_category")
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .map(RxUtils.<List<GoodCategoryInfo>>handleRESTFulResult())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after either success or error, so the refresh indicator
                        // is cleared on both paths.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<List<GoodCategoryInfo>>() {
                    @Override
                    public void accept(List<GoodCategoryInfo> categoryInfos) throws Exception {
                        setTopFlData(categoryInfos);
                        mAcache.put("HomeTopFlData",(Serializable)categoryInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 请求展示分类，结果暂未使用
     */
    public void getTopFlSuperData() {
        RxHttp.getInstance().getCommonService()
                .getCategory("get_category_show")
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .map(RxUtils.<List<GoodCategoryInfo>>handleRESTFulResult())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<List<GoodCategoryInfo>>() {
                    @Override
                    public void accept(List<GoodCategoryInfo> categoryInfos) throws Exception {
                    }
                });
    }

    /**
     * Not bound to the lifecycle, unlike the other requests. On success it opens BannerWebActivity
     * with a fixed title and the string form of the response data as the URL. gotoMenu calls it
     * for type 21.
     */
    public void getTQ() {
        RxHttp.getInstance().getCommonService()
                .get365Tq("get_index", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Exception {
                Intent it = new Intent(getActivity(), BannerWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "品牌券");
                bundle.putString("url", response.getData().toString());
                it.putExtras(bundle);
                startActivity(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * A null list leaves arrGcInfo untouched; otherwise its contents are replaced by the new
     * categories.
     */
    private void setTopFlData(List<GoodCategoryInfo> getArrGcInfo) {
        if (getArrGcInfo != null) {
            arrGcInfo.clear();
            arrGcInfo.addAll(getArrGcInfo);
            List<GoodCategoryInfo> getTenData = new ArrayList<>();
            for (int i = 0; i < arrGcInfo.size(); i++) {
                if ( i < 10) {
                    getTenData.add(arrGcInfo.get(i));
                }
            }
        }
    }

    /**
     * Paging token returned with each recommend response. It is sent back with the next
     * getMoreData request, while the first page always sends an empty string.
     */
    private String extra = "";

    /**
     * Loads page pageNum (1 after a reset) and replaces the grid with it. The list is cached as
     * HomeListData so that the next launch can show it at once.
     */
    public void getRecommenFristData() {
        // Clears a no-more state left by earlier paging, so that after a refresh load-more can
        // fire again.
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService()
                .getRecommend("get_recommend_v2", pageNum, "")
                .compose(RxUtils.<BaseResponse<Recommend>>switchSchedulers())
                .compose(this.<BaseResponse<Recommend>>bindToLifecycle())
                .map(RxUtils.<Recommend>handleRESTFulResult())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<Recommend>() {
                    @Override
                    public void accept(Recommend recommend) throws Exception {
                        List<ShopGoodInfo> shopGoodInfos = recommend.getList();
                        extra = recommend.getExtra();
                            // The whole list is replaced, not appended, because this is the first
                            // page.
                            listArray.clear();
                            listArray.addAll(shopGoodInfos);
                            // After this page, pageNum points to the next one, so getMoreData asks
                            // for page 2.
                            pageNum++;
                        // Same user-and-ratio setup as the refresh event, so prices are right
                        // before the new items are bound.
                        if (LoginUtil.isLogin(getActivity()) == true) {
                            //diamond_ration king_ration
                            shoppingAoLeAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
                            if (UserLocalData.getUser(getActivity()).getPartner() == 0) {
                                shoppingAoLeAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                            }
                            if (UserLocalData.getUser(getActivity()).getPartner() == 1) {
                                shoppingAoLeAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));
                            }
                        }
                        // The adapter is emptied before listArray is added again, otherwise items
                        // would appear twice.
                        shoppingAoLeAdapter.clearData();
                        shoppingAoLeAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                        mAcache.put("HomeListData",(Serializable)shopGoodInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Requests the next page using pageNum and the extra token from the last response. There is no
     * handleRESTFulResult map here; DataObserver delivers the unwrapped Recommend or an error
     * string.
     */
    public void getMoreData() {
        RxHttp.getInstance().getCommonService()
                .getRecommend("get_recommend_v2", pageNum, extra)
                .compose(RxUtils.<BaseResponse<Recommend>>switchSchedulers())
                .compose(this.<BaseResponse<Recommend>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        MyLog.i("test", "final");
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // Tells the list that loading finished; the literal 10 is passed as-is.
                        mRecyclerView.getListView().refreshComplete(10);
                    }
                })
                .subscribe(new DataObserver<Recommend>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only the error string "404" marks the list as finished; any other error
                        // leaves load-more enabled.
                        if (errorMsg.equals("404")==true){
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    protected void onSuccess(Recommend data) {
                        MyLog.i("test","shopGoodInfos: "+data);
                        MyLog.i("test","shopGoodInfos: "+(data.getList() == null ? 0 : data.getList().size()));
                        List<ShopGoodInfo> shopGoodInfos=data.getList();
                        extra = data.getExtra();
                        // A non-empty page is appended, advances pageNum and rebinds the whole
                        // list. A null or empty page marks the list as finished and leaves pageNum
                        // as it was.
                        if (shopGoodInfos != null && shopGoodInfos.size() > 0) {
                            listArray.addAll(shopGoodInfos);
                            pageNum++;
                            shoppingAoLeAdapter.clearData();
                            shoppingAoLeAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        } else {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });
    }

    /**
     * One response fills most of the head view: the top banner, floating image, second banner,
     * new-user slots, func grid, the two slot groups and the notice. Each section is redrawn and
     * cached under the key that startLocalData reads.
     */
    public void getPublicMap() {
        RxHttp.getInstance().getCommonService()
                .getBanner("get_gther")
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .map(RxUtils.<HomeBannerInfo>handleRESTFulResult())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<HomeBannerInfo>() {
                    @Override
                    public void accept(HomeBannerInfo imageInfos) throws Exception {

                        // The top banner is replaced only when the response has one; the other
                        // setters accept null and hide their section.
                        if (imageInfos.getBanner() != null) {
                            setLunboAd(imageInfos.getBanner());
                        }
                        // The floating image shows only the first suspension entry, and that bean
                        // is stored for the click handler. With no entries the image is removed
                        // from layout.
                        if (imageInfos.getSuspension() != null && imageInfos.getSuspension().size() > 0) {
                            suspensionImg.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(imageInfos.getSuspension().get(0).getPicture())
                                    .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(suspensionImg);
                            suspensionmImageInofs.clear();
                            suspensionmImageInofs.add(imageInfos.getSuspension().get(0));

                        } else {
                            suspensionImg.setVisibility(View.GONE);
                        }
                        // Cached even when null, so the next launch's startLocalData reads null
                        // for this key.
                        mAcache.put("HomelunboData",(Serializable)imageInfos.getBanner());
                        setLunboAd2(imageInfos.getBanner2());
                        mAcache.put("Homelunbo2Data",(Serializable)imageInfos.getBanner2());
                        setNewUser(imageInfos.getNewuser());
                        mAcache.put("HomeNewUserData",(Serializable)imageInfos.getNewuser());
                        setFunc(imageInfos.getTaobao2());
                        mAcache.put("HomeFuncData",(Serializable)imageInfos.getTaobao2());
                        setJuHuaSuan(imageInfos.getTaobao());
                        mAcache.put("HomeJuHuaSuanData",(Serializable)imageInfos.getTaobao());
                        setNewBottom(imageInfos.getTaobao3());
                        mAcache.put("HomeTaobao3Data",(Serializable)imageInfos.getTaobao3());

                        // If the notice list is empty or its first text differs from the last text
                        // shown, it is handed to setWhellNotice and cached. If the first text
                        // matches the stored text, only the dismissed flag is set to true.
                        String wheelNoticeText = (String) SharedPreferencesUtils.get(getActivity(), "qsj_wheel_notice_text", "");
                        if (imageInfos.getNoticebar() == null || imageInfos.getNoticebar().isEmpty()
                                || !wheelNoticeText.equals(imageInfos.getNoticebar().get(0).getDesc())) {
                            setWhellNotice(imageInfos.getNoticebar());
                            mAcache.put("wheelNotcie",(Serializable)imageInfos.getNoticebar());
                        } else {
                            SharedPreferencesUtils.put(getActivity(), "qsj_wheel_notice", true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void setFunc(List<HomeBannerBean> homeBannerBeans) {
        // The list goes to the adapter as-is, null included.
        funcAdapter.setData(homeBannerBeans);
    }

    /**
     * Fills up to eight slots in four rows of two. Row one shows for any data, row two needs more
     * than 2 beans, row three more than 4, and row four more than 6. For example, 5 beans show
     * rows one to three with slot 6 invisible and row four gone. Beans past the eighth are kept
     * but not shown, and a slot whose picture string is empty stays blank.
     */
    private void setJuHuaSuan(List<HomeBannerBean> homeBannerBeans) {
        if (homeBannerBeans != null && homeBannerBeans.size() != 0) {
            hot_goods_one_ll.setVisibility(View.VISIBLE);
            mImageInofs.clear();
            mImageInofs.addAll(homeBannerBeans);
            if (homeBannerBeans.size() > 0) {
                if (TextUtils.isEmpty(homeBannerBeans.get(0).getPicture())) {
                    hot_goods_1.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(0).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_1);
                }
            } else {
                hot_goods_1.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 1) {
                if (TextUtils.isEmpty(homeBannerBeans.get(1).getPicture())) {
                    hot_goods_2.setVisibility(View.GONE);
                } else {
                    hot_goods_2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(1).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_2);
                }
            } else {
                hot_goods_2.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 2) {
                hot_goods_two_ll.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(homeBannerBeans.get(2).getPicture())) {
                    hot_goods_3.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(2).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_3);
                }
            } else {
                hot_goods_two_ll.setVisibility(View.GONE);
                hot_goods_3.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 3) {
                if (TextUtils.isEmpty(homeBannerBeans.get(3).getPicture())) {
                    hot_goods_4.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_4.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(3).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_4);
                }
            } else {
                hot_goods_4.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 4) {
                hot_goods_three_ll.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(homeBannerBeans.get(4).getPicture())) {
                    hot_goods_5.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_5.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(4).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_5);
                }
            } else {
                hot_goods_three_ll.setVisibility(View.GONE);
                hot_goods_5.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 5) {
                if (TextUtils.isEmpty(homeBannerBeans.get(5).getPicture())) {
                    hot_goods_6.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_6.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(5).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_6);
                }
            } else {
                hot_goods_6.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 6) {
                hot_goods_four_ll.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(homeBannerBeans.get(6).getPicture())) {
                    hot_goods_7.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_7.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(6).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_7);
                }
            } else {
                hot_goods_four_ll.setVisibility(View.GONE);
                hot_goods_7.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 7) {
                if (TextUtils.isEmpty(homeBannerBeans.get(7).getPicture())) {
                    hot_goods_8.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_8.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(7).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_8);
                }
            } else {
                hot_goods_8.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no data, all four rows are hidden, while mImageInofs keeps its previous
            // contents.
            hot_goods_one_ll.setVisibility(View.GONE);
            hot_goods_two_ll.setVisibility(View.GONE);
            hot_goods_three_ll.setVisibility(View.GONE);
            hot_goods_four_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to two new-user images. Either one is removed from layout when it has no bean or
     * its picture string is empty, and the whole row is hidden for null or empty input.
     */
    private void setNewUser(List<HomeBannerBean> homeBannerBeans) {
        if (homeBannerBeans != null && homeBannerBeans.size() != 0) {
            newUserLL.setVisibility(View.VISIBLE);
            mNewUserInofs.clear();
            mNewUserInofs.addAll(homeBannerBeans);
            if (homeBannerBeans.size() > 0) {
                if (TextUtils.isEmpty(homeBannerBeans.get(0).getPicture())) {
                    new_goods_1.setVisibility(View.GONE);

                } else {
                    new_goods_1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(0).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(new_goods_1);
                }
            } else {
                new_goods_1.setVisibility(View.GONE);
            }
            if (homeBannerBeans.size() > 1) {
                if (TextUtils.isEmpty(homeBannerBeans.get(1).getPicture())) {
                    new_goods_2.setVisibility(View.GONE);
                } else {
                    new_goods_2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(1).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(new_goods_2);
                }
            } else {
                new_goods_2.setVisibility(View.GONE);
            }
        } else {
            newUserLL.setVisibility(View.GONE);

        }
    }

    /**
     * Fills the three slots of row five from up to three beans; a missing bean or an empty picture
     * string leaves that slot invisible.
     */
    private void setNewBottom(List<HomeBannerBean> homeBannerBeans) {
        if (homeBannerBeans != null && homeBannerBeans.size() != 0) {
            hot_goods_five_ll.setVisibility(View.VISIBLE);
            mNewBottomInofs.clear();
            mNewBottomInofs.addAll(homeBannerBeans);
            if (homeBannerBeans.size() > 0) {
                if (TextUtils.isEmpty(homeBannerBeans.get(0).getPicture())) {
                    hot_goods_9.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_9.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(0).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_9);
                }
            } else {
                hot_goods_9.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 1) {
                if (TextUtils.isEmpty(homeBannerBeans.get(1).getPicture())) {
                    hot_goods_10.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_10.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(1).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_10);
                }
            } else {
                hot_goods_10.setVisibility(View.INVISIBLE);
            }
            if (homeBannerBeans.size() > 2) {
                if (TextUtils.isEmpty(homeBannerBeans.get(2).getPicture())) {
                    hot_goods_11.setVisibility(View.INVISIBLE);
                } else {
                    hot_goods_11.setVisibility(View.VISIBLE);
                    Glide.with(this).load(homeBannerBeans.get(2).getPicture())
                            .apply(options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo)).into(hot_goods_11);
                }
            } else {
                hot_goods_11.setVisibility(View.INVISIBLE);
            }
        } else {
            hot_goods_five_ll.setVisibility(View.GONE);

        }
    }

    /**
     * Holds the last slide animation started by the scroll listener; each new animation replaces
     * it.
     */
    private ObjectAnimator animator;
    /**
     * ButterKnife fields. initView and setWhellNotice use them directly, so they must be bound
     * before the view setup runs.
     */
    @BindView (R.id.wheel_notic_ll)
    LinearLayout wheel_notic_ll;
    @BindView (R.id.wheel_notic_close_ll)
    LinearLayout wheel_notic_close_ll;
    @BindView (R.id.wheel_notic_tv)
    MarqueeMustView wheelTv;
    @BindView (R.id.login_notic_ll)
    LinearLayout login_notic_ll;
    @BindView (R.id.login_tv)
    TextView login_tv;
    /**
     * One event object is reused for every colour post. Its action is set once in initView, and
     * only its message changes per post.
     */
    MessageEvent messageEvent = new MessageEvent();
    /**
     * Does nothing while logged out, so the bar keeps its current visibility. Logged in, it shows
     * the first notice text unless that exact text was already dismissed. When the text is new, it
     * stores the text and clears the dismissed flag so that the new notice is shown. A null or
     * empty list hides the bar.
     */
    private void setWhellNotice(List<HomeBannerBean> homeBannerBeans) {
        if (LoginUtil.isLogin(getActivity())) {
            if (homeBannerBeans != null && homeBannerBeans.size() != 0) {
                boolean wheelShow = (boolean) SharedPreferencesUtils.get(getActivity(), "qsj_wheel_notice", false);
                if (!wheelShow) {
                    wheel_notic_ll.setVisibility(View.VISIBLE);
                    wheelTv.setText(homeBannerBeans.get(0).getDesc());
                    SharedPreferencesUtils.put(getActivity(), "qsj_wheel_notice_text", homeBannerBeans.get(0).getDesc());
                } else {
                    String wheelNoticeText = (String) SharedPreferencesUtils.get(getActivity(), "qsj_wheel_notice_text", "");
                    if (wheelNoticeText.equals(homeBannerBeans.get(0).getDesc())) {
                        wheel_notic_ll.setVisibility(View.GONE);
                    } else {
                        wheel_notic_ll.setVisibility(View.VISIBLE);
                        wheelTv.setText(homeBannerBeans.get(0).getDesc());
                        SharedPreferencesUtils.put(getActivity(), "qsj_wheel_notice_text", homeBannerBeans.get(0).getDesc());
                        SharedPreferencesUtils.put(getActivity(), "qsj_wheel_notice", false);
                    }
                }
            } else {
                wheel_notic_ll.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Blends the background behind the top banner between neighbouring page colours while the user
     * swipes, and posts each blended colour on the EventBus.
     */
    private void initBanner() {
        mRollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skips offsets above 1, so the blend factor given to blendARGB stays within 0 to
                // 1.
                if (positionOffset > 1) {
                    return;
                }
                // The last page blends toward the first page's colour, matching the banner's
                // wraparound. With three pages, position 2 at offset 0.5 mixes colour 2 and colour
                // 0 half and half.
                if (position == colorList.size() - 1) {
                    vibrantColor = ColorUtils.blendARGB(colorList.get(position).getVibrantColor(), colorList.get(0).getVibrantColor(), positionOffset);
                } else {
                    vibrantColor = ColorUtils.blendARGB(colorList.get(position).getVibrantColor(), colorList.get(position + 1).getVibrantColor(), positionOffset);
                }
                bannerBg.setBackgroundColor(vibrantColor);
                // The colour travels as the decimal string of its int value, for example "-65536"
                // for opaque red.
                messageEvent.setMsg(String.valueOf(vibrantColor));
                EventBus.getDefault().post(messageEvent);

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private int count;

    /**
     * Rebuilds the top banner: it copies the beans, collects their picture URLs and builds one
     * opaque colour per page into colorList, then restarts the banner with 4-second auto play.
     * Called from the cache at startup and from getPublicMap.
     */
    private void setLunboAd(List<HomeBannerBean> data) {
        indexbannerdataArray.clear();
        List<String> imgUrls = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            indexbannerdataArray.add(data.get(i));
            imgUrls.add(data.get(i).getPicture());
        }
        //获取数量
        count = imgUrls.size();

        colorList.clear();
        for (int i = 0; i < count; i++) {
            ColorInfo info = new ColorInfo();
            // Masks take the red, green and blue bytes from the parsed colour, and Color.rgb gives
            // them full alpha. For example, "#80FF8000" parses to 0x80FF8000 and becomes
            // 0xFFFF8000. Color.parseColor throws on a malformed value.
            int R = (Color.parseColor(data.get(i).getColor_value()) & 0xff0000) >> 16;
            int G = (Color.parseColor(data.get(i).getColor_value()) & 0x00ff00) >> 8;
            int B = (Color.parseColor(data.get(i).getColor_value()) & 0x0000ff);
            int argColor = Color.rgb(R, G, B);
            info.setVibrantColor(argColor);
            colorList.add(info);
        }

        // setImages, the loader and the click listener must be set before start(). The click
        // position indexes indexbannerdataArray, which is filled in the same order as imgUrls.
        mRollViewPager.setImages(imgUrls)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        int open = indexbannerdataArray.get(position).getOpen();
                        toTarget(open, indexbannerdataArray.get(position).getUrl(), indexbannerdataArray.get(position).getClass_id(), indexbannerdataArray.get(position).getTitle(), indexbannerdataArray.get(position).getIs_open_taobao());
                    }
                }).isAutoPlay(true)
                .setDelayTime(4000)
                .start();
    }

    private void setColorList(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        ColorInfo colorInfo = new ColorInfo();
        if (palette.getVibrantSwatch() != null) {
            colorInfo.setVibrantColor(palette.getVibrantSwatch().getRgb());
        }
    }

    /**
     * Rebuilds the second banner and colours jhs_ll with its first bean's colour, alpha dropped as
     * in setLunboAd. The list is cleared first, so null or empty input also empties it, turns
     * jhs_ll white and hides the banner row.
     */
    private void setLunboAd2(List<HomeBannerBean> data) {

        indexbanner2dataArray.clear();
        if (data != null && data.size() != 0) {
            banner2_ll.setVisibility(View.VISIBLE);
            List<String> imgUrls2 = new ArrayList<String>();
            for (int i = 0; i < data.size(); i++) {
                indexbanner2dataArray.add(data.get(i));
                imgUrls2.add(data.get(i).getPicture());
            }
            if (indexbanner2dataArray.size() > 0) {
                int R = (Color.parseColor(indexbanner2dataArray.get(0).getColor_value()) & 0xff0000) >> 16;
                int G = (Color.parseColor(indexbanner2dataArray.get(0).getColor_value()) & 0x00ff00) >> 8;
                int B = (Color.parseColor(indexbanner2dataArray.get(0).getColor_value()) & 0x0000ff);
                int argColor = Color.rgb(R, G, B);
                jhs_ll.setBackgroundColor(argColor);
            }
            // Same builder order as the top banner, but with a 3-second delay between pages.
            mRollViewPagerBnner2.setImages(imgUrls2)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            int open = indexbanner2dataArray.get(position).getOpen();
                            toTarget(open, indexbanner2dataArray.get(position).getUrl(), indexbanner2dataArray.get(position).getClass_id(), indexbanner2dataArray.get(position).getTitle(), indexbanner2dataArray.get(position).getIs_open_taobao());
                        }
                    }).isAutoPlay(true)
                    .setDelayTime(3000)
                    .start();
        } else {
            jhs_ll.setBackgroundColor(getResources().getColor(R.color.white));
            banner2_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mRollViewPager.startAutoPlay();
        mRollViewPagerBnner2.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mRollViewPager.stopAutoPlay();
        mRollViewPagerBnner2.stopAutoPlay();

    }


    /**
     * Routes a tapped item by its open code. 1 opens goods details with url used as the goods id.
     * 2 hands classId to gotoMenu. 3 opens a web page or the trade SDK and needs the app login. 5
     * opens PKMatchFragment. 11 shows a dialog for the URL. Code 4 and any other code do nothing.
     */
    private void toTarget(int open, String url, int classId, String title, int is_open_taobao) {
        Bundle bundle;
        if (open == 1) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            Bundle bundle1 = new Bundle();
            // Only the id is filled in (with an empty title); the detail screen receives this stub
            // object under the key "data".
            ShopGoodInfo shopGoodInfo = new ShopGoodInfo();
            shopGoodInfo.setTitle("");
            shopGoodInfo.setTaobao_id(url);
            bundle1.putSerializable("data", shopGoodInfo);
            intent.putExtras(bundle1);
            startActivity(intent);

        } else if (open == 2) {
            gotoMenu(classId, title);
        } else if (open == 3) {
            // Code 3 goes further only when checkIsLogin returns true. is_open_taobao 0 opens the
            // URL in BannerWebActivity; any other value goes through the authorisation and SDK
            // checks below.
            if (LoginUtil.checkIsLogin(getActivity())) {
                if (is_open_taobao == 0) {
                    Intent it = new Intent(getActivity(), BannerWebActivity.class);
                    bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    it.putExtras(bundle);
                    startActivity(it);
                } else {
                    if (TaobaoUtil.isAuth(getActivity())) {
                        // The dialog is built once and then reused, so its title and texts are
                        // fixed at first use.
                        if (mLogoutDialog == null) {
                            mLogoutDialog = new ClearSDdataDialog(getActivity(), R.style.dialog, "提示", getString(R.string.taobao_autho_hint), new ClearSDdataDialog.OnOkListener() {
                                @Override
                                public void onClick(View view, String text) {
                                    // The cast requires the hosting activity to be MainActivity;
                                    // any other host throws ClassCastException here.
                                    TaobaoUtil.authTaobao((MainActivity) getActivity());
                                }
                            });
                            mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                            mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                        }
                        mLogoutDialog.show();
                    } else if (AlibcLogin.getInstance().isLogin()) {
                        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                        alibcShowParams.setBackUrl("alisdk://");
                        // The user's relation id is appended to the URL as a relationId parameter
                        // before the trade SDK opens it.
                        AlibcTrade.openByUrl(getActivity(), "", url + "&relationId=" + UserLocalData.getUser(getActivity()).getRelation_id(), null, null, null, alibcShowParams, null, null, new DemoTradeCallback());
                    } else {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        // When not yet logged in to the SDK, the same URL opens only after a
                        // successful SDK login; a failed login does nothing.
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                                alibcShowParams.setBackUrl("alisdk://");
                                AlibcTrade.openByUrl(getActivity(), "", url + "&relationId=" + UserLocalData.getUser(getActivity()).getRelation_id(), null, null, null, alibcShowParams, null, null, new DemoTradeCallback());
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        });
                    }
                }
            }
        } else if (open == 4) {
            // 类型 4 不做跳转
        } else if (open == 5) {
            bundle = new Bundle();
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), PKMatchFragment.class.getName(), bundle);
        } else if (open == 11) {
            // The URL is kept in a field because the dialog and its listener are created only
            // once; reading the field at click time uses the most recent URL, not the one seen at
            // creation.
            mFenzhuUrl = url;
            if (mFenzhuDialog == null) {
                mFenzhuDialog = new FeizhuDialog(getActivity(), R.style.dialog, "", "", new FeizhuDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, String text) {

                        TaobaoUtil.showUrl(getActivity(), mFenzhuUrl);
                    }
                });
            }
            mFenzhuDialog.show();
        }

    }

    /**
     * Maps a class id to a screen; ids outside 1 to 21, and id 6, open nothing. Types 1 and 2 name
     * their fragment by a plain string in the bundle, while the others pass a class name or start
     * an activity.
     */
    private void gotoMenu(int type, String title) {
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putString("title", title);
            bundle.putString("fragmentName", "PanicBuyTwoFragment");
            PageToUtil.goToSimpleFragment(getActivity(), bundle);
        } else if (type == 2) {
            bundle.putString("title", title);
            // TypeName is the type number as a string, here always "2".
            bundle.putString("TypeName", "" + type);
            bundle.putString("fragmentName", "ShoppingListFragment");
            PageToUtil.goToSimpleFragment(getActivity(), bundle);
        } else if (type == 3) {
            bundle.putString("title", title);
            bundle.putInt("type", 2);
            // Types 3 and 9 open the same parent fragment and differ only in the int "type" they
            // pass, 2 and 4.
            PageToUtil.goToSimpleFragment(getActivity(), JHSParentFragment.class.getName(), bundle);
        } else if (type == 4) {
            PageToUtil.goToSimpleFragment(getActivity(), OfficialRecomFragment.class.getName(), new Bundle());
        } else if (type == 5) {
            //0元购
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), ZeroBuyFragment.class.getName(), bundle);
        } else if (type == 6) {
            // 类型 6 不做跳转
        } else if (type == 7) {
            //高佣金
            bundle.putString("title", title);
            bundle.putInt("type", 2);
            // Types 7 and 11 share HighCommissionFragment. Type 7 passes type 2 and the caller's
            // title, while type 11 passes type 1 and a fixed title.
            SinglePaneActivity.start(getActivity(), HighCommissionFragment.class.getName(), bundle);
        } else if (type == 8) {
            //限时秒杀
            bundle.putString("title", title);
            SinglePaneActivity.start(getActivity(), LimiTimeSpikeFragment.class.getName(), bundle);
        } else if (type == 9) {
            bundle.putString("title", title);
            bundle.putInt("type", 4);
            PageToUtil.goToSimpleFragment(getActivity(), JHSParentFragment.class.getName(), bundle);
        } else if (type == 10) {
            //大牌好货
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), BigNameGoodsFragment.class.getName(), bundle);
        } else if (type == 11) {
            //每日高佣榜
            bundle.putString("title", "每日高佣榜");
            bundle.putInt("type", 1);
            SinglePaneActivity.start(getActivity(), HighCommissionFragment.class.getName(), bundle);
        } else if (type == 12) {
            //赚钱
            if (LoginUtil.checkIsLogin(getActivity())) {
                // Reached only when checkIsLogin returns true; types 18, 19 and 21 are gated the
                // same way.
                PageToUtil.goToSimpleFragment(getActivity(), MakeMoneyFragment.class.getName(), new Bundle());
            }
        } else if (type == 13) {
            //新手指导
            getActivity().startActivity(new Intent(getActivity(), NovicGuideActivity.class));
        } else if (type == 14) {
            //全部分类
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), FenleiFragment.class.getName(), bundle);
        } else if (type == 15) {
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), PKMatchFragment.class.getName(), bundle);
        } else if (type == 16) {
            //品牌特卖
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), BrandDiscountFragment.class.getName(), bundle);
        } else if (type == 17) {
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), HealthCaseParentFragment.class.getName(), bundle);
        } else if (type == 18) {
            //月省报告
            if (LoginUtil.checkIsLogin(getActivity())) {
                bundle.putString("title", title);
                PageToUtil.goToSimpleFragment(getActivity(), SavingMonthReportFragment.class.getName(), bundle);
            }
        } else if (type == 19) {
            //邀请活动
            if (LoginUtil.checkIsLogin(getActivity())) {
                bundle.putString("title", title);
                PageToUtil.goToSimpleFragment(getActivity(), InviteActivityFragment.class.getName(), bundle);
            }
        } else if (type == 20) {
            //0元购
            bundle.putInt("isShare", 0);
            // Type 20 sends only isShare 0 and no title.
            PageToUtil.goToSimpleFragment(getActivity(), TljZeroBuyFragment.class.getName(), bundle);
        } else if (type == 21) {
             if (LoginUtil.checkIsLogin(getActivity())) {
                            // Opens the web page only after the getTQ request succeeds.
                            getTQ();
             }
        }
    }

    private void gotoCategoryDetail(int categoryId, String title) {
        GoodCategoryInfo categoryInfo;
        categoryInfo = null;
        if (categoryInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("fragmentName", "ShoppingListFragment");
            bundle.putString("TypeName", "");
            bundle.putString("cid", "" + categoryInfo.getCategory_id());
            bundle.putString("cidName", categoryInfo.getName());
            List<Child2> homeList = new ArrayList<>();
            if (categoryInfo.getChild() != null) {
                homeList.addAll(categoryInfo.getChild());
                bundle.putSerializable("FlData", (Serializable) homeList);
                PageToUtil.goToSimpleFragment(getActivity(), bundle);
            }
        }
    }

    /**
     * Created in initView with the current user and a fixed mode value of 1. The refresh event and
     * getDayRanking both give it a new user or new data.
     */
    private DayRankAdapter dayRankAdapter;
    /**
     * Horizontal paged ranking strip. Its height switches between 185dp and 158dp with the login
     * state.
     */
    RecyclerView mReDrankList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate, so that no events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}

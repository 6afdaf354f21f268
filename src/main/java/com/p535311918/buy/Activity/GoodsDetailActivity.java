/*
 * Shows one product's detail screen: it draws the ShopGoodInfo passed in the launching Intent at
 * once, then asks the server for a fuller ShopEvaluateGood and redraws from that. initData starts
 * three independent requests (detail, commission ratios and a recommendation grid) on create, on
 * pull-to-refresh and on a "fragment_refresh_data" bus event. mGoodsInfo is the shared record:
 * each detail response merges its non-empty fields into it, and the click handlers for sharing,
 * coupons, favouriting, video, feedback and the shop page read from it. On leaving, the favourite
 * flag last seen from data (mColler) is compared with the flag after the last successful toggle
 * (mCollectChange) to decide whether to post a collect-refresh bus event.
 */
package com.p535311918.buy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.p535311918.buy.ItemDecoration.GuessLikeDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.GoodDeImgAdapter;
import com.p535311918.buy.adapter.GoodsDetailPicAdapter;
import com.p535311918.buy.adapter.GuessAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.fragment.SingleGoodsListFragment;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.CommonRatioBean;
import com.p535311918.buy.pojo.ImageInfo;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.ShopEvaluateGood;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.GlideImageLoader;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.LoadImgUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.TaobaoUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.WebViewUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.view.PopupList;
import com.p535311918.buy.widgets.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;

    @BindView(R.id.srl_view)
    SwipeRefreshLayout srl_view;
    @BindView(R.id.first_page)
    LinearLayout first_page;

    @BindView(R.id.detail_recycler)
    RecyclerView detailRecycler;
    LinearLayout btn_sweepg;

    @BindView(R.id.status_bar)
    View status_bar;

    @BindView(R.id.guess_recycler)
    RecyclerView guessRecycler;
    @BindView(R.id.guess_like_ll)
    LinearLayout guess_like_ll;

    @BindView(R.id.ll_fw)
    LinearLayout ll_fw;
    @BindView(R.id.webViewNet)
    WebView webViewNet;

    @BindView(R.id.nsv_view)
    NestedScrollView nsv_view;

    @BindView(R.id.zhiding_tv)
    TextView zhiding_tv;

    @BindView(R.id.title)
    TextView title;

    TextView tv_Share_the_money;

    @BindView(R.id.textview_original)
    TextView textview_original;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.ll_serve)
    LinearLayout ll_serve;

    @BindView(R.id.ll_share_money)
    LinearLayout ll_share_money;

    @BindView(R.id.up_zs_ll)
    LinearLayout up_zs_ll;
    @BindView(R.id.up_zs_image)
    ImageView up_zs_image;
    @BindView(R.id.up_zs_btn)
    LinearLayout up_zs_btn;
    @BindView(R.id.up_zs_login_btn)
    LinearLayout up_zs_login_btn;
    @BindView(R.id.money_one)
    TextView money_one;
    @BindView(R.id.money_one_zs_text)
    TextView money_one_zs_text;
    @BindView(R.id.money_two)
    TextView money_two;

    // 优惠券
    @BindView(R.id.coupon_prise)
    TextView coupon_prise;
    @BindView(R.id.coupon_time)
    TextView coupon_time;

    //分享赚
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_sweepg_money)
    TextView tv_sweepg_money;

    @BindView(R.id.shop_img)
    ImageView shop_img;

    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.tv_describe)
    TextView tv_describe;

    //  物流
    @BindView(R.id.tv_logistics)
    TextView tv_logistics;
    //卖家
    @BindView(R.id.tv_sellel)
    TextView tv_sellel;
    //首页banner
    @BindView(R.id.iv_banner_s)
    ImageView iv_banner_s;

    @BindView(R.id.collect_bg)
    ImageView collect_bg;

    @BindView(R.id.momVolume)
    TextView momVolume;
    @BindView(R.id.text_two)
    TextView text_two;


    @BindView(R.id.iv_taobao)
    TextView iv_taobao;

    @BindView(R.id.rl_desc)
    View rl_desc;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.videopaly_btn)
    ImageView videopaly_btn;

    @BindView(R.id.btn_img)
    ImageView btn_img;

    @BindView(R.id.rl_prise)
    View rl_prise;
    @BindView(R.id.btn_txt)
    TextView btn_txt;

    @BindView(R.id.roll_view_pager)
    Banner mRollViewPager;

    @BindView(R.id.search_statusbar_rl)
    LinearLayout search_statusbar_rl;



    @BindView(R.id.tv_j)
    TextView tv_j;

    /**
     * Looked up in initView rather than bound; its click toggles the favourite through
     * sumbitCollect.
     */
    private LinearLayout collect_ly;
    private GuessAdapter guessAdapter;
    /**
     * The record every part of the screen reads and writes. It starts as the Intent's "data" extra
     * and stays null when the Intent has no extras; initData and the request methods dereference
     * it, so they need it non-null.
     */
    private ShopGoodInfo mGoodsInfo;
    /**
     * The launching Intent's extras, kept after initBundle reads them.
     */
    private Bundle bundle;

    /**
     * Reloaded in initViewData and onResume; getCommonRatio and the partner checks in initViewData
     * read it, so a logged-in user must have stored data here.
     */
    private UserInfo mUserInfo;

    /**
     * Null until loadPicRecycler splits the detail-picture string; the adapter is first built with
     * this null value and later given the array with setData.
     */
    private String[] detailPics;
    private GoodsDetailPicAdapter adapter;
    /**
     * Null until a favourite toggle succeeds, then holds the flag it produced ("1" or "0");
     * compared with mColler when leaving.
     */
    private String mCollectChange;


    /**
     * The Context is cast to Activity when building the Intent, so callers must pass an Activity;
     * the product travels as the Serializable extra "data", which initBundle reads back.
     */
    public static void start(Context mContext, ShopGoodInfo shopInfo) {
        Intent intent = new Intent((Activity) mContext, GoodsDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("data", shopInfo);
        intent.putExtras(bd);
        mContext.startActivity(intent);
    }

    /**
     * Rebuilt by setGoodsAdImg from the banner URLs that start with "http"; the share click
     * attaches it to mGoodsInfo.
     */
    List<ImageInfo> indexbannerdataArray = new ArrayList<>();
    /**
     * Created on the first share or coupon click that needs authorization and reused afterwards by
     * both, so its OK action (TaobaoUtil.authTaobao) is the same for either button.
     */
    private ClearSDdataDialog mLogoutDialog;


    /**
     * 收到刷新事件时重新加载数据
     **/
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only "fragment_refresh_data" reloads the screen; every other action is ignored. With no
        // threadMode on @Subscribe, EventBus calls this on the thread that posted the event.
        switch (event.getAction()) {
            case "fragment_refresh_data":
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Filled by getGoodsDetailImg with clear then addAll, so the list object itself stays the
     * same.
     */
    private List<String> detailImgUrls = new ArrayList<>();

    /**
     * Sends the logged-in user's id, or an empty string when nobody is logged in. The three
     * requests do not wait for one another, so getCommonRatio may finish before getGoodsDetail has
     * merged a newer commission price into mGoodsInfo.
     */
    private void initData() {
        if (LoginUtil.isLogin(this)) {
            getGoodsDetail(UserLocalData.getUser(this).getId(), mGoodsInfo);
        } else {
            getGoodsDetail("", mGoodsInfo);
        }
        getCommonRatio();
        getGuessLike();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts so a refresh event posted while loading is not
        // missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        //沉浸式
        ActivityStyleUtil.initLucencySystemBar(this);
        setContentView(R.layout.activity_goodsdetail);
        // initBundle must run before initView and initViewData because both read mGoodsInfo (the
        // video button and the first draw); the Intent data is shown before initData's network
        // results replace it.
        initBundle();
        initView();
        initViewData(mGoodsInfo);
        initData();
    }

    private void initBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            mGoodsInfo = (ShopGoodInfo) bundle.getSerializable("data");
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // On KitKat and later the placeholder view gets the real status-bar height so content sits
        // below the see-through system bar set up by initLucencySystemBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置蒙层的高度
            ViewGroup.LayoutParams viewParams = status_bar.getLayoutParams();
            viewParams.height = ActivityStyleUtil.getStatusBarHeight(this);
            status_bar.setLayoutParams(viewParams);

        }
        srl_view.setColorSchemeResources(R.color.color_FF0018);
        // A pull reruns all three requests; getGoodsDetail's doFinally is what stops the spinner
        // again.
        srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The banner is made square at full screen width, e.g. a 1080 px wide phone gives a 1080 ×
        // 1080 banner.
        int mScreenWidth = DensityUtil.getPhoneWidth(this);

        ViewGroup.LayoutParams pic = mRollViewPager.getLayoutParams();
        pic.width = mScreenWidth;
        pic.height = mScreenWidth;
        mRollViewPager.setLayoutParams(pic);

        // Only the width of the top bar is forced to screen width; its height stays as the layout
        // defines it.
        ViewGroup.LayoutParams seach_param = search_statusbar_rl.getLayoutParams();
        seach_param.width = mScreenWidth;
        search_statusbar_rl.setLayoutParams(seach_param);

        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        tv_Share_the_money = (TextView) findViewById(R.id.tv_Share_the_money);
        btn_sweepg = (LinearLayout) findViewById(R.id.sweepg_ll);
        btn_sweepg.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_share_money.setOnClickListener(this);

        // Upgrade and login buttons both exist in the layout; initViewData and getCommonRatio
        // decide which of them is visible.
        up_zs_btn.setOnClickListener(this);
        //没有登录状态
        up_zs_login_btn.setOnClickListener(this);
        findViewById(R.id.rl_shop_taobao).setOnClickListener(this);
        videopaly_btn.setOnClickListener(this);
        first_page.setOnClickListener(this);


        // The play button appears only for a non-empty video id other than "1"; any other value,
        // or a null mGoodsInfo, hides it.
        if (mGoodsInfo != null && !TextUtils.isEmpty(mGoodsInfo.getVideoid()) && !"1".equals(mGoodsInfo.getVideoid())) {
            videopaly_btn.setVisibility(View.VISIBLE);
        } else {
            videopaly_btn.setVisibility(View.GONE);
        }

        //直接置顶
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nsv_view.scrollTo(0, 0);
            }
        });

        nsv_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动超过1000时显示置顶tv
                if (scrollY > 1000) {
                    zhiding_tv.setVisibility(View.VISIBLE);
                } else {
                    zhiding_tv.setVisibility(View.GONE);
                }
            }
        });
        collect_ly = (LinearLayout) findViewById(R.id.collect_ly);
        collect_bg = (ImageView) findViewById(R.id.collect_bg);
        collect_ly.setOnClickListener(this);

        // Recommendations are laid out three per row; the adapter is given the user stored at this
        // moment, not a later one.
        guessRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        guessRecycler.addItemDecoration(new GuessLikeDecoration(5, 13, 3));
        guessAdapter = new GuessAdapter(this, UserLocalData.getUser(this));
        guessRecycler.setAdapter(guessAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to all its pictures inside the NestedScrollView,
        // which then does the scrolling.
        manager.setAutoMeasureEnabled(true);
        detailRecycler.setLayoutManager(manager);
        // Built with detailPics still null; loadPicRecycler supplies the real array once the
        // detail response arrives.
        adapter = new GoodsDetailPicAdapter(this, detailPics);
        detailRecycler.setAdapter(adapter);

    }


    /**
     * 初始化数据
     */
    private void initViewData(ShopGoodInfo Info) {
        // Runs twice in a normal load: first with mGoodsInfo itself (so the copies are
        // self-assignments), then with the server's ShopEvaluateGood. Each block copies a
        // non-empty field into mGoodsInfo and updates its view; an empty field leaves both the
        // record and the view as they were.
        if (null != Info) {

            // mColler follows whichever call came last, so after a detail response it holds the
            // server's favourite flag.
            if (!TextUtils.isEmpty(Info.getColler())) {
                mGoodsInfo.setColler(Info.getColler());
                mColler = Info.getColler();

            }

            //商品标题
            if (!TextUtils.isEmpty(Info.getTitle())) {
                mGoodsInfo.setTitle(Info.getTitle());
                title.setText(Info.getTitle() + "");
            }


            //优买价
            if (!TextUtils.isEmpty(Info.getCoupon_after_price())) {
                mGoodsInfo.setCoupon_after_price(Info.getCoupon_after_price());
                textview_original.setText("¥" + Info.getCoupon_after_price());
                tv_j.setVisibility(View.VISIBLE);
            } else {
                tv_j.setVisibility(View.GONE);
            }

            //            描述
            if (TextUtils.isEmpty(Info.getShowdesc())) {
                rl_desc.setVisibility(View.GONE);

            } else {
                rl_desc.setVisibility(View.GONE);
                mGoodsInfo.setShowdesc(Info.getShowdesc());
                tv_desc.setText(Info.getShowdesc());
            }
            // Unlike the other fields, types is copied even when empty or null.
            mGoodsInfo.setTypes(Info.getTypes());

            //淘宝天猫
            if (TextUtils.isEmpty(Info.getTitle())) {
                iv_taobao.setVisibility(View.GONE);
            } else {
                iv_taobao.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Info.getTypes())) {
                    if ("2".equals(Info.getTypes())) {
                        iv_taobao.setText("天猫");
                        iv_taobao.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
                    } else {
                        iv_taobao.setText("淘宝");
                        iv_taobao.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
                    }
                }
            }

            // 原价
            if (!TextUtils.isEmpty(Info.getGoods_price())) {
                mGoodsInfo.setGoods_price(Info.getGoods_price());
                text_two.setText("原价¥" + Info.getGoods_price());
                // setFlags replaces all paint flags, so anti-aliasing is set again together with
                // the strike-through.
                text_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            //销量
            if (Info.getSales_count() != 0) {
                mGoodsInfo.setSales_count(Info.getSales_count());
                momVolume.setText("已售" + MathUtils.getSales(Info.getSales_count()));
            }

            //优惠券
            if (!TextUtils.isEmpty(Info.getCoupon_price())) {
                mGoodsInfo.setCoupon_price(Info.getCoupon_price());
                rl_prise.setVisibility(View.VISIBLE);
                // Only a literal ".00" is removed: "10.00" shows as "10", while "10.50" stays
                // "10.50".
                coupon_prise.setText(Info.getCoupon_price().replace(".00", ""));
                rl_prise.setOnClickListener(this);
            }

            //使用期限
            if (!TextUtils.isEmpty(Info.getCoupon_price()) && !Info.getCoupon_price().equals("0")) {
                if (!TextUtils.isEmpty(Info.getCoupon_start_time()) && !Info.getCoupon_start_time().equals("0")) {
                    if (!TextUtils.isEmpty(Info.getCoupon_end_time()) && !Info.getCoupon_end_time().equals("0")) {
                        coupon_time.setText("使用期限 " + DateTimeUtils.getMdhms(Info.getCoupon_start_time()) + "-" + DateTimeUtils.getMdhms(Info.getCoupon_end_time()));
                    }
                }
            }

            mUserInfo = UserLocalData.getUser(this);
            // getCoupon_price().replace below throws when the coupon price is null; the catch logs
            // it and stops the rest of this block, leaving the money views as they were.
            try {
                if (mUserInfo != null) {

                    //分享赚金额
                    if (!TextUtils.isEmpty(Info.getCommission_price())) {
                        mGoodsInfo.setCommission_price(Info.getCommission_price());
                        // The share amount is computed from the user's stored calculation value
                        // and the commission price; buyPrice is then derived from that amount and
                        // the coupon price without its ".00".
                        String muRatioComPrice = MathUtils.getMuRatioComPrice(mUserInfo.getCalculation(), Info.getCommission_price());

                        //更改购买价格
                        String buyPrice = MathUtils.getBuyMuRatioComPrice(muRatioComPrice, Info.getCoupon_price().replace(".00", ""));

                        //分享赚
                        if (!TextUtils.isEmpty(muRatioComPrice)) {
                            tv_money.setText("¥" + muRatioComPrice);
                            tv_sweepg_money.setText("¥" + buyPrice);
                            tv_money.setVisibility(View.VISIBLE);
                            tv_sweepg_money.setVisibility(View.VISIBLE);

                            //合伙人
                            if (mUserInfo.getPartner() == 2) {

                                //隐藏
                                up_zs_ll.setVisibility(View.GONE);
                                up_zs_image.setVisibility(View.GONE);
                            } else {

                                //显示
                                up_zs_ll.setVisibility(View.VISIBLE);
                                up_zs_image.setVisibility(View.VISIBLE);
                            }


                            // 更改文字与按钮
                            money_one.setText("约赚¥" + muRatioComPrice);
                            // Level 1 switches texts, backgrounds and images to the next upgrade
                            // tier; level 0 keeps the layout's defaults.
                            if (mUserInfo.getPartner() == 1) {
                                money_one_zs_text.setText("升级王者可赚");
                                up_zs_ll.setBackgroundResource(R.drawable.bg_8c380e_round_5dp);
                                up_zs_image.setImageResource(R.drawable.goods_detail_up_king);
                                btn_txt.setText("升级王者");
                                up_zs_btn.setBackgroundResource(R.drawable.bg_ffb5a2_ff8568_round_30dp);
                                btn_img.setImageResource(R.drawable.up_zs_king_upgrade);
                            }


                            // These views are shown and the login button hidden only when a share
                            // amount was computed, i.e. a user is stored and the commission price
                            // is non-empty.
                            money_one_zs_text.setVisibility(View.VISIBLE);
                            money_two.setVisibility(View.VISIBLE);
                            up_zs_btn.setVisibility(View.VISIBLE);
                            //隐藏按钮
                            up_zs_login_btn.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // With no stored user the two money amounts are hidden; the upgrade and login
                    // views are left for getCommonRatio to set.
                    tv_money.setVisibility(View.GONE);
                    tv_sweepg_money.setVisibility(View.GONE);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            LoadImgUtils.setImg(this, shop_img, Info.getSeller_picture());

            // An empty seller name keeps the previous shop name text.
            if (!TextUtils.isEmpty(Info.getSeller_name())) {
                shop_name.setText(Info.getSeller_name());
            }

            // A new PopupList is bound to the title on every call; its show check always returns
            // true, and the copy action reads the title's current text at click time.
            PopupList popupList = new PopupList(this);
            popupList.bind(title, "拷贝",
                    new PopupList.PopupListListener() {
                        @Override
                        public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                            return true;
                        }

                        @Override
                        public void onPopupListClick(View contextView, int contextPosition, int position) {
                            //拷贝标题到剪贴板
                            AppUtil.coayTextPutNative(GoodsDetailActivity.this, title.getText().toString());
                            ViewShowUtils.showShortToast(GoodsDetailActivity.this, getString(R.string.coayTextSucceed));
                        }
                    });

        }
    }

    /**
     * 轮播图广告的显示
     */
    private void setGoodsAdImg(final ShopGoodInfo info) {
        // Cleared first so a refresh does not append a second copy of the images; when there is
        // neither a banner list nor a picture the method returns with the list empty and the
        // banner left as it was.
        indexbannerdataArray.clear();
        if (info != null) {
            List<String> getBanner = info.getBanner();

            if (getBanner == null || getBanner.size() == 0) {
                if (TextUtils.isEmpty(info.getPicture())) {
                    return;
                }
                getBanner = new ArrayList<>();
                getBanner.add(info.getPicture());
            } else {
                // Only a real banner list is stored into mGoodsInfo; the one-picture fallback is
                // not, which makes the share click take its non-banner path.
                mGoodsInfo.setBanner(getBanner);
            }

            for (int i = 0; i < getBanner.size(); i++) {
                if (getBanner.get(i).startsWith("http")) {
                    ImageInfo imageinfo = new ImageInfo();
                    imageinfo.setThumb(getBanner.get(i));
                    indexbannerdataArray.add(imageinfo);
                }

            }

            final List<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < indexbannerdataArray.size(); i++) {
                ImageInfo imageInfo = indexbannerdataArray.get(i);
                imgUrls.add(imageInfo.getThumb());
            }
            iv_banner_s.setVisibility(View.GONE);
            if (imgUrls != null && imgUrls.size() != 0) {

                mRollViewPager.setBannerStyle(2);
                mRollViewPager.setIndicatorGravity(7);

                // Auto-plays with a 4000 ms delay; a tap opens the full-screen pager with all
                // URLs, the tapped index and the product's taobao_id. The cast is valid because
                // imgUrls was created as an ArrayList.
                mRollViewPager.setImages(imgUrls)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("image_urls", (ArrayList<String>) imgUrls);
                                bundle.putInt("image_index", position);
                                bundle.putString("taobao_id", mGoodsInfo.getTaobao_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        })
                        .isAutoPlay(true)
                        .setDelayTime(4000)
                        .start();

            }
        }
    }

    /**
     * Fetches the web-page form of the product description for its taobao_id; errors are ignored
     * and the web view keeps its current state.
     */
    public void getGoodsDetailImgWeb() {
        RxHttp.getInstance().getCommonService().getGoodsDetailBannerweb("get_details_web", mGoodsInfo.getTaobao_id())
                .compose(RxUtils.switchSchedulers())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(String data) {
                        // webViewNet is nulled in onDestroy, so a response arriving after the
                        // screen is destroyed does nothing; an empty response does nothing either.
                        if (webViewNet != null && !TextUtils.isEmpty(data)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // Nested scrolling is turned off on Lollipop and later so the
                                // outer NestedScrollView handles scrolling instead of the WebView.
                                webViewNet.setNestedScrollingEnabled(false);
                            }

                            WebViewUtils.InitSetting(GoodsDetailActivity.this, webViewNet, data, null, new MyAction.OnResult<String>() {
                                @Override
                                public void onError() {

                                }

                                @Override
                                public void invoke(String arg) {
                                    // The web view is made visible only once WebViewUtils reports
                                    // a result through invoke.
                                    webViewNet.setVisibility(View.VISIBLE);

                                }
                            });
                        }
                    }
                });
    }

    /**
     * 商品详情图片获取
     */

    public void getGoodsDetailImg() {
        // Fetches the description pictures as a URL list; handleRESTFulResult unwraps the response
        // body before accept runs.
        RxHttp.getInstance().getCommonService().getGoodsDetailBanner("get_details", mGoodsInfo.getTaobao_id())
                .compose(RxUtils.switchSchedulers())
                .compose(this.<List<String>>bindToLifecycle())
                .map(RxUtils.<List<String>>handleRESTFulResult())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        detailImgUrls.clear();
                        detailImgUrls.addAll(strings);
                        new GoodDeImgAdapter(GoodsDetailActivity.this, detailImgUrls);
                    }
                });
    }

    /**
     * 获取详情
     **/
    public void getGoodsDetail(String user_id, final ShopGoodInfo taobaoInfo) {
        // Sends the fields already known from the passed-in record along with the user id (empty
        // when logged out). handleRESTFulResult unwraps the body, and doFinally stops the refresh
        // spinner after success or error alike.
        RxHttp.getInstance().getCommonService().getNewGoodsDetail("good_detail", taobaoInfo.getTaobao(), user_id,
                taobaoInfo.getVoucher_price(), taobaoInfo.getPicture(), taobaoInfo.getCoupon_url(),
                taobaoInfo.getPrice(), taobaoInfo.getShowdesc(), taobaoInfo.getCommission(), taobaoInfo.getM_sale(),
                taobaoInfo.getCoupon_price()).compose(RxUtils.switchSchedulers()).compose(this.<ShopEvaluateGood>bindToLifecycle())
                .map(RxUtils.<ShopEvaluateGood>handleRESTFulResult())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        srl_view.setRefreshing(false);
                    }
                }).subscribe(new Consumer<ShopEvaluateGood>() {
            @Override
            public void accept(ShopEvaluateGood data) throws Exception {
                // An empty picture string switches to the web description; otherwise the
                // comma-separated pictures go into the recycler and the web view is hidden.
                if (TextUtils.isEmpty(data.getDetailPic())) {
                    getGoodsDetailImgWeb();
                    webViewNet.setVisibility(View.VISIBLE);
                    detailRecycler.setVisibility(View.GONE);
                } else {
                    loadPicRecycler(data.getDetailPic());
                    webViewNet.setVisibility(View.GONE);
                    detailRecycler.setVisibility(View.VISIBLE);
                }
                // Ratings first, then the shared fields through initViewData, then the banner; the
                // merge below copies the fields initViewData does not handle, again skipping empty
                // values so earlier ones survive.
                initViewShopData(data);
                initViewData(data);

                setGoodsAdImg(data);

                //数据合并

                if (!TextUtils.isEmpty(data.getUserid())) {
                    mGoodsInfo.setUserid(data.getUserid());
                }
                if (!TextUtils.isEmpty(data.getCoupon_url())) {
                    mGoodsInfo.setCoupon_url(data.getCoupon_url());
                }
                if (!TextUtils.isEmpty(data.getPicture())) {
                    mGoodsInfo.setPicture(data.getPicture());
                }
                if (!TextUtils.isEmpty(data.getPrice())) {
                    mGoodsInfo.setPrice(data.getPrice());
                }
                if (!TextUtils.isEmpty(data.getVoucher_price())) {
                    mGoodsInfo.setVoucher_price(data.getVoucher_price());
                }
                if (!TextUtils.isEmpty(data.getCoupon_end_time())) {
                    mGoodsInfo.setCoupon_end_time(data.getCoupon_end_time());
                }
                if (!TextUtils.isEmpty(data.getCommission())) {
                    mGoodsInfo.setCommission(data.getCommission());
                }

                if (!TextUtils.isEmpty(data.getShoptype())) {
                    mGoodsInfo.setShoptype(data.getShoptype());
                }


                // Only "0" shows the not-collected icon; any other value, including null, shows
                // the collected one.
                if ("0".equals(data.getColler())) {
                    collect_bg.setImageResource(R.drawable.goodsdetail_shoucang_icon);
                } else {
                    collect_bg.setImageResource(R.drawable.goodsdetail_yishoucang_icon);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; the screen keeps whatever it already showed, and
                // doFinally still stops the spinner.
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Loads a given URL into the web view with the same nested-scroll and visibility handling as
     * getGoodsDetailImgWeb.
     */
    private void loadWebView(String detailUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewNet.setNestedScrollingEnabled(false);
        }
        WebViewUtils.InitSetting(this, webViewNet, detailUrl, null, new MyAction.OnResult<String>() {
            @Override
            public void onError() {

            }

            @Override
            public void invoke(String arg) {
                webViewNet.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Fetches the detail through GoodsUtil.getGoodsDetailObservable instead of the common service;
     * both callbacks close the loading dialog and stop the spinner.
     */
    public void getTaoBaoGoodsDetail() {


        GoodsUtil.getGoodsDetailObservable(this, mGoodsInfo)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<BaseResponse<ShopEvaluateGood>>bindToLifecycle())
                .subscribe(new CallBackObserver<BaseResponse<ShopEvaluateGood>>() {

                    @Override
                    public void onNext(BaseResponse<ShopEvaluateGood> stringBaseResponse) {
                        super.onNext(stringBaseResponse);
                        LoadingView.dismissDialog();
                        srl_view.setRefreshing(false);

                        // A response with null data changes nothing; otherwise it always loads the
                        // web description and then redraws and merges exactly as getGoodsDetail
                        // does.
                        ShopEvaluateGood data = stringBaseResponse.getData();
                        if (data != null) {
                            getGoodsDetailImgWeb();
                            initViewShopData(data);
                            initViewData(data);
                            setGoodsAdImg(data);

                            //数据合并

                            if (!TextUtils.isEmpty(data.getUserid())) {
                                mGoodsInfo.setUserid(data.getUserid());
                            }
                            if (!TextUtils.isEmpty(data.getCoupon_url())) {
                                mGoodsInfo.setCoupon_url(data.getCoupon_url());
                            }
                            if (!TextUtils.isEmpty(data.getPicture())) {
                                mGoodsInfo.setPicture(data.getPicture());
                            }
                            if (!TextUtils.isEmpty(data.getPrice())) {
                                mGoodsInfo.setPrice(data.getPrice());
                            }
                            if (!TextUtils.isEmpty(data.getVoucher_price())) {
                                mGoodsInfo.setVoucher_price(data.getVoucher_price());
                            }
                            if (!TextUtils.isEmpty(data.getCoupon_end_time())) {
                                mGoodsInfo.setCoupon_end_time(data.getCoupon_end_time());
                            }
                            if (!TextUtils.isEmpty(data.getCommission())) {
                                mGoodsInfo.setCommission(data.getCommission());
                            }

                            if (!TextUtils.isEmpty(data.getShoptype())) {
                                mGoodsInfo.setShoptype(data.getShoptype());
                            }


                            if ("0".equals(data.getColler())) {
                                collect_bg.setImageResource(R.drawable.goodsdetail_shoucang_icon);
                            } else {
                                collect_bg.setImageResource(R.drawable.goodsdetail_yishoucang_icon);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingView.dismissDialog();
                        srl_view.setRefreshing(false);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the ratio and partner checks use the user after, for
        // example, returning from a login screen.
        mUserInfo = UserLocalData.getUser(this);
    }

    /**
     * Fetches the commission-ratio table and fills the upgrade strip. Each CommonRatioBean carries
     * a partner level and a value; the first matching entry wins.
     */
    public void getCommonRatio() {
        RxHttp.getInstance().getCommonService().getCommonRatio("get_common_ratio").compose(RxUtils.switchSchedulers())
                .compose(this.<List<CommonRatioBean>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new DataObserver<List<CommonRatioBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }


                    @Override
                    public void onSuccess(List<CommonRatioBean> list) {
                        if (list != null && list.size() > 0) {

                            String ration = "";

                            if (LoginUtil.isLogin(GoodsDetailActivity.this)) {
                                for (CommonRatioBean info : list) {
                                    // A logged-in user sees the ratio of the next level up: level
                                    // 0 takes the level-1 entry, level 1 the level-2 entry; level
                                    // 2 matches nothing, so ration stays "" and money_two is left
                                    // unchanged.
                                    if (mUserInfo.getPartner() == 0 && info.getPartner() == 1) {
                                        ration = info.getValue();
                                        break;
                                    } else if (mUserInfo.getPartner() == 1 && info.getPartner() == 2) {
                                        ration = info.getValue();
                                        break;
                                    }
                                }

                                // The commission price comes from mGoodsInfo, so it reflects
                                // whatever the Intent or the latest detail response put there when
                                // this response arrives.
                                if (!TextUtils.isEmpty(ration) && !TextUtils.isEmpty(mGoodsInfo.getCommission_price())) {

                                    money_two.setText("¥" + MathUtils.getMuRatioComPrice(ration, mGoodsInfo.getCommission_price()));
                                }

                            } else {
                                // A logged-out user is shown the level-0 amount with the login
                                // prompt, and the upgrade text, second amount and upgrade button
                                // are hidden.
                                for (CommonRatioBean info : list) {
                                    if (info.getPartner() == 0) {
                                        ration = info.getValue();
                                        break;
                                    }

                                }
                                up_zs_image.setVisibility(View.VISIBLE);
                                up_zs_ll.setVisibility(View.VISIBLE);
                                money_one.setText("登录约赚¥" + MathUtils.getMuRatioComPrice(ration, mGoodsInfo.getCommission_price()));
                                money_one_zs_text.setVisibility(View.GONE);
                                money_two.setVisibility(View.GONE);
                                up_zs_btn.setVisibility(View.GONE);
                                up_zs_login_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Requests recommendations for the product's taobao id; the section becomes visible only when
     * the list is non-empty, otherwise it is left as it was.
     */
    public void getGuessLike() {
        RxHttp.getInstance().getCommonService().guessLike("guess_you_like", mGoodsInfo.getTaobao())
                .compose(RxUtils.switchSchedulers())
                .compose(this.<List<ShopGoodInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new DataObserver<List<ShopGoodInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(List<ShopGoodInfo> list) {
                        if (list != null && list.size() > 0) {
                            guessAdapter.setData(list);
                            guess_like_ll.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /**
     * Fills the shop-location, service-tag and rating rows from the detail response.
     */
    private void initViewShopData(ShopEvaluateGood data) {

        //地址
        if (!TextUtils.isEmpty(data.getFrom())) {
            tv_city.setText(data.getFrom());
        }
        //服务
        ll_fw.removeAllViews();
        List<ShopEvaluateGood.EvaluatesBean> evaluates = data.getEvaluates();

        List<ShopEvaluateGood.ItemsBean> items = data.getItems();
        if (items == null || items.size() == 0) {
            ll_serve.setVisibility(View.GONE);

        } else {
            ll_serve.setVisibility(View.VISIBLE);
            // At most four tags are shown, with a " • " separator after each except the last one
            // shown: six items give "A • B • C • D", two items give "A • B".
            for (int i = 0; i < items.size(); i++) {
                if (i < 4) {

                    ShopEvaluateGood.ItemsBean itemsBean = items.get(i);

                    TextView textView2 = new TextView(this);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    textView2.setGravity(Gravity.CENTER);


                    textView2.setTextSize(11);
                    textView2.setLayoutParams(param2);
                    ll_fw.addView(textView2);

                    textView2.setText(itemsBean.getTitle());

                    if (!(((items.size() - 1) == i) || (i == 3))) {

                        TextView textView3 = new TextView(this);
                        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        textView3.setGravity(Gravity.CENTER);


                        textView3.setText(" • ");
                        textView3.setLayoutParams(param3);
                        ll_fw.addView(textView3);

                    }

                }
            }
        }
        // Ratings are mapped by position: index 0 to tv_describe, 1 to tv_logistics, 2 to
        // tv_sellel; later entries are ignored. A null or non-numeric score makes Float.valueOf
        // throw.
        if (evaluates != null && evaluates.size() != 0) {
            for (int i = 0; i < evaluates.size(); i++) {
                ShopEvaluateGood.EvaluatesBean evaluatesBean = evaluates.get(i);
                switch (i) {
                    case 0:
                        // The bands are tested in order and choose the score's colour, e.g. "4.9"
                        // takes the first and "4.6" the second; a score that matches no band
                        // leaves the view's text as it was.
                        if (Float.valueOf(evaluatesBean.getScore()) >= 4.8) {
                            tv_describe.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#ff2e42'>" + evaluatesBean.getScore() + "</font>"));
                        } else if (Float.valueOf(evaluatesBean.getScore()) <= 4.7 && Float.valueOf(evaluatesBean.getScore()) >= 4.5) {
                            tv_describe.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#777777'>" + evaluatesBean.getScore() + "</font>"));
                        } else if (Float.valueOf(evaluatesBean.getScore()) <= 4.4) {
                            tv_describe.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#2acb71'>" + evaluatesBean.getScore() + "</font>"));
                        }
                        break;
                    case 1:

                        if (Float.valueOf(evaluatesBean.getScore()) >= 4.8) {
                            tv_logistics.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#ff2e42'>" + evaluatesBean.getScore() + "</font>"));
                        } else if (Float.valueOf(evaluatesBean.getScore()) <= 4.7 && Float.valueOf(evaluatesBean.getScore()) >= 4.5) {
                            tv_logistics.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#777777'>" + evaluatesBean.getScore() + "</font>"));
                        } else if (Float.valueOf(evaluatesBean.getScore()) <= 4.4) {
                            tv_logistics.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#2acb71'>" + evaluatesBean.getScore() + "</font>"));
                        }

                        break;
                    case 2:
                        if (Float.valueOf(evaluatesBean.getScore()) >= 4.8) {
                            tv_sellel.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#ff2e42'>" + evaluatesBean.getScore() + "</font>"));
                        } else if (Float.valueOf(evaluatesBean.getScore()) <= 4.7 && Float.valueOf(evaluatesBean.getScore()) >= 4.5) {
                            tv_sellel.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#777777'>" + evaluatesBean.getScore() + "</font>"));
                        } else if (Float.valueOf(evaluatesBean.getScore()) <= 4.4) {
                            tv_sellel.setText(Html.fromHtml(evaluatesBean.getTitle() + "  <font color='#2acb71'>" + evaluatesBean.getScore() + "</font>"));
                        }

                        break;
                }
            }
        }

    }


    private void loadPicRecycler(String detailPic) {
        // String.split drops trailing empty pieces, e.g. "a.jpg,b.jpg," gives two entries.
        detailPics = detailPic.split(",");
        adapter.setData(detailPics);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Posts the collect-refresh event when mColler is set and differs from the last
                // toggle result; if no toggle happened, mCollectChange is null, so any non-empty
                // mColler posts it.
                if (!TextUtils.isEmpty(mColler) && !mColler.equals(mCollectChange)) {

                    callCollectRefresh();
                }
                finish();
                break;


            case R.id.ll_share_money:
                // When TaobaoUtil.isAuth returns true, the authorization prompt is shown instead
                // of sharing.
                if (TaobaoUtil.isAuth(this)) {
                    if (mLogoutDialog == null) {
                        mLogoutDialog = new ClearSDdataDialog(this, R.style.dialog, "提示",
                                getString(R.string.taobao_autho_hint), new ClearSDdataDialog.OnOkListener() {
                            @Override
                            public void onClick(View view, String text) {
                                TaobaoUtil.authTaobao(GoodsDetailActivity.this);
                            }
                        });

                        mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                        mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                    }
                    mLogoutDialog.show();
                } else {
                    // isGoodsLose also checks login and blocks repeated taps; the banner path
                    // shows a loading dialog before asking GoodsUtil for the share text.
                    if (!isGoodsLose()) {
                        if (mGoodsInfo != null) {
                            mGoodsInfo.setAdImgUrl(indexbannerdataArray);
                        }
                        // getBanner is non-empty only when a real banner list was merged in
                        // setGoodsAdImg, which decides between the two share routes.
                        if (mGoodsInfo.getBanner() != null && mGoodsInfo.getBanner().size() != 0) {
                            MyLog.i("test", "mGoodsInfo: " + mGoodsInfo.getPicture());
                            LoadingView.showDialog(this, "");
                            GoodsUtil.getTaoKouLing(this, mGoodsInfo);
                        } else {
                            MyLog.i("test", "null");
                            GoodsUtil.gotoShareMoenyBanner(this, mGoodsInfo);
                        }

                    }
                }

                break;
            case R.id.sweepg_ll:
            case R.id.rl_prise:


                MyLog.i("test", "author: " + UserLocalData.getUser(this).getIs_author());

                // Same authorization gate as the share button; once passed and the product is
                // valid, GoodsUtil.getCouponInfo handles the coupon.
                if (TaobaoUtil.isAuth(this)) {
                    if (mLogoutDialog == null) {
                        mLogoutDialog = new ClearSDdataDialog(this, R.style.dialog, "提示",
                                getString(R.string.taobao_autho_hint), new ClearSDdataDialog.OnOkListener() {
                            @Override
                            public void onClick(View view, String text) {
                                TaobaoUtil.authTaobao(GoodsDetailActivity.this);
                            }
                        });

                        mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                        mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                    }

                    mLogoutDialog.show();

                } else {
                    if (!isGoodsLose()) {
                        GoodsUtil.getCouponInfo(this, mGoodsInfo);
                    }
                }
                break;

            case R.id.videopaly_btn:
                // Only emptiness is checked here; initView already hides the button for the video
                // id "1".
                if (!TextUtils.isEmpty(mGoodsInfo.getVideoid())) {

                    Intent it = new Intent(GoodsDetailActivity.this, ShortVideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mGoodsInfo.getVideoid());
                    it.putExtras(bundle);
                    startActivity(it);
                }
                break;
            case R.id.up_zs_btn:
                // The event is posted before MainActivity is started, so only subscribers already
                // registered receive it.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setAction(EventBusAction.CHECK_MAIN_VIP);
                EventBus.getDefault().post(messageEvent);
                MainActivity.start(this);
                break;
            case R.id.up_zs_login_btn:
                if (LoginUtil.checkIsLogin(this)) {
                }

                break;

            case R.id.rl_shop_taobao:
                goToShopCoupon();
                break;

            case R.id.first_page:
                MainActivity.start(GoodsDetailActivity.this);
                break;
            case R.id.collect_ly:
                if (!isGoodsLose()) {
                    sumbitCollect();
                }
                break;
            case R.id.ll_feedback:
                if (LoginUtil.checkIsLogin(this)) {
                    // Opens the generic single-fragment screen with the feedback fragment, passing
                    // the product's taobao_id as "gid"; requires a login first.
                    Intent feedBackIt = new Intent(this, OneFragmentDefaultActivity.class);
                    Bundle feedBackBundle = new Bundle();
                    feedBackBundle.putString("title", "意见反馈");
                    feedBackBundle.putString("fragmentName", "GoodsFeedBackFragment");
                    feedBackBundle.putString("gid", mGoodsInfo.getTaobao_id());
                    feedBackIt.putExtras(feedBackBundle);
                    startActivity(feedBackIt);
                }
                break;
        }
    }

    /**
     * 判断商品是否失效
     **/
    private boolean isGoodsLose() {
        // Returns true to block the action: not logged in, a repeat tap within 1000 ms as judged
        // by AppUtil.isFastClick, no product, or a product with both voucher price and price empty
        // (with a toast). E.g. logged in, first tap, price "9.9" gives false and the action runs.
        boolean isLose = false;
        if (LoginUtil.checkIsLogin(this)) {
            if (AppUtil.isFastClick(1000)) {
                isLose = true; //做了限制
            } else {
                if (mGoodsInfo != null) {
                    if (TextUtils.isEmpty(mGoodsInfo.getVoucher_price()) && TextUtils.isEmpty(mGoodsInfo.getPrice())) {
                        ViewShowUtils.showLongToast(this, "商品已经过期，请联系管理员哦");
                        isLose = true;
                    }
                } else {
                    isLose = true;

                }
            }
        } else {
            isLose = true;
        }
        return isLose;
    }


    /**
     * The favourite flag from the last initViewData call that carried a non-empty value.
     */
    private String mColler;

    /**
     * 提交接口进行收藏
     **/
    private void sumbitCollect() {
        // Needs a taobao id and title; an empty favourite flag also fails with a toast and sends
        // no request, since the flag decides which way the toggle goes.
        if (mGoodsInfo != null && !TextUtils.isEmpty(mGoodsInfo.getTaobao()) && !TextUtils.isEmpty(mGoodsInfo.getTitle())) {

            if (TextUtils.isEmpty(mGoodsInfo.getColler())) {
                ViewShowUtils.showShortToast(this, "收藏失败,请稍后再试");
            } else {
                String userId = "";

                // The user id comes from the stored "UserInfo" JSON; a parse failure is logged and
                // the request is sent with an empty id.
                String msgJson = (String) SharedPreferencesUtils.get(this, "UserInfo", "");
                if (msgJson != null && !"".equals(msgJson)) {
                    try {
                        UserInfo userData = JSON.parseObject(msgJson, UserInfo.class);
                        userId = String.valueOf(userData.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                LoadingView.showDialog(this, "");
                //  商品收藏
                RxHttp.getInstance().getCommonService().getGoodsCollect("get_collection_set", mGoodsInfo.getTaobao_id(), mGoodsInfo.getTitle(), mGoodsInfo.getPicture(),
                        mGoodsInfo.getPrice(), mGoodsInfo.getCoupon_price(), mGoodsInfo.getVoucher_price(), mGoodsInfo.getCoupon_end_time(),
                        mGoodsInfo.getCommission(), mGoodsInfo.getShoptype(), mGoodsInfo.getShop_name(), mGoodsInfo.getM_sale(), userId, mGoodsInfo.getCoupon_url())
                        .compose(RxUtils.switchSchedulers())
                        .compose(this.<BaseResponse>bindToLifecycle())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                LoadingView.dismissDialog();
                            }
                        }).subscribe(new CallBackObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Status 200 flips the flag: "0" becomes "1" (collected), any other value
                        // becomes "0"; mCollectChange records the result for the check done when
                        // leaving.
                        if (baseResponse.getStatus() == 200) {

                            UserLocalData.isCollect = true;
                            if ("0".equals(mGoodsInfo.getColler())) {
                                mGoodsInfo.setColler("1");
                                collect_bg.setImageResource(R.drawable.goodsdetail_yishoucang_icon);
                                ViewShowUtils.showShortToast(GoodsDetailActivity.this, "收藏成功");

                            } else {
                                ViewShowUtils.showShortToast(GoodsDetailActivity.this, "取消收藏");
                                mGoodsInfo.setColler("0");
                                collect_bg.setImageResource(R.drawable.goodsdetail_shoucang_icon);

                            }
                            mCollectChange = mGoodsInfo.getColler();

                        } else {
                            // Any other status shows the server's message and leaves the flag
                            // unchanged; doFinally closes the loading dialog in every case.
                            ViewShowUtils.showShortToast(GoodsDetailActivity.this, baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        ViewShowUtils.showShortToast(GoodsDetailActivity.this, "收藏失败");

                    }

                });

            }
        } else {
            ViewShowUtils.showShortToast(this, "收藏失败,请稍后再试");
        }
    }

    /**
     * 跳转店铺
     */
    private void goToShopCoupon() {
        // Opens the seller's product list in SinglePaneActivity; storeId comes from the userid
        // merged in from the detail response, so it is missing until that response has arrived.
        if (mGoodsInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", mGoodsInfo.getSeller_name());
            bundle.putString("storeId", mGoodsInfo.getUserid());
            bundle.putInt("type", 2);
            SinglePaneActivity.start(this, SingleGoodsListFragment.class.getName(), bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Same check as the back button, so the system back key also posts the refresh event.
        if (!TextUtils.isEmpty(mColler) && !mColler.equals(mCollectChange)) {
            callCollectRefresh();
        }
        super.onBackPressed();
    }

    private void callCollectRefresh() {
        // Lets another screen showing the favourites list reload it after the flag may have
        // changed here.
        MessageEvent messageEvent4 = new MessageEvent();
        messageEvent4.setAction(EventBusAction.COMMENTLIST_PAGE_REFRESH_COLLECT);
        EventBus.getDefault().post(messageEvent4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy, then nulled so late callbacks
        // that test for null skip it.
        if (webViewNet != null) {
            webViewNet.clearHistory();
            ((ViewGroup) webViewNet.getParent()).removeView(webViewNet);
            webViewNet.destroy();
            webViewNet = null;
        }
        EventBus.getDefault().unregister(this);
    }
}

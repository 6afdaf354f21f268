/*
 * Shows the signed-in user's personal center: avatar, name, invite code, member level, income
 * figures, a promotional banner and a set of entry rows that open other screens. The header comes
 * from the user stored in UserLocalData. It is drawn when the view is created, after a swipe
 * refresh has reloaded the user through LoginUtil, and when a MAINPAGE_MYCENTER_REFRESH_DATA event
 * arrives on EventBus. RxHttp calls fetch the banner items, income, share link and team numbers.
 * The last banner list is kept in ACache under "AboutMeBannerData", so it can be shown before the
 * network answers. A banner tap is routed by the item's open code through toTarget and gotoMenu.
 * The last income response is kept in incomeBean and handed to the commission screen.
 */
package com.p535311918.buy.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Activity.CollegeWebActivity;
import com.p535311918.buy.Activity.ConsCommissionActivity;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.NovicGuideActivity;
import com.p535311918.buy.Activity.OneFragmentDefaultActivity;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.Activity.SettingActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.Module.common.Dialog.NineDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.HomeBannerBean;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.QRcodeUrl;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserIncomeBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.UsersTeamNums;
import com.p535311918.buy.utils.ACache;
import com.p535311918.buy.utils.AppClickAgent;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.DemoTradeCallback;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.GlideImageLoader;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.QrcodeUtils;
import com.p535311918.buy.utils.ShareUtil;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.TaobaoUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.view.ShowOffPopwindow;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PartnerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife, so it stays null
     * until onViewCreated has run.
     */
    private CircleImageView userIcon;
    private TextView userName;
    /**
     * Authorization prompt for banner links. It is built on the first banner tap that needs it,
     * then kept and shown again on later taps.
     */
    private ClearSDdataDialog mLogoutDialog;
    /**
     * Set in onCreate, which runs before onViewCreated calls startLocalData, so the banner cache
     * is readable on first draw.
     */
    private ACache mAcache;
    /**
     * getUserIncome fills the income views. The four amount fields get a "¥ " prefix; save_money
     * gets none, and its text is reused when the share image is built.
     */
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.month_yg_money)
    TextView month_yg_money;
    @BindView(R.id.month_js_money)
    TextView month_js_money;
    @BindView(R.id.today_yg_money)
    TextView today_yg_money;
    @BindView(R.id.partner_lj_money)
    TextView partner_lj_money;
    @BindView(R.id.save_money)
    TextView save_money;
    /**
     * Shows the invite code formatted through R.string.invite_code in initViewData.
     */
    private TextView invite_code;
    /**
     * Share link from the last successful link request. While it is empty, the share row fetches
     * it first; after that the row opens the share screen directly.
     */
    private String mQrcodeUrl;
    /**
     * Share popup; openSharePop creates a new one only when none is showing.
     */
    private ShowOffPopwindow showOffPopwindow;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.level_flag_img)
    ImageView levelFlagImg;
    /**
     * Last income response. It stays null until getUserIncome succeeds, and it is passed as the
     * "data" extra to ConsCommissionActivity, so an early tap sends null.
     */
    private UserIncomeBean incomeBean;
    @BindView(R.id.vip_explain)
    LinearLayout vip_explain;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;
    /**
     * User last passed to initViewData. The invite-code copy and openSharePop read it, and both do
     * nothing while it is null.
     */
    private UserInfo userInfo;
    @BindView(R.id.banner_ll)
    RCRelativeLayout banner_ll;

    /**
     * Mirrors the list currently shown in the banner, in the same order, so a click position can
     * index it directly.
     */
    private List<HomeBannerBean> bannerData = new ArrayList<>();
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.team_manager_rl)
    LinearLayout team_manager_rl;
    @BindView(R.id.root_ll)
    LinearLayout root_ll;
    /**
     * Upgrade dialog, created once in getUserTeamNum and shown again on later matches.
     */
    private NineDialog nineDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The EventBus registration here is paired with unregister in onDestroy, so events are
        // received for the whole fragment lifetime, not just while the view exists.
        super.onCreate(savedInstanceState);
        mAcache = ACache.get(getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching, because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_partner, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached banner is applied before initView wires the listeners and the header, so a
        // banner list saved by an earlier run appears first.
        startLocalData();
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user again on every resume, so a login or logout done on another screen
        // is reflected here.
        UserInfo userInfo = UserLocalData.getUser(getActivity());
        if (userInfo != null) {
            if (userInfo.getPartner() == 2) {
                // Both branches hide the team row, so its visibility does not depend on the
                // partner value.
                team_manager_rl.setVisibility(View.GONE);
            } else {
                team_manager_rl.setVisibility(View.GONE);
            }
            // The banner and income refreshes run only when a stored user exists; without one, the
            // cached banner and the old figures stay as they are.
            getPublicMap();
            getUserIncome();
            // The page-start event is recorded only inside the user check, while onPause always
            // records the matching page end.
            AppClickAgent.onPageStart("个人中心");

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppClickAgent.onPageEnd("个人中心");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not cycle while the
        // fragment is not visible.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Loads the banner list saved by getPublicMap. When nothing is cached, setLunboAd receives
     * null and returns early, leaving the banner untouched.
     */
    private void startLocalData() {
        // Unchecked cast. It holds only while the cached object is the List<HomeBannerBean> that
        // getPublicMap stores under the same key.
        List<HomeBannerBean> data = (List<HomeBannerBean>) mAcache.getAsObject("AboutMeBannerData");
        setLunboAd(data);
    }

    private void initView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
        userName = (TextView) view.findViewById(R.id.userName);
        invite_code = (TextView) view.findViewById(R.id.invite_code);
        // Every row below routes to onClick(View) through this fragment. The copy-invite button is
        // handled separately by the ButterKnife @OnClick method.
        view.findViewById(R.id.userIcon_setting).setOnClickListener(this);
        view.findViewById(R.id.income_ly).setOnClickListener(this);
        view.findViewById(R.id.order_ly).setOnClickListener(this);
        view.findViewById(R.id.fans_ly).setOnClickListener(this);
        view.findViewById(R.id.own_order_ll).setOnClickListener(this);
        view.findViewById(R.id.sharefriend_rl).setOnClickListener(this);
        view.findViewById(R.id.newcomers_rl).setOnClickListener(this);
        view.findViewById(R.id.service_rl).setOnClickListener(this);
        view.findViewById(R.id.app_feelback_rl).setOnClickListener(this);
        view.findViewById(R.id.partner_lj_money).setOnClickListener(this);

        view.findViewById(R.id.question_rl).setOnClickListener(this);
        view.findViewById(R.id.team_manager_rl).setOnClickListener(this);
        view.findViewById(R.id.show_off_tv).setOnClickListener(this);
        view.findViewById(R.id.about_rl).setOnClickListener(this);
        view.findViewById(R.id.vip_explain).setOnClickListener(this);

        // Fills the header from the stored user when there is one; otherwise the layout defaults
        // stay until a refresh or event supplies a user.
        UserInfo getInfo = UserLocalData.getUser(getActivity());
        if (getInfo != null) {
            initViewData(getInfo);
        }
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        // Makes sure the spinner is off at start. After that, only refreshData's callbacks turn it
        // off.
        mSwipeList.setRefreshing(false);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs three independent requests. The spinner follows only the user
                // reload; the banner and income results arrive on their own.
                refreshData();
                getPublicMap();
                getUserIncome();
            }
        });


    }


    /**
     * Reloads the user through LoginUtil, passing false as given. Both callbacks stop the spinner,
     * so a failed reload does not leave it spinning.
     */
    private void refreshData() {
        LoginUtil.getUserInfo((RxAppCompatActivity) getActivity(), false, new MyAction.OnResult<UserInfo>() {
            @Override
            public void onError() {
                mSwipeList.setRefreshing(false);
            }

            @Override
            public void invoke(UserInfo arg) {
                mSwipeList.setRefreshing(false);
                // Redraws the header from UserLocalData through updateInfo, not from the callback
                // argument.
                updateInfo();
            }
        });
    }

    private void updateInfo() {
        // A null stored user leaves the header as it was rather than clearing it.
        UserInfo getInfo = UserLocalData.getUser(getActivity());
        if (getInfo != null) {
            initViewData(getInfo);
        }
    }

    private void initViewData(UserInfo info) {
        // Keeps the drawn user so the copy and share actions use the same data that is on screen.
        this.userInfo = info;
        // An empty avatar URL shows the app logo directly. With a URL, Glide shows the logo while
        // loading and also if the load fails.
        if (!TextUtils.isEmpty(userInfo.getUserhead())) {
            Glide.with(getActivity())
                    .load(userInfo.getUserhead())
                    .apply(new RequestOptions().placeholder(R.drawable.applogo)
                            .error(R.drawable.applogo))
                    .into(userIcon);
        } else {
            userIcon.setImageResource(R.drawable.applogo);
        }
        userName.setText(userInfo.getUsername());
        invite_code.setText(getString(R.string.invite_code, userInfo.getInvite_code()));
        // Partner codes 0, 1 and 2 each pick a level flag and a badge background. Any other value
        // keeps whatever images were set before.
        if (userInfo.getPartner() == 0) {
            levelFlagImg.setImageResource(R.drawable.level_normal);
            vip_explain.setBackgroundResource(R.drawable.bg_f1d7a0_f1c870_round_30dp);
        }
        if (userInfo.getPartner() == 1) {
            levelFlagImg.setImageResource(R.drawable.level_vip);
            vip_explain.setBackgroundResource(R.drawable.bg_ffc3a3_ff9257_round_30dp);
        }
        if (userInfo.getPartner() == 2) {
            levelFlagImg.setImageResource(R.drawable.level_diamonds);
            vip_explain.setBackgroundResource(R.drawable.bg_ffb5a2_ff8568_round_30dp);
        }
        // The grade text is set for every partner value, independent of the flag checks above.
        mLevel.setText(userInfo.getGrade());
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only MAINPAGE_MYCENTER_REFRESH_DATA is acted on; any other action posted on the bus is
        // ignored here.
        if (event.getAction().equals(EventBusAction.MAINPAGE_MYCENTER_REFRESH_DATA)) {
            try {
                UserInfo usInfo = UserLocalData.getUser(getActivity());
                if (usInfo != null) {
                    initViewData(usInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Own orders, fans, the order row and about first
        // pass LoginUtil.checkIsLogin and do nothing here when it fails. The other rows open
        // without that check.
        switch (view.getId()) {
            case R.id.userIcon_setting:
                Intent in = new Intent(getActivity(), SettingActivity.class);
                startActivity(in);
                break;

            case R.id.show_off_tv:
                openSharePop();
                break;
            case R.id.partner_lj_money:
                // The accumulated-money text and the income block open the same commission screen
                // with the same incomeBean extra.
                Intent intent = new Intent(getActivity(), ConsCommissionActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", incomeBean);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.income_ly:
                Intent consumeIt = new Intent(getActivity(), ConsCommissionActivity.class);
                Bundle consumeBundle = new Bundle();
                consumeBundle.putSerializable("data", incomeBean);
                consumeIt.putExtras(consumeBundle);
                startActivity(consumeIt);
                break;
            case R.id.own_order_ll:
                if (LoginUtil.checkIsLogin(getActivity()))
                    PageToUtil.goToSimpleFragment(getActivity(), OwnOrderFragment.class.getName(), new Bundle());
                break;
            case R.id.fans_ly:
                if (LoginUtil.checkIsLogin(getActivity()))
                    PageToUtil.goToSimpleFragment(getActivity(), MyFansFragment.class.getName(), new Bundle());
                break;
            case R.id.sharefriend_rl:
                // First tap fetches the link and opens the share screen from the response. Once
                // mQrcodeUrl holds a link, taps open the screen straight away. The link itself is
                // not put in the intent.
                if (TextUtils.isEmpty(mQrcodeUrl)) getQRcodeUrl();
                else
                    PartnerShareActivity.start(getActivity());
                break;
            case R.id.team_manager_rl:
                // Still wired even though onResume hides this row.
                PageToUtil.goToSimpleFragment(getActivity(), TeamMangerFragment.class.getName(), new Bundle());
                break;
            case R.id.order_ly:
                if (LoginUtil.checkIsLogin(getActivity()))
                    SinglePaneActivity.start(getActivity(), CollectFragment.class.getName(), new Bundle());
                break;
            case R.id.newcomers_rl:
                getActivity().startActivity(new Intent(getActivity(), NovicGuideActivity.class));
                break;
            case R.id.question_rl:
                // Opens a fixed help page with its title. The empty string and 2 are passed
                // through to CollegeWebActivity as given.
                CollegeWebActivity.start(getActivity(), "http://api.shop.example/static/vue.html", "常见问题", "", 2);
                break;
            case R.id.service_rl:
                // Uses the overload that takes a title and a fragment name string instead of a
                // class name.
                PageToUtil.goToSimpleFragment(getActivity(), "专属客服", "CustomerServiceFragment");
                break;
            case R.id.app_feelback_rl:
                // OneFragmentDefaultActivity picks its content from the "fragmentName" string and
                // its header from "title".
                Intent feedBackIt = new Intent(getActivity(), OneFragmentDefaultActivity.class);
                Bundle feedBackBundle = new Bundle();
                feedBackBundle.putString("title", "意见反馈");
                feedBackBundle.putString("fragmentName", "AppFeedBackFragment");
                feedBackIt.putExtras(feedBackBundle);
                startActivity(feedBackIt);
                break;
            case R.id.about_rl:
                if (LoginUtil.checkIsLogin(getActivity())) {
                    Intent aboutIt = new Intent(getActivity(), OneFragmentDefaultActivity.class);
                    Bundle aboutBundle = new Bundle();
                    aboutBundle.putString("title", "关于我们");
                    aboutBundle.putString("fragmentName", "AppAboutFragment");
                    aboutIt.putExtras(aboutBundle);
                    startActivity(aboutIt);
                }
                break;
            case R.id.vip_explain:
                // Does not navigate itself. It posts CHECK_MAIN_VIP on EventBus, and whichever
                // subscriber listens for that action handles it.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setAction(EventBusAction.CHECK_MAIN_VIP);
                EventBus.getDefault().post(messageEvent);
                break;
        }
    }


    @OnClick(R.id.copy_inivte)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.copy_inivte:
                // Copies and shows the toast only when a user has been drawn and has a non-empty
                // invite code; otherwise the tap does nothing visible.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getInvite_code())) {
                    AppUtil.coayText(getActivity(), userInfo.getInvite_code());
                    Toast.makeText(getActivity(), "已复制到粘贴版", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /*
    获取二维码
     */
    public void getQRcodeUrl() {
        // Requests the share link with action "get_sharp_link" and the user's phone.
        // handleRESTFulResult unwraps the response to a QRcodeUrl. Unlike the banner and income
        // calls, this chain is not composed with bindToLifecycle.
        UserInfo userInfo = UserLocalData.getUser(getActivity());
        if (userInfo != null) {
            RxHttp.getInstance().getCommonService().getAppQRCodeUrl("get_sharp_link", userInfo.getPhone())
                    .compose(RxUtils.switchSchedulers())
                    .map(RxUtils.handleRESTFulResult())
                    .subscribe(new Consumer<QRcodeUrl>() {
                        @Override
                        public void accept(QRcodeUrl qRcodeUrl) throws Exception {
                            // Storing the link makes later share taps skip this request and open
                            // the share screen directly.
                            mQrcodeUrl = qRcodeUrl.getLink();

                            PartnerShareActivity.start(getActivity());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only printed, and mQrcodeUrl stays empty, so the next tap
                            // on the share row retries the request.
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    public void getPublicMap() {
        // Requests the banner items for the "aboutme" position with action "get_gther", bound to
        // the fragment lifecycle.
        RxHttp.getInstance().getCommonService().getBackBanner("get_gther", "aboutme")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new DataObserver<List<HomeBannerBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only an error message of exactly "404" hides the banner. Any other
                        // failure leaves the cached banner from startLocalData visible.
                        if (errorMsg.equals("404")) banner_ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(List<HomeBannerBean> data) {
                        // A non-empty list is shown and cached for the next startLocalData. A null
                        // or empty list hides the banner block but leaves the old cache in place.
                        if (data != null && data.size() != 0) {
                            banner_ll.setVisibility(View.VISIBLE);
                            setLunboAd(data);
                            mAcache.put("AboutMeBannerData", (Serializable) data);
                        } else banner_ll.setVisibility(View.GONE);
                    }
                });
    }

    /*
        获取收入
         */
    public void getUserIncome() {
        // Requests income with action "get_usre_income" and the user id. The chain is
        // lifecycle-bound and unwrapped to a UserIncomeBean before the views are filled.
        UserInfo userInfo = UserLocalData.getUser(getActivity());
        if (userInfo != null) {
            RxHttp.getInstance().getCommonService().getUserIncome("get_usre_income", userInfo.getId())
                    .compose(RxUtils.switchSchedulers())
                    .compose(bindToLifecycle())
                    .map(RxUtils.handleRESTFulResult())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    })
                    .subscribe(new Consumer<UserIncomeBean>() {
                        @Override
                        public void accept(UserIncomeBean bean) throws Exception {
                            // Each amount string is shown after a "¥ " prefix; for example, a
                            // total income of "12.50" is shown as "¥ 12.50".
                            total_money.setText("¥ " + bean.getTotal_income());
                            today_yg_money.setText("¥ " + bean.getToday_deal_estimate());
                            month_yg_money.setText("¥ " + bean.getMonth_deal_estimate());
                            month_js_money.setText("¥ " + bean.getMonth_settlement());
                            // Shown without a currency prefix. openSharePop later reads this text
                            // back and prints it on the share image.
                            save_money.setText(bean.getSave_money());
                            // Stored only after the views are filled; the commission screen and
                            // the upgrade dialog read it from here.
                            incomeBean = bean;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only printed, so the figures from the previous success
                            // stay on screen.
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    private void setLunboAd(List<HomeBannerBean> data) {
        // A null or empty list returns before bannerData is cleared, so the banner and its click
        // mapping keep their previous contents.
        if (null == data || data.size() == 0) return;
        bannerData.clear();
        List<String> imgUrls = new ArrayList<>();
        // Fills bannerData and imgUrls in one pass, so image i and item i stay aligned. With three
        // items, a click at position 1 reads bannerData.get(1), the item whose picture was added
        // second.
        for (int i = 0; i < data.size(); i++) {
            bannerData.add(data.get(i));
            imgUrls.add(data.get(i).getPicture());
        }
        banner
                //设置图片加载器
                .setImages(imgUrls)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Reads the tapped item's open code, URL, class id, title and taobao flag,
                        // and hands them to toTarget for routing.
                        int open = bannerData.get(position).getOpen();
                        toTarget(open, bannerData.get(position).getUrl(), bannerData.get(position).getClass_id(), bannerData.get(position).getTitle(), bannerData.get(position).getIs_open_taobao());
                    }
                })
                .isAutoPlay(true)
                //设置轮播时间
                .setDelayTime(3000)
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    /**
     * Routes a banner tap by its open code. 1 opens goods detail with the URL used as the goods
     * id. 2 goes to gotoMenu with the class id. 3 opens a web page or a trade page after a login
     * check. 5 opens the PK match screen with the title. Any other code does nothing.
     */
    private void toTarget(int open, String url, int classId, String title, int is_open_taobao) {

        if (open == 1) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The goods screen receives only an empty title and the taobao id, so it has to load
            // the other details itself.
            ShopGoodInfo shopGoodInfo = new ShopGoodInfo();
            shopGoodInfo.setTitle("");
            shopGoodInfo.setTaobao_id(url);
            bundle.putSerializable("data", shopGoodInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (open == 2) {
            gotoMenu(classId, title);
        } else if (open == 3) {
            // When the login check fails, nothing further happens in this method.
            if (LoginUtil.checkIsLogin(getActivity())) {
                // With is_open_taobao 0, the URL opens in BannerWebActivity under the banner
                // title, with no SDK involved.
                if (is_open_taobao == 0) {
                    Intent it = new Intent(getActivity(), BannerWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    it.putExtras(bundle);
                    startActivity(it);
                } else {
                    // When TaobaoUtil.isAuth returns true, a confirm dialog is shown whose OK
                    // button runs TaobaoUtil.authTaobao. The trade page is not opened on this
                    // path.
                    if (TaobaoUtil.isAuth(getActivity())) {
                        if (mLogoutDialog == null) {
                            // 弹出提示
                            mLogoutDialog = new ClearSDdataDialog(getActivity(), R.style.dialog, "提示", getString(R.string.taobao_autho_hint), new ClearSDdataDialog.OnOkListener() {
                                @Override
                                public void onClick(View view, String text) {
                                    // Casts the host to MainActivity, so this path assumes the
                                    // fragment sits in MainActivity.
                                    TaobaoUtil.authTaobao((MainActivity) getActivity());
                                }
                            });
                            mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                            mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                        }
                        mLogoutDialog.show();
                    } else {
                        // If the trade SDK already has a login, the page opens at once. Otherwise
                        // the SDK login is shown first, and the page opens from its success
                        // callback.
                        if (AlibcLogin.getInstance().isLogin()) {
                            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                            alibcShowParams.setBackUrl("alisdk://");
                            // Appends "&relationId=" and the user's relation id, so the URL must
                            // already carry a query string. For example, "…?id=7" with relation id
                            // 42 becomes "…?id=7&relationId=42". OpenType.Auto lets the SDK choose
                            // how to open the page.
                            AlibcTrade.openByUrl(getActivity(), "", url + "&relationId=" +
                                    UserLocalData.getUser(getActivity()).getRelation_id(), null, null, null,
                                    alibcShowParams, null, null, new DemoTradeCallback());
                        } else {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int result, String userId, String nick) {
                                    AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                                    alibcShowParams.setBackUrl("alisdk://");
                                    AlibcTrade.openByUrl(getActivity(), "",
                                            url + "&relationId=" +
                                                    UserLocalData.getUser(getActivity()).getRelation_id()
                                            , null, null, null,
                                            alibcShowParams, null, null, new DemoTradeCallback());
                                }

                                @Override
                                public void onFailure(int i, String s) {

                                }
                            });

                        }
                    }
                }
            }


        } else if (open == 4) {
        } else if (open == 5) {
            // Opens the PK match screen with only the banner title.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), PKMatchFragment.class.getName(), bundle);
        }
    }

    /**
     * Maps a banner class id to a screen, filling one shared bundle. Types 1 and 2 name their
     * fragment by a string, and the rest by class name. Types 12, 18, 19 and 21 need login. Type 6
     * and any unlisted value do nothing.
     */
    private void gotoMenu(int type, String title) {
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putString("title", title);
            bundle.putString("fragmentName", "PanicBuyTwoFragment");
            PageToUtil.goToSimpleFragment(getActivity(), bundle);

        } else if (type == 2) {
            bundle.putString("title", title);
            // TypeName is the type as text, so on this branch it is always "2".
            bundle.putString("TypeName", type + "");
            bundle.putString("fragmentName", "ShoppingListFragment");
            PageToUtil.goToSimpleFragment(getActivity(), bundle);
        } else if (type == 3) {
            bundle.putString("title", title);
            // Types 3 and 9 open the same parent fragment and differ only in the "type" extra: 2
            // here and 4 for type 9.
            bundle.putInt("type", 2);
            PageToUtil.goToSimpleFragment(getActivity(), JHSParentFragment.class.getName(), bundle);
        } else if (type == 4) {    //官方推荐
            PageToUtil.goToSimpleFragment(getActivity(), OfficialRecomFragment.class.getName(), new Bundle());
        } else if (type == 5) {
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), ZeroBuyFragment.class.getName(), bundle);
        } else if (type == 6) {
        } else if (type == 7) {   //高佣精选
            bundle.putString("title", title);
            // Types 7 and 11 share HighCommissionFragment. Type 7 passes "type" 2 with the banner
            // title, while 11 passes 1 with a fixed title.
            bundle.putInt("type", 2);
            SinglePaneActivity.start(getActivity(), HighCommissionFragment.class.getName(), bundle);
        } else if (type == 8) {  ///限时秒杀
            bundle.putString("title", title);
            SinglePaneActivity.start(getActivity(), LimiTimeSpikeFragment.class.getName(), bundle);
        } else if (type == 9) {   //聚划算
            bundle.putString("title", title);
            bundle.putInt("type", 4);
            PageToUtil.goToSimpleFragment(getActivity(), JHSParentFragment.class.getName(), bundle);
        } else if (type == 10) {  //大牌好货
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), BigNameGoodsFragment.class.getName(), bundle);
        } else if (type == 11) {  //每日高佣榜
            bundle.putString("title", "每日高佣榜");
            bundle.putInt("type", 1);
            SinglePaneActivity.start(getActivity(), HighCommissionFragment.class.getName(), bundle);
        } else if (type == 12) { //赚钱
            if (LoginUtil.checkIsLogin(getActivity()))
                PageToUtil.goToSimpleFragment(getActivity(), MakeMoneyFragment.class.getName(), new Bundle());
        } else if (type == 13) {//新手指南
            getActivity().startActivity(new Intent(getActivity(), NovicGuideActivity.class));
        } else if (type == 14) { //分类
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), FenleiFragment.class.getName(), bundle);
        } else if (type == 15) {  //PK擂台
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), PKMatchFragment.class.getName(), bundle);
        } else if (type == 16) { //品牌折扣
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), BrandDiscountFragment.class.getName(), bundle);
        } else if (type == 17) { //健康案例
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(getActivity(), HealthCaseParentFragment.class.getName(), bundle);
        } else if (type == 18) {
            if (LoginUtil.checkIsLogin(getActivity())) {
                bundle.putString("title", title);
                PageToUtil.goToSimpleFragment(getActivity(), SavingMonthReportFragment.class.getName(), bundle);
            }
        } else if (type == 19) {
            if (LoginUtil.checkIsLogin(getActivity())) {
                bundle.putString("title", title);
                PageToUtil.goToSimpleFragment(getActivity(), InviteActivityFragment.class.getName(), bundle);
            }
        } else if (type == 20) {//淘礼金零元购
            // Passes the bundle with nothing added, so the screen gets no title.
            PageToUtil.goToSimpleFragment(getActivity(), TljZeroBuyFragment.class.getName(), bundle);
        } else if (type == 21) {
            if (LoginUtil.checkIsLogin(getActivity()))
                getTQ();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time a pager makes this page visible, the status bar is set through
        // setLightStatusBar(false) and the team-number check runs. That check can show the upgrade
        // dialog again.
        if (getUserVisibleHint()) {
            StatusBarUtils.setLightStatusBar(getActivity(), false);
            getUserTeamNum();
        }
    }

    private void openSharePop() {
        // Needs a user drawn by initViewData. The share link is fetched again on every call rather
        // than reused from mQrcodeUrl.
        if (userInfo == null) return;
        RxHttp.getInstance().getCommonService().getAppQRCodeUrl("get_sharp_link", userInfo.getPhone())
                .compose(RxUtils.switchSchedulers())
                .map(RxUtils.handleRESTFulResult())
                .subscribe(new Consumer<QRcodeUrl>() {
                    @Override
                    public void accept(QRcodeUrl qRcodeUrl) throws Exception {
                        mQrcodeUrl = qRcodeUrl.getLink();
                        // Encodes the fresh link as a QR bitmap sized 77 dp, converted through
                        // DensityUtil.dip2px, and passes it to both the popup and the share image.
                        Bitmap mQrBitmap = QrcodeUtils.createQRCode(mQrcodeUrl, DensityUtil.dip2px(getActivity(), 77));
                        // A new popup is created only when none exists or the last one is closed,
                        // so a second response while it is open changes nothing.
                        if (showOffPopwindow == null || !showOffPopwindow.isShowing()) {
                            showOffPopwindow = new ShowOffPopwindow(getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each share target first checks that its client app is
                                    // installed, except the weibo case. It then builds the share
                                    // image from the avatar, name, saved-money text, invite code
                                    // and QR bitmap.
                                    switch (v.getId()) {
                                        case R.id.weixinFriend:
                                            if (!AppUtil.isWeixinAvilible(getActivity()))
                                                ViewShowUtils.showShortToast(getActivity(), "请先安装微信客户端");
                                            else {
                                                try {
                                                    ShareUtil.Image.toWechatFriend(getActivity(), GoodsUtil.saveShowOffImg(getActivity(), userInfo.getUserhead(), userInfo.getUsername(), save_money.getText().toString(), userInfo.getInvite_code(), mQrBitmap), null);
                                                } catch (Exception e) {
                                                    ViewShowUtils.showShortToast(getActivity(), "生成分享图片失败");
                                                    e.printStackTrace();
                                                }

                                            }
                                            break;
                                        case R.id.weixinCircle:
                                            if (!AppUtil.isWeixinAvilible(getActivity()))
                                                ViewShowUtils.showShortToast(getActivity(), "请先安装微信客户端");
                                            else {
                                                try {
                                                    ShareUtil.Image.toWechatMoments(getActivity(), GoodsUtil.saveShowOffImg(getActivity(), userInfo.getUserhead(), userInfo.getUsername(), save_money.getText().toString(), userInfo.getInvite_code(), mQrBitmap), null);
                                                } catch (Exception e) {
                                                    ViewShowUtils.showShortToast(getActivity(), "生成分享图片失败");
                                                    e.printStackTrace();
                                                }

                                            }
                                            break;
                                        case R.id.sinaWeibo:
                                            try {
                                                ShareUtil.Image.toSinaWeibo(getActivity(), GoodsUtil.saveShowOffImg(getActivity(), userInfo.getUserhead(), userInfo.getUsername(), save_money.getText().toString(), userInfo.getInvite_code(), mQrBitmap), null);
                                            } catch (Exception e) {
                                                ViewShowUtils.showShortToast(getActivity(), "生成分享图片失败");
                                                e.printStackTrace();
                                            }

                                            break;
                                        case R.id.qqFriend:
                                            if (!AppUtil.isQQClientAvailable(getActivity()))
                                                ViewShowUtils.showShortToast(getActivity(), "请先安装QQ客户端");
                                            else {
                                                try {
                                                    ShareUtil.Image.toQQFriend(getActivity(), GoodsUtil.saveShowOffImg(getActivity(), userInfo.getUserhead(), userInfo.getUsername(), save_money.getText().toString(), userInfo.getInvite_code(), mQrBitmap), null);
                                                } catch (Exception e) {
                                                    ViewShowUtils.showShortToast(getActivity(), "生成分享图片失败");
                                                    e.printStackTrace();
                                                }

                                            }
                                            break;
                                        case R.id.qqRoom:
                                            if (!AppUtil.isQQClientAvailable(getActivity()))
                                                ViewShowUtils.showShortToast(getActivity(), "请先安装QQ客户端");
                                            else {
                                                try {
                                                    ShareUtil.Image.toQQRoom(getActivity(), GoodsUtil.saveShowOffImg(getActivity(), userInfo.getUserhead(), userInfo.getUsername(), save_money.getText().toString(), userInfo.getInvite_code(), mQrBitmap), null);
                                                } catch (Exception e) {
                                                    ViewShowUtils.showShortToast(getActivity(), "生成分享图片失败");
                                                    e.printStackTrace();
                                                }

                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, userInfo.getUserhead(), userInfo.getUsername(), save_money.getText().toString(), userInfo.getInvite_code(), mQrBitmap);
                            // Anchored to root_ll at the bottom centre with no offset.
                            showOffPopwindow.showAtLocation(root_ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    public void getTQ() {
        // Requests the brand-coupon page with action "get_index" and the user id. It is reached
        // only from gotoMenu type 21, after the login check there.
        RxHttp.getInstance().getCommonService().get365Tq("get_index", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        Intent it = new Intent(getActivity(), BannerWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "品牌券");
                        // The response is not passed through handleRESTFulResult. The data
                        // object's toString is used directly as the page URL, under a fixed title.
                        bundle.putString("url", response.getData().toString());
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed, so a failed request opens nothing.
                        throwable.printStackTrace();
                    }
                });
    }


    public void getUserTeamNum() {
        // Does nothing without a stored user. Otherwise it asks for team numbers with action
        // "v2_get_money_plan", bound to the fragment lifecycle.
        UserInfo user = UserLocalData.getUser(getActivity());
        if (user == null) return;
        RxHttp.getInstance().getCommonService().getV2UsersTeamNums("v2_get_money_plan", user.getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new DataObserver<UsersTeamNums>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Both branches of the error handling leave the screen unchanged.
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(UsersTeamNums teamNums) {
                        // Only an upgrade type of 3 shows the dialog; any other value, or a null
                        // result, does nothing.
                        if (null != teamNums && teamNums.getZs_upgrade_tpye() == 3) {
                            if (nineDialog != null) {
                                // Touches outside the dialog do not dismiss it, so the user has to
                                // use one of its buttons.
                                nineDialog.setCanceledOnTouchOutside(false);
                                nineDialog.show();
                            } else {
                                nineDialog = new NineDialog(getActivity(), R.style.dialog, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // The confirm button opens the commission screen with
                                            // the current incomeBean, which is null if income has
                                            // not loaded yet. Other buttons fall through and add
                                            // no action here.
                                            case R.id.confirm:
                                                Intent consumeIt = new Intent(getActivity(), ConsCommissionActivity.class);
                                                Bundle consumeBundle = new Bundle();
                                                consumeBundle.putSerializable("data", incomeBean);
                                                consumeIt.putExtras(consumeBundle);
                                                startActivity(consumeIt);
                                                break;
                                        }
                                    }
                                });
                                nineDialog.setCanceledOnTouchOutside(false);
                                nineDialog.show();
                            }
                        }
                    }
                });
    }


}

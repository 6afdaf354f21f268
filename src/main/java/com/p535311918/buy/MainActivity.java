/*
 * Acts as the app's main screen: five bottom tabs switch a ViewPager between five prebuilt
 * fragments, and bus events, banner taps and the back key drive navigation from here. onCreate
 * builds the views, requests permissions and starts two server requests. The version request leads
 * to checkAppUpgrade, which either hands an update to UpdateAppManager or calls getPicture;
 * getPicture then shows either the popup ad or the notification prompt. Timestamps in
 * SharedPreferences ("qsj_AD_time", "qsj_notification_time") link these steps across launches. The
 * static fields rl_member, isNetwork and notificationDialog let other code reach this activity's
 * state.
 */
package com.p535311918.buy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.NovicGuideActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.Dialog.AppUpgradeDialog;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.Module.push.PushAction;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.contact.SdDirPath;
import com.p535311918.buy.fragment.BigNameGoodsFragment;
import com.p535311918.buy.fragment.BrandDiscountFragment;
import com.p535311918.buy.fragment.CircleFragment;
import com.p535311918.buy.fragment.CollegeFragment;
import com.p535311918.buy.fragment.FenleiFragment;
import com.p535311918.buy.fragment.HealthCaseParentFragment;
import com.p535311918.buy.fragment.HighCommissionFragment;
import com.p535311918.buy.fragment.HomeFragment;
import com.p535311918.buy.fragment.InviteActivityFragment;
import com.p535311918.buy.fragment.JHSParentFragment;
import com.p535311918.buy.fragment.LimiTimeSpikeFragment;
import com.p535311918.buy.fragment.MakeMoneyFragment;
import com.p535311918.buy.fragment.Member1Fragment;
import com.p535311918.buy.fragment.OfficialRecomFragment;
import com.p535311918.buy.fragment.PKMatchFragment;
import com.p535311918.buy.fragment.PartnerFragment;
import com.p535311918.buy.fragment.SavingMonthReportFragment;
import com.p535311918.buy.fragment.TljZeroBuyFragment;
import com.p535311918.buy.fragment.ZeroBuyFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.AppUpgradeInfo;
import com.p535311918.buy.pojo.CommonRatioBean;
import com.p535311918.buy.pojo.HomeBannerBean;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.NewAppUpdateInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityLifeHelper;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.DemoTradeCallback;
import com.p535311918.buy.utils.FileDownloadSystemManager;
import com.p535311918.buy.utils.LogUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MemoryUtils;
import com.p535311918.buy.utils.OkGoUpdateHttpUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.TaobaoUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.FeizhuDialog;
import com.p535311918.buy.view.NoScrollViewPager;
import com.p535311918.buy.view.NotificationOpenDialog;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for all five tab views itself and forwards them to onClick below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives ACTION_CLOSE_SYSTEM_DIALOGS; it is created and registered in initRecevier.
     */
    private InnerRecevier mInnerReceiver;
    //系统广播监听网络的变化
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private RelativeLayout rl_mine;
    private RelativeLayout rl_community;
    private RelativeLayout rl_homepage;
    /**
     * Static so that the static checkVip can reach it; it holds the view assigned by the most
     * recent initView and stays null until one has run.
     */
    private static RelativeLayout rl_member;
    private RelativeLayout rl_ar;
    private NoScrollViewPager mViewPager;
    /**
     * Filled in initView in page-index order (home 0, community 1, member 2, ar 3, mine 4), so
     * menuList.get(i) is the tab for pager page i.
     */
    private ArrayList<RelativeLayout> menuList = new ArrayList<>();
    /**
     * Page i of the pager is fragments.get(i); this order must match menuList, or tabs highlight
     * the wrong page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Window window;
    private Dialog textDialog;
    private MemoryUtils memoryUtils;

    private ClearSDdataDialog mLogoutDialog;
    // 是否有网络
    public static boolean isNetwork = true;
    private FeizhuDialog mFenzhuDialog;

    public static String agentRatio;
    public static String operatorRatio;
    /**
     * Static and set only in checkNotification; once built it stays non-null for later calls.
     */
    protected static Dialog notificationDialog;


    /**
     * Starts MainActivity from any activity with a plain intent and no extras or flags.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view work and cleared in onDestroy, so LoginUtil can tell whether this
        // screen exists.
        LoginUtil.isShowMain = true;
        setContentView(R.layout.activity_main);
        //沉浸式状态栏
        StatusBarUtils.setFullScreenWithStatusBar(this);
        //设置状态栏文字为深色，字与底对调
        StatusBarUtils.setLightStatusBar(this, false);
        // Must run before the requests below: it registers this activity with EventBus and builds
        // the pager and tab list that callbacks and bus events use.
        initView();
        onCallPermission();
        // Starts the chain version check → checkAppUpgrade → checkUpdate or getPicture → ad dialog
        // or notification prompt.
        getAppInfo();
        getCommonRatio();

        memoryUtils = new MemoryUtils();
        memoryUtils.startGcLoopThead();

        openPush();

        initLogin();
        initRecevier();
    }

    /**
     * Picks the notification check for the API level (V26 from Android O, V19 below). When
     * notifications are off, it builds a NotificationOpenDialog whose button calls
     * AppUtil.goToSet. Any dialog held in the static field is then shown.
     */
    private void checkNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isEnable = AppUtil.isNotificationEnabledV26(this);
            if (!isEnable) {
                notificationDialog = new NotificationOpenDialog(this, new NotificationOpenDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, String check) {
                        AppUtil.goToSet(MainActivity.this);
                    }
                });
            }
        } else {
            boolean isEnable = AppUtil.isNotificationEnabledV19(this);
            if (!isEnable) {
                notificationDialog = new NotificationOpenDialog(this, new NotificationOpenDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, String check) {
                        AppUtil.goToSet(MainActivity.this);
                    }
                });
            }
        }
        // Show errors are swallowed. The timestamp is written only after show() returns, and
        // getPicture reads it to rate-limit this prompt.
        if (notificationDialog != null) {
            try {
                notificationDialog.show();
                SharedPreferencesUtils.put(MainActivity.this, "qsj_notification_time", DateTimeUtils.getTimeNow());
            } catch (Exception e) {

            }
        }

    }


    /**
     * Opens the member tab from outside the activity by marking it selected and firing its click,
     * which runs onClick's login check for page 2; it needs initView to have run, since rl_member
     * is null before that.
     */
    public static void checkVip() {
        rl_member.setSelected(true);
        rl_member.performClick();
    }

    private void initLogin() {
    }

    //开启消息推送
    private void openPush() {
        // Binds the push device token when a stored user exists, whether or not the login check
        // below passes; user info is refreshed only when LoginUtil reports a login.
        UserInfo userInfo = UserLocalData.getUser(this);
        if (userInfo != null) {
            PushAction.bindDeviceToken(this, userInfo.getId(), userInfo.getToken());
        }
        if (LoginUtil.isLogin(this)) {
            LoginUtil.getUserInfo(this, false);
        }

    }


    /**
     * Registers for bus events, wires the five tab clicks to this activity, and fills menuList and
     * fragments in matching index order before attaching the adapter.
     */
    public void initView() {
        // Paired with the unregister in onDestroy; a second registration of the same instance
        // would make EventBus throw.
        EventBus.getDefault().register(this);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        rl_homepage = (RelativeLayout) findViewById(R.id.rl_homepage);
        rl_ar = (RelativeLayout) findViewById(R.id.rl_ar);

        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);


        rl_member = (RelativeLayout) findViewById(R.id.rl_member);

        rl_mine.setOnClickListener(this);
        rl_community.setOnClickListener(this);
        rl_homepage.setOnClickListener(this);
        rl_member.setOnClickListener(this);
        rl_ar.setOnClickListener(this);

        menuList.add(rl_homepage);
        menuList.add(rl_community);
        menuList.add(rl_member);
        menuList.add(rl_ar);
        menuList.add(rl_mine);

        // Home starts highlighted because the pager starts at page 0.
        rl_homepage.setSelected(true);

        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        homePageFragment = new HomeFragment();
        partnerFragment = new PartnerFragment();
        // Only this fragment is held in a local variable; it sits at index 3 and is shown by the
        // rl_ar tab.
        CollegeFragment brandBurstFragment = new CollegeFragment();
        circleFragment = new CircleFragment();
        memberFragment = new Member1Fragment();

        // Index order: 0 home, 1 circle (community tab), 2 member, 3 college (ar tab), 4 partner
        // (mine tab).
        fragments.add(homePageFragment);
        fragments.add(circleFragment);
        fragments.add(memberFragment);
        fragments.add(brandBurstFragment);
        fragments.add(partnerFragment);

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // With five pages, a limit of 5 keeps every other page attached, so switching tabs does
        // not recreate fragments or lose their state.
        mViewPager.setOffscreenPageLimit(5);
    }

    private boolean isFirst = true;

    @Override
    public void onResume() {
        // The first resume turns both smart search and the search display off; every later resume,
        // such as returning from another screen, turns smart search back on. getPicture also turns
        // it on once its request finishes.
        if (isFirst) {
            setSmartSearch(false);
            setShowSearch(false);
            isFirst = false;
        } else {
            setSmartSearch(true);
        }
        super.onResume();
    }


    LinearLayout ll_tab;
    Member1Fragment memberFragment;
    CircleFragment circleFragment;
    HomeFragment homePageFragment;
    PartnerFragment partnerFragment;

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // A plain @Subscribe runs on the posting thread, so posts must come from the main thread
        // because this handler touches views. Each action string is checked separately, and each
        // branch catches its own exceptions.
        if (event.getAction().equals("mainpage_fragment_show")) {
            try {
                // The message is the page index as text. For "2", page 2 (member) is shown and tab
                // 2 is highlighted. A non-numeric message throws NumberFormatException, which is
                // caught, and nothing changes. Unlike a tab click, this path does no login check.
                int getIndex = Integer.parseInt(event.getMsg());
                mViewPager.setCurrentItem(getIndex, false);
                // Only indexes 0 to 4 update the highlight; any other value changes the page but
                // leaves the tabs as they were.
                if (getIndex == 0) {
                    resetMenuStatus(menuList.get(0));
                }
                if (getIndex == 1) {
                    resetMenuStatus(menuList.get(1));
                }
                if (getIndex == 2) {
                    resetMenuStatus(menuList.get(2));
                }

                if (getIndex == 3) {
                    resetMenuStatus(menuList.get(3));
                }

                if (getIndex == 4) {
                    resetMenuStatus(menuList.get(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The message is the path of a finished download. Only names ending in ".als" are handled;
        // openUpgradeDialog downloads to that suffix.
        if (event.getAction().equals(EventBusAction.APP_DOWNLOAD_TO_INSTALL)) {
            try {
                String getFileName = event.getMsg();
                if (getFileName.endsWith(".als")) {
                    // Drops the last four characters, ".als"; for example "/dir/app_2.1.apk.als"
                    // becomes "/dir/app_2.1.apk".
                    String installName = getFileName.substring(0, getFileName.length() - 4);
                    File file = new File(getFileName);
                    if (file.exists())
                        file.renameTo(new File(installName));
                    // Runs whether or not the ".als" file existed to be renamed; an existing file
                    // at the stripped path is installed as is.
                    AppUtil.installApk(this, new File(installName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (event.getAction().equals(EventBusAction.APP_FINISH_TO_MAIN)) {
            try {
                // Lets other screens close the main screen through the bus.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (event.getAction().equals(EventBusAction.CHECK_MAIN_VIP)) {
            try {
                // Goes through onClick, so the member tab's login check still applies.
                rl_member.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (event.getAction().equals(EventBusAction.CHECK_MAIN_QUAN)) {
            try {
                // Switches to the community tab (page 1), which has no login check.
                rl_community.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears the selected state of every tab, then selects only the given view, so exactly one tab
     * is highlighted when the view is in menuList.
     */
    private void resetMenuStatus(View view) {
        for (int i = 0; i < menuList.size(); i++) {
            menuList.get(i).setSelected(false);
        }
        view.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Maps each tab id to its page: mine 4, community 1, homepage 0, member 2, ar 3.
        switch (v.getId()) {
            case R.id.rl_mine:
                // When the login check fails, the early return skips resetMenuStatus, so the
                // current page and highlight stay; LoginUtil.checkIsLogin decides whether anything
                // else happens.
                if (LoginUtil.checkIsLogin(this)) {
                    mViewPager.setCurrentItem(4, false);
                } else {
                    return;
                }
                break;
            case R.id.rl_community:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.rl_homepage:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rl_member:
                if (LoginUtil.checkIsLogin(this)) {
                    mViewPager.setCurrentItem(2, false);

                } else {
                    return;
                }
                break;

            case R.id.rl_ar:
                if (LoginUtil.checkIsLogin(this)) {
                    mViewPager.setCurrentItem(3, false);
                } else {
                    return;
                }
                break;

            default:
                break;
        }
        // Runs only for clicks that did not return early; a click with an unknown id still
        // highlights the clicked view.
        resetMenuStatus(v);
    }

    /**
     * Counts back presses in the exit window; the TimerTask started on the first press resets it
     * to 0.
     */
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Post-increment: the switch sees the old count. A press at 0 s shows the toast (count
            // 1), a press at 2 s finishes (count 2). After the 3 s reset, the next press starts
            // over at case 0.
            switch (keyBackClickCount++) {
                case 0:
                    // If the video player handles back, for example by leaving full screen, the
                    // press is not counted toward exit.
                    if (JCVideoPlayer.backPress()) {
                        keyBackClickCount = 0;
                    } else {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        // A new Timer thread per first press sets the count back to 0 after 3000
                        // ms, which closes the double-press window.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                keyBackClickCount = 0;
                            }
                        }, 3000);
                    }
                    break;
                case 1:
                    // A second press within the window closes this activity; counts of 2 and above
                    // fall to default and do nothing.
                    finish();
                    break;
                default:
                    break;

            }
            // Every back press is consumed here, so the default back handling never runs for this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JCVideoPlayer video when the screen loses focus, so no fragment's video
        // keeps playing behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag and the bus registration made in onCreate and initView.
        LoginUtil.isShowMain = false;
        EventBus.getDefault().unregister(this);

    }


    /**
     * Builds and shows the upgrade dialog. OK installs a cached APK if one exists, otherwise
     * starts a system download. When hasUpgrade is true, OK (after starting a download) and cancel
     * both send the user to the home screen instead of the app.
     */
    private void openUpgradeDialog(boolean isUpgrade, final AppUpgradeInfo data) {

        textDialog = new AppUpgradeDialog(this, R.style.dialog, "更新啦", data.getInfo(), isUpgrade,
                new AppUpgradeDialog.OnCloseListener() {
                    @Override
                    public void onOk(Dialog dialog, boolean hasUpgrade) {
                        try {
                            // Cached name is APK_DOWNLOAD_CACHE_PATH + downsave_appfirstname + "_"
                            // + versionName + ".apk"; for version "2.1", "<prefix>_2.1.apk".
                            File file = new File(SdDirPath.APK_DOWNLOAD_CACHE_PATH + getString(R.string.downsave_appfirstname) + "_"
                                    + data.getVersionName() + ".apk");
                            if (file.exists()) {
                                AppUtil.installApk(MainActivity.this, file);
                            } else {
                                // Downloads to the same path plus ".als"; the
                                // APP_DOWNLOAD_TO_INSTALL event later strips that suffix and
                                // installs the file.
                                FileDownloadSystemManager.getInstance(MainActivity.this).startDownload(data.getDownload(),
                                        getString(R.string.app_name),
                                        "App正在下载",
                                        new File(SdDirPath.APK_DOWNLOAD_CACHE_PATH + getString(R.string.downsave_appfirstname) + "_"
                                                + data.getVersionName() + ".apk.als")
                                );
                                ViewShowUtils.showShortToast(MainActivity.this, "App正在下载中,请稍等片刻...");
                                if (hasUpgrade) {
                                    goPhomeHome();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog, boolean hasUpgrade) {
                        if (hasUpgrade) {
                            goPhomeHome();
                        }
                    }

                }
        );
        // Blocks the first back key event so the dialog cannot be closed with back; repeated key
        // events fall through. Touches outside are disabled below as well.
        textDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        textDialog.setCanceledOnTouchOutside(false);
        textDialog.show();
    }

    /**
     * 回到home页面
     */
    private void goPhomeHome() {
        // Launches the launcher in a new task, which puts the app in the background without
        // finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    public void getAppInfo() {
        // Fetches version info. handleRESTFulResult turns the response into AppUpgradeInfo, and
        // bindToLifecycle from the base class ends the request with the activity's lifecycle.
        RxHttp.getInstance().getCommonService().getAppVersion("get_version_anroid").compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle()).map(RxUtils.handleRESTFulResult())
                .subscribe(new Consumer<AppUpgradeInfo>() {
                    @Override
                    public void accept(AppUpgradeInfo appUpgradeInfo) throws Exception {
                        // The only caller of checkAppUpgrade, and so the only start of the popup
                        // and notification flow.
                        checkAppUpgrade(appUpgradeInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged, so neither the update prompt nor
                        // getPicture runs on this launch.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fetches commission ratios and stores them in SharedPreferences. Errors leave the stored
     * values unchanged, and the doFinally action does nothing.
     */
    public void getCommonRatio() {
        RxHttp
                .getInstance()
                .getCommonService()
                .getCommonRatio("get_common_ratio")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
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
                    public void onSuccess(List<CommonRatioBean> commonRatioBeans) {
                        // A null or empty list stores nothing, so earlier values stay.
                        if (commonRatioBeans != null && commonRatioBeans.size() > 0) {
                            for (CommonRatioBean ratioBean : commonRatioBeans) {
                                // Partner 1 goes to "diamond_ration" and partner 2 to
                                // "king_ration"; other partner values are ignored, and if a value
                                // repeats, the last entry wins.
                                if (ratioBean.getPartner() == 1) {
                                    SharedPreferencesUtils.put(MainActivity.this, "diamond_ration", ratioBean.getValue());

                                }
                                if (ratioBean.getPartner() == 2) {
                                    SharedPreferencesUtils.put(MainActivity.this, "king_ration", ratioBean.getValue());
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Passes the server data to OkGoUpdateHttpUtil via setNewInfo and runs UpdateAppManager with a
     * GET request, a target file named after the new version, and no notification progress.
     * parseJson turns the JSON string it receives into UpdateAppBean.
     */
    private void checkUpdate(NewAppUpdateInfo appUpdateInfo) {
        OkGoUpdateHttpUtil okGoUpdateHttpUtil = new OkGoUpdateHttpUtil();
        okGoUpdateHttpUtil.setNewInfo(appUpdateInfo);
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .setHttpManager(okGoUpdateHttpUtil)
                //更新地址
                .setUpdateUrl("https://raw.githubusercontent.com/WVector/AppUpdateDemo/master/json/json.txt")
                .setPost(false)
                .setTargetPath(SdDirPath.APK_DOWNLOAD_CACHE_PATH + getString(R.string.downsave_appfirstname) + "_"
                        + appUpdateInfo.getNew_version() + ".apk")
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String update_log = jsonObject.optString("update_log");
                            // The "\\n" literal is a backslash followed by n, so an escaped
                            // newline in the log text becomes a real CRLF line break for display.
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(jsonObject.optString("update"))
                                    //（必须）新版本号，
                                    .setNewVersion(jsonObject.optString("new_version"))
                                    //（必须）下载地址
                                    .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                    //（必须）更新日志
                                    .setUpdateLog(update_log.replace("\\n", "\r\n"))
                                    //是否强制更新，可以不设置
                                    .setConstraint(jsonObject.optBoolean("constraint"));
                        } catch (JSONException e) {
                            // Only the JSONObject constructor can throw here, since the opt
                            // getters return defaults; on malformed JSON an empty bean is
                            // returned.
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * Continues only when the server status is "1"; any other status ends the launch flow with no
     * update prompt, ad or notification prompt.
     */
    private void checkAppUpgrade(AppUpgradeInfo data) {
        String version = AppUtil.getVersionCode(MainActivity.this);
        String isDebug = data.getStatus();
        if ("1".equals(isDebug)) {
            // Both codes are parsed as integers, so a non-numeric value throws
            // NumberFormatException. Example: local "12" and server "13" give 12 < 13, so the
            // update path runs; "13" against "13" goes to getPicture.
            int myVcode = Integer.parseInt(version);
            String sevrVersionCode = data.getVersion();
            int sevrVcode = Integer.parseInt(sevrVersionCode);
            if (myVcode < sevrVcode) {
                NewAppUpdateInfo appUpdateInfo = new NewAppUpdateInfo();
                appUpdateInfo.setUpdate("Yes");
                appUpdateInfo.setApk_file_url(data.getDownload());
                appUpdateInfo.setNew_version(data.getEdition());
                appUpdateInfo.setUpdate_log(data.getInfo());
                // An upgradde value of "2" makes the update optional; any other value, null
                // included, sets the constraint flag and makes it forced.
                if ("2".equals(data.getUpgradde())) {
                    appUpdateInfo.setConstraint(false);
                } else {
                    appUpdateInfo.setConstraint(true);
                }
                checkUpdate(appUpdateInfo);
            } else {
                // getPicture runs only when no newer version exists, so users with a pending
                // update see no popup ad or notification prompt.
                getPicture();
            }
        }
    }

    /**
     * Runtime permissions exist only from Android M; below that, this does nothing. If any of
     * camera, write or read storage is missing, all three are requested together with request code
     * 1.
     */
    public void onCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission
                    (Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission
                    (Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.i("wei", "onClick granted");
            } else {
                // The toast appears only when the system says a camera rationale should be shown,
                // typically after an earlier denial; the request is made either way.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(MainActivity.this, "Please grant the permission this time", Toast.LENGTH_LONG).show();
                }
                requestPermissions(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            }
        }
    }

    /**
     * Registers two receivers on the activity context: one for connectivity changes that updates
     * isNetwork, and one for system-dialog closes. A registration failure is logged and skipped.
     */
    private void initRecevier() {
        try {
            //0.注册连接网络广播
            IntentFilter intentFilternet = new IntentFilter();
            //配置状态变化的action
            intentFilternet.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // 动态注册发生网络改变时的广播
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(mNetworkChangeReceiver, intentFilternet);


            //1.注册home键盘监听器
            mInnerReceiver = new InnerRecevier();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);


            registerReceiver(mInnerReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, from onCallPermission, is checked; the branch for a granted camera
        // has no action, so the result changes nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * Returns false for the base class's isSwipe query on this screen.
     */
    @Override
    public boolean isSwipe() {
        return false;
    }


    /**
     * Reads the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS and logs whether it was "homekey" or
     * "recentapps"; other reasons, or none, are ignored.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {

                        LogUtils.Log("CircleDayHotFrgment", "SYSTEM_DIALOG_REASON_HOME_KEY");
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        LogUtils.Log("CircleDayHotFrgment", "SYSTEM_DIALOG_REASON_RECENT_APPS");
                    }
                }
            }
        }
    }

    //监听网络改变状态
    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * On each connectivity broadcast, updates the static isNetwork flag and has
         * ActivityLifeHelper hide or add its no-network notice. A null active network counts as
         * offline.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            //判断的相关代码
            if (networkInfo != null && networkInfo.isAvailable()) {
                isNetwork = true;
                ActivityLifeHelper.getInstance().hideNotWorkLinkSucceed();
            } else {
                ActivityLifeHelper.getInstance().addNotWorkLinkError();
                isNetwork = false;
            }
        }
    }

    /**
     * Returns the prebuilt fragments by index instead of creating them, so position i is always
     * fragments.get(i) and the count follows that list.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }


    }

    /**
     * Requests "popup" banners. On error, or when an ad was shown recently, it turns smart search
     * on, opens the copy-text dialog and may prompt for notifications. Otherwise it shows the
     * first banner as an ad. An empty successful list does nothing.
     */
    private void getPicture() {
        RxHttp.getInstance().getCommonService().getBackBanner("get_gther", "popup")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle()).
                subscribe(new DataObserver<List<HomeBannerBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        setSmartSearch(true);
                        openCopyTextDialog();
                        // The notification prompt appears only when the search display is not
                        // showing and either no prompt time is stored or judgment24Hours returns
                        // true for the stored and current times.
                        if (!isShowSearch()) {
                            if (TextUtils.isEmpty((String) SharedPreferencesUtils.get(MainActivity.this, "qsj_notification_time", ""))
                                    || DateTimeUtils.
                                    judgment24Hours((String) SharedPreferencesUtils.get(MainActivity.this, "qsj_notification_time", ""),
                                            DateTimeUtils.getTimeNow())) {
                                checkNotification();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<HomeBannerBean> imageInfos) {
                        if (imageInfos != null && imageInfos.size() > 0) {
                            // The ad is skipped only when a time is stored in "qsj_AD_time" and
                            // judgment24Hours returns false for it. With no stored time (first
                            // launch), the else branch shows the ad.
                            if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(MainActivity.this, "qsj_AD_time", ""))
                                    && !DateTimeUtils.
                                    judgment24Hours((String) SharedPreferencesUtils.get(MainActivity.this, "qsj_AD_time", ""),
                                            DateTimeUtils.getTimeNow())) {
                                setSmartSearch(true);
                                openCopyTextDialog();
                                if (!isShowSearch()) {
                                    if (TextUtils.isEmpty((String) SharedPreferencesUtils.get(MainActivity.this, "qsj_notification_time", ""))
                                            || DateTimeUtils.
                                            judgment24Hours((String) SharedPreferencesUtils.get(MainActivity.this, "qsj_notification_time", ""),
                                                    DateTimeUtils.getTimeNow())) {
                                        checkNotification();
                                    }
                                }
                            } else {
                                // Only the first banner is used; showAlertAdDialg also records the
                                // ad time that this check reads on the next launch.
                                showAlertAdDialg(imageInfos.get(0));
                                setSmartSearch(true);
                            }

                        }
                    }
                });
    }

    /**
     * Shows the banner image in a centred, wrap-content, full-screen-styled dialog. A tap on the
     * image opens its target and closes the dialog, and the close icon, back or an outside touch
     * also dismiss it.
     */
    private void showAlertAdDialg(HomeBannerBean homeBannerBean) {
        Dialog adDialog = new Dialog(this, R.style.fullscreen_ad_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_alert_ad, null, false);
        View ivClose = dialogView.findViewById(R.id.iv_alert_ad_close);
        ImageView ivOpenAd = (ImageView) dialogView.findViewById(R.id.iv_alert_ad_content);
        // With an empty picture URL, no load is started and the image view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(homeBannerBean.getPicture())) {
            Glide.with(this).load(homeBannerBean.getPicture()).into(ivOpenAd);
        }
        ivOpenAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTarget(homeBannerBean.getOpen(), homeBannerBean.getUrl(), homeBannerBean.getClass_id(),
                        homeBannerBean.getTitle(), homeBannerBean.getIs_open_taobao());
                adDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });
        adDialog.setContentView(dialogView);
        adDialog.getWindow().setGravity(Gravity.CENTER);
        adDialog.setCanceledOnTouchOutside(true);
        adDialog.setCancelable(true);
        WindowManager.LayoutParams lp = adDialog.getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        adDialog.getWindow().setAttributes(lp);
        adDialog.show();
        // Recorded when the dialog is shown, not when it is tapped, so simply seeing the ad starts
        // the wait that getPicture checks.
        SharedPreferencesUtils.put(this, "qsj_AD_time", DateTimeUtils.getTimeNow());
    }

    /**
     * Dispatches on the banner's open code: 1 goods detail, 2 gotoMenu, 3 web page or Alibc trade
     * page, 5 PK match page, 11 FeizhuDialog. 4 and any other code do nothing.
     */
    private void toTarget(int open, final String url, int classId, String title, int is_open_taobao) {
        if (open == 1) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            ShopGoodInfo shopGoodInfo = new ShopGoodInfo();
            shopGoodInfo.setTitle("");
            // The banner URL is passed as the goods id, and the title is left empty for the detail
            // screen to fill.
            shopGoodInfo.setTaobao_id(url);
            bundle.putSerializable("data", shopGoodInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (open == 2) {
            // For open code 2, classId selects the page in gotoMenu.
            gotoMenu(classId, title);
        } else if (open == 3) {
            // The whole web/trade branch needs a login; without one, only LoginUtil.checkIsLogin
            // acts.
            if (LoginUtil.checkIsLogin(this)) {
                // An is_open_taobao of 0 opens the URL in BannerWebActivity; any other value goes
                // through TaobaoUtil and the Alibc SDK.
                if (is_open_taobao == 0) {
                    Intent it = new Intent(this, BannerWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    it.putExtras(bundle);
                    startActivity(it);
                } else {
                    // When TaobaoUtil.isAuth returns true, a dialog is shown whose OK calls
                    // TaobaoUtil.authTaobao instead of opening the page; the dialog is built once
                    // and reused.
                    if (TaobaoUtil.isAuth(this)) {
                        if (mLogoutDialog == null) {
                            mLogoutDialog = new ClearSDdataDialog(this, R.style.dialog, "提示",
                                    getString(R.string.taobao_autho_hint),
                                    new ClearSDdataDialog.OnOkListener() {
                                        @Override
                                        public void onClick(View view, String name) {
                                            TaobaoUtil.authTaobao(MainActivity.this);
                                        }

                                    });
                            mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                            mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                        }
                        mLogoutDialog.show();
                    } else {
                        if (AlibcLogin.getInstance().isLogin()) {
                            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                            alibcShowParams.setBackUrl("alisdk://");
                            // Appends the user's relation id as a query parameter, so "…?id=5"
                            // becomes "…?id=5&relationId=R"; it needs a stored user.
                            AlibcTrade.openByUrl(this, "", url + "&relationId=" + UserLocalData.getUser(this).getRelation_id(),
                                    null, null, null, alibcShowParams, null, null, new DemoTradeCallback());
                        } else {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            // Without an Alibc session, the same page opens after a successful
                            // login; a failed login does nothing.
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int result, String userId, String nick) {
                                    AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                                    alibcShowParams.setBackUrl("alisdk://");
                                    AlibcTrade.openByUrl(MainActivity.this, "", url + "&relationId=" + UserLocalData.getUser(MainActivity.this).getRelation_id(),
                                            null, null, null, alibcShowParams, null, null, new DemoTradeCallback());
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                }
                            });
                        }
                    }
                }
            }
        } else if (open == 4) {
            // type 4 opens nothing
        } else if (open == 5) {
            // Open code 5 passes only the title to PKMatchFragment.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            PageToUtil.goToSimpleFragment(MainActivity.this, PKMatchFragment.class.getName(), bundle);
        } else if (open == 11) {
            final String toTaoUrl = url;
            // The dialog and its listener are created on the first call and reused; OK opens the
            // URL through TaobaoUtil.showUrl.
            if (mFenzhuDialog == null) {
                mFenzhuDialog = new FeizhuDialog(this, R.style.dialog, "", "",
                        new FeizhuDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, String check) {
                                TaobaoUtil.showUrl(MainActivity.this, toTaoUrl);
                            }
                        });
            }
            mFenzhuDialog.show();
        }

    }

    /**
     * Maps a banner's group id to a page. Most branches pass the banner name as "title"; 12, 18
     * and 19 need a login, and 6 or any id outside 1 to 20 does nothing.
     */
    private void gotoMenu(int group_id, String name) {
        Bundle bundle = new Bundle();
        // Ids 1 and 2 name their fragment by string in the bundle instead of by class; id 2 also
        // passes its own id as "TypeName".
        if (group_id == 1) {
            bundle.putString("title", name);
            bundle.putString("fragmentName", "PanicBuyTwoFragment");
            PageToUtil.goToSimpleFragment(MainActivity.this, bundle);
        } else if (group_id == 2) {
            bundle.putString("title", name);
            bundle.putString("TypeName", group_id + "");
            bundle.putString("fragmentName", "ShoppingListFragment");
            PageToUtil.goToSimpleFragment(MainActivity.this, bundle);
        } else if (group_id == 3) {
            // Ids 3 and 9 both open JHSParentFragment and differ only in "type", 2 or 4.
            bundle.putString("title", name);
            bundle.putInt("type", 2);
            PageToUtil.goToSimpleFragment(MainActivity.this, JHSParentFragment.class.getName(), bundle);
        } else if (group_id == 4) {
            // Id 4 passes a fresh empty bundle, so the banner name is not forwarded.
            PageToUtil.goToSimpleFragment(this, OfficialRecomFragment.class.getName(), new Bundle());
        } else if (group_id == 5) {
            bundle.putString("title", name);
            PageToUtil.goToSimpleFragment(MainActivity.this, ZeroBuyFragment.class.getName(), bundle);
        } else if (group_id == 6) {
            // type 6 opens nothing
        } else if (group_id == 7) {
            // Ids 7 and 11 both open HighCommissionFragment via SinglePaneActivity.start with
            // "type" 2 or 1; id 8 also uses SinglePaneActivity.
            bundle.putString("title", name);
            bundle.putInt("type", 2);
            SinglePaneActivity.start(MainActivity.this, HighCommissionFragment.class.getName(), bundle);
        } else if (group_id == 8) {
            bundle.putString("title", name);
            SinglePaneActivity.start(MainActivity.this, LimiTimeSpikeFragment.class.getName(), bundle);
        } else if (group_id == 9) {
            bundle.putString("title", name);
            bundle.putInt("type", 4);
            PageToUtil.goToSimpleFragment(MainActivity.this, JHSParentFragment.class.getName(), bundle);
        } else if (group_id == 10) {
            bundle.putString("title", name);
            PageToUtil.goToSimpleFragment(MainActivity.this
                    , BigNameGoodsFragment.class.getName(), bundle);

        } else if (group_id == 11) {
            // Id 11 uses a fixed title instead of the banner name.
            bundle.putString("title", "每日高佣榜");
            bundle.putInt("type", 1);
            SinglePaneActivity.start(MainActivity.this, HighCommissionFragment.class.getName(), bundle);
        } else if (group_id == 12) {
            // When the login check fails, nothing opens.
            if (LoginUtil.checkIsLogin(this)) {
                PageToUtil.goToSimpleFragment(MainActivity.this
                        , MakeMoneyFragment.class.getName(), new Bundle());
            }
        } else if (group_id == 13) {
            // Id 13 starts an activity directly and takes no title.
            startActivity(new Intent(this, NovicGuideActivity.class));
        } else if (group_id == 14) {
            bundle.putString("title", name);
            PageToUtil.goToSimpleFragment(MainActivity.this
                    , FenleiFragment.class.getName(), bundle);
        } else if (group_id == 15) {
            bundle.putString("title", name);
            PageToUtil.goToSimpleFragment(MainActivity.this
                    , PKMatchFragment.class.getName(), bundle);
        } else if (group_id == 16) {
            bundle.putString("title", name);
            PageToUtil.goToSimpleFragment(MainActivity.this
                    , BrandDiscountFragment.class.getName(), bundle);
        } else if (group_id == 17) {
            bundle.putString("title", name);
            PageToUtil.goToSimpleFragment(MainActivity.this
                    , HealthCaseParentFragment.class.getName(), bundle);
        } else if (group_id == 18) {//省钱月报
            // Login required; without it the report page is not opened.
            if (LoginUtil.checkIsLogin(this)) {
                bundle.putString("title", name);
                PageToUtil.goToSimpleFragment(MainActivity.this, SavingMonthReportFragment.class.getName(), bundle);
            }
        } else if (group_id == 19) {//邀请合作
            if (LoginUtil.checkIsLogin(this)) {
                bundle.putString("title", name);
                PageToUtil.goToSimpleFragment(MainActivity.this, InviteActivityFragment.class.getName(), bundle);
            }
        } else if (group_id == 20) {
            // Id 20 passes the bundle still empty, with no title.
            PageToUtil.goToSimpleFragment(MainActivity.this, TljZeroBuyFragment.class.getName(), bundle);
        }
    }
}

/*
 * Builds invite posters and shares either the invite link or one chosen poster. On creation it
 * reads the stored user, fetches the share link, makes a QR code from it and then asks the server
 * for poster backgrounds. Each background is either found as a cached PNG or downloaded and
 * stamped with a QR code and the invite code, and every finished or failed job posts a message to
 * mHandler. When the message count equals the poster list size, the saved file paths fill a
 * ViewPager, and the share popup later sends the page on screen, or the link, to the chosen
 * platform.
 */
package com.p535311918.buy.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.PartnerAdapter;
import com.p535311918.buy.contact.SdDirPath;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.MakePosterInfo;
import com.p535311918.buy.pojo.ShareUrlBaen;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.FileUtils;
import com.p535311918.buy.utils.LoadImgUtils;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.QrcodeUtils;
import com.p535311918.buy.utils.ShareUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.share.ShareMore;
import com.p535311918.buy.view.RotationPageTransformer;
import com.p535311918.buy.view.SharePopwindow;
import com.p535311918.buy.view.ToolbarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cz.msebera.android.httpclient.Header;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartnerShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pager showing one saved poster per page; its current item indexes into mDatas when a poster
     * is shared.
     */
    private ViewPager share_viewPage;
    private TextView buildPoster;
    private PartnerAdapter mPagerAdapter;
    /**
     * Image sent with link shares; holds the user's head URL or the fallback name "applogo".
     */
    private String mImageUrl;
    private Dialog buildQrcodeDialog;
    /**
     * Invite code drawn on each poster and mixed into each cached poster file name, so it must be
     * set before makePoster runs.
     */
    private String invCode;
    private Bundle bundle;
    private Bitmap qrBitmap;
    /**
     * Anchor view for the share popup, which is shown at the bottom of the window.
     */
    private View room_view;
    private SharePopwindow sharePopwindow;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PartnerShareActivity.class);
        activity.startActivity(intent);
    }

    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partnershare);
        // 导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The stored user supplies both the head image used for link shares and the QR logo.
        mUserInfo = UserLocalData.getUser(this);
        mImageUrl = mUserInfo.getUserhead();
        if (TextUtils.isEmpty(mImageUrl)) {
            // When the user has no head image, a name is stored here in place of a URL, and the
            // share helpers receive it as is.
            mImageUrl = "applogo";//缺省图
        }
        // Order matters: inview binds share_viewPage before mHandler can use it, and initData sets
        // invCode before inivEWM starts the poster chain that builds file names from it.
        initBundle();
        FileUtils.delQsjFile();
        inview();
        initData();
        inivEWM();
    }

    /**
     * Poster entries from the server; entries with an empty picture are removed, so its size is
     * the number of handler messages awaited.
     */
    private List<MakePosterInfo> arrMpInfo;

    /**
     * Shows the loading dialog, gets the share link, then loads the user's head as a circular
     * bitmap and frames it in the QR border image. The framed bitmap becomes the logo of a QR code
     * for the link. If the head fails to load, the app logo is framed instead, so both paths set
     * shareUrl and shareText and go on to makePoster. makePoster is reached only when a non-null
     * link arrives.
     */
    private void inivEWM() {
        LoadingView.showDialog(PartnerShareActivity.this, "正在生成海报图片...");
        ShareMore.getShareAppLinkObservable(this).subscribe(new CallBackObserver<ShareUrlBaen>() {
            @Override
            public void onNext(ShareUrlBaen wemUrl) {
                super.onNext(wemUrl);
                if (wemUrl != null) {
                    final Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_erweimakuang);
                    LoadImgUtils.getImgCircleToBitmapObservable(PartnerShareActivity.this, mUserInfo.getUserhead()).subscribe(new CallBackObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            super.onNext(bitmap);
                            Bitmap ewmBitmap = LoadImgUtils.getHeadBitmap(bitmap, bgBitmap);
                            shareUrl = wemUrl.getLink();
                            shareText = wemUrl.getSharp();
                            mQrBitmap = QrcodeUtils.createQRCodeWithLogo(wemUrl.getLink(), ewmBitmap);
                            makePoster();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
                            Bitmap ewmBitmap = LoadImgUtils.getHeadBitmap(logoBitmap, bgBitmap);
                            shareUrl = wemUrl.getLink();
                            shareText = wemUrl.getSharp();
                            mQrBitmap = QrcodeUtils.createQRCodeWithLogo(wemUrl.getLink(), ewmBitmap);
                            makePoster();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * QR code with the framed head logo, built in inivEWM; compoundImage stamps posters with
     * qrBitmap.
     */
    private Bitmap mQrBitmap;
    /**
     * Link shared by the text share paths and encoded into poster QR codes; it stays null until
     * inivEWM receives the link.
     */
    String shareUrl;

    /**
     * 初始化Bundle对象
     */
    private void initBundle() {
        bundle = getIntent().getExtras();
    }

    /**
     * Number of poster jobs reported to mHandler, counting both saved and failed ones.
     */
    private int mCount;

    public void inview() {
        // On API 23 and above the system bar is set to white, on older versions to a grey colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityStyleUtil.initSystemBar(this, R.color.white);
        } else {
            ActivityStyleUtil.initSystemBar(this, R.color.color_757575);
        }
        room_view = findViewById(R.id.room_view);
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setToolbarAsUp().setCustomTitle("邀请好友");
        buildPoster = (TextView) findViewById(R.id.buildPoster);
        buildPoster.setOnClickListener(this);
        findViewById(R.id.reward_rule).setOnClickListener(this);
        findViewById(R.id.tv_share_url).setOnClickListener(this);
        share_viewPage = (ViewPager) findViewById(R.id.share_viewPage);
    }

    private void initData() {
        UserInfo userInfo = UserLocalData.getUser(this);
        if (userInfo != null) {
            invCode = userInfo.getInvite_code();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reward_rule://邀请说明
                // Opens the invite help page in the in-app web screen with its title.
                CollegeWebActivity.start(this, "http://api.invite-host.example/static/invite_help.html", "邀请说明", "", 2);
                break;
            case R.id.tv_share_url:
                // Text share: sends title, shareText, image and link rather than a poster.
                openSharePop(getString(R.string.app_name), shareText, false);
                break;
            case R.id.buildPoster:
                // Poster share: sends the poster page shown in the pager.
                openSharePop(getString(R.string.app_name), shareText, true);
                break;
        }
    }

    /**
     * Loads the reward rules text from the server and opens it in a web view titled with the rules
     * heading. The call is bound to the activity lifecycle, and doFinally closes the loading
     * dialog on success, error or disposal.
     */
    private void getJiangRule() {
        LoadingView.showDialog(this, "");
        RxHttp.getInstance().getCommonService().getRewardRules("get_reward_rules")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .map((RxUtils.handleRESTFulResult()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                PageToUtil.goToWebview(PartnerShareActivity.this, "奖励规则", s);
            }
        });
    }


    /**
     * File paths of finished posters, in the order their messages reached mHandler; cache hits are
     * queued at once, downloads later, so this order can differ from arrMpInfo.
     */
    private List<String> mDatas = new ArrayList<>();

    /**
     * Requests the poster list and starts one job per entry that has a picture. A saved PNG whose
     * name comes from the picture and invCode counts as done at once; otherwise the picture is
     * downloaded and composed. Each job ends with exactly one message to mHandler, which builds
     * the pager when all have reported.
     */
    private void makePoster() {
        mDatas.clear();
        RxHttp.getInstance()
                .getCommonService()
                .getPoster("get_gther", "poster")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<List<MakePosterInfo>>>() {
                    @Override
                    public void accept(BaseResponse<List<MakePosterInfo>> response) throws Exception {
                        // A 404 status shows the server message and closes the dialog; no jobs
                        // start, so the pager is not built.
                        if (response.getStatus() == 404) {
                            Toast.makeText(PartnerShareActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            LoadingView.dismissDialog();
                        } else {
                            arrMpInfo = response.getData();
                            if (arrMpInfo != null && arrMpInfo.size() > 0) {
                                for (int i = 0; i < arrMpInfo.size(); i++) {
                                    if (!TextUtils.isEmpty(arrMpInfo.get(i).getPicture())) {
                                        // The cache check uses the same name scheme as
                                        // downloadPicture and compoundImage, so a poster saved
                                        // earlier for this invite code is reused rather than
                                        // downloaded again.
                                        if (FileUtils.fileIsExists(SdDirPath.IMAGE_CACHE_PATH + FileUtils.getExtensionPictureName(arrMpInfo.get(i).getPicture(), invCode) + ".png")) {
                                            String fileName = FileUtils.getExtensionPictureName(arrMpInfo.get(i).getPicture(), invCode);
                                            Message message = new Message();
                                            message.obj = SdDirPath.IMAGE_CACHE_PATH + fileName + ".png";
                                            message.what = 1;
                                            // Messages are queued on the handler's looper, not
                                            // handled inline, so mCount is compared with the list
                                            // size only after this loop has removed empty entries.
                                            mHandler.sendMessage(message);
                                        } else {
                                            downloadPicture(shareUrl, arrMpInfo.get(i));
                                        }
                                    } else {
                                        // Example: with three entries where the second has no
                                        // picture, removal leaves two, i goes back to 1 and the
                                        // former third entry is checked next; mHandler then waits
                                        // for two messages.
                                        arrMpInfo.remove(i);
                                        // 移除后下一项移到当前位置
                                        i--;
                                    }
                                }
                            }
                            // With no usable entries, no message will ever arrive to close the
                            // dialog, so it is closed here.
                            if (arrMpInfo == null || arrMpInfo.isEmpty()) {
                                LoadingView.dismissDialog();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingView.dismissDialog();
                    }
                });
    }


    /**
     * Runs on the looper of the thread that creates the activity. Message what 1 carries a saved
     * poster path; any other value marks a failed download and only counts. When mCount equals
     * arrMpInfo.size(), the pager is built from mDatas with the rotating page transformer and two
     * pages kept off screen on each side.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Counted before the switch, so failed downloads also move toward completion and one
            // bad picture cannot block the pager.
            mCount++;
            switch (msg.what) {
                case 1:
                    mDatas.add((String) msg.obj);
                    break;
                default:
                    break;
            }
            if (arrMpInfo != null && mCount == arrMpInfo.size()) {
                LoadingView.dismissDialog();
                mPagerAdapter = new PartnerAdapter(mDatas, PartnerShareActivity.this);
                share_viewPage.setAdapter(mPagerAdapter);
                //设置viwepager滑动方式
                share_viewPage.setPageTransformer(true, new RotationPageTransformer());
                //设置缓存页数
                share_viewPage.setOffscreenPageLimit(2);
            }
        }
    };

    /**
     * Default share text from resources, replaced by the server text once inivEWM gets the link.
     */
    String shareText = AoLeApplication.getAppContext().getString(R.string.shareapp_text);

    /**
     * Opens the share popup; every platform branch uses isSharePoster to pick the path. Poster
     * sharing sends the file path at the pager's current item, or shows a failure toast while
     * mDatas is empty. Link sharing sends title, content, mImageUrl and shareUrl. The popup is
     * dismissed after a share starts, but stays open when a needed client is missing.
     */
    private void openSharePop(final String title, final String content, final boolean isSharePoster) {
        sharePopwindow = new SharePopwindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.weixinFriend://微信好友
                        if (!AppUtil.isWeixinAvilible(PartnerShareActivity.this)) {
                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "请先安装微信客户端");
                        } else {
                            if (isSharePoster) {
                                if (mDatas.size() > 0) {
                                    // The pager adapter was built from mDatas, so the current item
                                    // number indexes the same list.
                                    ShareUtil.Image.toWechatFriend(PartnerShareActivity.this, mDatas.get(share_viewPage.getCurrentItem()), null);
                                } else {
                                    ViewShowUtils.showShortToast(PartnerShareActivity.this, "海报生成失败");
                                }
                            } else {
                                // Checks that the head image URL answers before the link share; on
                                // failure the share uses the fallback image name.
                                AppUtil.isCheckImgUrlTrue(PartnerShareActivity.this, mImageUrl, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        shareToWeixinFriend(true, title, content);
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        shareToWeixinFriend(false, title, content);
                                    }
                                });
                            }
                            sharePopwindow.dismiss();
                        }
                        break;
                    case R.id.weixinCircle://微信朋友圈
                        if (!AppUtil.isWeixinAvilible(PartnerShareActivity.this)) {
                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "请先安装微信客户端");
                        } else {
                            if (isSharePoster) {
                                if (mDatas.size() > 0) {
                                    ShareUtil.Image.toWechatMoments(PartnerShareActivity.this, mDatas.get(share_viewPage.getCurrentItem()), null);
                                } else {
                                    ViewShowUtils.showShortToast(PartnerShareActivity.this, "海报生成失败");
                                }
                            } else {
                                AppUtil.isCheckImgUrlTrue(PartnerShareActivity.this, mImageUrl, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        shareToWeixinCicle(true, title, content);
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        shareToWeixinCicle(false, title, content);
                                    }
                                });
                            }
                            sharePopwindow.dismiss();
                        }
                        break;
                    case R.id.sinaWeibo://新浪微博
                        if (isSharePoster) {
                            if (mDatas.size() > 0) {
                                ShareUtil.Image.toSinaWeibo(PartnerShareActivity.this, mDatas.get(share_viewPage.getCurrentItem()), null);
                            } else {
                                ViewShowUtils.showShortToast(PartnerShareActivity.this, "海报生成失败");
                            }
                        } else {
                            ShareUtil.App.toSinaWeibo(PartnerShareActivity.this, title, content, mImageUrl, shareUrl, null);
                        }
                        sharePopwindow.dismiss();
                        break;
                    case R.id.qqFriend://QQ好友
                        if (!AppUtil.isQQClientAvailable(PartnerShareActivity.this)) {
                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "请先安装QQ客户端");
                        } else {
                            if (isSharePoster) {
                                if (mDatas.size() > 0) {
                                    // Only this poster share reports success, failure and cancel
                                    // to the user; the other shares pass no listener.
                                    ShareUtil.Image.toQQFriend(PartnerShareActivity.this, mDatas.get(share_viewPage.getCurrentItem()), new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "分享失败");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "分享取消");
                                        }
                                    });
                                } else {
                                    ViewShowUtils.showShortToast(PartnerShareActivity.this, "海报生成失败");
                                }
                            } else {
                                ShareUtil.App.toQQFriend(PartnerShareActivity.this, title, content, mImageUrl, shareUrl, null);
                            }
                            sharePopwindow.dismiss();
                        }
                        break;
                    case R.id.qqRoom://QQ空间
                        if (!AppUtil.isQQClientAvailable(PartnerShareActivity.this)) {
                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "请先安装QQ客户端");
                        } else {
                            if (isSharePoster) {
                                if (mDatas.size() > 0) {
                                    ShareUtil.Image.toQQRoom(PartnerShareActivity.this, mDatas.get(share_viewPage.getCurrentItem()), null);
                                } else {
                                    ViewShowUtils.showShortToast(PartnerShareActivity.this, "海报生成失败");
                                }
                            } else {
                                ShareUtil.App.toQQRoom(PartnerShareActivity.this, title, content, mImageUrl, shareUrl, null);
                            }
                            sharePopwindow.dismiss();
                        }
                        break;
                }
            }
        });
        sharePopwindow.showAtLocation(room_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A failed image check replaces mImageUrl for good, so later link shares on any platform also
     * send the fallback image.
     */
    private void shareToWeixinFriend(boolean isUrlTrue, String title, String content) {
        if (!isUrlTrue) {
            mImageUrl = "applogo";
        }
        ShareUtil.App.toWechatFriend(this, title, content, mImageUrl, shareUrl, null);
    }

    private void shareToWeixinCicle(boolean isUrlTrue, String title, String content) {
        if (!isUrlTrue) {
            mImageUrl = "applogo";
        }
        ShareUtil.App.toWechatMoments(this, title, content, mImageUrl, shareUrl, null);
    }

    /**
     * requestEach emits one result per requested permission, here one for contacts. Granted opens
     * the contacts screen; denied with a rationale allowed shows a toast; denied for good sends
     * the user to the app settings.
     */
    public void requestReadContacts() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(Manifest.permission.READ_CONTACTS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            srartAddressBook();
                            MyLog.i("test", "成功");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ViewShowUtils.showShortToast(PartnerShareActivity.this, "请开启权限,才能使用此功能哦");
                            MyLog.i("test", "关闭");
                        } else {
                            MyLog.i("test", "永不提示");
                            AppUtil.goSetting(PartnerShareActivity.this);
                        }
                    }
                });
    }

    /**
     * The bundle gives the simple fragment host its title, the fragment name to show and a type
     * name.
     */
    public void srartAddressBook() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "推荐通讯录好友");
        bundle.putString("fragmentName", "AddressBookShareFramgent");
        bundle.putString("TypeName", "推荐通讯录好友");
        PageToUtil.goToSimpleFragment(PartnerShareActivity.this, bundle);
    }

    @Override
    public boolean isSwipe() {
        return false;
    }

    // 下载图片
    public void downloadPicture(final String qrcodeUrl, final MakePosterInfo makePosterInfo) {
        Glide.with(this)
                .asBitmap()
                .load(makePosterInfo.getPicture())
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String fileName = FileUtils.getExtensionPictureName(makePosterInfo.getPicture(), invCode);
                        compoundImage(resource, fileName, qrcodeUrl, invCode);
                        Message message = new Message();
                        message.obj = SdDirPath.IMAGE_CACHE_PATH + fileName + ".png";
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Stamps the poster in place and saves it as a PNG. A QR code for ewmUrl with the app logo is
     * made on first use and kept in qrBitmap, so later posters reuse it. Drawing on the decoded
     * bitmap needs it to be mutable, since Canvas rejects immutable bitmaps.
     */
    private void compoundImage(Bitmap bitmap, String fileName, String ewmUrl, String invite_code) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
        if (qrBitmap == null) {
            qrBitmap = QrcodeUtils.createQRCodeWithLogo(ewmUrl, logoBitmap);
            try {
                // The QR code is passed through bg2WhiteBitmap with 12; if that throws, the plain
                // QR code is kept.
                qrBitmap = LoadImgUtils.bg2WhiteBitmap(qrBitmap, 12);
                MyLog.i("test", "qrBitmap: " + qrBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a QR code the poster is neither drawn nor saved.
        if (qrBitmap == null) {
            ViewShowUtils.showLongToast(AoLeApplication.getAppContext(), "生成失败");
            return;
        }
        //二维码按比例适应缩放操作
        Bitmap scBitmap = Bitmap.createScaledBitmap(qrBitmap, 196, 196, true);
        //创建背景位图
        Bitmap wblBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        //在背景位图上创建画布
        Canvas wblCanvas = new Canvas(wblBitmap);
        //画笔
        Paint wblPaint = new Paint();
        //位图,位置坐标
        wblCanvas.drawBitmap(scBitmap, 2, 2, wblPaint);
        //在底图上创建画布
        Canvas canvas = new Canvas(bitmap);
        //画笔
        Paint paint = new Paint();
        //要放置二维码位图的位置坐标
        int qrLeft = bitmap.getWidth() / 2 - 100;
        int qrTop = bitmap.getHeight() - 200 - 120;
        //位图,位置坐标
        canvas.drawBitmap(wblBitmap, qrLeft, qrTop, paint);
        //抗锯齿
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setTextAlign(Paint.Align.LEFT);
        paint1.setTextSize(30);
        paint1.setColor(Color.parseColor("#ffffff"));
        String textString = "— 邀请码 —";
        Paint.FontMetricsInt fontMetrics = paint1.getFontMetricsInt();
        Rect bounds = new Rect();
        paint1.getTextBounds(textString, 0, textString.length(), bounds);
        // Text width from the measured bounds centres the label; for a 300 px wide label on a 750
        // px poster, baseX = (750 - 300) / 2 = 225.
        int textWidth = bounds.right - bounds.left;
        int baseX = (bitmap.getWidth() - textWidth) / 2;
        // fontMetrics.top is negative, so subtracting it moves the baseline down by the ascent;
        // the label's top lands near 100 px above the bottom, lifted by 5 dp.
        int baseY = bitmap.getHeight() - 100 - fontMetrics.top - DensityUtil.dip2px(getApplicationContext(), 5);
        canvas.drawText(textString, baseX, baseY, paint1);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextAlign(Paint.Align.LEFT);
        paint2.setTextSize(30);
        paint2.setColor(Color.parseColor("#ffffff"));
        Paint.FontMetricsInt fontMetrics1 = paint1.getFontMetricsInt();
        Rect bounds1 = new Rect();
        paint2.getTextBounds(invite_code, 0, invite_code.length(), bounds1);
        int textWidth1 = bounds1.right - bounds1.left;
        int baseX1 = (bitmap.getWidth() - textWidth1) / 2;
        // The invite code uses the same base but adds 10 dp instead of taking 5 dp away, so its
        // baseline sits 15 dp below the label's.
        int baseY1 = bitmap.getHeight() - 100 - fontMetrics1.top + DensityUtil.dip2px(getApplicationContext(), 10);
        canvas.drawText(invite_code, baseX1, baseY1, paint2);
        // Saved under the same name makePoster checks, so the next visit with the same invite code
        // skips the download.
        FileUtils.savePhoto(bitmap, SdDirPath.IMAGE_CACHE_PATH, fileName);
        // Only the scaled copy and the square are recycled; the poster bitmap came from Glide and
        // qrBitmap is kept for the next poster.
        scBitmap.recycle();
        wblBitmap.recycle();
    }

    @Override
    protected void onDestroy() {
        // Drops the poster paths held by the pager's list when the activity is destroyed.
        mDatas.clear();
        super.onDestroy();
    }
}

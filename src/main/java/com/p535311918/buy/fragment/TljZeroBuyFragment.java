/*
 * Runs a zero-price claim page that shows the user's points, how many free claims those points
 * buy, and a list of goods to claim or share. On resume and on pull-to-refresh it fetches the
 * score (logged-in users only) and the goods list. Both responses hand the adapter a claim count
 * of totalScore / 10, so they can arrive in either order. A claim click either confirms and then
 * requests a voucher, whose send URL opens through AlibcTrade after its login, or, with no claims
 * left, opens the share popup. Sharing while logged in reports the share to the server.
 */
package com.p535311918.buy.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.Module.common.Dialog.RemandDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.TLJGoodsAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.TljGoodInfo;
import com.p535311918.buy.pojo.TljGoodsList;
import com.p535311918.buy.pojo.TljVoucherInfo;
import com.p535311918.buy.pojo.UserScoreInfo;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.DemoTradeCallback;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.ShareUtil;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ConsCommissionRuleDialog;
import com.p535311918.buy.view.ShareNewPopWindow;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Score, claim and share-reward requests all need a logged-in user; without one only the goods
 * list loads and the partner panels stay hidden.
 */
public class TljZeroBuyFragment extends BaseFragment {

    /**
     * Points panel: text, progress bar, and the indicator that setPos slides along the bar.
     */
    @BindView(R.id.integral_text)
    TextView integral_text;
    @BindView(R.id.integral_pg)
    ProgressBar integral_pg;
    @BindView(R.id.integral_indicator_ll)
    LinearLayout integral_indicator_ll;
    @BindView(R.id.pg_text)
    TextView pg_text;
    /**
     * These panels and badges are shown or hidden by partner level in onResume.
     */
    @BindView(R.id.quanyi_ll)
    LinearLayout quanyi_ll;
    @BindView(R.id.receive_num)
    TextView receive_num;
    @BindView(R.id.integral_ll)
    FrameLayout integral_ll;
    @BindView(R.id.sj_quanyi_ll)
    FrameLayout sj_quanyi_ll;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;
    @BindView(R.id.mListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.root_ll)
    LinearLayout root_ll;
    @BindView(R.id.diamond_gudao)
    ImageView diamond_gudao;
    @BindView(R.id.king_gudao)
    ImageView king_gudao;
    @BindView(R.id.vip)
    ImageView vip;
    /**
     * Claim count shown to partner level 0 users in place of the points panel.
     */
    @BindView(R.id.gold_num)
    TextView gold_num;
    @BindView(R.id.gold_num_ll)
    LinearLayout gold_num_ll;

    private TLJGoodsAdapter mAdapter;
    /**
     * The fragment owns this list and hands it to the adapter; getInviteData clears and refills
     * the same instance, so the adapter keeps pointing at current goods.
     */
    private List<TljGoodsList> listArray=new ArrayList<>();
    private ShareNewPopWindow shareNewPopWindow;
    private ConsCommissionRuleDialog consCommissionRuleDialog;
    /**
     * Whole points from the last score response; totalScore / 10 is the number of free claims. It
     * stays 0 until a score arrives, so a goods response that lands first gives the adapter 0
     * claims.
     */
    private int totalScore;
    private Dialog textDialog;
    /**
     * Share link from the last goods response; the share popup sends whatever is here, which is
     * null before any response.
     */
    private String shareUrl;
    /**
     * One-shot flag from the fragment arguments: 1 opens the share popup as soon as a goods
     * response carries a share URL, then it is reset to 0.
     */
    private int isShare;
    private String shareTitle = "我要把这件免费礼物送给我最最亲近的人，等着你哦！";
    private String shareContent = "免费领好物之外，还能免费领取淘宝天猫大额隐藏优惠券和高佣金哦！";
    /**
     * Null until a logged-in resume or refresh reads the user's id; the goods request sends
     * whatever value this holds.
     */
    private String uid=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tlj_zero_buy, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        // Reads isShare before onResume starts the first goods request, whose response checks it.
        initBundle();
        initView();
        initData();
    }

    private void initBundle(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShare = bundle.getInt("isShare");
        }
    }

    private void initView() {
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        // Refresh reloads the score only for a logged-in user and always reloads the goods; each
        // request's doFinally stops the spinner.
        mSwipeList.setRefreshing(false);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LoginUtil.isLogin(getActivity())){
                    uid = UserLocalData.getUser(getActivity()).getId();
                    getIntegral();
                }
                getInviteData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Auto-measure plus disabled nested scrolling let the list size to its content and scroll
        // with its container.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new TLJGoodsAdapter(getActivity(),listArray);

        mRecyclerView.setAdapter(mAdapter);
        // Posted so the spinner is turned on after the layout has been laid out, which is when
        // SwipeRefreshLayout reliably shows it.
        mSwipeList.post(new Runnable() {
            @Override
            public void run() {
                mSwipeList.setRefreshing(true);
            }
        });
        // buy is the claim count the adapter passes back: above 0 the user must confirm before a
        // voucher is requested, at 0 the share popup is offered instead. A logged-out user is sent
        // through checkIsLogin and nothing else happens.
        mAdapter.setOnBuyClickListener(new TLJGoodsAdapter.OnBuyClickListener() {
            @Override
            public void onClick(int buy,String taobaoId) {
                if (LoginUtil.isLogin(getActivity())) {
                    if (buy>0) {
                        openConfirDialog("请务必确认需要后再点击【0元购】，以免浪费机会。如发现价格已变不想领取，请保留领取页面截图，并联系客服解决",
                                "再看一看", "确定领取",taobaoId);
                    } else {
                        openSharePop();
                    }
                } else if (LoginUtil.checkIsLogin(getActivity())) {
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so points, panels and goods refresh after the user
        // logs in or changes partner level elsewhere.
        if (LoginUtil.isLogin(getActivity())) {
            uid = UserLocalData.getUser(getActivity()).getId();
            getIntegral();
            // Partner level 0 sees the claim count instead of the points panel. Level 1 shows the
            // diamond badge and level 2 the king badge. Any other value leaves visibility as it
            // was.
            if ( UserLocalData.getUser(getActivity()).getPartner()==0){
                quanyi_ll.setVisibility(View.GONE);
                vip.setVisibility(View.GONE);
                diamond_gudao.setVisibility(View.GONE);
                king_gudao.setVisibility(View.GONE);
                integral_ll.setVisibility(View.GONE);
                sj_quanyi_ll.setVisibility(View.VISIBLE);
                gold_num_ll.setVisibility(View.VISIBLE);
            }else if ( UserLocalData.getUser(getActivity()).getPartner()==1){
                quanyi_ll.setVisibility(View.VISIBLE);
                vip.setVisibility(View.VISIBLE);
                diamond_gudao.setVisibility(View.VISIBLE);
                king_gudao.setVisibility(View.GONE);
                integral_ll.setVisibility(View.VISIBLE);
                sj_quanyi_ll.setVisibility(View.GONE);
                gold_num_ll.setVisibility(View.GONE);
            }else if ( UserLocalData.getUser(getActivity()).getPartner()==2){
                quanyi_ll.setVisibility(View.VISIBLE);
                vip.setVisibility(View.VISIBLE);
                diamond_gudao.setVisibility(View.GONE);
                king_gudao.setVisibility(View.VISIBLE);
                integral_ll.setVisibility(View.VISIBLE);
                sj_quanyi_ll.setVisibility(View.GONE);
                gold_num_ll.setVisibility(View.GONE);
            }

        }else{
            // Logged out: only the points panel is shown, with partner badges and panels hidden.
            quanyi_ll.setVisibility(View.GONE);
            diamond_gudao.setVisibility(View.GONE);
            king_gudao.setVisibility(View.GONE);
            vip.setVisibility(View.GONE);

            integral_ll.setVisibility(View.VISIBLE);
            sj_quanyi_ll.setVisibility(View.GONE);
            gold_num_ll.setVisibility(View.GONE);
        }
        // The goods list is requested whether or not the user is logged in, with uid possibly
        // null.
        getInviteData();
    }
    private void initData() {
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getAction()) {

        }
    }

    /**
     * Loads the user's score into the points panel and the adapter's claim count. The caller must
     * set uid first; the request is bound to the fragment lifecycle, so no result arrives after
     * teardown.
     */
    public void getIntegral() {
        RxHttp.getInstance().getCommonService()
                .getUserScore("get_user_score", uid)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<UserScoreInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(UserScoreInfo data) {

                        // Worked example, score 23: totalScore 23, text and bar label show 3 of
                        // 10, claim count 23 / 10 = 2, progress 3 * 10 = 30 out of a max of 100.
                        totalScore= ((int)data.getScore()*10)/10;
                        integral_text.setText("已获得" + data.getScore() % 10 + "积分");
                        pg_text.setText(data.getScore() % 10 + "/10");
                        receive_num.setText((((int)data.getScore()*10)/10)/10+"");
                        gold_num.setText((((int)data.getScore()*10)/10)/10+"");//0元购次数
                        integral_pg.setMax(100);
                        integral_pg.setProgress((int) (data.getScore() % 10) * 10);
                        // Must follow setMax and setProgress, because setPos reads both back from
                        // the bar.
                        setPos();
                        // The adapter redraws with the new claim count so buy buttons match the
                        // points.
                        mAdapter.setBuy(totalScore / 10);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Loads the claimable goods and the share link. When the list comes back empty, the goods
     * already shown are kept.
     */
    public void getInviteData() {
        RxHttp.getInstance().getCommonService()
                .getTljGoods("taolijin_goods_list", uid)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<TljGoodInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(TljGoodInfo data) {
                        shareUrl= data.getShare_url();
                        // Opens the popup at most once per isShare flag, and only once a non-empty
                        // share URL exists.
                        if (!TextUtils.isEmpty(shareUrl)&&isShare == 1) {
                            openSharePop();
                            isShare = 0;
                        }
                        if (data != null && data.getGoods_list().size()>0 ) {
                            listArray.clear();
                            listArray.addAll(data.getGoods_list());
                            mAdapter.setData(listArray);
                            // The claim count is reapplied here because a new list may arrive
                            // after the score.
                            mAdapter.setBuy(totalScore/10);

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Asks the server to create a voucher for the chosen goods id and current user, then opens the
     * returned send URL in the trade page. If the trade login is missing, login is shown first,
     * and the page opens only on login success.
     */
    public void CreateTlj( String taobaoId) {
        RxHttp.getInstance().getCommonService()
                .createTlj("v2_create_taolijin", taobaoId,UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<TljVoucherInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(final TljVoucherInfo data) {

                        if (AlibcLogin.getInstance().isLogin()){
                            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                            // The back URL lets the trade page return to this app when it is
                            // closed.
                            alibcShowParams.setBackUrl("alisdk://");
                            AlibcTrade.openByUrl(getActivity(), "", data.getModel().getSend_url(), null,
                                    null, null, alibcShowParams, null, null, new DemoTradeCallback());
                        }else {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int result, String userId, String nick) {
                                    AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
                                    alibcShowParams.setBackUrl("alisdk://");
                                    AlibcTrade.openByUrl(getActivity(), "", data.getModel().getSend_url(), null ,null,
                                            null, alibcShowParams, null, null, new DemoTradeCallback());

                                }

                                // A failed or cancelled trade login does nothing; no voucher page
                                // is opened.
                                @Override
                                public void onFailure(int i, String s) {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds and shows a confirmation dialog whose second button triggers CreateTlj for the given
     * goods id. Tapping outside does not dismiss it.
     */
    private void openConfirDialog(final String content, String chooseOne, String chooseTwo, final String taobaoId) {
        textDialog = new RemandDialog(getActivity(), R.style.dialog, content, chooseOne, chooseTwo,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only the confirm button issues a voucher request; any other button
                            // id does nothing here.
                            case R.id.choose_two:
                                CreateTlj(taobaoId);
                                break;
                        }
                    }
                });
        textDialog.setCanceledOnTouchOutside(false);
        textDialog.show();
    }

    /**
     * Routes all bound button taps. Several ids share one branch, and some require login through
     * checkIsLogin before acting.
     */
    @OnClick(value = {R.id.diamond_gudao,R.id.mj_four,R.id.go_vip_one, R.id.rule, R.id.back, R.id.yaoqing, R.id.share,
            R.id.go_integral_task,R.id.service_tv,R.id.mj_one,R.id.mj_three,
            R.id.go_vip,R.id.vip,R.id.king_gudao})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rule:
                // Type "4" selects which rule text the server returns for this page.
                getRule("4");
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.yaoqing:
            // Invite and both partner badges all open the partner share page, after a login check.
            case R.id.diamond_gudao:
            case R.id.king_gudao:
                if (LoginUtil.checkIsLogin(getActivity())) {
                    PartnerShareActivity.start(getActivity());
                }
                break;
            case R.id.share:
                openSharePop();
                break;
                case R.id.go_integral_task:
                    if (LoginUtil.checkIsLogin(getActivity()))
                        PageToUtil.goToSimpleFragment(getActivity(),IntegralTaskFragment.class.getName(),new Bundle());
                    break;
                case R.id.go_vip:
                case R.id.go_vip_one:
                    // The event is posted before MainActivity starts, so a subscriber already
                    // registered there can switch to its VIP tab.
                    MessageEvent messageEvent=new MessageEvent();
                    messageEvent.setAction(EventBusAction.CHECK_MAIN_VIP);
                    EventBus.getDefault().post(messageEvent);
                    MainActivity.start(getActivity());
                    break;
                case R.id.vip:
                    // Opens a fixed web page in BannerWebActivity with an empty title.
                    Intent it = new Intent(getActivity(),BannerWebActivity.class);
                    Bundle bundle = new Bundle(); //实例化bundle
                    bundle.putString("title", "");//字符串参数
                    bundle.putString("url", "http://api.sample-host.example/static/poster_register/rubbish.html");
                    it.putExtras(bundle); //使用bundle穿过去值
                    startActivity(it);
                    break;
                case R.id.mj_one:
                    // Same tab-switch pattern as go_vip but with the coupon tab action and no
                    // login check.
                    MessageEvent messageEvent1=new MessageEvent();
                    messageEvent1.setAction(EventBusAction.CHECK_MAIN_QUAN);
                    EventBus.getDefault().post(messageEvent1);
                    MainActivity.start(getActivity());
                    break;
                case R.id.mj_three:
                    if (LoginUtil.checkIsLogin(getActivity())){
                        MessageEvent messageEvent2=new MessageEvent();
                        messageEvent2.setAction(EventBusAction.CHECK_MAIN_VIP);
                        EventBus.getDefault().post(messageEvent2);
                        MainActivity.start(getActivity());
                    }

                    break;
            case R.id.mj_four:
                // Copies a fixed service id to the clipboard and confirms with a toast, then opens
                // the messaging app so the user can paste it.
                ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("demo_service");
                Toast.makeText(getActivity(), "已复制到粘贴版",Toast.LENGTH_SHORT).show();
                PageToUtil.goToWeixin(getActivity());
                break;
            case R.id.service_tv:
                PageToUtil.goToSimpleFragment(getActivity(),"专属客服","CustomerServiceFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches rule paragraphs of the given type and shows them in a rule dialog. The request is
     * not lifecycle-bound, and an error shows nothing.
     */
    private void getRule(String type) {
        RxHttp.getInstance().getCommonService()
                .getWalletRule("get_wallet_rule", type)
                .compose(RxUtils.switchSchedulers())
                .subscribe(new DataObserver<List<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Joins paragraphs with a blank line between them and none after the last:
                        // ["a","b","c"] becomes "a\n\nb\n\nc". An empty list shows an empty
                        // dialog.
                        for (int i = 0; i < strings.size(); i++) {
                            stringBuffer.append(strings.get(i));
                            if (i == strings.size() - 1) {
                                break;
                            }
                            stringBuffer.append("\n\n");
                        }

                        consCommissionRuleDialog = new ConsCommissionRuleDialog(getActivity(),
                                R.style.dialog, "规则说明",
                                stringBuffer.toString(), null);
                        consCommissionRuleDialog.show();
                    }
                });
    }

    /**
     * Shows a bottom share popup; each target sends the fixed title, content and current shareUrl,
     * and a share by a logged-in user also reports the share for points.
     */
    private void openSharePop() {
        shareNewPopWindow = new ShareNewPopWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.weixinFriend:
                        // Both this target and the next one check that their client app is
                        // installed, and show a toast instead of sharing when it is not.
                        if (AppUtil.isWeixinAvilible(getActivity())) {
                            ShareUtil.App.toWechatFriend(getActivity(), shareTitle, shareContent, "applogo", shareUrl, null);
                            if (LoginUtil.isLogin(getActivity())) {
                                shareIngral();
                            }
                        } else {
                            ViewShowUtils.showShortToast(getActivity(), "请先安装微信客户端");
                        }
                        break;
                    case R.id.weixinCircle:
                        if (AppUtil.isWeixinAvilible(getActivity())) {
                            ShareUtil.App.toWechatMoments(getActivity(), shareTitle, shareContent, "applogo", shareUrl, null);
                            if (LoginUtil.isLogin(getActivity())) {
                                shareIngral();
                            }
                        } else {
                            ViewShowUtils.showShortToast(getActivity(), "请先安装微信客户端");
                        }
                        break;
                    case R.id.sinaWeibo:
                        // This target has no installed-client check; it shares directly.
                        ShareUtil.App.toSinaWeibo(getActivity(), shareTitle, shareContent, "applogo", shareUrl, null);
                        if (LoginUtil.isLogin(getActivity())) {
                            shareIngral();
                        }
                        break;
                    case R.id.qqFriend:
                        if (AppUtil.isQQClientAvailable(getActivity())) {
                            ShareUtil.App.toQQFriend(getActivity(), shareTitle, shareContent, "applogo", shareUrl, null);
                            if (LoginUtil.isLogin(getActivity())) {
                                shareIngral();
                            }
                        } else {
                            ViewShowUtils.showShortToast(getActivity(), "请先安装QQ客户端");
                        }
                        break;
                    case R.id.qqRoom:
                        if (AppUtil.isQQClientAvailable(getActivity())) {
                            ShareUtil.App.toQQRoom(getActivity(), shareTitle, shareContent, "applogo", shareUrl, null);
                            if (LoginUtil.isLogin(getActivity())) {
                                shareIngral();
                            }
                        } else {
                            ViewShowUtils.showShortToast(getActivity(), "请先安装QQ客户端");
                        }
                        break;
                }
            }
        });
        // Anchored to the root layout and shown at the bottom centre of the window.
        shareNewPopWindow.showAtLocation(root_ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    // Moves the indicator along the progress bar according to the current progress
    public void setPos() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) integral_indicator_ll.getLayoutParams();
        int pro = integral_pg.getProgress();
        int max = integral_pg.getMax();
        int w = (int) (getResources().getDimension(R.dimen.dp_172));
        // Progress ratio rounded to two decimals, then scaled to the bar width in pixels. Example:
        // progress 30, max 100 gives 0.30, so the left margin is 30% of the dp_172 width.
        double f1 = new  BigDecimal((float) pro / max).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        params.leftMargin = (int) (w * f1);
        integral_indicator_ll.setLayoutParams(params);
    }
    /**
     * Reports a completed share to the server for points; the response is ignored and the score on
     * screen is not reloaded.
     */
    public void shareIngral() {
        RxHttp.getInstance().getCommonService()
                .shareIntegral("add_score_by_share", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus when the fragment is destroyed, so no more events
        // are delivered to onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

}

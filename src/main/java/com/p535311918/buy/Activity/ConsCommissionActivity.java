/*
 * Shows the user's earnings screen and starts withdrawals. Balance, withdrawal total and activity
 * money come from a UserIncomeBean. That bean arrives as an intent extra and is fetched again on
 * every resume. Four per-period getIncome requests and a team-plan request run together on start,
 * on pull-to-refresh and on a payment-success EventBus event. Each income response copies its
 * period's fields into the shared mEarnings object, and setEarnings renders only that period.
 * EventBus registration in inview is paired with unregistration in onDestroy.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.fragment.OrderFragment;
import com.p535311918.buy.fragment.WithDrawRecordFragment;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.Earnings;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserIncomeBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.UsersTeamNums;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.TaobaoUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ConsCommissionRuleDialog;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收益
 *
 */
public class ConsCommissionActivity extends BaseActivity {

    /**
     * 昨日付款笔数
     **/
    @BindView(R.id.yesterday_payNum)
    TextView yesterday_payNum;

    /**
     * 昨日预估收益
     **/
    @BindView(R.id.yesterday_income_money)
    TextView yesterday_income_money;

    /**
     * 昨日结算收益
     **/
    @BindView(R.id.yesterday_incomeNum)
    TextView yesterday_incomeNum;

    /**
     * 提现余额
     **/
    @BindView(R.id.freeMoney)
    TextView freeMoney;

    /**
     * 上月结算收益
     **/
    @BindView(R.id.lj_money)
    TextView lj_money;

    /**
     * 累计提现
     **/
    @BindView(R.id.lj_withdraw)
    TextView lj_withdraw;

    /**
     * 活动礼金
     **/
    @BindView(R.id.activity_money)
    TextView activity_money;

    /**
     * 活动提现的布局
     **/
    @BindView(R.id.nine_ll)
    LinearLayout nine_ll;

    /**
     * 活动礼金提现按钮
     **/
    @BindView(R.id.nine_withDraw)
    TextView nine_withDraw;

    /**
     * 订单明细按钮
     **/
    @BindView(R.id.rl_oder_detail)
    RelativeLayout rl_oder_detail;


    /**
     * Unlike the annotated fields above, these views are looked up by findViewById inside inview,
     * so they are null until inview has run.
     */
    private TextView today_income_money, payNum, incomeNum, last_month_jiesuan, to_month_yugu, to_month_settlement, last_month_yugu, getMoney;
    private SwipeRefreshLayout swipeList;
    private RelativeLayout consDetail_ly;
    /**
     * Shared accumulator for the four period requests; each response copies only its own period's
     * fields in, so the requests never overwrite each other's values.
     */
    public Earnings mEarnings = new Earnings();
    private ClearSDdataDialog mLogoutDialog;
    /**
     * Comes from the "data" intent extra and is replaced by each successful getUserIncome; it
     * stays null when neither has supplied one.
     */
    private UserIncomeBean incomeBean;
    private Bundle bundle;
    private ConsCommissionRuleDialog consCommissionRuleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conscommission);
        StatusBarUtils.setLightStatusBar(this,false);
        // initBundle must run before inview, because inview ends with setData, which reads
        // incomeBean.
        initBundle();
        inview();
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("我的收益")
                .setNavigationIcon(R.drawable.icon_white_back);
        // Posting to the view's message queue defers the first load until after onCreate returns,
        // so the views it writes are already set up.
        swipeList.post(new Runnable() {
            @Override
            public void run() {
                getAgentInfo();
            }
        });
    }

    private void initBundle() {
        // Extras may be null when the activity is started without any; incomeBean then stays null.
        bundle = getIntent().getExtras();
        if(bundle != null){
            incomeBean = (UserIncomeBean) bundle.getSerializable("data");
        }
    }

    public void inview() {
        // Registered here and unregistered in onDestroy; the paired call keeps EventBus from
        // holding this activity after it is destroyed.
        EventBus.getDefault().register(this);
        swipeList = (SwipeRefreshLayout) findViewById(R.id.swipeList);
        swipeList.setColorSchemeResources(R.color.color_FF0018);
        // Pull-to-refresh reruns the same five requests as the initial load.
        swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getAgentInfo();

            }
        });
        to_month_settlement = (TextView) findViewById(R.id.to_month_settlement);
        getMoney = (TextView) findViewById(R.id.getMoney);
        consDetail_ly = (RelativeLayout) findViewById(R.id.consDetail_ly);
        getMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isAuth returns true, the click only shows a dialog whose OK button calls
                // authTaobao; the balance checks below are skipped.
                if(TaobaoUtil.isAuth(ConsCommissionActivity.this)){
                    // The dialog is built once and reused on later clicks.
                    if(mLogoutDialog == null){
                        mLogoutDialog = new ClearSDdataDialog(ConsCommissionActivity.this, R.style.dialog, "提示", getString(R.string.taobao_autho_hint), new ClearSDdataDialog.OnOkListener() {
                            @Override
                            public void onClick(View view, String editText) {
                                TaobaoUtil.authTaobao(ConsCommissionActivity.this);
                            }
                        });
                        mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                        mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                    }
                    mLogoutDialog.show();
                }else {
                    try {
                        // Balance is a string, parsed on each check. Examples: "0" gives the
                        // no-balance toast, "0.5" gives the under-1 toast, "1.00" passes.
                        if(Double.parseDouble(incomeBean.getDo_money()) <= 0){
                            ViewShowUtils.showShortToast(ConsCommissionActivity.this, "您暂时没有余额,不能提现");
                            return;
                        }
                        if(Double.parseDouble(incomeBean.getDo_money()) < 1.0){
                            ViewShowUtils.showShortToast(ConsCommissionActivity.this, "您的余额少于1元,不能提现");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Without a bound Alipay account the user is sent to the binding page first;
                    // otherwise the balance string is passed on to CashMoneyActivity.
                    if(TextUtils.isEmpty(UserLocalData.getUser(ConsCommissionActivity.this).getAlipay())){
                        PageToUtil.goToSimpleFragment(ConsCommissionActivity.this,"绑定支付宝", "BindZhiFuBaoFragment");
                    }else {
                        CashMoneyActivity.start(ConsCommissionActivity.this,incomeBean.getDo_money(),1);
                    }

                }

            }
        });
        consDetail_ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageToUtil.goToSimpleFragment(ConsCommissionActivity.this, WithDrawRecordFragment.class.getName(), new Bundle());
            }
        });
        payNum = (TextView) findViewById(R.id.payNum);
        incomeNum = (TextView) findViewById(R.id.incomeNum);
        last_month_jiesuan = (TextView) findViewById(R.id.last_month_jiesuan);
        to_month_yugu = (TextView) findViewById(R.id.to_month_yugu);
        last_month_yugu = (TextView) findViewById(R.id.last_month_yugu);
        today_income_money = (TextView) findViewById(R.id.today_income_money);
        //如果是股东就显示订单明细按钮
        if(UserLocalData.getUser(this).getPartner() == 0){
            rl_oder_detail.setVisibility(View.GONE);
        }
        findViewById(R.id.rl_oder_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageToUtil.goToSimpleFragment(ConsCommissionActivity.this,OrderFragment.class.getName(),new Bundle());
            }
        });

        setData();
    }

    /**
     * Does nothing while incomeBean is null. freeMoney shows the raw balance string, while the
     * other two values go through the R.string.income format.
     */
    private void setData() {
        if(incomeBean != null){
            freeMoney.setText(incomeBean.getDo_money());
            lj_withdraw.setText(getString(R.string.income,incomeBean.getTotal_withdraws()));
            activity_money.setText(getString(R.string.income,incomeBean.getActivity_money()));
        }
    }

    /**
     * Reloads only for the PARTNER_PAGE_PAYSUCESS_TO_REFRESH action; other events are ignored and
     * any exception from the reload is only printed.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if(event.getAction().equals(EventBusAction.PARTNER_PAGE_PAYSUCESS_TO_REFRESH)){
            try{
                getAgentInfo();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        // Refetching on every resume updates the balance after the user comes back from the
        // cash-out or binding screens.
        super.onResume();
        getUserIncome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * action selects the server period and index selects which mEarnings fields and views are
     * updated; getAgentInfo pairs them as 1 today, 2 yesterday, 3 this month, 4 last month.
     */
    public void getIncome(final String action, final int index) {
        String user_id = "";
        // The user id is parsed from the JSON stored under "UserInfo"; if it is missing or fails
        // to parse, the request still goes out with an empty user id.
        String msg = (String) SharedPreferencesUtils.get(this, "UserInfo", "");
        if (msg != null && !"".equals(msg)) {
            try {
                UserInfo userInfo = JSON.parseObject(msg, UserInfo.class);
                user_id = userInfo.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RxHttp.getInstance().getCommonService().getIncome(action, user_id)
                .compose(RxUtils.<Earnings>switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Every getIncome call stops the refresh spinner when it ends, whether it
                        // succeeds or fails.
                        swipeList.setRefreshing(false);
                    }
                }).subscribe(new DataObserver<Earnings>() {
            @Override
            protected void onError(String errorMsg) {

            }

            @Override
            protected void onSuccess(Earnings earnings) {
                // An index outside 1 to 4 copies nothing, and the setEarnings call below then
                // updates no view.
                if (index == 1) {
                    mEarnings.setToday_settlement(earnings.getToday_settlement());
                    mEarnings.setToday_pay_count(earnings.getToday_pay_count());
                    mEarnings.setToday_deal_estimate(earnings.getToday_deal_estimate());
                } else if (index == 2) {
                    mEarnings.setYesterday_settlement(earnings.getYesterday_settlement());
                    mEarnings.setYesterday_pay_count(earnings.getYesterday_pay_count());
                    mEarnings.setYesterday_deal_estimate(earnings.getYesterday_deal_estimate());
                } else if (index == 3) {
                    mEarnings.setMonth_deal_estimate(earnings.getMonth_deal_estimate());
                    mEarnings.setMonth_settlement(earnings.getMonth_settlement());
                } else if (index == 4) {
                    mEarnings.setLast_month_deal_estimate(earnings.getLast_month_deal_estimate());
                    mEarnings.setLast_month_settlement(earnings.getLast_month_settlement());
                }
                setEarnings(index);
            }
        });
    }

    /**
     * An empty type asks for the general rules, while "1", "2" and "3" ask for the yesterday,
     * today and month explanations.
     */
    private void getRule(final String type) {
        RxHttp.getInstance().getCommonService().getWalletRule("get_wallet_rule",type)
            .compose(RxUtils.<List<String>>switchSchedulers())
            .subscribe(new DataObserver<List<String>>() {
                @Override
                protected void onError(String errorMsg) {
                }
                @Override
                public void onSuccess(List<String> strings) {
                    // Entries are joined with a blank line between them and none after the last;
                    // ["a","b","c"] becomes "a\n\nb\n\nc", and an empty list gives "".
                    StringBuffer sb = new StringBuffer();
                    for(int i=0;i<strings.size();i++){
                        sb.append(strings.get(i));
                        if(i == strings.size()-1){
                           break;
                        }
                        sb.append("\n\n");
                    }
                    // A type other than "", "1", "2" or "3" leaves the dialog title empty.
                    String titleStr = "";
                    if(TextUtils.isEmpty(type)) {
                        titleStr = "规则说明";
                    }else if(type.equals("1")){
                        titleStr = "昨日预估收入说明";
                    }else if(type.equals("2")){
                        titleStr = "今日预估收入说明";
                    }else if(type.equals("3")){
                        titleStr = "月预估收入说明";
                    }
                    // A new dialog is created on each successful response and replaces the
                    // reference to the previous one.
                    consCommissionRuleDialog = new ConsCommissionRuleDialog(ConsCommissionActivity.this, R.style.dialog, titleStr, sb.toString(), null);
                    consCommissionRuleDialog.show();
                }
            });
    }

    /**
     * The flag matches getIncome's index; only the views for that period are written. Flag 4 also
     * copies last month's settlement into lj_money.
     */
    public void setEarnings(int flag) {
        if (mEarnings != null) {
            if (flag == 1) {
                // R.string.income formats each amount the same way; the pay counts are set
                // unformatted.
                today_income_money.setText(getString(R.string.income, mEarnings.getToday_deal_estimate()));
                payNum.setText(mEarnings.getToday_pay_count());
                incomeNum.setText(getString(R.string.income, mEarnings.getToday_settlement()));

            } else if (flag == 2) {
                yesterday_income_money.setText(getString(R.string.income, mEarnings.getYesterday_deal_estimate()));
                yesterday_payNum.setText(mEarnings.getYesterday_pay_count());
                yesterday_incomeNum.setText(getString(R.string.income, mEarnings.getYesterday_settlement()));
            }
            // This begins a separate if, but the flags are exclusive, so at most one branch in the
            // method runs.
            if (flag == 3) {
                to_month_settlement.setText(getString(R.string.income, mEarnings.getMonth_settlement()));
                to_month_yugu.setText(getString(R.string.income, mEarnings.getMonth_deal_estimate()));
            } else if (flag == 4) {
                last_month_yugu.setText(getString(R.string.income, mEarnings.getLast_month_deal_estimate()));
                last_month_jiesuan.setText(getString(R.string.income, mEarnings.getLast_month_settlement()));
                lj_money.setText(getString(R.string.income, mEarnings.getLast_month_settlement()));
            }
        }

    }

    /**
     * Fires all five requests at once, without waiting for any of them. The order of responses
     * does not matter because each writes a different set of fields.
     */
    public void getAgentInfo() {
        // The spinner is turned on here and turned off by the first getIncome call to finish.
        swipeList.setRefreshing(true);
        getIncome("get_users_today", 1);
        getIncome("get_users_yesterday", 2);
        getIncome("get_users_month", 3);
        getIncome("get_users_last_month", 4);
        getUserTeamNum();
    }


    /**
     * The explanation buttons pass "2" for today, "1" for yesterday and "3" for the month,
     * matching the titles chosen in getRule.
     */
    @OnClick({R.id.rule,R.id.nine_withDraw,R.id.today_explain_ll,R.id.yesterday_explain_ll,R.id.month_explain_ll})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.rule:
                getRule("");
                break;
            case R.id.nine_withDraw:
                getNineWithDraw();
                break;
            case R.id.today_explain_ll:
                getRule("2");
                break;
            case R.id.yesterday_explain_ll:
                getRule("1");
                break;
            case R.id.month_explain_ll:
                getRule("3");
                break;
            default:
                break;

        }
    }

    /**
     * 获取用户收益信息
     */
    public void getUserIncome() {
        // With no stored user the fetch is skipped, and the screen keeps whatever incomeBean was
        // already shown.
        UserInfo userInfo = UserLocalData.getUser(this);
        if(userInfo == null){
            return;
        }
        RxHttp.getInstance().getCommonService().getUserIncome("get_usre_income",userInfo.getId())
            .compose(RxUtils.<UserIncomeBean>switchSchedulers())
            .compose(this.<UserIncomeBean>bindToLifecycle())
            .map(RxUtils.<UserIncomeBean>handleRESTFulResult())
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {

                }
            })
            .subscribe(new Consumer<UserIncomeBean>() {
                @Override
                public void accept(UserIncomeBean bean) throws Exception {
                    // Replacing incomeBean also updates the balance that the withdraw click
                    // checks.
                    incomeBean = bean;
                    setData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * 获取直属团队
     */
    public void getUserTeamNum() {
        // The result decides whether the activity-money withdrawal section is shown and whether
        // its button is enabled.
        RxHttp.getInstance().getCommonService()
                .getV2UsersTeamNums("v2_get_money_plan", UserLocalData.getUser(this).getId())
                .compose(RxUtils.<UsersTeamNums>switchSchedulers())
                .compose(this.<UsersTeamNums>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new DataObserver<UsersTeamNums>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(UsersTeamNums teamNums) {
                        if(teamNums != null){
                            // Type 1 shows the section with its button disabled and dimmed to 20%
                            // opacity.
                            if(teamNums.getZs_upgrade_tpye() == 1){
                                nine_ll.setVisibility(View.VISIBLE);
                                nine_withDraw.setEnabled(false);
                                nine_withDraw.setBackgroundResource(R.drawable.bg_ff36d2_gradient_ff0018_round_30dp);
                                nine_withDraw.setAlpha(0.2f);
                            }else if(teamNums.getZs_upgrade_tpye() == 3){
                                //展示
                                nine_ll.setVisibility(View.VISIBLE);
                                nine_withDraw.setEnabled(true);
                                nine_withDraw.setBackgroundResource(R.drawable.bg_ff36d2_gradient_ff0018_round_30dp);
                            }else {
                                nine_ll.setVisibility(View.GONE);
                            }

                        }else {
                            nine_ll.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Asks the server to move the activity money into the withdrawable balance; success is judged
     * by the response status.
     */
    public void getNineWithDraw() {
        RxHttp.getInstance().getCommonService().nineWithDraw("return_zs_money",UserLocalData.getUser(this).getId())
        .compose(RxUtils.<BaseResponse>switchSchedulers())
        .doFinally(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Exception {
                // On status 200 the section is hidden and the income is fetched again, so the new
                // balance appears; on any other status the server's message is shown as a toast.
                if(response.getStatus() == 200){
                    ViewShowUtils.showShortToast(ConsCommissionActivity.this,"已加入可提现");
                    nine_ll.setVisibility(View.GONE);
                    getUserIncome();
                }else {
                    ViewShowUtils.showShortToast(ConsCommissionActivity.this,response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }
}

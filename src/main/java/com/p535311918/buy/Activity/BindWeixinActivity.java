/*
 * Registers a phone account and binds it to the WeChat profile handed over through start. The user
 * enters a phone number, an invite code and an SMS code. Tapping the code label calls
 * getRegisterMsg, which requests an SMS and, on success, starts a 60-second Counter that keeps the
 * label disabled. Tapping login runs registerAndBindWeixin, which validates the fields and sends
 * the registration with the WeChat profile fields. On success, getPhoneInfo fetches and stores the
 * user data, posts a BindWxScuueed event and closes the screen with RESULT_OK.
 */
package com.p535311918.buy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.WeixinInfo;
import com.p535311918.buy.pojo.event.BindWxScuueed;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

public class BindWeixinActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtPhone;
    private EditText referee;/*推荐人*/
    private TextView tv_yanzhengma;
    private EditText edt_yanzhengma;
    private TextView login;
    private ImageView clear;
    private LinearLayout inv_ly;

    /**
     * WeChat profile read from the "wx_data" extra by initBundle; both network requests
     * dereference it for the union id, so the screen has to be started with that extra present.
     */
    private WeixinInfo weixinInfo;

    /**
     * Stores the profile as a Serializable under "wx_data", the same key initBundle reads back.
     */
    public static void start(Activity mContext, WeixinInfo weixinInfo) {
        Intent intent = new Intent(mContext, BindWeixinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wx_data", weixinInfo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindweixin);
        initBundle();
        // initBundle runs before initView, so weixinInfo is set before any listener created there
        // can fire.
        initView();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            weixinInfo = (WeixinInfo) bundle.getSerializable("wx_data");
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_head_title)).setText(R.string.register);

        findViewById(R.id.btn_back).setOnClickListener(this);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        referee = (EditText) findViewById(R.id.referee);
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(this);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A blank (after trim) phone hides the clear button and resets the login
                // background; the visibility check makes this happen only on the change from
                // visible to hidden, not on every edit.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    if (clear.getVisibility() != View.GONE) {
                        clear.setVisibility(View.GONE);
                        login.setBackgroundResource(R.drawable.bg_000000_1dpline_redbg_round_15dp);
                    }
                } else {
                    if (clear.getVisibility() != View.VISIBLE)
                        clear.setVisibility(View.VISIBLE);

                    // When the trimmed phone reaches 11 characters, focus moves to the invite-code
                    // field, e.g. typing the 11th digit sends the cursor there.
                    if (edtPhone.getText().toString() != null && edtPhone.getText().toString().trim().length() == 11) {
                        referee.requestFocus();
                    }
                }
            }
        });
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        edt_yanzhengma = (EditText) findViewById(R.id.edt_yanzhengma);

        tv_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that AppUtil.isFastClick(500) reports as fast are dropped, so a double tap
                // sends one SMS request.
                if (!AppUtil.isFastClick(500)) {
                    getRegisterMsg();
                }
            }
        });

        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(this);
        // If the launching intent carries a "phone" string it pre-fills the field; a missing key
        // yields "" and leaves the field empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String getPhone = bundle.getString("phone", "");
            edtPhone.setText(getPhone);
        }
        inv_ly = (LinearLayout) findViewById(R.id.inv_ly);
        findViewById(R.id.userAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtil.getUserProtocol(BindWeixinActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.clear:
                edtPhone.setText("");
                break;
            case R.id.login:
                // The trimmed phone goes to registerAndBindWeixin, which throttles and validates
                // before anything is sent.
                registerAndBindWeixin(edtPhone.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Countdown length in seconds; the Counter gets SECONDS * 1000 = 60000 ms and ticks every 1000
     * ms.
     */
    private static final int SECONDS = 60;

    /**
     * 点击获取短信验证码
     */
    public void getRegisterMsg() {
        // The invite code must be non-blank before an SMS is requested; otherwise a toast appears
        // and neither the dialog nor the request starts.
        if (TextUtils.isEmpty(referee.getText().toString().trim())) {
            ViewShowUtils.showShortToast(this, "请输入邀请码");
            return;
        }
        LoadingView.showDialog(this, "请求中...");
        RxHttp.getInstance().getCommonService()
                .bindWxLoginGetAuthCode("get_check_users", edtPhone.getText().toString().trim(), "oauth_wx", weixinInfo.getUnionid(), referee.getText().toString())
                .compose(RxUtils.<String>switchSchedulers())
                .compose(this.<String>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // On failure the label is re-enabled and reset so the user can request
                        // again.
                        tv_yanzhengma.setEnabled(true);
                        tv_yanzhengma.setText("获取验证码");
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The label stays disabled for the whole countdown; only Counter.onFinish
                        // enables it again.
                        tv_yanzhengma.setEnabled(false);
                        Counter counter = new Counter(SECONDS * 1000, 1000);//1s
                        counter.start();
                    }
                });
    }

    /**
     * Remaining whole seconds from the most recent tick.
     */
    private long first = 0;

    /**
     * 内部类
     * 倒计时
     */
    class Counter extends CountDownTimer {

        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // At the end of the countdown the label is enabled again and shows a retry text.
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("重新获取");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 9500 ms left gives 9, shown as "09" plus the suffix;
            // values under 10 are zero-padded to two digits.
            first = millisUntilFinished / 1000;

            if (first <= SECONDS) {
                tv_yanzhengma.setText((first < 10 ? ("0" + first) : first) + " 秒后再试");
            }
        }

    }

    //注册并绑定微信
    private static long lastClickTime = 0;
    /**
     * lastClickTime is static, so the 1000 ms throttle is shared by every instance of this screen,
     * including a recreated one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public void registerAndBindWeixin(final String phone) {
        long currentTime = System.currentTimeMillis();

        // lastClickTime is updated before validation, so even a tap that fails a check opens a new
        // window: with a tap at t=0, a tap at t=600 is ignored silently and one at t=1000 is
        // processed.
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            //允许点击

            lastClickTime = currentTime;


            // Checks run in this order: phone format via LoginUtil.isMobile, invite code, then SMS
            // code. The first failure shows a toast and returns before any dialog appears.
            if (!LoginUtil.isMobile(edtPhone.getText().toString())) {
                ViewShowUtils.showShortToast(this, "请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(referee.getText().toString().trim())) {
                ViewShowUtils.showShortToast(this, "请输入邀请码");
                return;
            }
            if (TextUtils.isEmpty(edt_yanzhengma.getText().toString().trim())) {
                ViewShowUtils.showShortToast(this, "请输入验证码");
                return;
            }

            LoadingView.showDialog(this, "请求中...");

            // Sends the phone, the trimmed invite and SMS codes and the WeChat profile; sex is
            // concatenated with "" so it is sent as a string.
            RxHttp.getInstance().getCommonService()
                    .registerAndBindWeixin(
                            "get_check_users",
                            phone
                            , "oauth_wx",
                            referee.getText().toString().trim(),
                            edt_yanzhengma.getText().toString().trim(),
                            weixinInfo.getUnionid(),
                            weixinInfo.getNickname(),
                            weixinInfo.getSex() + "",
                            weixinInfo.getHeadimgurl(),
                            weixinInfo.getProvince(),
                            weixinInfo.getCity(),
                            weixinInfo.getCountry()
                    )
                    .compose(RxUtils.<UserInfo>switchSchedulers())
                    .compose(this.<UserInfo>bindToLifecycle())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            LoadingView.dismissDialog();
                        }
                    }).subscribe(new DataObserver<UserInfo>() {
                @Override
                protected void onError(String errorMsg) {
                }

                @Override
                protected void onSuccess(UserInfo data) {
                    // Success leads to a user-data fetch; the data that gets stored comes from
                    // getPhoneInfo, not from the UserInfo returned here.
                    getPhoneInfo(phone, true);
                }
            });
        }
    }

    //获取用户信息
    private void getPhoneInfo(final String phone, final boolean toLogin) {
        // Requests the user data for this phone as a raw string, which onSuccess stores as-is.
        RxHttp.getInstance().getCommonService()
                .getPhoneInfo("get_users_data", phone)
                .compose(RxUtils.<String>switchSchedulers())
                .compose(this.<String>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                }).subscribe(new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                // On failure the SMS label is re-enabled and reset, so a fresh code can be
                // requested.
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("获取验证码");
            }

            @Override
            protected void onSuccess(String data) {
                //发送绑定成功事件
                EventBus.getDefault().post(new BindWxScuueed());
                //保存用户数据
                UserLocalData.setUser(BindWeixinActivity.this, data);
                // The result is set before finish, so a caller that used startActivityForResult
                // receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }

}

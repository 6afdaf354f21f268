/*
 * Runs a phone-number registration screen where the user enters a phone number, an invitation code
 * and an SMS verification code, then submits them to register and sign in. Tapping the code button
 * calls getPublicTimeline. On success it disables that button and starts a 60-second Counter,
 * which rewrites the label every second and re-enables the button at the end. Submitting goes
 * through onClick, then a storage-permission check on API 23 and above, then getPubliclogin, whose
 * success path hands the returned user to loginSucceed. loginSucceed stores the user, binds push,
 * broadcasts refresh events over EventBus and closes the screen with RESULT_OK.
 */
package com.p535311918.buy.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.Module.push.PushAction;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.GsonUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtPhone;// 手机号
    private EditText edt_yanzhengma;
    private EditText referee;
    private TextView login;
    private ImageView clear;
    /**
     * Identifies the storage permission request so onRequestPermissionsResult can resume the
     * submission it interrupted.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE_REGINSTER = 1008;
    private TextView tv_yanzhengma;
    /**
     * Length of the verification-code cooldown; Counter is built with 60 * 1000 = 60000 ms and
     * 1000 ms ticks.
     */
    private static final int SECONDS = 60;// 计数(秒)
    /**
     * Whole seconds remaining, written on each Counter tick.
     */
    private long first = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ((TextView) findViewById(R.id.txt_head_title)).setText("注册");

        findViewById(R.id.btn_back).setOnClickListener(this);

        edtPhone = (EditText) findViewById(R.id.edtPhone);
        referee = (EditText) findViewById(R.id.referee);
        this.clear = (ImageView) findViewById(R.id.clear);
        this.clear.setOnClickListener(this);
        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Whitespace-only input counts as empty because the text is trimmed first.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    if (RegisterActivity.this.clear.getVisibility() != View.GONE) {
                        RegisterActivity.this.clear.setVisibility(View.GONE);
                        // The login background is reset only on the visible-to-gone transition of
                        // the clear icon, not on every empty edit.
                        login.setBackgroundResource(R.drawable.bg_000000_1dpline_redbg_round_15dp);
                    }
                } else {
                    if (RegisterActivity.this.clear.getVisibility() != View.VISIBLE) {
                        RegisterActivity.this.clear.setVisibility(View.VISIBLE);
                    }
                    // Focus jumps to the invitation field only when the trimmed length is exactly
                    // 11. Typing the 11th character moves focus, while a 12th character does not
                    // move it again.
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
            public void onClick(View v) {
                // Taps that AppUtil.isFastClick(500) reports as too quick send no request.
                if (!AppUtil.isFastClick(500)) {
                    getPublicTimeline();
                }
            }
        });

        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(this);
        // An optional "phone" extra prefills the number. setText fires the watcher above, so the
        // clear icon appears and an 11-character number moves focus to the invitation field.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            String getPhone = extra.getString("phone", "");
            edtPhone.setText(getPhone);
        }
        findViewById(R.id.userAgreement).setOnClickListener(this);

    }

    public void getPublicTimeline() {
        // The invitation code is required before a code can be sent. The phone is sent as typed,
        // the invitation code trimmed.
        if (TextUtils.isEmpty(referee.getText().toString().trim())) {
            ViewShowUtils.showShortToast(RegisterActivity.this, "请输入邀请码");
            return;
        }
        // The dialog is dismissed in doFinally, so it closes after both success and error.
        LoadingView.showDialog(RegisterActivity.this, "请求中...");
            RxHttp.getInstance().getCommonService().getRegisterAuthCode("get_check_users", edtPhone.getText().toString(), referee.getText().toString().trim())
                    .compose(RxUtils.switchSchedulers())
                    .compose(bindToLifecycle())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            LoadingView.dismissDialog();
                        }
                    })
                    .subscribe(new DataObserver<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            // Disabling the button blocks repeat requests during the countdown.
                            // Counter.onFinish or initVerifyCode re-enables it.
                            RegisterActivity.this.tv_yanzhengma.setEnabled(false);

                            Counter counter = new Counter(SECONDS * 1000, 1000);
                            counter.start();
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            // A failed request restores the original label and re-enables the
                            // button, so the user can retry at once.
                            RegisterActivity.this.initVerifyCode();
                        }
                    });


    }

    /**
     * Resets the code button to its initial enabled state and label.
     */
    private void initVerifyCode() {
        tv_yanzhengma.setEnabled(true);
        tv_yanzhengma.setText("获取验证码");
    }


    /**
     * 提交注册并登录
     */
    public void getPubliclogin() {
        // Checks run in order (phone format, invitation code, verification code). The first
        // failure shows a toast and returns without a request.
        if (!LoginUtil.isMobile(edtPhone.getText().toString())) {
            ViewShowUtils.showShortToast(RegisterActivity.this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(referee.getText().toString().trim())) {
            ViewShowUtils.showShortToast(RegisterActivity.this, "请输入邀请码");
            return;
        }
        if (TextUtils.isEmpty(edt_yanzhengma.getText().toString().trim())) {
            ViewShowUtils.showShortToast(RegisterActivity.this, "请输入验证码");
            return;
        }
        LoadingView.showDialog(RegisterActivity.this, "请求中...");

            // Phone and verification code are sent untrimmed; only the invitation code is trimmed.
            RxHttp.getInstance().getCommonService().getRegisterlogin("get_check_users", edtPhone.getText().toString(), edt_yanzhengma.getText().toString(), referee.getText().toString().trim(), "")
                    .compose(RxUtils.switchSchedulers())
                    .compose(bindToLifecycle())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            LoadingView.dismissDialog();
                        }
                    })
                    .subscribe(new DataObserver<UserInfo>() {
                        @Override
                        protected void onSuccess(UserInfo data) {
                            // The user JSON is stored here and stored again inside loginSucceed
                            // with the same string.
                            UserLocalData.setUser(RegisterActivity.this, GsonUtils.beanToJson(data));
                            loginSucceed(GsonUtils.beanToJson(data));
                        }

                        // On error only the doFinally dismissal happens; the screen stays open
                        // with its input intact.
                        @Override
                        protected void onError(String errorMsg) {

                        }
                    });


    }


    /**
     * 登录成功之后对本地数据进行操作
     */
    private void loginSucceed(String userString) {

        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        UserLocalData.setUser(this, userString);
        // Reads the user back from local storage, so the push binding uses the stored id and
        // token.
        UserInfo user = UserLocalData.getUser(this);
        // 绑定手机开启推送信息
        PushAction.bindDeviceToken(this, user.getId(), user.getToken());

        // 通知个人中心刷新数据
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setAction(EventBusAction.MAINPAGE_MYCENTER_REFRESH_DATA);
        // Plain post reaches only subscribers registered at this moment.
        EventBus.getDefault().post(messageEvent);

        // 通知Fragment刷新数据
        MessageEvent messageEvent2 = new MessageEvent();
        messageEvent2.setAction("fragment_refresh_data");
        // postSticky keeps the event so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(messageEvent2);
        // Tells the launching screen that registration and login succeeded before this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.login:
                // A one-second guard: taps within 1000 ms of the last are ignored.
                if (!AppUtil.isFastClick(1000)) {

                    // From API 23 both read and write storage must be granted before submitting.
                    // Otherwise both are requested and submission resumes in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= 23) {
                        boolean isAllGranted = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        boolean isAll1Granted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (isAllGranted && isAll1Granted) {
                            Log.i("wei", "onClick granted");
                            getPubliclogin();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE_REGINSTER);
                        }
                    } else {
                        getPubliclogin();
                    }
                }
                break;
            case R.id.clear:
                edtPhone.setText("");
                break;
            case R.id.userAgreement:
                LoginUtil.getUserProtocol(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted and is ignored. Only the first
        // result (read storage) decides whether submission proceeds.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case WRITE_EXTERNAL_STORAGE_REQUEST_CODE_REGINSTER:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getPubliclogin();
                    }
                    break;
            }

        }
    }

    /**
     * 计数器
     */
    class Counter extends CountDownTimer {
        /**
         * millisInFuture is the total countdown and countDownInterval the spacing between onTick
         * calls, both in milliseconds.
         */
        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 完成
         */
        @Override
        public void onFinish() {
            // Guards the label update after the countdown ends; any exception is only printed.
            try {
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("重新获取");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 正在计算
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59500 ms gives 59 and the label "59 秒后再试", while 9400 ms
            // gives 9, padded to "09 秒后再试". With a 60000 ms start every tick is at most 60, so the
            // check always passes.
            first = millisUntilFinished / 1000;
            if (first <= SECONDS) {
                // 改变按钮显示样式
                tv_yanzhengma.setText((first < 10 ? "0" + first : first) + " 秒后再试");
            }
        }
    }

}

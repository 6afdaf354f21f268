/*
 * Binds a phone number to a WeChat sign-in whose profile arrives as a serialized WeixinInfo in the
 * fragment arguments. The user types a phone number and a verification code, and text watchers
 * keep the submit button enabled only while both look valid. A code request starts a 60-second
 * resend countdown. Submitting sends the phone, the code and the WeChat profile fields to
 * bindPhoneNum. A new user is then forwarded with the same profile and phone to
 * RegisterWechatFragment, while an existing user is saved and logged in locally.
 */
package com.p535311918.buy.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.Module.push.PushAction;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.fragment.RegisterWechatFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.BindPhoneNumBean;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.WeixinInfo;
import com.p535311918.buy.utils.ActivityLifeHelper;
import com.p535311918.buy.utils.GsonUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class BindWechatFragment extends BaseFragment {


    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edt_yanzhengma)
    EditText edt_yanzhengma;
    @BindView(R.id.tv_yanzhengma)
    TextView tv_yanzhengma;
    @BindView(R.id.phone_clear)
    ImageView phone_clear;
    /**
     * Submit button; only checkBtnBg changes its enabled state and background.
     */
    @BindView(R.id.register)
    TextView register;
    /**
     * Profile read from the "weixinInfo" argument in initBundle; it stays null when the fragment
     * has no arguments. getRegister sends its fields, and it is forwarded to the next screen for
     * new users.
     */
    private WeixinInfo weixinInfo;
    /**
     * Subscription of the running countdown, kept so onDestroy can stop it; it is reassigned on
     * each successful code request.
     */
    private Disposable mdDisposable;



    public BindWechatFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_wechat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        // Arguments are read before the listeners are attached, so weixinInfo is already loaded
        // when the user can act.
        initBundle();
        initView();
        initAction();
    }

    private void initView() {
        new ToolbarHelper(this)
                .setToolbarAsUp()
                .setCustomTitle("绑定手机号");
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            weixinInfo = (WeixinInfo) bundle.getSerializable("weixinInfo");
        }
    }

    private void initAction() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the phone field has text, so clearing through
                // the icon also hides it again through this watcher.
                if (s.toString().length() > 0) {
                    phone_clear.setVisibility(View.VISIBLE);
                } else {
                    phone_clear.setVisibility(View.GONE);
                }
                // Re-evaluated after every edit of either field, so the button always reflects the
                // current input.
                checkBtnBg();
            }
        });


        edt_yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnBg();
            }
        });
    }

    private void checkBtnBg() {

        // Enables submit only when LoginUtil.isSeekMobile accepts the phone and the untrimmed code
        // has at least 4 characters. For example, with an accepted phone a code of "123" keeps the
        // button disabled and "1234" enables it.
        if (LoginUtil.isSeekMobile(edtPhone.getText().toString())
                && !TextUtils.isEmpty(edt_yanzhengma.getText().toString())
                && edt_yanzhengma.getText().toString().length() >= 4) {
            register.setBackgroundResource(R.drawable.bg_login_redbg_round_15dp);
            register.setEnabled(true);
        } else {
            register.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
            register.setEnabled(false);
        }
    }

    @OnClick({R.id.phone_clear, R.id.userAgreement, R.id.tv_yanzhengma, R.id.register})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the ids handled are the ones listed in @OnClick.
        switch (view.getId()) {
            case R.id.register:
                getRegister();
                break;
            case R.id.userAgreement:
                LoginUtil.getUserProtocol((RxAppCompatActivity) getActivity());
                break;
            case R.id.tv_yanzhengma:
                getVerifyCode();
                break;

            case R.id.phone_clear:
                // Setting empty text fires the phone watcher, which hides this icon and disables
                // submit.
                edtPhone.setText("");
                break;
        }
    }

    private void getRegister() {
        // The dialog is dismissed in doFinally, so it closes on success, on error, or when the
        // lifecycle binding disposes the request.
        LoadingView.showDialog(getActivity(), "请求中...");
        // The phone is sent as typed while the code is trimmed; sex is turned into a string by
        // concatenation with an empty string.
        RxHttp.getInstance().getCommonService()
                .bindPhoneNum(
                        "bind_phone_num",
                        edtPhone.getText().toString(),
                        edt_yanzhengma.getText().toString().trim(),
                        weixinInfo.getOpenid(),
                        weixinInfo.getNickname(),
                        weixinInfo.getSex() + "",
                        weixinInfo.getHeadimgurl(),
                        weixinInfo.getProvince(),
                        weixinInfo.getCity(),
                        weixinInfo.getCountry()
                )
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<BindPhoneNumBean>() {
                    // Errors leave the form unchanged; no extra handling is added here beyond
                    // DataObserver's own.
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(BindPhoneNumBean data) {
                        // is_new_user picks the branch. A new user goes on to
                        // RegisterWechatFragment inside LoginSinglePaneActivity with the WeChat
                        // profile and the trimmed phone; otherwise the returned user_info is
                        // re-serialized to JSON and stored as the logged-in user.
                        if (data.isIs_new_user()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("weixinInfo", weixinInfo);
                            bundle.putString("phone",edtPhone.getText().toString().trim());
                            LoginSinglePaneActivity.start(getActivity(), RegisterWechatFragment.class.getName(), bundle);
                        } else {
                            loginSucceed(GsonUtils.beanToJson(data.getUser_info()));
                        }

                    }
                });
    }

    //获取验证码
    public void getVerifyCode() {
        // A failed check only shows a toast and leaves the button enabled.
        if (checkVerifyCodeInput()) {

            // Disabled before the request so repeated taps cannot send a second code. It is
            // enabled again on error or when the countdown completes.
            tv_yanzhengma.setEnabled(false);
            LoadingView.showDialog(getActivity(), "请求中...");
            RxHttp.getInstance().getCommonService()
                    .getAuthCode("get_wx_login_code",
                            edtPhone.getText().toString().trim())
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
                        protected void onError(String errorMsg) {
                            tv_yanzhengma.setEnabled(true);
                        }

                        @Override
                        protected void onSuccess(String data) {
                            ViewShowUtils.showShortToast(getActivity(), "验证码发成功");
                            countDown();
                        }
                    });
        }
    }

    private void countDown() {
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first value at once and then
        // one per second, and completes after the 61st value. The chain is not bound to the
        // lifecycle, so onDestroy is what stops it.
        mdDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Converts the emitted index to seconds left: 0 shows 60, 30 shows 30, and
                        // 60 shows 0.
                        int seconds = (int) (60 - aLong);
                        tv_yanzhengma.setText(getString(R.string.count_down, "" + seconds));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion re-enables the button and changes its label, so another code
                        // can be requested only after all 61 ticks.
                        tv_yanzhengma.setEnabled(true);
                        tv_yanzhengma.setText("重新发送");
                    }
                })
                .subscribe();
    }

    private boolean checkVerifyCodeInput() {
        // Returns true only for a non-empty phone that LoginUtil.isSeekMobile accepts; each
        // failure shows its own toast.
        boolean ok = false;
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!LoginUtil.isSeekMobile(edtPhone.getText().toString())) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            ok = true;
        }
        return ok;
    }

    private void loginSucceed(String userjson) {
        Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
        //保存用户信息
        UserLocalData.setUser(getActivity(), userjson);
        //推送绑定用户token
        UserInfo data = UserLocalData.getUser(getActivity());
        // The user is read back from local storage after saving, so the id and token for push
        // binding come from the stored record.
        PushAction.bindDeviceToken(getActivity(), data.getId(), data.getToken());
        MessageEvent event = new MessageEvent();
        event.setAction(EventBusAction.MAINPAGE_MYCENTER_REFRESH_DATA);
        // A plain post reaches only subscribers registered at this moment.
        EventBus.getDefault().post(event);

        MessageEvent stickevent = new MessageEvent();
        stickevent.setAction("fragment_refresh_data");
        // Posted sticky so that a subscriber registering later still receives this refresh action.
        EventBus.getDefault().postSticky(stickevent);

        // Runs last, after the user is stored and both events are sent.
        ActivityLifeHelper.getInstance().removeAllActivity(LoginSinglePaneActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the first successful code request; disposing stops the tick callbacks from
        // touching views after the fragment is destroyed.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}

/*
 * Logs a user in with a phone number and an SMS code. onViewCreated finds the inputs and hooks the
 * code and login buttons to onClick, which checks the phone number first and then either requests
 * a code or submits the login. Both requests show a loading dialog until they finish. A successful
 * code request starts a 60-second countdown on the button; its subscription is stored and disposed
 * in onDestroy. A successful login goes through LoginPasswordFragment.loginSucceed, and countDown
 * is shared with RegisterFragment.
 */
package com.p535311918.buy.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginMsgFragment extends BaseFragment implements View.OnClickListener {

    private EditText edtPhone;
    private EditText edt_yanzhengma;
    private TextView tv_yanzhengma;
    /**
     * Subscription of the running countdown, or null before the first code is sent. Only the
     * latest countdown is kept.
     */
    private Disposable mdDisposable;

    public static LoginMsgFragment newInstance() {
        return new LoginMsgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is returned for the fragment manager to attach.
        return inflater.inflate(R.layout.fragment_login_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtPhone = view.findViewById(R.id.edtPhone);
        edt_yanzhengma = view.findViewById(R.id.edt_yanzhengma);
        tv_yanzhengma = view.findViewById(R.id.tv_yanzhengma);
        tv_yanzhengma.setOnClickListener(this);
        view.findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone check runs before the id switch, so while the trimmed number fails
        // LoginUtil.isMobile, neither button does more than show a toast.
        String phone = edtPhone.getText().toString().trim();
        if (!LoginUtil.isMobile(phone)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入正确的手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                getVerifyCode(phone);
                break;
            case R.id.login:
                login(phone);
                break;
        }
    }

    private void getVerifyCode(String phone) {
        // The button is disabled before the request so repeat taps cannot send more requests. It
        // is enabled again on error, or by countDown's completion after a success.
        tv_yanzhengma.setEnabled(false);
        LoadingView.showDialog(getActivity(), "请求中...");
        // The third argument is blank here, while RegisterFragment passes its yqm value in the
        // same position.
        RxHttp.getInstance().getCommonService().getRegisterAuthCode("get_check_users", phone, "")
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
                        ViewShowUtils.showShortToast(getActivity(), "验证码已发送");
                        // countDown keeps the button disabled and rewrites its text every second
                        // until it completes.
                        mdDisposable = countDown(tv_yanzhengma);
                    }
                });
    }

    private void login(String phone) {
        String code = edt_yanzhengma.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入验证码");
            return;
        }
        LoadingView.showDialog(getActivity(), "请求中...");
        // The same login call serves the password and register screens. Here the code is filled in
        // and the last two arguments are blank.
        RxHttp.getInstance().getCommonService().getRegisterlogin("get_check_users", phone, code, "", "")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<UserInfo>() {
                    // No handling is needed here on failure: doFinally closes the dialog and the
                    // user stays on the screen.
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(UserInfo data) {
                        LoginPasswordFragment.loginSucceed(getActivity(), data, "登录成功");
                    }
                });
    }

    /**
     * 获取验证码按钮 60 秒倒计时
     */
    static Disposable countDown(final TextView tv) {
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first at once and then one
        // per second, so 60 - aLong shows 60, 59, … 0. On completion, tv is enabled again and
        // shows the resend text. Ticks are moved to the main thread because they touch the view.
        // The subscription is not tied to any lifecycle, so callers must keep and dispose the
        // returned Disposable.
        return Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tv.setText(tv.getContext().getString(R.string.count_down, "" + (60 - aLong)));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tv.setEnabled(true);
                        tv.setText("重新发送");
                    }
                })
                .subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer from updating a TextView whose fragment is gone. A null value
        // means no code was ever sent.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}

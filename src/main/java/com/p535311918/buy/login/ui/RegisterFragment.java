/*
 * Registers a new account with phone number, SMS code and password, optionally carrying a yqm
 * value from the fragment arguments. The flow mirrors LoginMsgFragment: onClick validates the
 * phone, then either requests a code or submits registration after checking the code and password
 * length. A code request starts the shared 60-second countdown. Requests show a loading dialog
 * until they end. A successful registration finishes through LoginPasswordFragment.loginSucceed
 * with its own toast text.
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
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private EditText edtPhone;
    private EditText edt_yanzhengma;
    private EditText edt_pwd;
    private TextView tv_yanzhengma;
    /**
     * Starts blank and stays blank unless the arguments carry a "yqm" string. It is sent with both
     * the code request and the registration.
     */
    private String yqm = "";
    /**
     * Countdown subscription from LoginMsgFragment.countDown, disposed in onDestroy; null until a
     * code has been sent.
     */
    private Disposable mdDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("注册");
        if (getArguments() != null) {
            // getString with a default also covers a bundle that exists but lacks the key, so yqm
            // is never null.
            yqm = getArguments().getString("yqm", "");
        }
        edtPhone = view.findViewById(R.id.edtPhone);
        edt_yanzhengma = view.findViewById(R.id.edt_yanzhengma);
        edt_pwd = view.findViewById(R.id.edt_pwd);
        tv_yanzhengma = view.findViewById(R.id.tv_yanzhengma);
        tv_yanzhengma.setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = edtPhone.getText().toString().trim();
        // Phone validation comes first, so while the trimmed number fails LoginUtil.isMobile, both
        // buttons only show a toast.
        if (!LoginUtil.isMobile(phone)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入正确的手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                getVerifyCode(phone);
                break;
            case R.id.register:
                register(phone);
                break;
        }
    }

    private void getVerifyCode(String phone) {
        // Disabled before the request to block repeated sends. It is re-enabled on error, or when
        // the countdown completes.
        tv_yanzhengma.setEnabled(false);
        LoadingView.showDialog(getActivity(), "请求中...");
        RxHttp.getInstance().getCommonService().getRegisterAuthCode("get_check_users", phone, yqm)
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
                        mdDisposable = LoginMsgFragment.countDown(tv_yanzhengma);
                    }
                });
    }

    private void register(String phone) {
        String code = edt_yanzhengma.getText().toString().trim();
        String pwd = edt_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入验证码");
            return;
        }
        // Length is checked after trimming: "  12345 " becomes "12345", five characters, and is
        // rejected, while "123456" passes. The code itself is only checked for being non-empty.
        if (pwd.length() < 6) {
            ViewShowUtils.showShortToast(getActivity(), "请输入6位以上的密码");
            return;
        }
        LoadingView.showDialog(getActivity(), "请求中...");
        // Same call as the two logins, but with code, yqm and password all filled in.
        RxHttp.getInstance().getCommonService().getRegisterlogin("get_check_users", phone, code, yqm, pwd)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<UserInfo>() {
                    // No extra action on failure: doFinally closes the dialog and the form keeps
                    // its input.
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(UserInfo data) {
                        // The new account is stored and announced through the same steps as a
                        // login.
                        LoginPasswordFragment.loginSucceed(getActivity(), data, "注册成功");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates the button of a destroyed fragment.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}

/*
 * Logs a user in with phone number and password, and opens registration from the same screen. The
 * login button leads to login, which validates both inputs locally before calling the shared login
 * request under a loading dialog. loginSucceed is static and package-private, and is the common
 * completion step also used by LoginMsgFragment and RegisterFragment. It stores the user, binds
 * the push token, posts refresh events and finally calls ActivityLifeHelper with
 * LoginSinglePaneActivity.class.
 */
package com.p535311918.buy.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.Module.push.PushAction;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.fragment.RegisterStepFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityLifeHelper;
import com.p535311918.buy.utils.GsonUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号 + 密码登录
 */
public class LoginPasswordFragment extends BaseFragment implements View.OnClickListener {

    private EditText edtPhone;
    private EditText edt_pwd;

    public static LoginPasswordFragment newInstance() {
        return new LoginPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtPhone = view.findViewById(R.id.edtPhone);
        edt_pwd = view.findViewById(R.id.edt_pwd);
        view.findViewById(R.id.login).setOnClickListener(this);
        // register_tv opens RegisterStepFragment inside a LoginSinglePaneActivity with an empty
        // argument Bundle.
        view.findViewById(R.id.register_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.register_tv:
                LoginSinglePaneActivity.start(getActivity(), RegisterStepFragment.class.getName(), new Bundle());
                break;
        }
    }

    private void login() {
        String phone = edtPhone.getText().toString().trim();
        String pwd = edt_pwd.getText().toString().trim();
        // Checks stop at the first failure: phone format first, then a non-empty trimmed password.
        // For example, a valid number with password "   " trims to "" and gets only the password
        // toast.
        if (!LoginUtil.isMobile(phone)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入密码");
            return;
        }
        LoadingView.showDialog(getActivity(), "请求中...");
        // In this call the code and third value are blank and the password is the last argument,
        // the opposite of the SMS login.
        RxHttp.getInstance().getCommonService().getRegisterlogin("get_check_users", phone, "", "", pwd)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<UserInfo>() {
                    // Nothing extra happens on failure; doFinally still removes the dialog.
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(UserInfo data) {
                        loginSucceed(getActivity(), data, "登录成功");
                    }
                });
    }

    /**
     * 保存用户、通知刷新并关闭登录页面（登录与注册共用）
     */
    static void loginSucceed(Activity activity, UserInfo data, String tips) {
        // The toast text comes from the caller: "登录成功" from both login screens and "注册成功" from
        // RegisterFragment.
        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
        // The user is stored as JSON and then read back. The id and token passed to
        // PushAction.bindDeviceToken come from the stored copy, not from data.
        UserLocalData.setUser(activity, GsonUtils.beanToJson(data));
        UserInfo user = UserLocalData.getUser(activity);
        PushAction.bindDeviceToken(activity, user.getId(), user.getToken());

        // Three events go out in this order. The last is posted sticky, so a subscriber that
        // registers after this point still receives REFRESH_DATA.
        MessageEvent refreshEvent = new MessageEvent();
        refreshEvent.setAction(EventBusAction.MAINPAGE_MYCENTER_REFRESH_DATA);
        EventBus.getDefault().post(refreshEvent);

        MessageEvent loginEvent = new MessageEvent();
        loginEvent.setAction(EventBusAction.LOGINA_SUCCEED);
        EventBus.getDefault().post(loginEvent);

        MessageEvent stickEvent = new MessageEvent();
        stickEvent.setAction(EventBusAction.REFRESH_DATA);
        EventBus.getDefault().postSticky(stickEvent);

        // Runs last, after the user is saved and the events are posted, so anything reacting to
        // this step already sees the logged-in state.
        ActivityLifeHelper.getInstance().removeAllActivity(LoginSinglePaneActivity.class);
    }
}

/*
 * Settings screen with rows for changing the phone number, about, and logging out. onResume
 * refreshes the masked phone number and shows the logout row only while logged in, so both stay
 * current after returning from another page. Logging out needs confirmation in a dialog. It then
 * clears the stored user, records a logout event, posts an EventBus message for the main page and
 * closes the screen.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.utils.AppClickAgent;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.view.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_setting);
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("设置");
        findViewById(R.id.phone_rl).setOnClickListener(this);
        findViewById(R.id.about_rl).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
    }

    /**
     * Runs on every return, so a phone number changed on the modify page shows here at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String phone = UserLocalData.getUser(this).getPhone();
        ((TextView) findViewById(R.id.phone)).setText(phone == null ? "" : LoginUtil.hideNumber(phone));
        findViewById(R.id.logout).setVisibility(LoginUtil.isLogin(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_rl:
                // checkIsLogin gates the phone change. A logged-out user does not reach the modify
                // page.
                if (LoginUtil.checkIsLogin(this)) {
                    PageToUtil.goToSimpleFragment(this, "修改手机号", "ModifiyPhoneStepFragment");
                }
                break;
            case R.id.about_rl:
                PageToUtil.goToSimpleFragment(this, "关于我们", "AppAboutFragment");
                break;
            case R.id.logout:
                // The logout runs only when the dialog's confirm listener fires.
                new ClearSDdataDialog(this, R.style.dialog, "提示", "确定退出登录吗？", new ClearSDdataDialog.OnOkListener() {
                    @Override
                    public void onClick(View view, String text) {
                        logout();
                    }
                }).show();
                break;
        }
    }

    private void logout() {
        // The stored user is cleared before the event goes out, so listeners reacting to it
        // already see a logged-out state.
        UserLocalData.cloerUser(this);
        AppClickAgent.logoutEvent();
        MessageEvent event = new MessageEvent();
        // Listeners registered for this action on the default EventBus receive the message with
        // text "0".
        event.setAction(EventBusAction.MAINPAGE_FRAGMENT_SHOU);
        event.setMsg("0");
        EventBus.getDefault().post(event);
        finish();
    }
}

/*
 * Completes registration for a Weixin-authorized user who has no account yet. The arguments supply
 * the WeixinInfo and phone, the user enters an invitation code and a password, and a register
 * click sends all of them in one request. Two text watchers keep the clear and show/hide icons in
 * step with the fields and re-run checkBtnBg, which enables the button only when both inputs reach
 * six characters. The code watcher also fetches the inviter's avatar and nickname when the code
 * has exactly 6 or 11 characters. On success loginSucceed stores the user, binds push, posts
 * refresh events, opens MemberGiftFragment and closes the login activity.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.Module.push.PushAction;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.InviteUserInfo;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.WeixinInfo;
import com.p535311918.buy.utils.ActivityLifeHelper;
import com.p535311918.buy.utils.GsonUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.view.ToolbarHelper;
import com.ss.android.common.lib.EventUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 注册帐号
 */
public class RegisterWechatFragment extends BaseFragment {

    @BindView(R.id.yao_qing_ma)
    EditText yao_qing_ma;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.phone_clear)
    ImageView phone_clear;
    @BindView(R.id.pwd_clear)
    ImageView pwd_clear;

    @BindView(R.id.pwd_show)
    ImageView pwd_show;

    @BindView(R.id.invite_ll)
    RelativeLayout invite_ll;
    @BindView(R.id.userIcon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView user_name;

    /**
     * Phone number taken from the arguments and sent unchanged with the registration; it stays
     * null if the arguments lack it.
     */
    private String phone;
    /**
     * Weixin profile from the arguments. getRegister reads its openid, nickname, sex, avatar and
     * location with no null check, so the fragment must be opened with this argument present.
     */
    private WeixinInfo weixinInfo;
    /**
     * Tracks whether the password is shown in plain text. It starts false to match the masked
     * input, and only the pwd_show click flips it.
     */
    private boolean isPwdShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_wechat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initBundle();
        initView();
        initAction();
    }

    private void initView() {
        new ToolbarHelper(this)
                .setToolbarAsUp()
                .setCustomTitle("注册");
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            weixinInfo = (WeixinInfo) bundle.getSerializable("weixinInfo");
            phone = bundle.getString("phone");
        }
    }

    private void initAction() {
        //邀请码
        yao_qing_ma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty code shows the clear icon, but a lookup runs only at a length of
                // exactly 6 or 11. Typing on to 7 characters fetches nothing and leaves the
                // inviter row as the 6-character lookup left it.
                if (editable.toString().length() > 0) {
                    phone_clear.setVisibility(View.VISIBLE);
                    if (editable.toString().length() == 6 || editable.toString().length() == 11) {
                        getInviteInfo();
                    }
                } else {
                    // Emptying the field also hides the inviter row, since no code is left to
                    // describe.
                    phone_clear.setVisibility(View.GONE);
                    invite_ll.setVisibility(View.GONE);
                }
                // Re-evaluated on every change so the button state tracks both fields.
                checkBtnBg();
            }
        });

        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear and show/hide icons appear only while the password has text.
                if (editable.toString().length() > 0) {
                    pwd_clear.setVisibility(View.VISIBLE);
                    pwd_show.setVisibility(View.VISIBLE);
                } else {
                    pwd_clear.setVisibility(View.GONE);
                    pwd_show.setVisibility(View.GONE);
                }
                checkBtnBg();
            }
        });
    }

    /**
     * 检查注册按钮的背景色
     */
    private void checkBtnBg() {
        // Enables the button only when the invite code has at least 6 characters and the trimmed
        // password has at least 6. For example, code 123456 with password " abc12 " trims to 5
        // characters, so the button stays disabled. The code length is checked untrimmed here,
        // while getRegister sends the code trimmed.
        if (!TextUtils.isEmpty(yao_qing_ma.getText().toString())
                && !TextUtils.isEmpty(edt_pwd.getText().toString().trim())
                && edt_pwd.getText().toString().trim().length() >= 6
                && yao_qing_ma.getText().toString().length() >= 6) {
            register.setBackgroundResource(R.drawable.bg_login_redbg_round_15dp);
            register.setEnabled(true);
        } else {
            register.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
            register.setEnabled(false);
        }
    }

    @OnClick({R.id.userAgreement, R.id.register, R.id.phone_clear, R.id.pwd_clear, R.id.pwd_show,
            R.id.official_invitation_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userAgreement:      //用户协议
                LoginUtil.getUserProtocol((RxAppCompatActivity) getActivity());
                break;
            case R.id.register:        //注册登录
                getRegister();
                break;
            case R.id.phone_clear:     //清空邀请码
                yao_qing_ma.setText("");
                break;
            case R.id.pwd_clear:       // 清空密码
                edt_pwd.setText("");
                break;
            case R.id.pwd_show:
                // Flipping first and then branching on the new value keeps the icon and the
                // transformation in the same state.
                isPwdShow = !isPwdShow;//密码可见状态取反
                if (isPwdShow) {        //密码可见
                    pwd_show.setImageResource(R.drawable.login_pwd_show_icon);
                    edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//让输入框显示明文
                    // The cursor goes to the trimmed length, which never exceeds the text length,
                    // so it stays in range. If the password has trailing spaces, the cursor lands
                    // before them.
                    edt_pwd.setSelection(edt_pwd.getText().toString().trim().length());  //将指针放在最后
                } else {                //密码不可见
                    pwd_show.setImageResource(R.drawable.login_pwd_hide_icon);
                    edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//让输入框显示密文
                    edt_pwd.setSelection(edt_pwd.getText().toString().trim().length());  //将指针放在最后
                }
                break;
            case R.id.official_invitation_code:
                // Fills in the fixed code only when a different one is present. Setting it fires
                // the code watcher, whose 6-character rule starts an inviter lookup, so skipping
                // an identical value avoids a repeat request.
                if (!yao_qing_ma.getText().toString().trim().equals("999999")) {
                    yao_qing_ma.setText("999999");
                    yao_qing_ma.setSelection(yao_qing_ma.getText().toString().trim().length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册并绑定微信
     */
    private void getRegister() {
        // The dialog is closed in doFinally, so it goes away on success, on error or when the
        // stream is disposed.
        LoadingView.showDialog(getActivity(),"请求中...");
        // Code and password are trimmed before sending, and sex is turned into a string by
        // concatenation. Schedulers are switched through RxUtils, and the stream is bound to the
        // fragment lifecycle so it ends at the matching lifecycle event.
        RxHttp.getInstance().getCommonService().registerAndBindWeixinV2("v2_get_register_wechat", phone,
                yao_qing_ma.getText().toString().trim(),weixinInfo.getOpenid(),edt_pwd.getText().toString().trim(),
                weixinInfo.getNickname(),weixinInfo.getSex()+"",weixinInfo.getHeadimgurl(),weixinInfo.getProvince(),
                weixinInfo.getCity(),weixinInfo.getCountry())
                .compose(RxUtils.<BaseResponse<UserInfo>>switchSchedulers())
                .compose(this.<BaseResponse<UserInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<UserInfo>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }
                    @Override
                    protected void onSuccess(UserInfo data) {
                        UserLocalData.setUser(getActivity(), GsonUtils.beanToJson(data));
                        loginSucceed(GsonUtils.beanToJson(data));
                    }
                });
    }

    /**
     * 获取邀请人信息
     */
    public void getInviteInfo() {
        // Sends the trimmed code; the result only changes the inviter row.
        RxHttp.getInstance().getCommonService().getInviteUser("get_invite_user", yao_qing_ma.getText().toString().trim())
                .compose(RxUtils.<BaseResponse<InviteUserInfo>>switchSchedulers())
                .compose(this.<BaseResponse<InviteUserInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<InviteUserInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed lookup hides the row so no stale inviter stays on screen.
                        invite_ll.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onSuccess(InviteUserInfo data) {
                        // A null body is treated like an unknown code and hides the row.
                        if (data != null) {
                            invite_ll.setVisibility(View.VISIBLE);
                            // The app logo is shown while the avatar loads and if loading fails.
                            Glide.with(getActivity()).load(data.getUserhead())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.applogo)
                                            .error(R.drawable.applogo))
                                    .into(userIcon);
                            user_name.setText(data.getNickname());
                        } else {
                            invite_ll.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loginSucceed(String data) {
        Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();

        // Saved before being read back, because the id and token used for push binding come from
        // getUser rather than from the JSON string.
        UserLocalData.setUser(getActivity(), data);//保存用户信息

        EventUtils.setRegister("weixin", true);//上报注册事件

        UserInfo userInfo = UserLocalData.getUser(getActivity());
        PushAction.bindDeviceToken(getActivity(), userInfo.getId(), userInfo.getToken());//登陆成功，与推送建立通道

        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setAction(EventBusAction.MAINPAGE_MYCENTER_REFRESH_DATA);
        // A plain post reaches only subscribers that are registered at this moment.
        EventBus.getDefault().post(messageEvent);

        MessageEvent loginSucceedEvent = new MessageEvent();
        loginSucceedEvent.setAction("fragment_refresh_data");
        // Posted as sticky so that a subscriber registering after this point still receives it.
        EventBus.getDefault().postSticky(loginSucceedEvent);

        // The next page is opened before the login activity instances are closed.
        PageToUtil.goToSimpleFragment(getActivity(), MemberGiftFragment.class.getName(), new Bundle());
        ActivityLifeHelper.getInstance().removeAllActivity(LoginSinglePaneActivity.class);//关闭登录页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

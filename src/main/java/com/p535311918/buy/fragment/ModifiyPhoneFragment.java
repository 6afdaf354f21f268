/*
 * Lets the signed-in user move their account to a new phone number in two steps: first request a
 * code for the typed number, then submit the number and the code together. Text watchers keep the
 * submit button enabled only while both inputs look valid. The code button's label doubles as its
 * state, so the 60-second Counter blocks repeat requests until its label is reset. A successful
 * change clears the stored user, opens the login screen and posts a main-page event, so the user
 * must sign in again.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.login.ui.LoginMainFragment;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityLifeHelper;
import com.p535311918.buy.utils.AppClickAgent;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

public class ModifiyPhoneFragment extends BaseFragment implements View.OnClickListener {
    //定义时间倒计时总时间
    private static final int SECONDS = 60;

    EditText phone;
    EditText edt_yanzhengma;
    TextView tv_yanzhengma;
    TextView submit;
    /**
     * User read from local storage in onCreateView; it is used only to decide whether the input
     * watchers are attached.
     */
    private UserInfo mUsInfo;

    /**
     * Whole seconds left in the running countdown, rewritten on every tick.
     */
    private long first = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_modifiy_phone, container, false);
        initView(view);

        // Loaded after initView and before initViewData, which reads it; if no user is stored, the
        // watchers are never added and submit keeps whatever state the layout gives it.
        mUsInfo = UserLocalData.getUser(getActivity());
        initViewData();
        return view;
    }

    private void initView(View view) {
        phone = (EditText) view.findViewById(R.id.phone);
        tv_yanzhengma = (TextView) view.findViewById(R.id.tv_yanzhengma);
        edt_yanzhengma = (EditText) view.findViewById(R.id.edt_yanzhengma);
        submit = (TextView) view.findViewById(R.id.submit);

        tv_yanzhengma.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initViewData() {
        if (null != mUsInfo) {
            // Both fields get the same watcher body, so any edit to either one re-runs checkBtnBg.
            phone.addTextChangedListener(new TextWatcher() {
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

    }

    /**
     * Turns submit red and enabled only when LoginUtil.isSeekMobile accepts the number and the
     * code has at least four characters; for example, a valid number with code 123 stays grey and
     * disabled, while 1234 enables it.
     */
    private void checkBtnBg() {
        if (LoginUtil.isSeekMobile(phone.getText().toString()) && !TextUtils.isEmpty(edt_yanzhengma.getText().toString()) && edt_yanzhengma.getText().toString().length()>=4) {
            submit.setBackgroundResource(R.drawable.bg_login_redbg_round_15dp);
            submit.setEnabled(true);
        } else {
            submit.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
            submit.setEnabled(false);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                // Taps that AppUtil.isFastClick(500) reports as too quick are dropped before any
                // request is made.
                if (AppUtil.isFastClick(500)) return;
                // The label acts as the button's state: only the initial and retry labels trigger
                // a request, so taps while the countdown text is showing fall through without a
                // request.
                if ("获取验证码".equals(tv_yanzhengma.getText().toString().trim())||"重新获取".equals(tv_yanzhengma.getText().toString().trim()) )
                    getPublicTimeline();
                break;
            case R.id.submit:
                if (AppUtil.isFastClick(500)) return;
                bindNewPhoneNum();
                break;
            default:
                break;

        }
    }



    /**
     * Requests a code for the trimmed phone number once checkInput passes, showing a loading
     * dialog that doFinally dismisses whether the call succeeds or fails.
     */
    public void getPublicTimeline() {
        if (checkInput()) {
            LoadingView.showDialog(getActivity(),"请求中...");
              RxHttp.getInstance().getCommonService().getAuthCode("get_users_send_code", phone.getText().toString().trim(),"login-new")
                    .compose(RxUtils.switchSchedulers()).compose(bindToLifecycle())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            LoadingView.dismissDialog();
                        }
                    })
                    .subscribe(new CallBackObserver<BaseResponse<String>>() {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            super.onNext(baseResponse);
                            if(baseResponse.getStatus()==200){
                                ViewShowUtils.showShortToast(getActivity(), "验证码已发送");
                                // Starts a 60000 ms countdown with 1000 ms ticks; the button is
                                // not disabled, because the countdown text itself keeps onClick
                                // from requesting again until onFinish sets the retry label.
                                Counter counter = new Counter(60000, 1000);
                                counter.start();
                                tv_yanzhengma.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);

                            }else {
                                ViewShowUtils.showShortToast(getActivity(), baseResponse.getMsg());
                                // Any non-200 status, like a transport error below, puts the
                                // button back to its initial label so another code can be
                                // requested.
                                initVerifyCode();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            initVerifyCode();
                        }
                    });
        }

    }

    /**
     * Checks for an empty field, then LoginUtil.isMobile together with an 11-character minimum;
     * each failure shows its own toast and returns false. This differs from the isSeekMobile check
     * that gates submit.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Toast.makeText(getActivity(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!LoginUtil.isMobile(phone.getText().toString())||phone.getText().toString().length()<11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    private void initVerifyCode() {
        //还原获取验证码按钮的状态
        tv_yanzhengma.setEnabled(true);
        tv_yanzhengma.setText("获取验证码");
    }

    /**
     * Sends the stored user id, the typed number, the typed code and a fixed "0" argument; the
     * user is read again from UserLocalData rather than taken from mUsInfo.
     */
    private void bindNewPhoneNum(){
        RxHttp.getInstance().getCommonService().bindNewPhoneNum("get_users_set_new_phone",UserLocalData.getUser(getActivity()).getId(), phone.getText().toString(),edt_yanzhengma.getText().toString(),"0")
                .compose(RxUtils.switchSchedulers()).compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new CallBackObserver<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        super.onNext(response);
                        if (response.getStatus() == 200) {
                            Toast.makeText(getActivity(), "修改成功",Toast.LENGTH_LONG).show();

                            // Success logs the user out: local user data is cleared, the login
                            // screen is started, activities are finished through
                            // ActivityLifeHelper with the MainActivity instance passed in, and a
                            // mainpage_fragment_show event with message 0 is posted before the
                            // logout analytics event.
                            UserLocalData.cloerUser(getActivity());
                            LoginSinglePaneActivity.start(getActivity(), LoginMainFragment.class.getName(), new Bundle());
                            ActivityLifeHelper.getInstance().finishAllActivities(ActivityLifeHelper.getInstance().getActivityInstance(MainActivity.class));
                            MessageEvent messageEventExit = new MessageEvent();
                            messageEventExit.setAction("mainpage_fragment_show");
                            messageEventExit.setMsg("0");
                            EventBus.getDefault().post(messageEventExit);
                            AppClickAgent.logoutEvent();

                        } else {
                            ViewShowUtils.showShortToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }


    /**
     * 计时器类，每隔一秒递减一次TextView显示的时间并在60S后结束递减
     */
    class Counter extends CountDownTimer {

        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Exceptions while restoring the button are printed instead of propagating out of the
            // timer callback.
            try {
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("重新获取");
                tv_yanzhengma.setBackgroundResource(R.drawable.bg_login_redbg_round_15dp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 42500 ms left gives 42.
            first = millisUntilFinished / 1000;

            // Since this timer runs for 60000 ms, first is at most 60 and the label updates on
            // every tick.
            if (first <= SECONDS) {
                tv_yanzhengma.setText((first<10? first: first) + "秒后再试");
            }
        }
    }
}

/*
 * First registration step, where the user types an invitation code before going on to the register
 * screen. A text watcher on the code field shows or hides the clear button, looks up the inviting
 * user when the code is 6 or 11 characters long, and re-checks the register button. The lookup
 * result shows the inviter's avatar and nickname and sets isInvalid. A register click reads
 * isInvalid: if it is set, a toast is shown; otherwise the code is passed to RegisterFragment
 * under "yqm".
 */
package com.p535311918.buy.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.login.ui.RegisterFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.InviteUserInfo;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

public class RegisterStepFragment extends BaseFragment {

    @BindView(R.id.yao_qing_ma)
    EditText yao_qing_ma;
    @BindView(R.id.phone_clear)
    ImageView phone_clear;
    @BindView(R.id.invite_ll)
    RelativeLayout invite_ll;
    @BindView(R.id.userIcon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.register)
    TextView register;
    /**
     * Starts false and only a lookup changes it, so a code that never triggers one, e.g. 8
     * characters, keeps the last lookup's value.
     */
    private boolean isInvalid = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_step, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar(); //设置系统白色状态栏，白底黑字
        initView();
    }

    private void initView() {
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("填写邀请码");
        yao_qing_ma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0){
                    phone_clear.setVisibility(View.VISIBLE);
                    // Lookups run only at exactly 6 or 11 characters; typing "123456" sends one
                    // request at the sixth character.
                    if(editable.toString().length()==6||editable.toString().length()==11){
                        getInviteInfo();
                    }
                }else{
                    // An empty field hides the clear icon and the inviter card but leaves
                    // isInvalid as it was.
                    phone_clear.setVisibility(View.GONE);
                    invite_ll.setVisibility(View.GONE);
                }
                // Runs on every edit, so the button follows the current length.
                checkBtnBg();

            }
        });
    }

    private void checkBtnBg() {
        // Enabled from 6 characters up; a shorter code greys out and disables the button.
        if (!TextUtils.isEmpty(yao_qing_ma.getText().toString()) && yao_qing_ma.getText().toString().length() >= 6) {
            register.setBackgroundResource(R.drawable.bg_login_redbg_round_15dp);
            register.setEnabled(true);
        } else {
            register.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
            register.setEnabled(false);
        }
    }

    public void getInviteInfo() {
        RxHttp.getInstance().getCommonService()
                .getInviteUser("get_invite_user", yao_qing_ma.getText().toString().trim())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after both success and error, closing any loading dialog.
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<InviteUserInfo>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // Any error message counts as an invalid code and hides the inviter card.
                        invite_ll.setVisibility(View.GONE);
                        isInvalid = true;
                    }

                    @Override
                    protected void onSuccess(InviteUserInfo  data) {
                        // A null payload is handled like an error.
                        if(data!=null){
                            invite_ll.setVisibility(View.VISIBLE);
                            // Shows the app logo while the avatar loads and if it fails.
                            Glide.with(getActivity())
                                    .load(data.getUserhead())
                                    .apply(new RequestOptions().placeholder(R.drawable.applogo).error(R.drawable.applogo))
                                    .into(userIcon);
                            user_name.setText(data.getNickname());
                            isInvalid = false;
                        }else{
                            invite_ll.setVisibility(View.GONE);
                            isInvalid = true;
                        }

                    }
                });

    }


    @OnClick({R.id.phone_clear, R.id.register,R.id.official_invitation_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                if(isInvalid){
                    Toast.makeText(getActivity(),"无效的邀请码",Toast.LENGTH_SHORT).show();
                }else{
                    Bundle mBundle = new Bundle();
                    mBundle.putString("yqm", yao_qing_ma.getText().toString().trim());
                    LoginSinglePaneActivity.start(getActivity(), RegisterFragment.class.getName(), mBundle);
                }
                break;
            case R.id.phone_clear:
                // Clearing fires the watcher's empty branch, which hides the card and disables
                // register.
                yao_qing_ma.setText("");
                break;
            case R.id.official_invitation_code:
                // Sets the fixed code only when it differs; setText fires the watcher, which at 6
                // characters runs a lookup, and the cursor then moves to the end.
                if(!yao_qing_ma.getText().toString().trim().equals("999999")) {
                    yao_qing_ma.setText("999999");
                    yao_qing_ma.setSelection(yao_qing_ma.getText().toString().trim().length());
                }
                break;
        }
    }



}

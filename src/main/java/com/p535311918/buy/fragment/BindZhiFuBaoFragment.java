/*
 * Lets the user enter an alipay account and a real name, checks both are non-empty, and posts them
 * with the stored user's id. On success the same two values are written into the stored user,
 * which is saved back as JSON; then a toast shows and the activity closes. The toolbar title comes
 * from the optional "title" argument, so one screen serves both binding and changing.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.GsonUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

/**
 * 绑定 / 修改支付宝
 */
public class BindZhiFuBaoFragment extends BaseFragment {
    private EditText alipay_et;
    private EditText truename_et;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_zhi_fu_bao, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument form passes "#FFFFFF" and has an effect only inside a BaseActivity.
        setSystemWhiteBar();
        String title = getArguments() == null ? null : getArguments().getString("title");
        // Without a "title" argument, the title falls back to "绑定支付宝".
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title == null ? "绑定支付宝" : title);
        alipay_et = (EditText) view.findViewById(R.id.alipay_et);
        truename_et = (EditText) view.findViewById(R.id.truename_et);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Both values are final so the success callback stores exactly what was sent, not what the
        // fields hold later.
        final String alipay = alipay_et.getText().toString().trim();
        final String truename = truename_et.getText().toString().trim();
        // The checks run in order, so only the first empty field is reported.
        if (TextUtils.isEmpty(alipay)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(truename)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入真实姓名");
            return;
        }
        LoadingView.showDialog(getActivity(), "请求中...");
        RxHttp.getInstance().getCommonService()
                .bindAlipay("set_users_alipay", UserLocalData.getUser(getActivity()).getId(), alipay, truename)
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
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Reads the stored user again when the response arrives and updates only
                        // these two fields.
                        UserInfo user = UserLocalData.getUser(getActivity());
                        user.setAlipay(alipay);
                        user.setTruename(truename);
                        // Saving the updated JSON makes later UserLocalData reads return the new
                        // values.
                        UserLocalData.setUser(getActivity(), GsonUtils.beanToJson(user));
                        ViewShowUtils.showShortToast(getActivity(), "绑定成功");
                        getActivity().finish();
                    }
                });
    }
}

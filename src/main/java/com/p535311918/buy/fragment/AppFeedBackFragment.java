/*
 * Collects feedback text plus, when the layout has a reason group, a required reason. It then
 * posts them with the stored user's id and the optional "gid" argument. A loading dialog covers
 * the request, and doFinally dismisses it. On success the server's message is toasted and the
 * activity closes. Subclasses can change the endpoint by overriding request.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

/**
 * 意见反馈
 */
public class AppFeedBackFragment extends BaseFragment {
    private EditText feedback_et;
    private RadioGroup reason_rg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_feed_back, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedback_et = (EditText) view.findViewById(R.id.feedback_et);
        reason_rg = (RadioGroup) view.findViewById(R.id.reason_rg);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Returns "" instead of null when there are no arguments or the key is absent.
     */
    protected String getArg(String key) {
        return getArguments() == null ? "" : getArguments().getString(key, "");
    }

    /**
     * An override point. The default sends "add_feedback" with the gid argument.
     */
    protected Observable<BaseResponse<String>> request(String userid, String content) {
        return RxHttp.getInstance().getCommonService().addFeedback("add_feedback", userid, getArg("gid"), content);
    }

    private void submit() {
        String text = feedback_et.getText().toString().trim();
        String content = text;
        // reason_rg is null when the inflated layout has no reason_rg view. In that case the typed
        // text becomes required instead.
        if (reason_rg != null) {
            // With nothing checked, getCheckedRadioButtonId returns -1, no view matches, and the
            // user is asked to choose a reason.
            RadioButton reason = (RadioButton) reason_rg.findViewById(reason_rg.getCheckedRadioButtonId());
            if (reason == null) {
                ViewShowUtils.showShortToast(getActivity(), "请选择原因");
                return;
            }
            // Example: reason "Other" with text "slow" gives "Other：slow". Empty text sends the
            // reason alone.
            content = reason.getText() + (TextUtils.isEmpty(text) ? "" : "：" + text);
        } else if (TextUtils.isEmpty(text)) {
            ViewShowUtils.showShortToast(getActivity(), "请输入反馈内容");
            return;
        }
        LoadingView.showDialog(getActivity(), "请求中...");
        // The stored user's id identifies the sender.
        request(UserLocalData.getUser(getActivity()).getId(), content)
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
                        ViewShowUtils.showShortToast(getActivity(), data);
                        getActivity().finish();
                    }
                });
    }
}

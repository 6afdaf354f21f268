/*
 * Diamond-membership purchase screen. When the view is created it fetches the price into price_tv.
 * If the stored user's partner level is already 1 or more, the buy button is disabled; otherwise
 * it calls submit(). submit() posts the user's phone to the server and expects an order string
 * back. payV2() hands that string to the Alipay PayTask on a background thread, then returns to
 * the UI thread to report the result. On success it sets the application-wide pay flag, refreshes
 * user info and closes the host activity.
 */
package com.p535311918.buy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.payment.PayResult;
import com.p535311918.buy.pojo.PayInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import cz.msebera.android.httpclient.Header;

/**
 * 购买钻石会员
 */
public class BuyPurchFragment extends BaseFragment {
    /**
     * Written later by the getPrice() callback, so it must be assigned before getPrice() runs.
     */
    private TextView price_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy_purch, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("购买钻石会员");
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        TextView buy_tv = (TextView) view.findViewById(R.id.buy_tv);
        // A partner level of 1 or more gets a disabled button with no listener, so submit() can
        // never run. For example, level 0 attaches the listener and level 2 does not.
        if (UserLocalData.getUser(getActivity()).getPartner() >= 1) {
            buy_tv.setText("您已是钻石会员");
            buy_tv.setEnabled(false);
        } else {
            buy_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
        // The price is requested for members and non-members alike.
        getPrice();
    }

    private void getPrice() {
        // bindToLifecycle() drops the subscription along with the fragment. Errors are ignored, so
        // the price text stays as the layout defines it.
        RxHttp.getInstance().getCommonService().getPartnerPrice("get_partner_price")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The server value is shown unchanged after a yuan sign, e.g. "199"
                        // becomes "¥199".
                        price_tv.setText("¥" + data);
                    }
                });
    }

    private void submit() {
        UserInfo userInfo = UserLocalData.getUser(getActivity());
        // The dialog is dismissed in both onSuccess and onFailure, so every outcome closes it.
        LoadingView.showDialog(getActivity(), "请求中...");
        RequestParams params = new RequestParams();
        params.put("phone", userInfo.getPhone());
        TwitterRestClient.post("/index.php/member/Apimember/set_partner_register", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LoadingView.dismissDialog();
                PayInfo payInfo = JSON.parseObject(new String(responseBody), PayInfo.class);
                // There are three outcomes: a status other than 200 shows the server's message, an
                // empty data field shows a payment-info error, and only a 200 with data goes on to
                // payment.
                if (payInfo.getStatus() != 200) {
                    ViewShowUtils.showShortToast(getActivity(), payInfo.getMsg());
                } else if (TextUtils.isEmpty(payInfo.getData())) {
                    ViewShowUtils.showShortToast(getActivity(), "支付信息异常");
                } else {
                    // Html.fromHtml turns any HTML entities in data into plain characters (e.g.
                    // "&amp;" becomes "&"). trim() then strips surrounding whitespace before the
                    // order string is passed to Alipay.
                    payV2(Html.fromHtml(payInfo.getData()).toString().trim());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LoadingView.dismissDialog();
                ViewShowUtils.showNetErrorToast(getActivity(), error);
            }
        });
    }

    private void payV2(final String orderInfo) {
        final Activity activity = getActivity();
        // PayTask.payV2 blocks until the payment flow ends, so it runs on its own thread. The
        // Activity captured beforehand is used for both the SDK call and the UI-thread callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(new PayTask(activity).payV2(orderInfo, true));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the status "9000" is treated as success; every other status shows
                        // the failure toast.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            ViewShowUtils.showShortToast(activity, "支付成功");
                            AoLeApplication.setIsPaySucess(true);
                            // The cast requires the host to be an RxAppCompatActivity. The flag
                            // and the user-info refresh are both started before finish() closes
                            // that activity.
                            LoginUtil.getUserInfo((RxAppCompatActivity) activity, false);
                            activity.finish();
                        } else {
                            ViewShowUtils.showShortToast(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}

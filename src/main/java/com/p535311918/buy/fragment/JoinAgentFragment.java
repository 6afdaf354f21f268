/*
 * Shows an agent-program web page with an upgrade button and, for users not at partner level 1,
 * runs a paid upgrade. onCreateView calls inview before initData, because initData configures the
 * views that inview looks up. Tapping the button opens a bottom popup, and choosing its item calls
 * submit. submit posts the user's phone to the registration endpoint and passes the returned order
 * string to payV2. payV2 runs the blocking payment call on a new thread and hands the result to
 * mHandler, which reports it and, on success, refreshes the stored user and closes the activity.
 */
package com.p535311918.buy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.HtmlPageUrl;
import com.p535311918.buy.payment.AuthResult;
import com.p535311918.buy.payment.PayResult;
import com.p535311918.buy.pojo.PayInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.LogUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.BottomInPopWindow;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class JoinAgentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes that tell mHandler what kind of result a message carries.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private WebView webview;
    private TextView toLevelup;
    private TextView black_bg;
    private EditText zhifubaoConvert_et;

    /**
     * Created only for users who can upgrade; otherwise it stays null and the button gets no click
     * listener.
     */
    private BottomInPopWindow popWindow;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // msg.obj is the map returned by PayTask.payV2, as posted in payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                        // Re-fetches the user so the new partner level is stored before the
                        // activity closes.
                        LoginUtil.getUserInfo((RxAppCompatActivity) getActivity(), false);
                        getActivity().finish();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(getActivity(), "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {

                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // TextUtils.equals treats null as unequal to a string, so a missing status or
                    // result code falls to the failure branch.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(),
                                "\u6388\u6743\u6210\u529f\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();


                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
                                "\u6388\u6743\u5931\u8d25" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated afresh on every call, unlike fragments that cache their root
        // view.
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_joinagent, container, false);
        inview(view);
        initData();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void inview(View view) {
        // Tints the system bar before the page is shown.
        ActivityStyleUtil.initSystemBar(getActivity(), R.color.color_757575);

        webview = (WebView) view.findViewById(R.id.webview);

        WebSettings webSettings = webview.getSettings();
        //设置是否允许webview使用JS，设置true,就允许执行js脚本
        webSettings.setJavaScriptEnabled(true);

        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        /**
         * 设置缩放
         */
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 设置隐藏缩放工具。
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络加载数据
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // Loading starts at once, and LOAD_NO_CACHE makes every visit fetch the page from the
        // network again.
        webview.loadUrl(HtmlPageUrl.JoinAgentUrl);

        toLevelup = (TextView) view.findViewById(R.id.toLevelup);
        black_bg = (TextView) view.findViewById(R.id.black_bg);

        zhifubaoConvert_et = (EditText) view.findViewById(R.id.zhifubaoConvert_et);
    }

    private void initData() {

        UserInfo userInfo = UserLocalData.getUser(getActivity());
        if (userInfo != null) {
            // Level 1 users get a grey label with no listener. Its text depends on whether
            // operator equals "0"; a null operator gets the second text, because "0".equals(null)
            // is false.
            if (userInfo.getPartner() == 1) {
                if ("0".equals(userInfo.getOperator())) {
                    toLevelup.setText("\u60a8\u5df2\u7ecf\u662f\u4ee3\u7406\u5546");

                } else {
                    toLevelup.setText("\u60a8\u5df2\u7ecf\u662f\u8fd0\u8425\u5546");

                }
                toLevelup.setBackgroundResource(R.color.color_9B9B9B);
            } else {
                toLevelup.setText("\u5347\u7ea7");
                toLevelup.setBackgroundResource(R.color.top_head);
                toLevelup.setOnClickListener(this);

                // The popup is built with the user's money balance. Its dismiss listener hides the
                // dimming background that onClick shows.
                popWindow = new BottomInPopWindow(getActivity(), userInfo.getMoney());
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        black_bg.setVisibility(View.GONE);
                    }
                });
                popWindow.setOnItemClickListener(new BottomInPopWindow.OnItemClickListener() {

                    @Override
                    public void setOnItemClick(View v) {
                        submit();
                    }


                });
            }
        }
    }

    /**
     * Does nothing when no user is stored. Otherwise it shows a loading dialog that both callbacks
     * dismiss before anything else.
     */
    public void submit() {
        UserInfo userInfo = UserLocalData.getUser(getActivity());
        if (userInfo != null) {
            LoadingView.showDialog(getActivity(), "\u8bf7\u6c42\u4e2d...");

            String getUrl = "/index.php/member/Apimember/set_partner_register";
            RequestParams params = new RequestParams();
            params.put("phone", userInfo.getPhone());

            TwitterRestClient.post(getUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LoadingView.dismissDialog();
                    LogUtils.LogRqJson(new String(responseBody));

                    try {
                        // Parsing and field access sit inside the try, so malformed JSON or a null
                        // payInfo is only printed, and the user sees no message.
                        String jsonStr = new String(responseBody, "UTF-8");
                        PayInfo payInfo = JSON.parseObject(jsonStr, PayInfo.class);

                        // A status other than 200 shows the server's message and stops, so no
                        // payment starts.
                        if (payInfo.getStatus() != 200) {
                            Toast.makeText(getActivity(), payInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {

                            String result_Alipay = payInfo.getData();
                            if (TextUtils.isEmpty(result_Alipay)) {
                                ViewShowUtils.showShortToast(getActivity(), "\u652f\u4ed8\u4fe1\u606f\u5f02\u5e38");
                            } else {

                                // Html.fromHtml decodes HTML entities in the order string; reading
                                // it back from the EditText and trimming gives the plain text
                                // passed to the payment SDK.
                                zhifubaoConvert_et.setText(Html.fromHtml(result_Alipay));
                                payV2(zhifubaoConvert_et.getText().toString().trim());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LoadingView.dismissDialog();
                    ViewShowUtils.showNetErrorToast(getActivity(), error);
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toLevelup:
                black_bg.setVisibility(View.VISIBLE);
                // popWindow is non-null here, because this listener is registered only in the
                // branch of initData that creates it.
                popWindow.showAtLocation(toLevelup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {

        // PayTask blocks until the payment flow returns, so the runnable runs on its own thread
        // and only posts the result map back.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.Log("msp", result.toString());
                Message msg = new Message();
                // SDK_PAY_FLAG sends the result to the payment branch of mHandler.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

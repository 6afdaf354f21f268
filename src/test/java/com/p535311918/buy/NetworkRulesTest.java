/*
 * Checks two pieces of the network layer. First, hand-built BaseResponse objects are fed to a
 * DataObserver, and the test records which callback each reaches and which toast it raises.
 * Second, CommonParamsInterceptor runs inside an OkHttpClient whose last interceptor captures the
 * request and answers it locally, so the added token, timestamp, noncestr, sign and wToken can be
 * checked. Finally the real CommonService from RxHttp is called against the local server, once
 * logged in and once after the stored user is cleared.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.CommonParamsInterceptor;
import com.p535311918.buy.network.CommonService;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.utils.AliWebWallUtil;
import com.p535311918.buy.utils.NetDoorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

/** The app's network rules: DataObserver's status handling and the request signing. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Before
    public void setUp() throws Exception {
        // The service calls at the end of the interceptor test reach this server.
        AppTestSupport.startServer();
    }

    @Test
    public void dataObserverHandsStatusesOn() {
        // Records every callback in arrival order, so the final list shows both routing and order.
        List<String> seen = new ArrayList<>();
        DataObserver<String> observer = new DataObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                seen.add("ok:" + data);
            }

            @Override
            protected void onError(String errorMsg) {
                seen.add("error:" + errorMsg);
            }
        };
        // Status 200 with data reaches onSuccess as "ok:d". Status 200 with null data reaches
        // neither callback, since seen has no entry for it, and raises the data-error toast
        // instead.
        observer.onNext(response(200, "成功", "\"d\""));
        observer.onNext(response(200, "成功", "null"));
        assertEquals("数据获取出错", ShadowToast.getTextOfLatestToast());
        // Clears that toast so the assertNull below judges only the 404 and 618 responses.
        ShadowToast.reset();
        // Statuses 404 and 618 go to onError without any toast, while 400 below both toasts its
        // msg and goes to onError.
        observer.onNext(response(404, "没有更多数据了", "null"));
        observer.onNext(response(618, "已失效", "null"));
        assertNull(ShadowToast.getLatestToast());
        observer.onNext(response(400, "验证码错误", "null"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A retrofit HttpException reaches onError as its HTTP code in text, "404", just like a
        // 404 status in the body.
        observer.onError(new HttpException(retrofit2.Response.error(404, ResponseBody.create(null, ""))));
        assertEquals(Arrays.asList("ok:d", "error:404", "error:618", "error:400", "error:404"), seen);
    }

    @Test
    public void interceptorSignsGetsAndPostFormsAndTheTokenReachesTheServer() throws Exception {
        AppTestSupport.loginAs("13800000000");
        List<Request> sent = new ArrayList<>();
        // CommonParamsInterceptor runs first. The capturing interceptor after it never calls
        // proceed and returns a canned 200, so no request leaves the process.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonParamsInterceptor()).addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        // One GET carrying action in its query and one POST carrying it as a form field, so both
        // signing paths are exercised.
        client.newCall(new Request.Builder().url("http://h/api?action=a").build()).execute();
        client.newCall(new Request.Builder().url("http://h/api").post(new FormBody.Builder().add("action", "a").build()).build()).execute();

        HttpUrl get = sent.get(0).url();
        assertEquals("tk13800000000", get.queryParameter("token"));
        // The sign is recomputed with the same helper from the timestamp and noncestr read back
        // from the same URL, since both differ on every call.
        assertEquals(NetDoorUtils.getSha1Str(get.queryParameter("timestamp"), get.queryParameter("noncestr")), get.queryParameter("sign"));
        // The wToken header is derived from the whole query string after the interceptor has added
        // its parameters.
        assertEquals(AliWebWallUtil.avmpSign(get.query()), sent.get(0).header("wToken"));
        FormBody form = (FormBody) sent.get(1).body();
        // The form keeps the original action first, then appends timestamp, token, noncestr and
        // sign in that order. Values 1 and 3 are the per-call timestamp and noncestr, read back
        // from the form.
        assertEquals("action=a&timestamp=" + form.value(1) + "&token=tk13800000000&noncestr=" + form.value(3)
                + "&sign=" + NetDoorUtils.getSha1Str(form.value(1), form.value(3)), formText(form));

        CommonService service = RxHttp.getInstance().getCommonService();
        // While logged in, the server accepts the token and returns three withdrawal records.
        assertEquals(3, service.getWithdrawalsRecord("get_withdrawals_record", "", 1).blockingFirst().getData().size());
        // Once the stored user is cleared, the request carries no valid token and the server
        // answers with its user-not-found message.
        UserLocalData.cloerUser(RuntimeEnvironment.getApplication());
        assertEquals("用户不存在，请重新登录", service.getWithdrawalsRecord("get_withdrawals_record", "", 1).blockingFirst().getMsg());
    }

    /**
     * Builds the JSON text and parses it through a TypeToken, so data is typed as String. data is
     * raw JSON: "\"d\"" yields d and "null" yields null. msg is inserted without escaping, so it
     * must not contain a quote.
     */
    private static BaseResponse<String> response(int status, String msg, String data) {
        return new Gson().fromJson("{\"status\":" + status + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}",
                new TypeToken<BaseResponse<String>>() { }.getType());
    }

    /**
     * Joins the form's names and values as name=value pairs with &, in body order and without
     * encoding, so the whole form compares as one string.
     */
    private static String formText(FormBody form) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            sb.append(i > 0 ? "&" : "").append(form.name(i)).append('=').append(form.value(i));
        }
        return sb.toString();
    }
}

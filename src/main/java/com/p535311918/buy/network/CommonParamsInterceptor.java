/*
 * OkHttp interceptor that stamps each outgoing GET, and each POST with a form body, with token,
 * noncestr, timestamp and sign values from NetDoorUtils before passing it down the chain. One
 * timestamp and one nonce are taken per request and fed both into the parameters and into
 * getSha1Str, so the sign always matches the values sent. A GET also gets a wToken header from
 * AliWebWallUtil.avmpSign over its final query string. Other methods and non-form POST bodies pass
 * through unchanged.
 */
package com.p535311918.buy.network;

import com.p535311918.buy.utils.AliWebWallUtil;
import com.p535311918.buy.utils.NetDoorUtils;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String time = NetDoorUtils.getSysTime();
        String nonceStr = NetDoorUtils.getNonceStr();

        if (request.method().equals("GET")) { //GET处理

            // Params go after any existing query, e.g. /x?id=5 becomes
            // /x?id=5&token=…&noncestr=…&timestamp=…&sign=…, and wToken is then signed over that
            // whole query.
            HttpUrl httpUrl = request.url().newBuilder().addQueryParameter("token", NetDoorUtils.getToken()).addQueryParameter("noncestr", nonceStr).addQueryParameter("timestamp", time).addQueryParameter("sign", NetDoorUtils.getSha1Str(time, nonceStr)).build();
            try {
                String baseUrl = httpUrl.url().toURI().getQuery();

                String wToken = AliWebWallUtil.avmpSign(baseUrl);

                // If toURI throws, this line is skipped and the original request goes out without
                // the new query parameters or the header.
                request = request.newBuilder().addHeader("wToken",wToken).url(httpUrl).build();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else if (request.method().equals("POST")) { //POST处理
            if (request.body() instanceof FormBody) {
                //原POST请求
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();

                //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
                int formBodySize = formBody.size();
                for (int i = 0; i < formBodySize; i++) {
                    // addEncoded copies names and values that are already encoded, so they are not
                    // encoded a second time; the new fields are added after them.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                //添加新的参数
                formBody = bodyBuilder.addEncoded("timestamp", time).addEncoded("token", NetDoorUtils.getToken()).addEncoded("noncestr", nonceStr).addEncoded("sign", NetDoorUtils.getSha1Str(time, nonceStr)).build();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < bodyBuilder.build().size(); i++) {
                    buffer.append(bodyBuilder.build().encodedName(i));
                    buffer.append("=");
                    buffer.append(bodyBuilder.build().encodedValue(i));
                    if (i == bodyBuilder.build().size() - 1) {
                        break;
                    }
                    buffer.append("&");
                }

                request = request.newBuilder().post(formBody).build();

                for (int i = 0; i < ((FormBody) request.body()).size(); i++) {
                }
            }
        }
        return chain.proceed(request);
    }
}

/*
 * Opens a web shop screen for the user stored on the device. toShop reads the stored user's id,
 * re-encodes it in base 8, shows a loading dialog and sends it in a GET request path. If the
 * parsed JSON reply has status 200, it builds a shop URL that carries the returned deception
 * value, picks the page by inType, and starts AoleBiShopWebActivity with a title and that URL. A
 * network failure closes the dialog and shows a short toast.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.p535311918.buy.Activity.AoleBiShopWebActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.pojo.AoleBiShopEncryptionIdJson;
import com.p535311918.buy.pojo.UserInfo;

import cz.msebera.android.httpclient.Header;

public class AoleBiShopUtil {
    public static void toShop(Activity activity,int inType){
        String uid = "";
        // If reading the stored user throws or returns null, uid stays empty, so the parse below
        // fails and the call ends.
        try {
            UserInfo info = UserLocalData.getUser(activity);
            if (info !=null){
                uid = info.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uidTo8;
        try {
            // Parses the id as decimal and rewrites it in base 8, e.g. "10" becomes "12"; a
            // non-numeric or empty id returns before the dialog is shown, so nothing is left to
            // dismiss.
            uidTo8 = Integer.toString(Integer.parseInt(uid), 8);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        LoadingView.showDialog(activity, "请求中...");

        TwitterRestClient.get("/interfaces/Encryption/GetDeceptionD/deception/"+uidTo8, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissed first so the dialog closes even when parsing throws or the status is
                // not 200.
                LoadingView.dismissDialog();
                Log.d("statusCode", statusCode + "   444444444444444");
                try {
                    String responJson = new String(responseBody);
                    AoleBiShopEncryptionIdJson aoleBiShopEncryptionIdJson = JSON.parseObject(responJson, AoleBiShopEncryptionIdJson.class);
                    if (aoleBiShopEncryptionIdJson != null){
                        //跳转商城
                        if (aoleBiShopEncryptionIdJson.getStatus() == 200){
                            // Only status 200 goes on to open the shop; any other status ends
                            // silently once the dialog is closed.
                            String url = "";
                            // inType 1 opens the shop's root route and 2 its orders route, and
                            // both add the returned deception value as a query parameter.
                            if (inType == 1){
                                url = "http://points.shop.example/#/?deception="+aoleBiShopEncryptionIdJson.getDeception();
                            }
                            if (inType== 2){
                                url = "http://points.shop.example/#/orders?deception="+aoleBiShopEncryptionIdJson.getDeception();
                            }
                            Intent urlIt = new Intent(activity, AoleBiShopWebActivity.class);
                            Bundle urlBundle = new Bundle();
                            urlBundle.putString("title", "澳乐币商城");
                            urlBundle.putString("url", url);
                            urlIt.putExtras(urlBundle);
                            activity.startActivity(urlIt);
                        }
                    }
                } catch (Exception e) {
                    // A parse or launch error is only printed, so the user stays on the current
                    // screen.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LoadingView.dismissDialog();
                ViewShowUtils.showShortToast(activity,"网络有点不给力");
            }
        });
    }
}

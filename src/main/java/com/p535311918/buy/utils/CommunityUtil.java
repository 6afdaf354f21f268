/*
 * Sends community actions for an item id (aid) and user id. comment, praise and collect each show
 * a loading dialog and send a GET request, then toast either the server's message or a fixed
 * result text. When the reply's status field is 200 they post an EventBus event carrying aid, each
 * with its own action so list pages can refresh the changed part. A failed request shows a generic
 * network toast. report sends no request and only opens a host activity with report extras.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Activity.OneFragmentDefaultActivity;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.SuccessInfo;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

public class CommunityUtil {
    /**
     * Sends aid, uid and content as request parameters. The server message is toasted whether or
     * not the reply succeeds, and only a reply status of 200 posts
     * COMMENTLIST_PAGE_REFRESH_COMMENT.
     */
    public static void comment(Activity activity, String aid, String uid, String content) {
        LoadingView.showDialog(activity, "请求中...");

        RequestParams params = new RequestParams();
        params.put("aid", aid);
        params.put("uid", uid);
        params.put("content", content);

        TwitterRestClient.get("/interfaces/Operate/reply", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        LoadingView.dismissDialog();
                        Log.d("statusCode", statusCode + "   444444444444444");
                        try {
                            String responJson = new String(responseBody);
                            SuccessInfo successInfo = JSON.parseObject(responJson, SuccessInfo.class);
                            // This is the status field inside the JSON body, separate from the
                            // HTTP statusCode. A non-200 value shows the server's message and
                            // posts no event.
                            if (successInfo.getStatus() != 200) {
                                ViewShowUtils.showShortToast(activity, successInfo.getMsg());
                            } else {
                                ViewShowUtils.showShortToast(activity, successInfo.getMsg());
                                MessageEvent messageEvent4 = new MessageEvent();
                                messageEvent4.setAction(EventBusAction.COMMENTLIST_PAGE_REFRESH_COMMENT);
                                messageEvent4.setMsg(aid);
                                EventBus.getDefault().post(messageEvent4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        LoadingView.dismissDialog();
                        ViewShowUtils.showShortToast(activity, "网络有点不给力");
                    }
                });
    }

    /**
     * Encodes everything in the URL path with cd set to dianzhan; status 0 cancels and any other
     * value sets. For example, uid 7, aid 9 and status 1 give
     * ".../uid/7/aid/9/cd/dianzhan/status/1".
     */
    public static void praise(Activity activity, String aid, String uid, int status) {
        LoadingView.showDialog(activity, "请求中...");

        TwitterRestClient.get("/interfaces/Operate/setDianzhanOrCollect/uid/" + uid + "/aid/" + aid + "/cd/dianzhan/status/" + status, null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        LoadingView.dismissDialog();
                        Log.d("statusCode", statusCode + "   444444444444444");
                        try {
                            String responJson = new String(responseBody);
                            SuccessInfo successInfo = JSON.parseObject(responJson, SuccessInfo.class);
                            if (successInfo.getStatus() != 200) {
                                ViewShowUtils.showShortToast(activity, successInfo.getMsg());
                            } else {

                                // The toast text depends on the requested status, not on anything
                                // in the reply.
                                if (status == 0) {
                                    ViewShowUtils.showShortToast(activity, "取消点赞成功");
                                } else {
                                    ViewShowUtils.showShortToast(activity, "点赞成功");
                                }

                                MessageEvent messageEvent4 = new MessageEvent();
                                messageEvent4.setAction(EventBusAction.COMMENTLIST_PAGE_REFRESH_PRAISE);
                                messageEvent4.setMsg(aid);
                                EventBus.getDefault().post(messageEvent4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        LoadingView.dismissDialog();
                        ViewShowUtils.showShortToast(activity, "网络有点不给力");
                    }
                });
    }

    /**
     * Same endpoint as praise with cd set to collect. Success posts
     * COMMENTLIST_PAGE_REFRESH_COLLECT with aid, and status 0 reports the cancel text.
     */
    public static void collect(Activity activity, String aid, String uid, int status) {
        LoadingView.showDialog(activity, "请求中...");

        TwitterRestClient.get("/interfaces/Operate/setDianzhanOrCollect/uid/" + uid + "/aid/" + aid + "/cd/collect/status/" + status, null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        LoadingView.dismissDialog();
                        Log.d("statusCode", statusCode + "   444444444444444");
                        try {
                            String responJson = new String(responseBody);
                            SuccessInfo successInfo = JSON.parseObject(responJson, SuccessInfo.class);
                            if (successInfo.getStatus() != 200) {
                                ViewShowUtils.showShortToast(activity, successInfo.getMsg());
                            } else {
                                if (status == 0) {
                                    ViewShowUtils.showShortToast(activity, "取消收藏成功");
                                } else {
                                    ViewShowUtils.showShortToast(activity, "收藏成功");
                                }

                                MessageEvent messageEvent4 = new MessageEvent();
                                messageEvent4.setAction(EventBusAction.COMMENTLIST_PAGE_REFRESH_COLLECT);
                                messageEvent4.setMsg(aid);
                                EventBus.getDefault().post(messageEvent4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        LoadingView.dismissDialog();
                        ViewShowUtils.showShortToast(activity, "网络有点不给力");
                    }
                });
    }

    /**
     * Makes no request. It puts a title, the fragment name CommunityReportFragment and aid into
     * the extras and starts OneFragmentDefaultActivity from the given activity.
     */
    public static void report(Activity activity, String aid) {
        Intent it = new Intent(activity, OneFragmentDefaultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "举报");
        bundle.putString("fragmentName", "CommunityReportFragment");
        bundle.putString("aid", aid);
        it.putExtras(bundle);
        activity.startActivity(it);
    }
}

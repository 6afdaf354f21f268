/*
 * Trade callback that only logs the outcome through MyLog under the tag "test". It logs the result
 * object on success, and the error code and message on failure.
 */
package com.p535311918.buy.utils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * 淘宝交易回调
 */
public class DemoTradeCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        MyLog.i("test", "trade success: " + tradeResult);
    }

    @Override
    public void onFailure(int code, String msg) {
        MyLog.i("test", "trade failure: code=" + code + ", msg=" + msg);
    }
}

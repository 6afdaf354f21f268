// Stand-in for Alibaba Baichuan trade SDK (not served by any registry): told of a completed trade (never, here: the page opens outside the app) or of a page that could not be opened.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}

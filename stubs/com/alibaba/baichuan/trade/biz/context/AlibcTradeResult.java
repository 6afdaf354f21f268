// Stand-in for Alibaba Baichuan trade SDK (not served by any registry): the result type of a completed Taobao trade; the stand-in sees no trades, so it never makes one.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

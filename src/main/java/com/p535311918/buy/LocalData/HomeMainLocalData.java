/*
 * Loads the cached home product list from ACache under the key "HomeListData". The cast is
 * unchecked, so an entry of another type only fails once its elements are used.
 */
package com.p535311918.buy.LocalData;

import android.content.Context;

import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.ACache;

import java.util.List;

/**
 * 首页商品缓存
 */
public class HomeMainLocalData {

    @SuppressWarnings("unchecked")
    public static List<ShopGoodInfo> getHomeListData(Context context) {
        return (List<ShopGoodInfo>) ACache.get(context).getAsObject("HomeListData");
    }
}

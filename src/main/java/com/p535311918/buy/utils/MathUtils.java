/*
 * Money and sales figures arrive as decimal strings or ints and are formatted back to strings with
 * BigDecimal, always truncating toward zero with RoundingMode.DOWN instead of rounding.
 */
package com.p535311918.buy.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 佣金、价格、销量计算
 */
public class MathUtils {

    /**
     * 自己的佣金 = 商品佣金 * 用户分佣比例(小数, 如 "0.9" 即 90%)
     */
    public static String getMuRatioComPrice(String calculation, String commissionPrice) {
        if (TextUtils.isEmpty(calculation) || TextUtils.isEmpty(commissionPrice)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(commissionPrice.trim()).multiply(new BigDecimal(calculation.trim()));
            // Example: commission 12.345 with ratio 0.9 gives 11.1105, truncated to 11.11; blank
            // or unparsable input yields an empty string.
            return value.setScale(2, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 自购省 = 自己的佣金 + 优惠券
     */
    public static String getBuyMuRatioComPrice(String ratioComPrice, String couponPrice) {
        // Missing or unparsable parts count as zero, so 11.11 plus an empty coupon gives 11.11.
        return toDecimal(ratioComPrice).add(toDecimal(couponPrice)).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 保留两位小数
     */
    public static String formatTo2Decimals(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            // Unparsable text is returned as given rather than formatted.
            return value;
        }
    }

    /**
     * 销量, 过万显示 x.x万
     */
    public static String getSales(int sales) {
        if (sales >= 10000) {
            // Example: 123456 becomes 12.3456 and then 12.3万; exactly 10000 gives 1.0万.
            return new BigDecimal(sales).divide(new BigDecimal(10000)).setScale(1, RoundingMode.DOWN).toPlainString() + "万";
        }
        return String.valueOf(sales);
    }

    private static BigDecimal toDecimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}

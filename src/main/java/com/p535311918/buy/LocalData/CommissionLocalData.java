/*
 * Reads the commission ratio from the calculation field of the stored login user. If no user is
 * stored, it comes from an empty UserInfo.
 */
package com.p535311918.buy.LocalData;

import android.content.Context;

/**
 * 用户佣金比例
 */
public class CommissionLocalData {

    public static String getCommissionAgent(Context context) {
        return UserLocalData.getUser(context).getCalculation();
    }
}

package com.p535311918.buy.LocalData;

import android.content.Context;

/**
 * The commission ratio of the logged-in user.
 */
public class CommissionLocalData {

    public static String getCommissionAgent(Context context) {
        return UserLocalData.getUser(context).getCalculation();
    }
}

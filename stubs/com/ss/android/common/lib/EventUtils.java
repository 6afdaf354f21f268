// Stand-in for the ByteDance (Toutiao) analytics SDK (not served by any registry): records the events it is told of instead of reporting them.
package com.ss.android.common.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventUtils {

    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static void setRegister(String method, boolean isSuccess) {
        String event = "register:" + method + ":" + isSuccess;
        RECORDED.add(event);
        Log.i("EventUtils", event);
    }

    public static List<String> getRecordedEvents() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}

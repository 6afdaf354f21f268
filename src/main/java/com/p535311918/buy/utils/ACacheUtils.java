/*
 * Lazily builds one ACache from the application context on first call and returns that same
 * instance to every later caller, with synchronized preventing two threads from both creating it.
 */
package com.p535311918.buy.utils;

import com.p535311918.buy.AoLeApplication;

public class ACacheUtils {


    private static ACache aCache = null;
    public synchronized static ACache getACache(){
        if (aCache==null){
            aCache = ACache.get(AoLeApplication.getAppContext());
        }
        return aCache;
    }

}

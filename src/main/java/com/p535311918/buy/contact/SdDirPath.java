/*
 * Builds cache folder paths under the external storage root once, when the class loads; all three
 * fields hold the same folder.
 */
package com.p535311918.buy.contact;

import android.os.Environment;

public class SdDirPath {
    //图片缓存
    public static String IMAGE_CACHE_PATH= Environment.getExternalStorageDirectory().getPath()+"/QSJ/";

    //Apk缓存
    public static String APK_DOWNLOAD_CACHE_PATH= Environment.getExternalStorageDirectory().getPath()+"/QSJ/";

    //Apk缓存
    public static String APK_CACHE_PATH= Environment.getExternalStorageDirectory().getPath()+"/QSJ/";
}

// Stand-in for zhy AndroidAutoLayout (not served by any registry): scales a view's fixed width and height from the manifest's design_width/design_height to the screen; layouts without a design size are left as they are.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Context context = view.getContext();
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // A missing design size leaves the view unscaled here, unlike AutoLayout, which throws
        // when the manifest lacks design_width or design_height.
        if (params == null || metaData == null || metaData.getInt("design_width") <= 0 || metaData.getInt("design_height") <= 0) {
            return;
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        if (params.width > 0) {
            params.width = params.width * dm.widthPixels / metaData.getInt("design_width");
        }
        if (params.height > 0) {
            params.height = params.height * dm.heightPixels / metaData.getInt("design_height");
        }
        view.setLayoutParams(params);
    }
}

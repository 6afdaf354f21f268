/*
 * Shows a shared, cancelable progress dialog with a message and progress at 66 of 100; jdtdialog
 * must be assigned first.
 */
package com.p535311918.buy.utils;

import android.app.ProgressDialog;

public class ProgressDialogUniversal {
    public static ProgressDialog jdtdialog;


    public static void jdtProgressDialoga(String content){
        jdtdialog.setMessage(content);
        jdtdialog.setIcon(android.R.drawable.ic_dialog_alert);
        jdtdialog.setMax(100);  //百分比
        jdtdialog.setCancelable(true);
        jdtdialog.show();
        jdtdialog.setProgress(66);  //设置当前的进度数
    }





}

/*
 * Reads phone numbers from the device contacts provider into AddressBookBean entries, and opens a
 * messaging app with a prefilled text. Reading contacts needs the READ_CONTACTS permission;
 * without it, the query throws SecurityException to the caller. A null cursor gives an empty list.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.p535311918.buy.pojo.AddressBookBean;

import java.util.ArrayList;

/**
 * 通讯录
 */
public class AddressBookUtlis {

    public static ArrayList<AddressBookBean> getAddressBookPhome(Context context) {
        ArrayList<AddressBookBean> list = new ArrayList<>();
        // Fetches only the display name (column 0) and number (column 1), one row per phone
        // number, sorted by name. A contact with two numbers therefore yields two beans.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                // Rows without a number are skipped.
                if (phone == null) {
                    continue;
                }
                AddressBookBean bean = new AddressBookBean();
                bean.setName(cursor.getString(0));
                // Spaces and hyphens are stripped, so "12-34 56" becomes "123456"; other
                // characters such as + or parentheses stay.
                bean.setPhome(phone.replace(" ", "").replace("-", ""));
                list.add(bean);
            }
        } finally {
            // The cursor is closed even if a getter throws.
            cursor.close();
        }
        return list;
    }

    /**
     * @param phones 多个号码用 ; 分隔
     */
    public static void sendSMS(Context context, String phones, String message) {
        // The smsto: scheme targets messaging apps, and several recipients joined with ; go in one
        // URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
        intent.putExtra("sms_body", message);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Opens the private "BLADE_PREF" preferences through the AppActivity instance and keeps them.
 * Missing string keys read as "".
 */
package com.talvavia.blade;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.AppActivity;

public class PrefUtil {

    private static SharedPreferences pref;
    public static SharedPreferences getInstance() {
        if (pref == null) {
            pref = AppActivity.getInstance().getSharedPreferences("BLADE_PREF", Context.MODE_PRIVATE);
        }
        return pref;
    }

    public static String getString(String key) {
        return getInstance().getString(key,"");
    }

    public static void setString(String key,String value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putString(key, value);
        // commit writes synchronously. Its boolean result is ignored.
        editor.commit();
    }

}

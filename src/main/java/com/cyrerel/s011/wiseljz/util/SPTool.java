/*
 * Static helpers that store, read and remove single values in Android SharedPreferences: strings,
 * ints, longs and string sets. Each short overload fills in the "common" file and MODE_PRIVATE and
 * forwards to the full overload. The full overload opens the named preferences file and works on
 * one key. Every write ends in commit(), so it runs synchronously on the calling thread and its
 * boolean result is the outcome of writing to storage.
 */
package com.cyrerel.s011.wiseljz.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class SPTool {

    /**
     * Default preferences file name used by every overload that takes no spName argument.
     */
    public static final String SP_NAME_COMMON = "common";
    public static final String USER = "user";
    public static final String MUSIC = "music";
    public static final String MUSIC1 = "music1";
    public static final String NAME_LIST_CACHE = "name_list_cache";

    public static final String TEMP_LOGIN = "temp_login";
    public static final String TEMP_PWD = "temppwd";
    public static final String TEMP_NAME = "tempname";

    public static boolean save(Context context, String key, String value) {
        return save(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, value);
    }

    public static boolean save(Context context, String spName, int mode, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        // commit() blocks until the value is written and returns false if persisting failed, which
        // is the value passed back to the caller.
        return sp.edit()
                .putString(key, value)
                .commit();
    }

    public static boolean saveInt(Context context, String key, int value) {
        return saveInt(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, value);
    }
    
    public static boolean saveInt(Context context, String spName, int mode, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        return sp.edit()
                .putInt(key, value)
                .commit();
    }

    public static boolean saveLong(Context context, String key, long value) {
        return saveLong(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, value);
    }
    
    public static boolean saveLong(Context context, String spName, int mode, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        return sp.edit()
                .putLong(key, value)
                .commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean saveStringSet(Context context, String key, Set<String> value) {
        return saveStringSet(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, value);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean saveStringSet(Context context, String spName, int mode, String key, Set<String> value) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        return sp.edit()
                .putStringSet(key, value)
                .commit();
    }

    /**
     * Defaults to null, so callers cannot tell a missing key from one never saved without checking
     * for null.
     */
    public static String get(Context context, String key) {
        return get(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, null);
    }

    public static String get(Context context, String key, String defValue) {
        return get(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, defValue);
    }

    public static String get(Context context, String spName, int mode, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        // getString throws ClassCastException if the key holds a value of another type, for
        // example one saved with saveInt under the same name.
        return sp.getString(key, defValue);
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, 0);
    }
    
    public static int getInt(Context context, String spName, int mode, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        return sp.getInt(key, defValue);
    }

    /**
     * The int literal 0 widens to 0L as the default.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, 0);
    }

    public static long getLong(Context context, String spName, int mode, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        return sp.getLong(key, defValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(Context context, String key) {
        return getStringSet(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(Context context, String spName, int mode, String key, Set<String> defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        // The caller should not modify the returned set, because SharedPreferences does not
        // guarantee it is a separate copy of the stored data.
        return sp.getStringSet(key, defValue);
    }

    /**
     * Removes only this key from the "common" file, not the whole file; later reads of the key
     * return their default.
     */
    public static boolean clear(Context context, String key) {
        return clear(context, SPTool.SP_NAME_COMMON, Context.MODE_PRIVATE,
                key);
    }

    public static boolean clear(Context context, String spName, int mode, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        return sp.edit()
                .remove(key)
                .commit();
    }
}

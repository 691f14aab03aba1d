/*
 * Forwards error-level messages unchanged to Android's Log.e under the caller's tag.
 */
package com.cyrerel.s011.wiseljz.util;

import android.util.Log;

public class LogsUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Shows short toasts but throttles them: a call shows a toast only if more than 1500 ms have
 * passed since the last accepted call. Both overloads share one static timestamp, so the limit
 * applies across all callers.
 */
package com.cyrerel.s011.wiseljz.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static final long TimeInterval = 1500;

    /**
     * Starts at 0, so the first call always passes the check.
     */
    private static long lastClickTime = 0;

    public static void defaultToast(Context context, String text) {
        if ((System.currentTimeMillis() - lastClickTime) > TimeInterval) {
            if (context != null)
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            // Updated even when context is null. Example: calls at t=1000, 2000 and 2600 show
            // toasts at 1000 and 2600 only, because 2000-1000 is not above 1500.
            lastClickTime = System.currentTimeMillis();
        }
    }
    public static void defaultToast(Context context, int textId) {
        if ((System.currentTimeMillis() - lastClickTime) > TimeInterval) {
            if (context != null)
                Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
            lastClickTime = System.currentTimeMillis();
        }
    }
}

package com.cyrerel.s011.wiseljz.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the whole app; showing a new one closes the previous.
 */
public class LoadingUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

package com.cyrerel.s011.wiseljz.util;

import android.app.Activity;
import android.util.Log;

import com.cyrerel.s011.wiseljz.api.ApiManager;

import java.io.PrintWriter;
import java.io.StringWriter;

import retrofit2.Call;

/**
 * Reports uncaught exceptions to the server (do_error) and then hands them on to the handler that
 * was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final long REPORT_TIMEOUT_MS = 3000;
    private static CrashHandler instance;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The first call creates the handler and installs it as the default uncaught exception handler.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        report(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Sends the stack trace with the app's version code ("" when no activity is open to read it
     * from). The request runs on its own thread, since the crash may be on the main thread, and is
     * waited for at most REPORT_TIMEOUT_MS.
     */
    private void report(Throwable ex) {
        try {
            String versionCode = "";
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity != null) {
                versionCode = "" + activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0).versionCode;
            }
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            final Call<Void> call = ApiManager.getApiService().getError(versionCode, trace.toString());
            Thread sender = new Thread() {
                @Override
                public void run() {
                    try {
                        call.execute();
                    } catch (Exception e) {
                        Log.e("CrashHandler", "report failed: " + e);
                    }
                }
            };
            sender.start();
            sender.join(REPORT_TIMEOUT_MS);
            call.cancel();
        } catch (Exception e) {
            Log.e("CrashHandler", "report failed: " + e);
        }
    }
}

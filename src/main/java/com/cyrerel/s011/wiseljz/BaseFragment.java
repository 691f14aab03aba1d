/*
 * Fragment base class offering toasts and one reused progress dialog. Both use the Context held
 * from onAttach until onDetach.
 */
package com.cyrerel.s011.wiseljz;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    protected Context context;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onDetach() {
        // Cleared so that toasts requested after detach are skipped by their null checks.
        this.context = null;
        super.onDetach();
    }

    protected ProgressDialog progressDialog;

    public void showToast(String string) {
        if (context != null)
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        if (context != null)
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes context straight to ProgressDialog.show without a null check, so it expects the
     * fragment to be attached.
     */
    public void showProgress(String title, String msg) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, title, msg);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

/*
 * Runs the two password-reset requests asynchronously with Retrofit's enqueue. onGetCodeClick
 * sends the card number, and a reply with status "1" stores the returned user id in uid and moves
 * the view to the password step. onConfirmClick then sends that uid with the code and new
 * password, and a "1" reply closes the view. Every reply's message is shown as a toast, whether or
 * not it succeeded. Both Call objects are kept in fields so that cancelCall can stop them.
 */
package com.cyrerel.s011.wiseljz.mvp.forgetpwd;

import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.CodeResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {
    private ForgetPwdContract.View view;

    public ForgetPwdPresenter(ForgetPwdContract.View view) {
        this.view = view;
        // The presenter registers itself with the view, so the code that creates it does not need
        // to keep the instance.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelCall() {
        if (call != null) {
            call.cancel();
        }
        if (callCode != null) {
            callCode.cancel();
        }
    }


    private Call<CodeResult> callCode;
    private String uid;

    @Override
    public void onGetCodeClick(String cardno) {
        callCode = ApiManager.getApiService().getCode(cardno);

        callCode.enqueue(new Callback<CodeResult>() {
            @Override
            public void onResponse(Call<CodeResult> call, Response<CodeResult> response) {
                // A missing body makes getMessage throw; the catch turns that, or any other
                // exception here, into a toast showing the exception's class name.
                try {
                    CodeResult codeResult = response.body();
                    view.showToast(codeResult.getMessage());
                    if ("1".equals(codeResult.getStatus())) {
                        // uid is the state shared between the two requests: it is set here and
                        // read later by onConfirmClick.
                        uid = codeResult.getUserid();
                        view.onGetCodeSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showToast(e.getClass().getSimpleName());
                }
            }

            @Override
            public void onFailure(Call<CodeResult> call, Throwable t) {
                // cancelCall also ends up here; the isCanceled check keeps a deliberate cancel
                // silent, while a real network error shows its class name.
                if (!call.isCanceled()) {
                    view.showToast(t.getClass().getSimpleName());
                }
            }
        });
    }

    private Call<CodeResult> call;

    @Override
    public void onConfirmClick(String code, String pwd) {

        call = ApiManager.getApiService().setPwd(uid, code, pwd);

        call.enqueue(new Callback<CodeResult>() {

            @Override
            public void onResponse(Call<CodeResult> call, Response<CodeResult> response) {
                try {
                    CodeResult codeResult = response.body();
                    view.showToast(codeResult.getMessage());
                    if ("1".equals(codeResult.getStatus())) {
                        // A successful reset replaces uid with the id from this reply before the
                        // view is closed.
                        uid = codeResult.getUserid();

                        view.onSetPwdSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showToast(e.getClass().getSimpleName());
                }
            }

            @Override
            public void onFailure(Call<CodeResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    view.showToast(t.getClass().getSimpleName());
                }
            }
        });
    }
}

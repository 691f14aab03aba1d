/*
 * A Retrofit callback that reports results to a BaseView. onResponse first hides the no-data panel
 * and the progress dialog. It then routes the body by its status and message, and only status "1"
 * reaches the subclass's handleSuccess. onFailure dismisses the progress dialog and shows an error
 * toast unless the call was cancelled.
 */
package com.cyrerel.s011.wiseljz;

import android.util.Log;

import com.cyrerel.s011.wiseljz.entity.BaseResult2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseResult2> implements Callback<T> {

    private BaseView view;

    public BaseCallback(BaseView view){
        this.view = view;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        view.showNoImage();
        view.dismissProgress();
        Log.e("res",response.toString());
        T res = response.body();
        try{
            // Retrofit leaves the body null for a non-2xx response, which gives the network toast
            // and the no-data panel.
            if (res == null) {

                view.showToast("网络错误,请检查网络");
                view.showImage();
            }else if ("1".equals(res.getStatus())) {
                handleSuccess(res);
            }else if ("你已申请过".equals(res.getMsg())) {
                view.showToast(res.getMsg());
            }else if ("0".equals(res.getStatus())) {
                view.showToast(res.getMsg());
                view.showImage();
            }else {
                view.showImage();
            }
        }catch (Exception e){
            view.showToast("出现错误,请重新再试");
        }
    }
    @Override
    public void onFailure(Call<T> call, Throwable t) {

        try {
            Log.e("res",call.request().toString());
        }catch (Exception e){
            view.showToast("出现错误,请重新再试");
        }

        view.dismissProgress();
        //取消请求没有必要显示错误
        if (!call.isCanceled()) {
            view.showToast("出现错误,请重新再试");
            Log.e("res", t.getClass().getSimpleName());
        }
    }

    public abstract void handleSuccess(T result);
}

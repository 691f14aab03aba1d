/*
 * Fetches the current user's records for the view and turns each reply into either a list for the
 * view or a toast. yuyue, fuju and work go through the main API service with the user's id, and
 * they treat status "1" with a non-empty yuyue list as data; anything else shows the server
 * message or a default text. fuwu and fuwu1 call a second service with a signed timestamp five
 * minutes ahead. Both write the shared dateToString and code fields before building their request.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.text.TextUtils;
import android.util.Log;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Ceshi;
import com.cyrerel.s011.wiseljz.entity.MyDate;
import com.cyrerel.s011.wiseljz.entity.MyFuwu;
import com.cyrerel.s011.wiseljz.entity.MyWork;
import com.cyrerel.s011.wiseljz.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MydatePresenter implements MydateContract.Presenter {
    private MydateContract.View view;
    /**
     * Holds the booking request so that cancelCall can stop it.
     */
    private Call<BaseResult2<MyDate>> call;
    private Call<BaseResult2<MyFuwu>> call1;
    private Call<BaseResult2<MyWork>> call2;
    private String dateToString;
    private String code;

    /**
     * Registers itself with the view at construction, so the view has its presenter as soon as
     * this object exists.
     */
    public MydatePresenter(MydateContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancelCall() {
        if (call != null) call.cancel();
    }

    @Override
    public void start() {

    }
    @Override
    public void fuju() {
        call1 = ApiManager.getApiService().myfujuApply(BaseApplication.getUser_2().getId());
        call1.enqueue(new BaseCallback<BaseResult2<MyFuwu>>(view) {
            @Override
            public void handleSuccess(BaseResult2<MyFuwu> res) {
                if ("1".equals(res.getStatus())) {
                    // A null message, a null list or an empty list all land in the else branch,
                    // where an empty server msg is replaced by the default text; work and yuyue
                    // below apply the same checks with their own default text.
                    if (res.getMessage() != null && res.getMessage().getYuyue() != null && res.getMessage().getYuyue().size() != 0) {
                        view.showMyfuju(res.getMessage().getYuyue());
                    } else {
                        view.showToast(TextUtils.isEmpty(res.getMsg()) ? "您还没有申请辅具" : res.getMsg());
                    }
                } else {
                    view.showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void work() {
        call2 = ApiManager.getApiService().myworkApply(BaseApplication.getUser_2().getId());
        call2.enqueue(new BaseCallback<BaseResult2<MyWork>>(view) {
            @Override
            public void handleSuccess(BaseResult2<MyWork> res) {
                if ("1".equals(res.getStatus())) {
                    if (res.getMessage() != null && res.getMessage().getYuyue() != null && res.getMessage().getYuyue().size() != 0) {
                        view.showMywork(res.getMessage().getYuyue());
                    } else {
                        view.showToast(TextUtils.isEmpty(res.getMsg()) ? "您还没有申请工作" : res.getMsg());
                    }
                } else {
                    view.showToast(res.getMsg());
                }
            }
        });
    }
    /**
     * Formats a millisecond time in the device's default time zone as fourteen digits, year down
     * to second, with no separators. fuwu passes now plus 300000 ms, which is five minutes ahead.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        DateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sf.format(d);
    }
    @Override
    public void yuyue() {
        call = ApiManager.getApiService().mydate(BaseApplication.getUser_2().getId());
        call.enqueue(new BaseCallback<BaseResult2<MyDate>>(view) {
            @Override
            public void handleSuccess(BaseResult2<MyDate> res) {
                if ("1".equals(res.getStatus())) {
                    if (res.getMessage() != null && res.getMessage().getYuyue() != null && res.getMessage().getYuyue().size() != 0) {
                        view.showMydate(res.getMessage().getYuyue());
                    } else {
                        view.showToast(TextUtils.isEmpty(res.getMsg()) ? "您还没有预约" : res.getMsg());
                    }
                } else {
                    view.showToast(res.getMsg());
                }
            }
        });
    }
    @Override
    public void fuwu(String networkId) {
        long time = System.currentTimeMillis();
        dateToString = getDateToString(time+300000);
        // The signature is the MD5 of a fixed prefix, a key and this same timestamp, and
        // dateToString is sent with it so both describe one moment.
        code = Utils.md5("YOUR_APP_IDversion1.0.001securityKey"+"YOUR_SECURITY_KEY"+dateToString);
        Call<Ceshi> call2 = ApiManager.getApiServiceMTW().getFuwuMTW(networkId,"50",BaseApplication.getUser_2().getCard(),"1.0.001","YOUR_APP_ID",dateToString,code);
        call2.enqueue(new Callback<Ceshi>() {
            @Override
            public void onResponse(Call<Ceshi> call, Response<Ceshi> response) {
                // The list is shown and the progress indicator dismissed before the body is
                // checked, so every reply ends the loading state. An empty list or a null body
                // then switches back to the placeholder.
                view.showNoImage();
                view.dismissProgress();
                Ceshi res = response.body();
                if(res!=null){
                    if(res.isSuccess()){
                        List<Ceshi.ObjBean> obj = res.getObj();
                        if(obj.isEmpty()){
                            view.showImage();
                        }else {
                            try {
                                // An exception thrown while the view renders the list is caught
                                // and shown as a toast instead of escaping the callback.
                                view.showMTWFuWu(res.getObj());
                            } catch (Exception e) {
                                view.showToast(e.getMessage());
                            }
                        }
                    }else {
                        view.showToast(res.getMsg());
                    }
                }else {
                    // A null body, as Retrofit gives for a non-2xx reply, shows the no-network
                    // toast and the placeholder.
                    view.showToast("暂无网络");
                    view.showImage();
                }
            }

            @Override
            public void onFailure(Call<Ceshi> call, Throwable t) {
                view.showToast("你的网络暂时无法连接");
            }
        });
    }
    /**
     * Sends the same signed request as fuwu, but leaves list visibility and progress alone until
     * the result is known, and it hands data to showMTWFuWu1. Failures are also written to the
     * log.
     */
    @Override
    public void fuwu1(String networkId) {
        long time = System.currentTimeMillis();
        //300000毫秒是5分钟
        dateToString = getDateToString(time+300000);
        code = Utils.md5("YOUR_APP_IDversion1.0.001securityKey"+"YOUR_SECURITY_KEY"+dateToString);
        Call<Ceshi> call2 = ApiManager.getApiServiceMTW().getFuwuMTW(networkId,"50",BaseApplication.getUser_2().getCard(),"1.0.001","YOUR_APP_ID",dateToString,code);
        call2.enqueue(new Callback<Ceshi>() {
            @Override
            public void onResponse(Call<Ceshi> call, Response<Ceshi> response) {
                Ceshi res = response.body();
                if(res!=null){
                    if(res.isSuccess()){
                        List<Ceshi.ObjBean> obj = res.getObj();
                        if(obj.isEmpty()){
                            //没有信息不显示
                            view.showImage();

                        }else {
                            try {
                                view.showMTWFuWu1(res.getObj());
                            } catch (Exception e) {
                                view.showToast(e.getMessage());
                            }
                        }

                    }else {
                        view.showToast(res.getMsg());
                    }

                }else {
                    view.showToast("暂无网络");
                    view.showImage();
                }
            }

            @Override
            public void onFailure(Call<Ceshi> call, Throwable t) {
                view.showToast("你的网络暂时无法连接");
                Log.e("cuo",t.toString()+":"+t.getMessage());
            }
        });
    }
}

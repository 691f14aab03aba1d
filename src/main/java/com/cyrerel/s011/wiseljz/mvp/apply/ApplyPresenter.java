/*
 * Sends an application for one Node on behalf of the logged-in user and reports the outcome as
 * toasts on its view. The constructor registers itself with the view, start does nothing, and all
 * the work happens in apply.
 */
package com.cyrerel.s011.wiseljz.mvp.apply;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.User;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ApplyPresenter implements ApplyContract.Presenter
{
    private Call<BaseResult2<Void>> applyCall;
    private ApplyContract.View view;
    private Node item;

    public ApplyPresenter(ApplyContract.View view, Node item)
    {
        this.view = view;
        this.item = item;
        view.setPresenter(this);
    }

    @Override public void start()
    {

    }

    /**
     * Without a logged-in user, only a login prompt is shown and no request is made. Otherwise the
     * form carries the node id as catid, the user id, fixed "from" and "type" values, and the
     * entered contact.
     */
    @Override public void apply(String phone)
    {
        User user = BaseApplication.getUser_2();
        if(user == null)
        {
            view.showToast("请先登录");
        }
        else
        {
            Map<String, String> params = new HashMap<>();
            params.put("catid", item.getId());
            params.put("userid", user.getId());
            params.put("from", "2");
            params.put("type", "1");
            params.put("contact", phone);

            applyCall = ApiManager.getApiService().apply(params);
            applyCall.enqueue(new BaseCallback<BaseResult2<Void>>(view)
            {
                @Override public void handleSuccess(BaseResult2<Void> res)
                {
                    // Status "1" gets a fixed confirmation toast. Any other status shows the
                    // server's own message text.
                    if("1".equals(res.getStatus()))
                    {
                        view.showToast("您的申请已提交");
                    }
                    else
                    {
                        view.showToast(res.getMsg());
                    }
                }
            });
        }
    }
}

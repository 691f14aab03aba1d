/*
 * Presenter for the visitor home view. start() and dyurl(type) both fetch the aboutus list.
 * start() hands the first entry to showDy for the top image. dyurl picks entry 0 or 1 by type and
 * hands it to showVideo, or shows a toast on a bad status or a failure. showId2 looks up a menu
 * node and asks the view to open it. Both request paths store their call in the aboutus field, so
 * cancelCall stops whichever request was made last.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.Ad;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Dyjieshao;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.Notice;
import com.cyrerel.s011.wiseljz.util.LogsUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FangkePresenter implements FangkeContract.Presenter {

    private FangkeContract.View view;
    private Call<BaseResult2<List<Node>>> call1;
    private List<Node> items;

    private Node curNav;
    private String menuTag;
    private String title;
    private String id2;
    private String id3;
    private Call<BaseResult2<List<Dyjieshao>>> aboutus;

    private Call<BaseResult2<List<Ad>>> callAd;
    private Call<List<ErrorInfo>> call;
    private Call<BaseResult2<List<Notice>>> callNotice;


    public FangkePresenter(FangkeContract.View view) {
        // The view's setPresenter runs before this constructor returns, so the view can use the
        // presenter as soon as it is built.
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void chgPwd() {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void settings() {

    }

    @Override
    public void cancelCall() {
        // call1 and the latest aboutus request, made by start() or dyurl(), are cancelled.
        if (call1 != null) {
            call1.cancel();
        }
        if (aboutus != null) {
            aboutus.cancel();
        }
    }

    @Override
    public void onAdClick(Ad ad) {
    }

    @Override
    public void showId2(String id1, String id2) {
        // Menu.getMenuByTag(id1) must return a menu, and every nav node needs a non-null id. Each
        // node whose id equals id2 calls palyId2, so duplicate ids would open the screen once per
        // match.
        for (Node n :
                Menu.getMenuByTag(id1).getNav()) {
            if (n.getId().equals(id2)) {
                view.palyId2(n.getCname(),id2);
            }

        }
    }

    @Override
    public void start() {
        aboutus = ApiManager.getApiService().aboutus();
        aboutus.enqueue(new Callback<BaseResult2<List<Dyjieshao>>>() {
            @Override
            public void onResponse(Call<BaseResult2<List<Dyjieshao>>> call, Response<BaseResult2<List<Dyjieshao>>> response) {

                // Unlike dyurl, no status is checked here. A null or empty message list throws at
                // get(0) and is caught silently, as are request failures, so the image simply
                // stays as it was.
                try {
                    BaseResult2<List<Dyjieshao>> res = response.body();
                    if (res != null) {
                        Dyjieshao thumb = res.getMessage().get(0);
                        LogsUtil.e("zzl_dyurl:",res.getMessage().get(0).toString());
                        view.showDy(thumb);
                    }
                } catch (Exception err) {

                }
            }

            @Override
            public void onFailure(Call<BaseResult2<List<Dyjieshao>>> call, Throwable t) {

            }
        });
    }

    /**
     *
     * @param type "1" 展示第一条内容，"2" 展示第二条内容
     */
    @Override
    public void dyurl(String type) {

        // A new request is made on every tap. It is kept in the field, so cancelCall can stop it.
        aboutus = ApiManager.getApiService().aboutus();
        aboutus.enqueue(new Callback<BaseResult2<List<Dyjieshao>>>() {
            @Override
            public void onResponse(Call<BaseResult2<List<Dyjieshao>>> call, Response<BaseResult2<List<Dyjieshao>>> response) {

                try {
                    BaseResult2<List<Dyjieshao>> res = response.body();
                    if (res != null) {
                        if ("1".equals(res.getStatus()) && res.getMessage() != null) {
                            // The whole list is logged; an empty list shows nothing for either type.
                            LogsUtil.e("zzl_dyurl:",res.getMessage().toString());
                            // Type "1" needs at least one entry and "2" at least two. For example,
                            // a one-entry list with type "2" opens nothing and shows no toast.
                            if ("1".equals(type)&&res.getMessage().size()>0){
                                view.showVideo(res.getMessage().get(0));
                            }else if ("2".equals(type)&&res.getMessage().size()>1){
                                view.showVideo(res.getMessage().get(1));
                            }
                        } else {
                            // Any status other than "1", or a null message list, shows the
                            // server's msg. Prefixing with "" turns a null msg into the text
                            // "null" instead of throwing.
                            view.showToast("" + res.getMsg());
                        }
                    } else {
                        view.showToast("response is null");
                    }
                } catch (Exception err) {
                    // Any exception in handling, including one thrown inside the view's showVideo,
                    // ends up as the network-error toast.
                    view.showToast("网络错误，请浏览其他内容");
                }
            }

            @Override
            public void onFailure(Call<BaseResult2<List<Dyjieshao>>> call, Throwable t) {
                // A call stopped by cancelCall also reaches onFailure. Checking isCanceled keeps
                // that case from showing an error toast.
                if (!call.isCanceled()) {
                    view.showToast("网络错误，请浏览其他内容");
                }
            }
        });

    }
}

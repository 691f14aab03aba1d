/*
 * Loads the about-us record over Retrofit and hands parts of it to the main view, and finds a menu
 * entry's display name for the view. dyurl and start both enqueue the same aboutus request and
 * store it in the shared aboutus field, so cancelCall stops whichever was enqueued last. dyurl
 * passes the whole first record to showVideo, while start passes only that record's thumb_phone to
 * showDy. Results go to the view given to the constructor, which also receives this presenter
 * through setPresenter.
 */
package com.cyrerel.s011.wiseljz.mvp.main;

import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.Ad;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Dyjieshao;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.Notice;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.View view;

    private Call<List<ErrorInfo>> call;

    private Call<BaseResult2<List<Node>>> call1;

    private Call<BaseResult2<List<Notice>>> callNotice;

    private Call<BaseResult2<List<Ad>>> callAd;

    private Call<BaseResult2<List<Dyjieshao>>> aboutus;



    private List<Node> items;
    private String id2;
    private String id3;

    private String title;
    private String menuTag;
    private Node curNav;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void dyurl() {
        aboutus = ApiManager.getApiService().aboutus();
        aboutus.enqueue(new Callback<BaseResult2<List<Dyjieshao>>>() {
            @Override
            public void onResponse(Call<BaseResult2<List<Dyjieshao>>> call, Response<BaseResult2<List<Dyjieshao>>> response) {
                try {
                    BaseResult2<List<Dyjieshao>> res = response.body();
                    if (res != null) {
                        // Success needs status "1" and a non-null message list. An empty list then
                        // throws in get(0) and lands in the catch below, which shows the
                        // network-error toast. Any other status shows getMsg, where the appended
                        // "" turns a null message into the text "null".
                        if ("1".equals(res.getStatus()) && res.getMessage() != null) {
                            Dyjieshao dyjieshao = res.getMessage().get(0);
                            view.showVideo(dyjieshao);
                        } else {
                            view.showToast(res.getMsg() + "");
                        }
                    } else {
                        view.showToast("response is null");
                    }
                } catch (Exception e) {
                    view.showToast("网络错误，请浏览其他内容");
                }
            }

            @Override
            public void onFailure(Call<BaseResult2<List<Dyjieshao>>> call, Throwable t) {
                // A call stopped by cancelCall also arrives here; skipping the toast keeps
                // cancellation silent.
                if (!call.isCanceled()) {
                    view.showToast("网络错误，请浏览其他内容");
                }
            }
        });

    }

    @Override
    public void logout() {

    }

    @Override
    public void login() {

    }

    @Override
    public void chgPwd() {

    }

    @Override
    public void settings() {

    }

    @Override
    public void onAdClick(Ad ad) {

    }

    @Override
    public void cancelCall() {
        if (call1 != null) {
            call1.cancel();
        }
        if (aboutus != null) {
            aboutus.cancel();
        }
    }

    @Override
    public void showId2(String id1,String id2) {
        // Each node under tag id1 whose id equals id2 triggers one palyId2 call with its cname.
        // Duplicate ids call it more than once, and no match calls nothing.
        List<Node> nav = Menu.getMenuByTag(id1).getNav();
        for (int i = 0; i < nav.size(); i++) {
            if (nav.get(i).getId().equals(id2)) {
                view.palyId2(nav.get(i).getCname(), id2);
            }
        }
    }

    @Override
    public void start() {
        // Kept in the field, as dyurl's is, so cancelCall can stop the latest of them.
        aboutus = ApiManager.getApiService().aboutus();
        aboutus.enqueue(new Callback<BaseResult2<List<Dyjieshao>>>() {
            @Override
            public void onResponse(Call<BaseResult2<List<Dyjieshao>>> call, Response<BaseResult2<List<Dyjieshao>>> response) {
                try {
                    BaseResult2<List<Dyjieshao>> res = response.body();
                    if (res != null) {
                        // A null message or an empty list throws here and is caught below, so the
                        // view gets no showDy call in that case.
                        String thumb_phone = res.getMessage().get(0).getThumb_phone();
                        view.showDy(thumb_phone);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<BaseResult2<List<Dyjieshao>>> call, Throwable t) {

            }
        });
    }




}

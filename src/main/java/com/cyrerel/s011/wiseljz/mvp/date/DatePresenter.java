/*
 * Loads a category's appointment schedule from the API, turns one seven-day week of it into a flat
 * list of grid cells for the view, and sends phone or video booking requests for a chosen slot.
 * start() must run first: its response is kept in info, and the week buttons only redraw from that
 * stored copy, doing nothing until it is set. A booking builds a form map from the logged-in user,
 * the catid given at construction and the clicked item, with pid choosing the type field. All
 * results go back through the DateContract.View, which receives this presenter on construction.
 */
package com.cyrerel.s011.wiseljz.mvp.date;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.DateInfo;
import com.cyrerel.s011.wiseljz.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日期预约 presenter
 */

public class DatePresenter implements DateContract.Presenter {

    private DateContract.View view;
    /**
     * Last booking request sent; each phone or video booking replaces it.
     */
    private Call<BaseResult2<Void>> dateCall;
    /**
     * Schedule from the last successful load; it stays null until then, which keeps the week
     * buttons from doing anything.
     */
    private DateInfo info;
    private String catid;
    private String pid;
    /**
     * Schedule request kept so that a repeated start() can cancel it.
     */
    private Call<BaseResult2<DateInfo>> dateInfoCall;

    public DatePresenter(DateContract.View view, String catid,String pid) {
        this.view = view;
        this.catid = catid;
        this.pid = pid;
        // Registers with the view inside the constructor, so the view holds a presenter as soon as
        // this object is built.
        view.setPresenter(this);
    }

    @Override
    public void start() {

        // Cancels an earlier load so two responses cannot both redraw; the cancelled call then
        // reaches onFailure, where its toast is suppressed.
        if (dateInfoCall != null) {
            dateInfoCall.cancel();
        }

        dateInfoCall = ApiManager.getApiService().getYuyue(catid);
        dateInfoCall.enqueue(new Callback<BaseResult2<DateInfo>>() {
            @Override
            public void onResponse(Call<BaseResult2<DateInfo>> call, Response<BaseResult2<DateInfo>> response) {
                // Any exception while reading or reshaping the body, such as a week list too short
                // for handleData, is shown as its class name instead of escaping the callback.
                try {
                    view.dismissProgress();
                    BaseResult2<DateInfo> res = response.body();
                    if (res != null) {
                        // Status "1" means success; the data is stored for week navigation and
                        // week 0 is drawn.
                        if ("1".equals(res.getStatus())) {
                            info = res.getMessage();

                            view.showDate(handleData(res.getMessage(), 0), weekCount(res.getMessage()), 0);
                        } else {
                            // Concatenation turns a null message into the text "null" rather than
                            // passing null to the view.
                            view.showErrorDateinfo(""+res.getMsg());
                        }
                    } else {
                        view.showToast("response is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showToast(e.getClass().getSimpleName());
                }
            }

            @Override
            public void onFailure(Call<BaseResult2<DateInfo>> call, Throwable t) {
                view.dismissProgress();
                // A call cancelled by a newer start() stays silent; only other failures show a
                // toast.
                if (!call.isCanceled()) {
                    view.showToast(t.getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    public void onDateClick(DateInfo.DateItem item) {
        view.showCheckDate(item);
    }

    @Override
    public void onDateTelClick(DateInfo.DateItem item, String tel) {
        // Booking needs a logged-in user; without one no request is sent.
        final User user = BaseApplication.getUser_2();
        if (user == null) {
            view.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cardno", user.getDiscardno());
        params.put("userid", user.getId());
        params.put("catid", catid);
        params.put("contact", tel);
        params.put("tag", item.getId());
        // tid is "1" here for a phone booking and "2" in the video path; otherwise the two methods
        // build the same map.
        params.put("tid", "1");

        // type is "1" only for these five pid values and "2" for any other, including null.
        if ("84".equals(pid) || "12".equals(pid) || "85".equals(pid) || "93".equals(pid) || "96".equals(pid) ){

            params.put("type", "1");
        }else {
            params.put("type", "2");
        }

        params.put("from", "3");
        dateCall = ApiManager.getApiService().date(params);
        dateCall.enqueue(new BaseCallback<BaseResult2<Void>>(view) {
            @Override
            public void handleSuccess(BaseResult2<Void> res) {
                // Status "1" shows success; any other status shows the server's message.
                if ("1".equals(res.getStatus())) {
                    view.showSuccess();
                } else {
                    view.showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void onDateVideoClick(DateInfo.DateItem item, String video) {
        final User user = BaseApplication.getUser_2();
        if (user == null) {
            view.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cardno", user.getDiscardno());
        params.put("userid", user.getId());
        params.put("catid", catid);
        // The video id goes in videochatid, where the phone path sends contact.
        params.put("videochatid", video);
        params.put("tag", item.getId());
        params.put("tid", "2");
        if ("84".equals(pid) || "12".equals(pid) || "85".equals(pid) || "93".equals(pid) || "96".equals(pid) ){
            params.put("type", "1");
        }else {
            params.put("type", "2");
        }
        params.put("from", "3");
        dateCall = ApiManager.getApiService().date(params);
        dateCall.enqueue(new BaseCallback<BaseResult2<Void>>(view) {
            @Override
            public void handleSuccess(BaseResult2<Void> res) {
                if ("1".equals(res.getStatus())) {
                    view.showSuccess();
                } else {
                    view.showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void onPreWeekClick() {
        // Both handlers redraw from stored info without a new request; the previous button always
        // goes to week 0 and the next button always goes to week 1, so only those two pages can be
        // reached.
        if (info != null) {
            view.showDate(handleData(info, 0), weekCount(info), 0);
        }
    }

    @Override
    public void onNextWeekClick() {
        if (info != null) {
            view.showDate(handleData(info, 1), weekCount(info), 1);
        }
    }

    /**
     * 得知一共几周，根据周来拿数据
     */
    private int weekCount(DateInfo info) {
        if (info != null && info.getWeek() != null) {
            // The division is between ints, so only full weeks count: 14 days give 2 and 13 give
            // 1.
            return (int) Math.ceil(info.getWeek().size() / 7);
        }
        return 0;
    }

    /**
     * 处理指定周的数据
     */
    private
    List<DateInfo.DateItem> handleData(DateInfo info, int week) {
        // Builds the grid row by row: a blank corner cell, seven header cells with day and
        // weekday, then for each time slot a label cell followed by seven status cells. With 3
        // slots that gives 8 + 3 × 8 = 32 items. The week list needs at least (week + 1) × 7
        // entries, and each day needs at least as many timeStatus entries as there are slots, or
        // get() throws.
        List<DateInfo.DateItem> data = new ArrayList<>();

        data.add(new DateInfo.DateItem());

        for (int i = 0; i < 7; i++) {
            DateInfo.DateItem item = new DateInfo.DateItem();
            item.setDay(info.getWeek().get(week * 7 + i).getDay());
            item.setWeek(info.getWeek().get(week * 7 + i).getXingqi());
            data.add(item);
        }

        for (int i = 0; i < info.getDate().length; i++) {
            DateInfo.DateItem item = new DateInfo.DateItem();
            item.setTimeSlot(info.getDate()[i]);
            data.add(item);
            for (int j = 0; j < 7; j++) {
                DateInfo.DateItem item1 = new DateInfo.DateItem();
                // Status cells also carry day, weekday and slot; the id set here is what a booking
                // later sends as tag.
                item1.setId(info.getWeek().get(week * 7 + j).getTimeStatus().get(i).getId());
                item1.setState(info.getWeek().get(week * 7 + j).getTimeStatus().get(i).getSta());
                item1.setDay(info.getWeek().get(week * 7 + j).getDay());
                item1.setWeek(info.getWeek().get(week * 7 + j).getXingqi());
                item1.setTimeSlot(info.getDate()[i]);
                data.add(item1);
            }
        }
        return data;
    }
}

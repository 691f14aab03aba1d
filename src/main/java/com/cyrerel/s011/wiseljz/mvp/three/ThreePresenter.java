/*
 * Drives a two-level menu screen. onNavSelected records the chosen top-level entry in curNav,
 * cancels any sub-navigation request still pending, picks a request by the entry's id, and passes
 * the response message to the view's showSubNav. onSubNavClick then sends a clicked sub-entry to
 * one view screen; it checks the sub-entry's id, its type and curNav's id in a fixed order, and
 * the first match wins. onNavSelected must run before onSubNavClick, because curNav is null until
 * then and the routing reads its id. cancelCall stops the request held in call1.
 */
package com.cyrerel.s011.wiseljz.mvp.three;

import android.util.Log;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.MyDate;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

import retrofit2.Call;

public class ThreePresenter implements ThreeContract.Presenter {

    private ThreeContract.View view;
    private Call<List<ErrorInfo>> call;
    /**
     * Holds the only sub-navigation request this presenter tracks; onNavSelected replaces it on
     * each selection and cancelCall cancels it.
     */
    private Call<BaseResult2<List<Node>>> call1;
    private String menuTag;
    private String id,title;
    private String id3;

    /**
     * Registers itself with the view during construction, so the view can call into it as soon as
     * construction ends.
     */
    public ThreePresenter(ThreeContract.View view, String menuTag) {
        this.view = view;
        this.menuTag = menuTag;
        view.setPresenter(this);
    }

    /**
     * Called when a top-level entry is chosen. The id decides which endpoint supplies the
     * sub-navigation, and an id with no branch sends no request.
     */
    @Override
    public void onNavSelected(String id, String title) {
        this.id = id;
        this.title = title;
        // curNav is rebuilt with only the id and title, and onSubNavClick later compares that id.
        curNav = new Node();
        curNav.setTitle(title);
        curNav.setId(id);
        // Cancelling the earlier request keeps a late response for the previous entry from
        // reaching showSubNav after the new one. Resetting call1 to null lets entries that start
        // no request, such as "197", skip the enqueue at the end.
        if (call1 != null) {
            call1.cancel();
            call1 = null;
        }
        Log.e("zzl","curnav"+curNav.getId());
        // "-1" loads the current user's date data through mydate. This request is held only in a
        // local variable, so neither the next selection nor cancelCall cancels it. call1 stays
        // null, so no sub-navigation is shown.
        if ("-1".equals(id)) {
            Call<BaseResult2<MyDate>> call = ApiManager.getApiService().mydate(BaseApplication.getUser_2().getId());
            call.enqueue(new BaseCallback<BaseResult2<MyDate>>(view) {
                @Override
                public void handleSuccess(BaseResult2<MyDate> res) {

                }
            });
        } else if ("197".equals(id)) {
            // this menu has no sub navigation to load
        } else if ("196".equals(id)) {
            // This id and the other video-list ids below pass themselves to getByApiDoVideo; what
            // differs between the groups is the endpoint, not how the id is passed.
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        } else if ("33".equals(id)) {
            // "33" loads the newspaper list, which takes no id; its sub-entries later open through
            // showList.
            call1 = ApiManager.getApiService().getNewspaper();
        } else if ("32".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        } else if ("131".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        } else if ("37".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        } else if ("38".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        } else if ("83".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("42".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("43".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("44".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("45".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }
        else if ("62".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("63".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("64".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("66".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }
        else if ("193".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }
        else if ("194".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }

        else if ("83".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("214".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("222".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("223".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }else if ("229".equals(id)) {
            call1 = ApiManager.getApiService().getByApiDoVideo(id);
        }
        else if ("13".equals(id)) {
            // Ids "13" and "39" load through getPsychoTest, and their sub-entries later open
            // showQuestion.
            call1 = ApiManager.getApiService().getPsychoTest(id);
        } else if ("84".equals(id)) {
            // These ids go to getConsultServiceData; sub-entries of "65" among them are later
            // shown on a map.
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }else if ("12".equals(id)) {
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }else if ("85".equals(id)) {
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }else if ("93".equals(id)) {
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }else if ("96".equals(id)) {
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }else if ("152".equals(id)) {
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }else if ("65".equals(id)) {
            call1 = ApiManager.getApiService().getConsultServiceData(""+id);
        }
        else if ("99".equals(id)) {
            // "99" loads getTopTen, which takes no id.
            call1 = ApiManager.getApiService().getTopTen();
        } else if ("215".equals(id)) {
            // These ids load through getPractice; sub-entries of "215" later go through the type
            // switch in onSubNavClick.
            call1 = ApiManager.getApiService().getPractice(id);
        } else if ("22".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        } else if ("23".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        } else if ("24".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        }else if ("25".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        }else if ("188".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        }else if ("208".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        }else if ("211".equals(id)) {
            call1 = ApiManager.getApiService().getPractice(id);
        }

        else if ("34".equals(id)) {
            // These ids load through getByApiFujuclass. Sub-entries of "29" later open showApply,
            // and those of "35" and "28" use the type switch.
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        } else if ("35".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("28".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("29".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("30".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("31".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("26".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("27".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }else if ("216".equals(id)) {
            call1 = ApiManager.getApiService().getByApiFujuclass(id);
        }
        else if ("39".equals(id)) {
            call1 = ApiManager.getApiService().getPsychoTest(id);
        }
        // Only a request chosen above is sent, and on success the response message becomes the
        // view's new sub-navigation.
        if (call1 != null) {
            call1.enqueue(new BaseCallback<BaseResult2<List<Node>>>(view) {
                @Override
                public void handleSuccess(BaseResult2<List<Node>> res) {
                    ThreePresenter.this.view.showSubNav(res.getMessage());
                }
            });
        }
    }

    /**
     * The last selected top-level entry, built by onNavSelected; it is null until the first
     * selection.
     */
    private Node curNav;

    /**
     * Every click first passes the item id to showRiZhi, and then the chain picks one screen. An
     * earlier check wins over a later one. For example, item "89" under nav "62" opens showDate
     * rather than the type switch, and item "50" under nav "29" opens showApply because the "29"
     * check comes first.
     */
    @Override
    public void onSubNavClick(Node item) {
        view.showRiZhi(item.getId());
        if ("49".equals(item.getId())) {
            view.showJobApply(item,curNav);//求职申请

        } else if("11111".equals(item.getId())){
            view.showSqzhengjian();
        }else if ("89".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("87".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("91".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("94".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("100".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("103".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("106".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("109".equals(item.getId())) {
            view.showDate(item,curNav);
        }
        else if ("190".equals(item.getId())) {
            view.showDate(item,curNav);
        } else if ("212".equals(item.getId())) {
            view.showMyYuYue("一键预约");
        } else if ("29".equals(curNav.getId())) {
            view.showApply(item);
        } else if ("50".equals(item.getId())) {
            view.showWorkReg();//求职登记
        } else if ("62".equals(curNav.getId()) || "63".equals(curNav.getId()) || "64".equals(curNav.getId())
                || "32".equals(curNav.getId()) || "131".equals(curNav.getId()) || "35".equals(curNav.getId())
                || "152".equals(curNav.getId()) || "37".equals(curNav.getId()) || "38".equals(curNav.getId())
                || "214".equals(curNav.getId()) || "215".equals(curNav.getId()) || "42".equals(curNav.getId())
                || "43".equals(curNav.getId()) || "44".equals(curNav.getId()) || "45".equals(curNav.getId())
                || "222".equals(curNav.getId()) || "223".equals(curNav.getId()) || "229".equals(curNav.getId())
                || "193".equals(curNav.getId()) || "194".equals(curNav.getId()) || "66".equals(curNav.getId())
                || "28".equals(curNav.getId())) {
            // type: 1 html page, 2 video, 3 external link, 4 date
            if("1".equals(item.getType())){
                // Entries under the listed navs open according to their type, and a type outside 1
                // to 4 opens no screen.
                view.showHtml(item);
            }else if ("2".equals(item.getType()))
            {
                // A relative video path is made absolute by prefixing RES_HOST, so "/v/a.mp4"
                // becomes RES_HOST + "/v/a.mp4". Paths that start with "http", which includes
                // "https", are kept as they are. The item is changed in place, so a second click
                // finds the path already absolute.
                if(item.getVideo()!=null&&!item.getVideo().startsWith("http"))
                    item.setVideo(ApiManager.RES_HOST+item.getVideo());
                view.playVideo(item.getVideo());
            } else if("3".equals(item.getType())){
                view.playOutUrl(item.getOuturl());
            }
            else if("4".equals(item.getType())){
                view.showDate(item,curNav);
            }
        }
        else if ("65".equals(curNav.getId())) {
            // Entries under nav "65" are shown on a map instead of going through the type switch.
            view.showMap(item);
        } else if ("902".equals(item.getId())) {
            view.showFuWu();
        } else if ("895".equals(item.getId())) {
            view.showYijian();
        } else if ("13".equals(curNav.getId())) {
            view.showQuestion(item);
        } else if ("39".equals(curNav.getId())) {
            view.showQuestion(item);
        } else if ("33".equals(curNav.getId())) {
            view.showList(item, curNav);
        }
        else if ("99".equals(item.getId())) {
            // These item ids open showGrid_kejian, whichever nav they came from.
            view.showGrid_kejian(item, curNav);
        }
        else if ("102".equals(item.getId())) {
            view.showGrid_kejian(item, curNav);
        }
        else if ("105".equals(item.getId())) {
            view.showGrid_kejian(item, curNav);
        }
        else if ("108".equals(item.getId())) {
            view.showGrid_kejian(item, curNav);
        }
        else if ("189".equals(item.getId())) {
            view.showGrid_kejian(item, curNav);
        }

        else if ("213".equals(item.getId())) {
            view.showMyDate();
        } else {
            // Any click not matched above falls back to the generic grid, which receives the item
            // and curNav.
            view.showGrid(item, curNav);
        }
    }

    /**
     * Nothing loads on start; data arrives only once a nav is selected.
     */
    @Override
    public void start() {
    }

    /**
     * Cancels a pending sub-navigation request but leaves call1 set; the next onNavSelected
     * cancels it again and clears it.
     */
    @Override
    public void cancelCall() {
        if (call1 != null) call1.cancel();
    }
}

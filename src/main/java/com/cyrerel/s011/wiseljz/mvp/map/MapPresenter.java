/*
 * Plans routes with Baidu's RoutePlanSearch from the user's home address to a node's coordinates.
 * The constructor fixes both ends. start creates the search object and a listener that passes each
 * result to the view's matching show method, or shows a toast. Each on*Click method submits one
 * search. start must run before any click method, because mSearch stays null until then.
 */
package com.cyrerel.s011.wiseljz.mvp.map;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.User;

public class MapPresenter implements MapContract.Presenter {
    private MapContract.View view;
    private RoutePlanSearch mSearch ;
    /**
     * Used only by the transit search option; the driving and walking options get no city.
     */
    private String city;

    private PlanNode from ;
    private PlanNode to;

    private String address11;

    private String address;

    private String whaddress;

    public MapPresenter(MapContract.View view, Node node,User user) {
        this.view = view;
        // The start point is looked up by place name inside a fixed city, not by coordinates. Text
        // after the first "村" is cut off because the substring ends one past its index, so "A村B"
        // becomes "A村".
        address = user.getHaddress();
        // keep the address only up to the village name
        if (address.contains("村")){
            address = TextUtils.substring(address,0,address.indexOf("村")+1);
        }
        from = PlanNode.withCityNameAndPlaceName("丹阳市", address);
        Log.e("res", from.getName()+from.getCity());

        try {
            // describe holds "lng,lat"
            String[] to_l_2 = node.getDescribe().split(",");
            // LatLng takes latitude first, so the two parsed parts are passed in reverse order. A
            // missing or unparsable part throws, is printed, and leaves to null.
            double lon2 = Double.parseDouble(to_l_2[0]);
            double lat2 = Double.parseDouble(to_l_2[1]);
            to = PlanNode.withLocation(new LatLng(lat2, lon2));
            Log.e("res", to_l_2[1]+to_l_2[0]);
            Log.e("res", to.getName()+to.getCity());
        }catch (Exception e){
            e.printStackTrace();
        }
        city = "丹阳市";
        // Registers with the view only after both route ends are set.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // 初始化搜索模块，注册事件监听
         mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // A null result and any error code other than NO_ERROR both show the not-found
                // toast, so the view's show methods receive only error-free results.
                if (walkingRouteResult != null && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    view.showWalkPlan(walkingRouteResult.getRouteLines());
                } else {
                    view.showToast("抱歉，未找到结果");
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                if (transitRouteResult != null && transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    view.showPublicPlan(transitRouteResult.getRouteLines());
                } else {
                    view.showToast("抱歉，未找到结果");
                }
            }

            // Mass transit, indoor and biking results are ignored, since no method here requests
            // them.
            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    view.showCarPlan(drivingRouteResult.getRouteLines());
                } else {
                    view.showToast("抱歉，未找到结果");
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
    }

    @Override
    public void onPublicClick() {

        TransitRoutePlanOption option = new TransitRoutePlanOption();
        // Transit is the only mode whose option gets a city. Its results arrive asynchronously in
        // onGetTransitRouteResult.
        option.from(from).city(city).to(to);

        mSearch.transitSearch(option);
        Log.e("res", from.getName()+",car,"+to.getName());
    }

    @Override
    public void onCarClick() {
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(from).to(to);
        mSearch.drivingSearch(option);
        Log.e("res", from.getName()+",car,"+to.getName());
    }

    @Override
    public void onWalkClick() {
        WalkingRoutePlanOption option = new WalkingRoutePlanOption();
        option.from(from).to(to);
        mSearch.walkingSearch(option);
        Log.e("res", from.getName()+",car,"+to.getName());
    }

}

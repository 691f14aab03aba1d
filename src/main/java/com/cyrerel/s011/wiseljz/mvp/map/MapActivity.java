/*
 * Shows walking, transit and driving routes on a Baidu map, from the current user's address to a
 * destination node. onCreate reads the node from a JSON intent extra and the user from
 * BaseApplication, then builds one list adapter per travel mode. It then creates a MapPresenter,
 * starts it and clicks the transit button. Each mode button clears the map and the list and asks
 * the presenter to search. The presenter answers through showWalkPlan, showPublicPlan or
 * showCarPlan, which fill the list and draw the first route. Tapping a list row draws that route
 * and lists its step instructions.
 */
package com.cyrerel.s011.wiseljz.mvp.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.common.CommonAdapter;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.User;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MapActivity extends BaseActivity implements MapContract.View {
    /**
     * Key of the intent extra that carries the destination Node as a JSON string, which onCreate
     * parses with Gson.
     */
    public static final String EXTRA_NODE = "extra_node";

    private MapContract.Presenter mPresenter;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private CommonAdapter<WalkingRouteLine> mWalkAdapter;
    private CommonAdapter<TransitRouteLine> mPublicAdapter;
    private CommonAdapter<DrivingRouteLine> mCarAdapter;
    private Node mNode;
    private User user;

    private ListView mLvRoute;
    private View mRouteDescContainer;
    private TextView mTvRouteDesc;
    private Button mBtnCar;
    private Button mBtnPublic;
    private Button mBtnWalk;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // The map view is looked up before the checks below that may finish the activity, so
        // onDestroy can still call mMapView.onDestroy on it.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // Gson returns null for a missing extra, and the check below turns that into a toast and
        // finish.
        mNode = new Gson().fromJson(getIntent().getStringExtra(EXTRA_NODE), Node.class);
        if (mNode == null) {
            showToast("缺少目的地信息!");
            finish();
            return;
        }

        user = BaseApplication.getUser_2();
        if (user == null) {
            showToast("缺少起始地址信息!");
            finish();
            return;
        }

        mLvRoute = (ListView) findViewById(R.id.lv_route);
        mBtnPublic = (Button) findViewById(R.id.btn_public);
        mBtnCar = (Button) findViewById(R.id.btn_car);
        mBtnWalk = (Button) findViewById(R.id.btn_walk);
        mTvRouteDesc = (TextView) findViewById(R.id.tv_route_desc);
        mRouteDescContainer = findViewById(R.id.route_desc_container);

        // The three mode buttons work alike. The clicked one becomes the only selected button, and
        // the map overlays and old list are cleared before the new search starts, so the previous
        // mode's results do not stay on screen while the next ones load.
        mBtnPublic.setOnClickListener(v -> {
            mBtnPublic.setSelected(true);
            mBtnWalk.setSelected(false);
            mBtnCar.setSelected(false);
            mBaiduMap.clear();
            mLvRoute.setAdapter(null);
            mPresenter.onPublicClick();
        });
        mBtnCar.setOnClickListener(v -> {
            mBtnPublic.setSelected(false);
            mBtnWalk.setSelected(false);
            mBtnCar.setSelected(true);
            mBaiduMap.clear();
            mLvRoute.setAdapter(null);
            mPresenter.onCarClick();
        });
        mBtnWalk.setOnClickListener(v -> {
            mBtnPublic.setSelected(false);
            mBtnWalk.setSelected(true);
            mBtnCar.setSelected(false);
            mBaiduMap.clear();
            mLvRoute.setAdapter(null);
            mPresenter.onWalkClick();
        });

        // Durations come in seconds and are shown in whole minutes: 150 s gives 150/60 = 2.5,
        // which rounds to 3 and shows as "3分钟".
        mWalkAdapter = new CommonAdapter<WalkingRouteLine>(context) {
            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_walk;
            }

            @Override
            public void convert(ViewHolder holder, final WalkingRouteLine item) {
                holder.setText(R.id.tv_time, timeFormatter(Math.round((float) item.getDuration() / 60)));
                holder.setText(R.id.tv_distance, distanceFormatter(item.getDistance()));
                // Tapping a row shows the description panel with one step instruction per line. It
                // then replaces everything on the map with this route's overlay, registers the
                // overlay for marker clicks and zooms to fit it.
                holder.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRouteDescContainer.setVisibility(View.VISIBLE);

                        List<WalkingRouteLine.WalkingStep> steps = item.getAllStep();
                        StringBuilder stepStr = new StringBuilder();
                        if (steps != null) {
                            for (int i = 0; i < steps.size(); i++) {
                                stepStr.append(steps.get(i).getInstructions());
                                stepStr.append("\n");
                            }
                        }
                        mTvRouteDesc.setText(stepStr.toString());

                        mBaiduMap.clear();
                        WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        overlay.setData(item);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }
                });
            }
        };

        mPublicAdapter = new CommonAdapter<TransitRouteLine>(context) {
            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_public;
            }

            @Override
            public void convert(ViewHolder holder, final TransitRouteLine item) {
                // Bus and subway steps add their vehicle title and an arrow. Every other step type
                // adds its distance to walkDistance, which is shown as the walking part of the
                // trip.
                List<TransitRouteLine.TransitStep> steps = item.getAllStep();
                StringBuilder tool = new StringBuilder();
                int walkDistance = 0;
                if (steps != null) {
                    for (int i = 0; i < steps.size(); i++) {
                        TransitRouteLine.TransitStep step = steps.get(i);
                        if (TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE == step.getStepType() ||
                                TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY == step.getStepType()) {
                            tool.append(step.getVehicleInfo().getTitle());
                            tool.append("→");
                        } else {
                            walkDistance += step.getDistance();
                        }
                    }
                }
                // Only the trailing arrow is dropped, so "A→B→" becomes "A→B". A route with no bus
                // or subway step leaves the builder empty and gets an empty string.
                String toolStr = tool.toString().endsWith("→") ? tool.toString().substring(0, tool.lastIndexOf("→")) : "";
                holder.setText(R.id.tv_tool, toolStr);
                holder.setText(R.id.tv_time, timeFormatter(Math.round((float) item.getDuration() / 60)));
                holder.setText(R.id.tv_distance, distanceFormatter(item.getDistance()));
                holder.setText(R.id.tv_distance_walk, "步行" + distanceFormatter(walkDistance));
                holder.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRouteDescContainer.setVisibility(View.VISIBLE);
                        List<TransitRouteLine.TransitStep> steps = item.getAllStep();
                        StringBuilder stepStr = new StringBuilder();
                        if (steps != null) {
                            for (int i = 0; i < steps.size(); i++) {
                                stepStr.append(steps.get(i).getInstructions());
                                stepStr.append("\n");
                            }
                        }
                        mTvRouteDesc.setText(stepStr.toString());

                        mBaiduMap.clear();
                        TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        overlay.setData(item);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }
                });
            }
        };

        mCarAdapter = new CommonAdapter<DrivingRouteLine>(context) {
            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_drive;
            }

            @Override
            public void convert(ViewHolder holder, final DrivingRouteLine item) {
                // Plans are numbered from one, so holder position 0 shows as plan 1.
                holder.setText(R.id.tv_no, "方案" + (holder.getPosition() + 1));
                holder.setText(R.id.tv_time, timeFormatter(Math.round((float) item.getDuration() / 60)));
                holder.setText(R.id.tv_distance, distanceFormatter(item.getDistance()));
                holder.setText(R.id.tv_light_count, item.getLightNum() + "个红绿灯");
                holder.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRouteDescContainer.setVisibility(View.VISIBLE);

                        List<DrivingRouteLine.DrivingStep> steps = item.getAllStep();
                        StringBuilder stepStr = new StringBuilder();
                        if (steps != null) {
                            for (int i = 0; i < steps.size(); i++) {
                                stepStr.append(steps.get(i).getInstructions());
                                stepStr.append("\n");
                            }
                        }
                        mTvRouteDesc.setText(stepStr.toString());

                        mBaiduMap.clear();
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        overlay.setData(item);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }
                });
            }
        };

        mLvRoute.setItemsCanFocus(true);

        // the presenter registers itself through setPresenter
        new MapPresenter(this, mNode, user);
        // start must run before the click below, because it creates the route search object that
        // onPublicClick uses.
        mPresenter.start();

        // Runs the transit button's listener, so the screen opens on transit routes.
        mBtnPublic.performClick();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Called from the MapPresenter constructor, so mPresenter is already set when onCreate calls
     * start.
     */
    @Override
    public void setPresenter(MapContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showWalkPlan(List<WalkingRouteLine> routeLines) {
        // Puts this mode's adapter into the list and hides any description left from an earlier
        // tapped row. INVISIBLE keeps the panel's layout space. The first route is drawn until a
        // row is tapped, and the presenter calls this only for a result without error.
        mLvRoute.setAdapter(mWalkAdapter);
        mWalkAdapter.setData(routeLines);
        mWalkAdapter.notifyDataSetChanged();

        mRouteDescContainer.setVisibility(View.INVISIBLE);

        mBaiduMap.clear();
        WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(routeLines.get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    @Override
    public void showPublicPlan(List<TransitRouteLine> routeLines) {
        // Same steps as showWalkPlan, using the transit adapter and the library's own transit
        // overlay.
        mLvRoute.setAdapter(mPublicAdapter);
        mPublicAdapter.setData(routeLines);
        mPublicAdapter.notifyDataSetChanged();

        mRouteDescContainer.setVisibility(View.INVISIBLE);

        mBaiduMap.clear();
        TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(routeLines.get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    @Override
    public void showCarPlan(List<DrivingRouteLine> routeLines) {
        // Same steps as showWalkPlan, using the driving adapter and the library's driving overlay.
        mLvRoute.setAdapter(mCarAdapter);
        mCarAdapter.setData(routeLines);
        mCarAdapter.notifyDataSetChanged();

        mRouteDescContainer.setVisibility(View.INVISIBLE);

        mBaiduMap.clear();
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(routeLines.get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    /**
     * Turns metres into text. Values below 1000 stay in metres, whole kilometres get no fraction,
     * and the rest get one decimal. For 1240, a1 = 1 and a3 = 0.24, formatted as "0.2", so the
     * result is "1.2公里". For 1960 the fraction rounds to "1.0", giving "2.0公里".
     */
    public static String distanceFormatter(int distance) {
        if (distance < 1000) {
            return distance + "米";
        } else {
            if (distance % 1000 == 0) {
                return distance / 1000 + "公里";
            } else {
                // Formatted with a dot whatever the device locale, as parseDouble reads it back.
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                int a1 = distance / 1000;
                double a2 = (distance % 1000);
                double a3 = a2 / 1000;
                String asa = df.format(a3);//返回的是String类型的
                double a = Double.parseDouble(asa);
                double ae = a1 + a;
                return ae + "公里";
            }
        }
    }

    /**
     * Turns minutes into text: 45 gives "45分钟", 120 gives "2小时", and 135 gives 2 hours and 15
     * minutes as "2小时15分钟".
     */
    public static String timeFormatter(int minute) {
        if (minute < 60) {
            return minute + "分钟";
        } else {
            if (minute % 60 == 0) {
                return minute / 60 + "小时";
            } else {
                int hour = minute / 60;
                int rest_minute = minute % 60;
                return hour + "小时" + rest_minute + "分钟";
            }
        }
    }

    /**
     * Read by MyWalkingRouteOverlay. While it is false, both marker getters return null instead of
     * the icon_st and icon_en drawables.
     */
    boolean useDefaultIcon = false;

    /**
     * Only walking routes are drawn with this subclass; transit and driving use the library
     * overlays directly, so useDefaultIcon affects only walking markers.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

}

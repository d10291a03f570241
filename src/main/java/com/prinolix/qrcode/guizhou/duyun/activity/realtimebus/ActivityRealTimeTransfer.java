/*
 * Plans bus transfer routes inside 都匀 between a start and a destination, each given as a
 * coordinate or as a typed place name. At start-up it checks runtime permissions and, on Android P
 * and later, whether GPS is on. Once both are satisfied, the location service kept by the
 * Application fills the start point from the first usable fix. Tapping either field opens the
 * input screen, whose result sets that field's text and coordinate and may call queryPlan; the
 * query button and the swap icon also call it. queryPlan sends an asynchronous transit search
 * whose result becomes TransferPlanBean rows, and tapping a row opens the detail screen with that
 * plan.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.realtimebus;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.prinolix.qrcode.guizhou.duyun.GYDZApplication;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.BDLocation.LocationService;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferPlanBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.TransferPlanAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘方案
 */
public class ActivityRealTimeTransfer extends NormalTitleActivity implements View.OnClickListener {

    /**
     * Created and given its result listener in setActivityLayout, and destroyed in onDestroy.
     * Every query goes through this one instance, so every answer arrives in routePlanListener.
     */
    private RoutePlanSearch mSearch;
    private Button btn_query;
    private TextView et_curent_position;//出发
    private TextView et_target_position;//目的地
    private ImageView iv_change;
    private ListView lv_plan;
    private TransferPlanAdapter adapter;
    /**
     * Shared by the adapter and the item click handler. routePlanListener clears and refills this
     * same list, so the adapter created in onCreatebindView always shows the current rows.
     */
    private List<TransferPlanBean> transferPlanBeanList;
    /**
     * Chosen coordinates for the start and the destination. Null means queryPlan falls back to the
     * text in the matching field and uses it as a place name.
     */
    private LatLng inputCurrent;
    private LatLng inputTarget;
    /**
     * Request codes for the input screen. Its results are accepted only when they come with result
     * code 3.
     */
    public static final int INPUT_REQUEST_CURRENT_CODE = 31;
    public static final int INPUT_REQUEST_TARGET_CODE = 32;

    private static final double longitude = 116.5938885585;
    private static final double latitude = 35.4209607038;

    /**
     * 定位相关
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Request code for the system location settings screen. Its result code is ignored; coming
     * back from that screen only runs openGPSSettings again.
     */
    private final int GPS_REQUEST_CODE=100;
    private LocationService locationService;
    /**
     * Cleared by the first usable location fix, so later fixes never overwrite a start point that
     * the user has since edited or picked.
     */
    private boolean isFirst = true;
    /**
     * Collects the permissions still missing; it is only added to, so calling getPermissions twice
     * would list a permission twice.
     */
    private ArrayList<String> permissions = new ArrayList<String>(); // 保存用户未授权的权限
    /**
     * Set before onCreateInitView runs, because beforeLayout calls getPermissions first; it
     * decides whether location starts immediately.
     */
    private boolean hasLocatePermission;

    //判断GPS是否打开
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * 获取权限集中的一个基本的权限时调用
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Below Android M, permissions are granted at install, so location counts as allowed. On M
        // and later, each missing permission is collected; they are then either requested or, when
        // none is missing, location is marked as allowed. On P and later, a disabled GPS comes
        // first: only the settings dialog is shown, and hasLocatePermission keeps its default
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否有 READ_PHONE_STATE 权限
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // 判断是否有 ACCESS_FINE_LOCATION 权限
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // 判断是否有 ACCESS_COARSE_LOCATION 权限
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            //如果版本高于8.1检查GPS是否打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                // Example: on Android P with GPS off and no permission granted, the list holds
                // three entries but nothing is requested yet. The request happens in
                // openGPSSettings after the user comes back from the settings screen.
                if (!checkGPSIsOpen()) {
                    showAlertDialog("请打开位置信息", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    });
                }else {
                    if (permissions.size() > 0) {
                        hasLocatePermission = false;
                        requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
                    }else{
                        hasLocatePermission = true;
                    }
                }
            }else if (permissions.size() > 0) {
                hasLocatePermission = false;
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }else{
                hasLocatePermission = true;
            }
        }else{
            hasLocatePermission=true;
        }
    }

    /***
     * 开启到GPS的权限设置
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openGPSSettings() {
        // Reuses the permissions collected by getPermissions. If GPS is still off, the dialog is
        // shown again, so the user is sent back until it is on. With GPS on, any missing
        // permissions are requested and location starts in onRequestPermissionsResult; otherwise
        // location starts right here.
        if (checkGPSIsOpen()) {
            //GPS开启
            if (permissions.size() > 0) {
                hasLocatePermission = false;
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }else{
                hasLocatePermission = true;
                locationService.start();
            }
        }else {
            showAlertDialog("请打开位置信息", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                }
            });
        }
    }


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // getPermissions only records hasLocatePermission here. Starting location is left to
        // onCreateInitView, which reads that flag.
        getPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked. Whether the user really turned GPS on is found out by
        // openGPSSettings, which checks the provider again.
        if(requestCode==GPS_REQUEST_CODE){
            openGPSSettings();
        }

        if (requestCode == INPUT_REQUEST_CURRENT_CODE && resultCode == 3) {
            et_curent_position.setText(data.getStringExtra("position"));
            double lati = data.getDoubleExtra("lati", 0);
            double longi = data.getDoubleExtra("longi", 0);
            // A latitude of 0 is the default for a missing extra, so it means no coordinate was
            // sent; the typed text is then used instead of the previous point.
            if (lati != 0) {
                inputCurrent = new LatLng(lati, longi);
            } else {
                inputCurrent = null;
            }
            // A search starts only when the other end is known, either as a coordinate or as
            // non-blank text. Example: picking a start while the destination field is empty and
            // has no point just fills the start field and waits.
            if (inputTarget != null || !TextUtils.isEmpty(et_target_position.getText().toString().trim())) {
                queryPlan();
            }
        }
        if (requestCode == INPUT_REQUEST_TARGET_CODE && resultCode == 3) {
            et_target_position.setText(data.getStringExtra("position"));
            double lati = data.getDoubleExtra("lati", 0);
            double longi = data.getDoubleExtra("longi", 0);
            // Same rule as for the start: a latitude of 0 clears the stored coordinate, so
            // queryPlan falls back to the destination text.
            if (lati != 0) {
                inputTarget = new LatLng(lati, longi);
            } else {
                inputTarget = null;
            }
            if (inputCurrent != null || !TextUtils.isEmpty(et_curent_position.getText().toString().trim())) {
                queryPlan();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //查询公交换乘方案
            case R.id.btn_query:
                queryPlan();
                break;
            //替换出发点和目的地
            case R.id.iv_change:
                // Swaps the texts and the coordinates together, so each field stays paired with
                // its own point, then searches at once. Example: start "A" at point P and
                // destination "B" with no point become start "B" by name and destination "A" at P.
                String currentPosition = et_curent_position.getText().toString().trim();
                String targetPosition = et_target_position.getText().toString().trim();
                et_target_position.setText(currentPosition);
                et_curent_position.setText(targetPosition);
                LatLng currentLatLng = inputCurrent;
                inputCurrent = inputTarget;
                inputTarget = currentLatLng;
                queryPlan();
                break;
            case R.id.et_target_position:
                Bundle bundle2 = new Bundle();
                // Sends the destination text as first, along with the start text and the start
                // coordinate. The input screen's answer comes back to onActivityResult under
                // INPUT_REQUEST_TARGET_CODE.
                bundle2.putString("first", et_target_position.getText().toString().trim());
                bundle2.putString("current", et_curent_position.getText().toString().trim());
                if (inputCurrent != null) {
                    bundle2.putDouble("lati", inputCurrent.latitude);
                    bundle2.putDouble("longi", inputCurrent.longitude);
                }
                Intent intent2 = new Intent(ActivityRealTimeTransfer.this, ActivityRealTimeTransferInput.class);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, INPUT_REQUEST_TARGET_CODE);
                break;

            case R.id.et_curent_position:
                Bundle bundle1 = new Bundle();
                // For the start field, both first and current carry the start text. The answer
                // comes back under INPUT_REQUEST_CURRENT_CODE.
                bundle1.putString("first", et_curent_position.getText().toString().trim());
                bundle1.putString("current", et_curent_position.getText().toString().trim());
                if (inputCurrent != null) {
                    bundle1.putDouble("lati", inputCurrent.latitude);
                    bundle1.putDouble("longi", inputCurrent.longitude);
                }
                Intent intent1 = new Intent(ActivityRealTimeTransfer.this, ActivityRealTimeTransferInput.class);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, INPUT_REQUEST_CURRENT_CODE);
                break;
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.realtimebussearch_title));
        // Uses the views found in onCreatebindView, so that method must have run first; otherwise
        // these calls hit null fields.
        btn_query.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        et_curent_position.setOnClickListener(this);
        et_target_position.setOnClickListener(this);
        //-----------定位------------
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService = ((GYDZApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(locationListener);
        // The service instance belongs to the Application, not to this screen, so the listener
        // registered just above is removed again in onDestroy.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // When permissions are still pending or GPS is off, location is not started here.
        // onRequestPermissionsResult or openGPSSettings starts it later.
        if(hasLocatePermission){
            //开始定位
            locationService.start();
        }
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        btn_query = findViewById(R.id.btn_query);
        et_curent_position = findViewById(R.id.et_curent_position);
        et_target_position = findViewById(R.id.et_target_position);
        iv_change = findViewById(R.id.iv_change);
        lv_plan = findViewById(R.id.lv_transfer_plan);
        // Built over the list created in setActivityLayout, so that list must exist before this
        // line. It is never replaced afterwards, only cleared and refilled.
        adapter = new TransferPlanAdapter(this, transferPlanBeanList);
        lv_plan.setAdapter(adapter);
        lv_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows. The chosen plan travels as a
                // Serializable extra named detail, which the detail screen reads in beforeLayout.
                TransferPlanBean transferPlanBean = transferPlanBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", transferPlanBean);
                transAty(ActivityRealTimeTransferDetail.class, bundle);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the search object and removes this screen's listener from the location service.
        // Because the Application holds that service, a listener left registered would keep
        // delivering fixes into this finished screen.
        mSearch.destroy();
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            //表示有该权限，可进行定位
            if (grantResults.length > 0 && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationService.start();
            } else {
                //如果没有对权限进行授权
                ToastUtils.showToast(ActivityRealTimeTransfer.this,"请授予位置信息权限");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void queryPlan() {
        // Shows progress first and dismisses it on each early return; on the search path it is
        // dismissed in onGetTransitRouteResult. Each end is a coordinate when one is stored, or
        // else the trimmed field text as a place name in 都匀. Example: empty start text and no
        // start point give a toast and no search.
        showProgress();
        PlanNode startNode;
        if (inputCurrent == null) {
            if (TextUtils.isEmpty(et_curent_position.getText().toString().trim())) {
                ToastUtils.showToast(ActivityRealTimeTransfer.this, "请输入起点位置");
                dissmissProgress();
                return;
            } else {
                startNode = PlanNode.withCityNameAndPlaceName("都匀", et_curent_position.getText().toString().trim());
            }
        } else {
            //inputCurrent有数据
            startNode = PlanNode.withLocation(inputCurrent);
        }

        PlanNode endNode;
        if (inputTarget == null) {
            if (TextUtils.isEmpty(et_target_position.getText().toString().trim())) {
                ToastUtils.showToast(ActivityRealTimeTransfer.this, "请输入目的地");
                dissmissProgress();
                return;
            } else {
                endNode = PlanNode.withCityNameAndPlaceName("都匀", et_target_position.getText().toString().trim());
            }
        } else {
            endNode = PlanNode.withLocation(inputTarget);
        }
        // The search runs asynchronously, and its answer arrives in
        // routePlanListener.onGetTransitRouteResult.
        mSearch.transitSearch(new TransitRoutePlanOption().from(startNode).to(endNode).city("都匀"));
    }


    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_realtimebustransfer_plan);
        // The list and the search object are made here because onCreatebindView hands the list to
        // the adapter and queryPlan calls mSearch.
        transferPlanBeanList = new ArrayList<>();
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(routePlanListener);
    }


    /**
     * Only the transit callback does any work. queryPlan only ever calls transitSearch, so the
     * handlers for the other route types stay empty.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            // Clears the old plans and refreshes the list before checking the result, so a failed
            // search leaves an empty list rather than the previous routes.
            dissmissProgress();
            transferPlanBeanList.clear();
            adapter.notifyDataSetChanged();
            if (transitRouteResult == null || transitRouteResult.getRouteLines() == null || transitRouteResult.getRouteLines().size() == 0) {
                ToastUtils.showToast(ActivityRealTimeTransfer.this, "路线规划失败，请重试");
                return;
            }
            // Each route line becomes one TransferPlanBean, and each of its steps becomes a
            // StepBean with the instruction text and the name of its step type enum. Distance and
            // duration are copied from the route line. The field texts as they are shown now are
            // stored as the plan's endpoints.
            for (int i = 0; i < transitRouteResult.getRouteLines().size(); i++) {
                TransferPlanBean transferPlanBean = new TransferPlanBean();
                ArrayList<TransferPlanBean.StepBean> stepBeans = new ArrayList<>();
                for (int j = 0; j < transitRouteResult.getRouteLines().get(i).getAllStep().size(); j++) {
                    TransferPlanBean.StepBean stepBean = new TransferPlanBean.StepBean();
                    stepBean.setContent(transitRouteResult.getRouteLines().get(i).getAllStep().get(j).getInstructions());
                    stepBean.setType(transitRouteResult.getRouteLines().get(i).getAllStep().get(j).getStepType().name());
                    stepBeans.add(stepBean);
                }
                transferPlanBean.setStepBeans(stepBeans);
                transferPlanBean.setCurentPosition(et_curent_position.getText().toString());
                transferPlanBean.setTargetPosition(et_target_position.getText().toString());
                transferPlanBean.setDistance(transitRouteResult.getRouteLines().get(i).getDistance());
                transferPlanBean.setDuration(transitRouteResult.getRouteLines().get(i).getDuration());
                transferPlanBeanList.add(transferPlanBean);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };


    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 仅首次定位成功时填入出发点
            if (isFirst) {
                // A null location, or one with location type 167, is skipped and isFirst stays
                // true, so the next fix gets another chance to fill the start.
                if (location != null && location.getLocType() != 167) {
                    inputCurrent = new LatLng(location.getLatitude(), location.getLongitude());
                    et_curent_position.setText(location.getAddrStr());
                    isFirst = false;
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Diagnostic messages are only logged; they do not change the state of the screen.
            Log.e("location", diagnosticMessage);
        }
    };

}

/*
 * Shows a Tencent map centred on the device's own position, with a back icon in the title bar that
 * closes the screen. init sets up the map first and then checks GPS. initMap hands the map an
 * inner DemoLocationSource and turns the my-location layer on, after which the map drives the
 * source through activate and deactivate. The source asks the Tencent location manager for
 * updates, turns each successful fix into an android.location.Location, stores it in the outer
 * location field and passes it to the map's listener. If the GPS provider is off, a dialog offers
 * the system location settings or closes the activity.
 */
package cn.dranoro.ebike.module.fsetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.ach.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

/**
 * No presenter is used. The layout comes from getLayoutId, and the title views are filled in by
 * MapActivity_ViewBinding.
 */
public class MapActivity extends BaseActivity {
    private static final String TAG = "MapActivity";
    @BindView(cn.dranoro.ebike.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;


    // 地图相关成员变量
    private TencentMap tencentMap = null;
    private UiSettings mapUiSettings = null;

    // 定位相关成员变量
    private DemoLocationSource locationSource = null;
    /**
     * Latest successful fix, replaced by DemoLocationSource.onLocationChanged on each update; null
     * until the first one arrives.
     */
    private Location location = null;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        super.init();
        // initMap runs before the GPS check, so the map and its location source are in place
        // whether or not the user is sent to the settings screen.
        initMap();

        showLocationSetting();

    }

    @Override
    protected void initView() {
        super.initView();
        ivLeftIcon.setImageResource(cn.dranoro.ebike.R.mipmap.back);
        tvTitle.setText(cn.dranoro.ebike.R.string.map);

    }

    /**
     * ====================定位相关代码===================================================
     **/

    class DemoLocationSource
            implements LocationSource, TencentLocationListener {

        /**
         * Used only to get the TencentLocationManager instance; cleared in deactivate.
         */
        private Context mContext = null;
        // 定位图标更改的Listener
        private LocationSource.OnLocationChangedListener mChangedListener = null;
        private TencentLocationRequest locationRequest = null;

        private TencentLocationManager locationManager = null;

        /**
         * Gets the location manager and a default request; no updates start until the map calls
         * activate.
         */
        DemoLocationSource(Context context) {
            mContext = context;
            locationManager = TencentLocationManager.getInstance(mContext);
            locationRequest = TencentLocationRequest.create();
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error,
                                      String reason) {
            // Fixes that carry an error code are dropped, and so are fixes that arrive while no
            // map listener is set (before activate or after deactivate).
            if (error == TencentLocation.ERROR_OK && mChangedListener != null) {
                // 定位成功
                location = new Location(tencentLocation.getProvider());
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                location.setAccuracy(tencentLocation.getAccuracy());
                mChangedListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        /**
         * 激活定位
         */
        @Override
        public void activate(OnLocationChangedListener listener) {
            // The listener is stored before requesting updates so the first callback already has a
            // target.
            mChangedListener = listener;
            int error = locationManager.requestLocationUpdates(locationRequest,
                    this);
            // requestLocationUpdates returns a code. 0 means updates started; 1 to 3 put the
            // matching message into the activity title through the outer setTitle; any other value
            // is ignored.
            switch (error) {
                case 0:
                    break;

                case 1:
                    setTitle("设备缺少使用腾讯定位服务需要的基本条件");
                    break;

                case 2:
                    setTitle("manifest 中配置的 key 不正确");
                    break;

                case 3:
                    setTitle("自动加载libtencentloc.so失败");
                    break;
            }
        }

        /**
         * 停止定位
         */
        @Override
        public void deactivate() {
            // Updates are removed before the references are cleared, because removeUpdates needs
            // the manager.
            locationManager.removeUpdates(this);
            mContext = null;
            locationManager = null;
            locationRequest = null;
            mChangedListener = null;
        }

        /**
         * These pause and restart updates with the same request and listener, so they need the
         * manager and request that deactivate clears.
         */
        public void onPause() {
            locationManager.removeUpdates(this);
        }

        public void onResume() {
            locationManager.requestLocationUpdates(locationRequest, this);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // tencentMap is used without a null check, so this relies on initMap having run from init.
        if (tencentMap.isMyLocationEnabled()) {
            tencentMap.setMyLocationEnabled(false);
        }

    }

    /**
     * =========================定位相关代码结束=======================================================
     **/


    /**
     * 初始化地图相关
     */
    protected void initMap() {
        //这里的 map_frag 来至布局中map fragment的id。
        tencentMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(cn.dranoro.ebike.R.id.map_frag)).getMap();
        // UiSettings are kept so the my-location button can be enabled after the layer is on.
        mapUiSettings = tencentMap.getUiSettings();
        //隐藏地图上的缩放控件
        tencentMap.getUiSettings().setZoomControlsEnabled(false);
        locationSource = new DemoLocationSource(this);
        // The source is set before the my-location layer is enabled, so the map has a source to
        // activate when the layer turns on.
        tencentMap.setLocationSource(locationSource);
        tencentMap.setMyLocationEnabled(true);
        mapUiSettings.setMyLocationButtonEnabled(true);

    }

    protected void showLocationSetting() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; when it is on, no dialog appears.
        if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("GPS is disabled, do you want to change it?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location settings on top of this activity, which stays
                    // open.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining closes the map screen as well as the dialog.
                    MapActivity.this.finish();
                }
            });
            alert.create().show();
        }
    }


    @Override
    public int getLayoutId() {
        // The layout must contain map_frag, tvTitle and ivLeftIcon, which initMap and the view
        // binding look up.
        return cn.dranoro.ebike.R.layout.activity_map;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.ivLeftIcon)
    public void onViewClicked() {
        finish();
    }
}

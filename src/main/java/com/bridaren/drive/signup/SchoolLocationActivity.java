/*
 * Shows a school's position on an AMap map view with a marker and an address line, and offers to
 * hand navigation to an installed map app. Coordinates and address arrive as intent extras in
 * initData, where the map is built. The point is also converted once with gcj02ToBd09 for the
 * baidumap URI, while the androidamap URI uses the raw values. The activity forwards its lifecycle
 * callbacks to the MapView.
 */
package com.bridaren.drive.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.util.CoordinateConverter;
import com.bridaren.drive.util.DeviceUtils;

/**
 * 驾校位置
 */
public class SchoolLocationActivity extends BaseActivity {

    private MapView mapView;
    private double latitude;
    private double longitude;

    /**
     * Result of CoordinateConverter.gcj02ToBd09 for the point; only the baidumap URI uses it.
     */
    private double convertedLatitude;
    private double convertedLongitude;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Layout and map setup happen here rather than in initView because mapView.onCreate needs
        // savedInstanceState.
        setContentView(R.layout.activity_school_location);
        // Missing extras default to 0, which places the marker at 0,0.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        String address = getIntent().getStringExtra("address");
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        MarkerOptions markerOption = new MarkerOptions();
        LatLng targetLatLng = new LatLng(latitude, longitude);
        markerOption.position(targetLatLng);
        aMap.addMarker(markerOption);
        // Centers the camera on the marker at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 15, 0, 30)));
        findViewById(R.id.navigation_btn).setOnClickListener(this);
        String hint = "驾校地址：";
        SpannableString sp = new SpannableString(hint + address);
        // Colors only the hint prefix, so the address keeps the TextView's own color. A null
        // address is appended as the text null.
        sp.setSpan(new ForegroundColorSpan(0xff666666), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.loc_tv)).setText(sp);
        double[] latlng = CoordinateConverter.gcj02ToBd09(latitude, longitude);
        convertedLatitude = latlng[0];
        convertedLongitude = latlng[1];
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("驾校地址");
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.navigation_btn:
                // The activity itself is passed as the dialog's item listener; the baidu_btn and
                // gaode_btn cases below handle those items.
                MapGuideDialog dialog = new MapGuideDialog(context);
                dialog.setItemClickListener(this);
                dialog.show();
                break;
            case R.id.baidu_btn:
                openBaiduMap();
                break;
            case R.id.gaode_btn:
                openGaodeMap();
                break;
            default:
                break;
        }
    }

    private void openBaiduMap() {
        // The package check comes first because calling startActivity when no app can handle the
        // URI would throw ActivityNotFoundException.
        if (DeviceUtils.isPackageInstalled(this, "com.baidu.BaiduMap")) { //传入指定应用包名
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + convertedLatitude + "," + convertedLongitude));
            startActivity(intent); //启动调用
        } else { //未安装
            showToast("没有安装百度地图");
        }
    }

    private void openGaodeMap() {
        if (DeviceUtils.isPackageInstalled(this, "com.autonavi.minimap")) { //传入指定应用包名
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "androidamap://navi?lat=" + latitude + "&lon=" + longitude +
                            "&dev=1&style=2"));
            startActivity(intent); //启动调用
        } else { //未安装
            showToast("没有安装高德地图");
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback is forwarded so the map view starts, pauses, saves and releases
        // its resources along with the activity.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

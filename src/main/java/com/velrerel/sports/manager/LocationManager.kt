/*
 * Stores the user's address, city, province and coordinates as strings in one SharedPreferences
 * file through SPUtils, and reads them back with "" as the default. Callers therefore see "" or
 * null until the matching put method has run. getLocationByGps falls back to getLocationByNet when
 * GPS is off or has no cached fix, and both return a "longitude,latitude" string. getLocationByNet
 * registers the shared listener for network updates before it reads the last network fix. An AMap
 * location client is also created when the object first initializes.
 */
package com.velrerel.sports.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.model.LatLng
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.velrerel.sports.App

object LocationManager : AMapLocationListener {
    /**
     * LOCATION_MY names the preferences file and the other LOCATION_MY_* values are keys inside
     * it. The private setters keep the names fixed from outside, so stored data stays readable
     * between runs.
     */
    var LOCATION_MY = "myLocation"
        private set
    var LOCATION_MY_LAT = "myLocationLat"
        private set
    var LOCATION_MY_LNG = "myLocationLng"
        private set
    var LOCATION_MY_ADDRESS = "myLocationAddress"
        private set
    var LOCATION_MY_CITY = "myLocationCity"
        private set
    var LOCATION_MY_PROVINCE = "myLocationProvince"
        private set
    /**
     * Property initializers run in declaration order, so LOCATION_MY must stay declared above this
     * line or the file name would still be unset here.
     */
    val spUtils = SPUtils.getInstance(LOCATION_MY)
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Request code handed to requestPermissions; the grant result comes back to the activity's
     * onRequestPermissionsResult with this value.
     */
    private var REQUEST_EXTERNAL_STORAGE = 1
    /**
     * Built during object initialization, so App.getInstance() has to be usable before
     * LocationManager is first touched.
     */
    private val mLocationClient = AMapLocationClient(App.getInstance())//初始化client
    fun putMyLocation(address: String) {
        spUtils.put(LOCATION_MY_ADDRESS, address)
    }
    fun putMyLocationCity(city: String) {
        spUtils.put(LOCATION_MY_CITY, city)
    }
    fun putMyLocationProvince(province: String) {
        spUtils.put(LOCATION_MY_PROVINCE, province)
    }
    /**
     * Latitude and longitude are kept under separate keys, and getMyLocationLatLng returns a point
     * only when both are non-empty.
     */
    fun putMyLocationLatLng(lat: String, lng: String) {
        spUtils.put(LOCATION_MY_LAT, lat)
        spUtils.put(LOCATION_MY_LNG, lng)
    }

    fun getMyLocationLatLng(): LatLng? {
        val lat = spUtils.getString(LOCATION_MY_LAT, "")
        val lng = spUtils.getString(LOCATION_MY_LNG, "")
        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
            return null
        }
        return LatLng(lat.toDouble(), lng.toDouble())
    }

    fun getMyLocationAddress(): String {
        return spUtils.getString(LOCATION_MY_ADDRESS, "")
    }
    fun getMyLocationCity(): String {
        return spUtils.getString(LOCATION_MY_CITY, "")
    }
    fun getMyLocationProvince(): String {
        return spUtils.getString(LOCATION_MY_PROVINCE, "")
    }
    override fun onLocationChanged(aMapLocation: AMapLocation?) {

    }

    /**
     * Only attaches this object as the listener of mLocationClient, so AMap callbacks arrive at
     * onLocationChanged above.
     */
    fun getMyLocation() {
        mLocationClient.setLocationListener(this)
    }


    /**
     * 检查权限
     *
     * @param activity
     */
    fun verifyStoragePermissions(activity: Activity) {
        //检测是否有写的权限
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 没有写的权限时申请定位相关权限
            ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * One shared instance goes to requestLocationUpdates, so repeated calls to getLocationByNet
     * replace the same registration instead of adding new ones.
     */
    var listener: android.location.LocationListener =
        object : android.location.LocationListener {
            override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {

            }

            override fun onProviderEnabled(s: String) {

            }

            override fun onProviderDisabled(s: String) {

            }

            override fun onLocationChanged(location: Location) {

            }
        }


    //GPS定位，取不到时改用网络定位
    @SuppressLint("MissingPermission")
    private fun getLocationByGps(context: Context): String {
        // Reads only the cached GPS fix and never waits for a new one.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val isGPS = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
        if (!isGPS) {
            return getLocationByNet()
        }
        val location =
            locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER)
        if (null == location) {
            return getLocationByNet()
        }
        val latitude = location.latitude //获取纬度，平面坐标系上的y
        val longitude = location.longitude //获取经度，平面坐标系上的x
        // Longitude comes first. Latitude 39.9 and longitude 116.4 give "116.4,39.9".
        return "" + longitude + "," + latitude
    }

    @SuppressLint("MissingPermission")
    fun getLocationByNet(): String {
        val locationManager =
            App.getInstance()
                .getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        // Fires every 1000 ms with a 0 m minimum distance. Without a Looper argument, it must be
        // called on a thread that has a Looper, such as the main thread. The registration is not
        // removed in this object.
        locationManager.requestLocationUpdates(
            android.location.LocationManager.NETWORK_PROVIDER, 1000, 0f,
            listener
        )
        val location =
            locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER)
        // Returns the cached network fix as "lng,lat", or the literal "error" when there is none.
        // Callers must check for "error" before splitting on the comma.
        return if (null != location) {
            val latitude = location.latitude
            val longitude = location.longitude
            "" + longitude + "," + latitude
        } else {
            "error"
        }
    }
}

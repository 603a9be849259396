/*
 * Shows business rows with name, address, discount and photo, plus a distance in kilometers from
 * the device's network location to the first POI found for the business address. convert starts
 * the POI search. Its callback calls getDistance, which uses rad and EARTH_RADIUS, and writes the
 * rounded result into the same row. A row click opens the business detail screen. getLatlon turns
 * an address name into coordinates and reports them through callbacks.
 */
package com.velrerel.sports.adapter

import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrerel.sports.App
import com.velrerel.sports.R
import com.velrerel.sports.bean.resp.BusinessListResp
import com.velrerel.sports.manager.LocationManager
import com.velrerel.sports.manager.RouterManager
import com.velrerel.sports.rest.RxManager
import com.squareup.picasso.Picasso
import java.math.BigDecimal

/**
 * Each bound row starts its own asynchronous POI search on frontAddress and fills the distance
 * field only when that search returns, and only while the row still shows that business.
 */
class BusinessHomeAdapter(layoutResId: Int, data: MutableList<BusinessListResp>?) :
    BaseQuickAdapter<BusinessListResp, BaseViewHolder>(layoutResId, data) {
    private val rxManager = RxManager()
    /**
     * Radius in kilometers; getDistance multiplies the central angle by it before converting the
     * result to meters.
     */
    private val EARTH_RADIUS = 6378.137
    init {

        // The top activity must be a FragmentActivity, or the cast throws ClassCastException. The
        // id is read from the adapter's current data at the clicked position.
        setOnItemClickListener { adapter, view, position ->
            RouterManager.toBusinessDetail(this.data[position].id, ActivityUtils.getTopActivity() as FragmentActivity)
        }
    }



    /**
     * 地址名称转经纬度
     */
    private fun getLatlon(
        cityName: String,
        onSuccess: (Double, Double) -> Unit,
        onFailed:()->Unit,
    ) {
        // Each call makes its own GeocodeSearch and listener. Only a success code leads to a
        // callback: with results, onSuccess gets the first match as (longitude, latitude); with an
        // empty list, onFailed runs and a toast appears.
        val geocoderSearch = GeocodeSearch(App.getInstance())
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            // Only forward geocoding is requested here, so this callback does nothing.
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result?.geocodeAddressList != null && result.geocodeAddressList.size > 0) {
                        val address = result.geocodeAddressList[0]
                        val latitude = address.latLonPoint.latitude
                        val longitude = address.latLonPoint.longitude
                        val adcode = address.adcode//区域编码
                        onSuccess.invoke(longitude, latitude)
                        Log.e("地理编码", adcode.toString())
                        Log.e("纬度latitude", latitude.toString())
                        Log.e("经度longititude", longitude.toString())
                    } else {
                        onFailed.invoke()
                        ToastUtils.showShort("地址名出错")
                    }
                }
            }

        })
        //name表示地址，第二个参数表示查找范围
        val geocodeQuery = GeocodeQuery(cityName.trim(), null)
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery)//异步获取

    }


    override fun convert(helper: BaseViewHolder?, item: BusinessListResp?) {
        if (helper == null||item == null) return
        // Only the first POI is used, so the query asks for a single result on the first page.
        val query = PoiSearch.Query(item?.frontAddress, "", "")
        query.pageSize = 1
        query.pageNum = 1
        val poiSearch = PoiSearch(App.getInstance(), query)
        // Marks which item this view shows. onPoiSearched compares the tag by reference, so an
        // equal but different object from a reloaded list also counts as another business.
        helper.itemView.tag = item
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
                TODO("not implemented")
            }

            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // The row was bound to another business meanwhile.
                if (helper.itemView.tag !== item) return
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result?.pois != null&&result.pois.isNotEmpty()) {
                        // The network location "lng,lat" is split on the comma into two numbers;
                        // without a fix ("error") the distance is unknown.
                        val loc = LocationManager.getLocationByNet().split(",")
                        if (loc.size < 2) {
                            helper.setText(R.id.distance, "未知")
                            return
                        }
                        val lat = loc[0].toDouble()
                        val lon = loc[1].toDouble()
                        // getDistance returns meters, so dividing by 1000 gives km, and the
                        // BigDecimal rounds half up to two places: 1234.5 m becomes 1.2345 km,
                        // shown as "1.23km".
                        val distance = getDistance(lat,lon,
                            result.pois[0].latLonPoint.longitude,
                            result.pois[0].latLonPoint.latitude
                        ) / 1000.toDouble()
                        val result =
                            BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                        helper.setText(R.id.distance, "${result}km")
                    }else{
                        helper.setText(R.id.distance, "未知")
                    }
                }else{
                    helper.setText(R.id.distance, "未知")
                }
                // Runs after each text branch above except the early return for a missing
                // location.
                Log.d("Search", "address:${result?.pois}")
            }

        })
        // The text fields below are set right away, while the distance field is written only from
        // the callback.
        poiSearch.searchPOIAsyn()


        helper.setText(R.id.businessName, item?.frontName)
        helper.setText(R.id.address, item?.frontAddress)
        helper.setText(R.id.coupon, item?.frontDiscount)
        // When frontPhoto is empty, businessIcon is cleared, so a recycled row shows no other image.
        if (!StringUtils.isEmpty(item?.frontPhoto)) {
            Picasso.get().load(item?.frontPhoto).into(helper!!.getView<ImageView>(R.id.businessIcon))
        } else {
            // Cancelling keeps a load started for this view by an earlier binding from landing
            // after the image is cleared.
            Picasso.get().cancelRequest(helper.getView<ImageView>(R.id.businessIcon))
            helper.getView<ImageView>(R.id.businessIcon).setImageDrawable(null)
        }

    }


    /**
     * 计算两点位置的距离，返回两点的距离，单位 米
     *
     * @param longitude1 第一点的经度
     * @param latitude1  第一点的纬度
     * @param longitude2 第二点的经度
     * @param latitude2  第二点的纬度
     * @return 返回的距离，单位米
     */
    fun getDistance(
        longitude1: Double,
        latitude1: Double,
        longitude2: Double,
        latitude2: Double
    ): Double {
        val Lat1 : Double = rad(latitude1)// 纬度
        val Lat2 : Double = rad(latitude2)
        val a = Lat1 - Lat2//两点纬度之差
        val b: Double = rad(longitude1) - rad(longitude2) //经度之差
        // Haversine central angle in radians: 2·asin(√(sin²(Δlat/2) + cos lat1·cos
        // lat2·sin²(Δlon/2))). Example: two points 0.01° of latitude apart on one meridian give
        // about 1.74533e-4 rad.
        var distance: Double = 2 * Math.asin(
            Math.sqrt(
                Math.pow(
                    Math.sin(
                        a / 2
                    ), 2.0
                ) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2.0)
            )
        )//计算两点距离的公式
        distance *= EARTH_RADIUS //弧长乘地球半径, 半径为公里
        // Rounds to four decimals of a kilometer, that is 0.1 m. Continuing the example,
        // 1.74533e-4 × 6378.137 = 1.11319 km becomes 1.1132 and is returned as 1113.2 m.
        distance = Math.round(distance * 10000).toDouble() / 10000
        return distance * 1000 //距离的单位：公里->米

    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private fun rad(d: Double): Double {
        return d * Math.PI / 180.0
    }
}

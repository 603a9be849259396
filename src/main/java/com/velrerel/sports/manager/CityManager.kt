/*
 * Keeps an in-memory copy of region data: provinces, the cities of each province, a flat list of
 * all cities, and hot cities. The data is loaded from a named SharedPreferences cache. When that
 * cache is empty it is fetched from the backend, written to the cache and re-parsed. Callers
 * invoke getLocationInfo and getHostCity first, then read the getters, look up names and ids, or
 * open a two-level picker over the same lists. A remote fetch fills the lists only in its success
 * callback, so the getters return empty lists until then, and a failed request leaves them empty.
 */
package com.velrerel.sports.manager

import android.location.Address
import android.location.Geocoder

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.velrerel.sports.bean.MapCordinatesVo
import com.velrerel.sports.bean.resp.CityResp
import com.velrerel.sports.bean.resp.PickCityBean
import com.velrerel.sports.bean.resp.ProvinceResp
import com.velrerel.sports.rest.BaseResponseArray
import com.velrerel.sports.rest.RetrofitClient
import com.velrerel.sports.rest.RxManager
import com.velrerel.sports.utils.CoordinatesConvertUtil

import java.io.IOException
import java.math.BigDecimal
import java.util.Locale

object CityManager {
    val CITY_MANAGER = "cityManager"
    val CITY_ALL_INFO = "cityList"
    val CITY_HOT_ALL_INFO = "cityHotList"

    /**
     * province and cityList are parallel: cityList[i] holds the cities of province[i], and
     * showPickAddress relies on this when it indexes the picker's selection.
     */
    private val province = ArrayList<PickCityBean>()
    private val allCity = ArrayList<PickCityBean>()
    private val cityList = ArrayList<List<PickCityBean>>()
    private val hotCityList = ArrayList<CityResp>()
    private var spUtils: SPUtils = SPUtils.getInstance(CITY_MANAGER)

    fun getHotCity(): ArrayList<CityResp> = hotCityList
    fun getProvince(): ArrayList<PickCityBean> = province
    fun getCity(): ArrayList<List<PickCityBean>> = cityList
    fun getAllCity(): ArrayList<PickCityBean> = allCity

    fun getHostCity() {
        // An empty cache starts a network request. Its callback writes the JSON and calls this
        // method again, which then takes the parse branch with the stored data.
        val cityHotList = spUtils.getString(CITY_HOT_ALL_INFO, "")
        if (StringUtils.isEmpty(cityHotList)) {
            getRemoteHotCityInfo()
        } else {
            val type = object : TypeToken<List<CityResp>>() {}.type
            val hotCities = GsonUtils.fromJson<List<CityResp>>(cityHotList, type)
            // Clearing before addAll makes a repeated load replace the list rather than append to
            // it.
            hotCityList.clear()
            hotCityList.addAll(hotCities)
        }
    }

    /**
     * The lists are cleared before filling, so repeated calls do not duplicate entries.
     */
    fun getLocationInfo() {
        val json = spUtils.getString(CITY_ALL_INFO, "")
        if (StringUtils.isEmpty(json)) {
            getRemoteLocationInfo()
        } else {
            val type = object : TypeToken<List<ProvinceResp>>() {}.type
            val provinces = GsonUtils.fromJson<List<ProvinceResp>>(json, type)
            province.clear()
            cityList.clear()
            allCity.clear()
            // Each province adds one entry to province and exactly one list to cityList, even when
            // it has no cities, which keeps the two indexes aligned. allCity receives the same
            // city objects, flattened in order.
            provinces.forEach {
                val provinceBean = PickCityBean(
                    it.id,
                    provinceCode = it.provinceCode,
                    provinceName = it.provinceName,
                    showName = it.provinceName
                )
                province.add(provinceBean)
                val cityBeans = ArrayList<PickCityBean>()
                it.cityList.forEach {
                    val cityBean = PickCityBean(
                        it.id,
                        cityCode = it.cityCode,
                        cityName = it.cityName,
                        showName = it.cityName
                    )
                    cityBeans.add(cityBean)
                    allCity.add(cityBean)
                }

                cityList.add(cityBeans)
            }
        }
    }

    // 请求远程热門城市数据
    private fun getRemoteHotCityInfo() {
        val hotCityList = RetrofitClient.getInstance().getCommonService().getHotCityList()
        RxManager().sendHttpRequest<BaseResponseArray<CityResp>>(
            hotCityList,
            { response ->
                spUtils.put(CITY_HOT_ALL_INFO, GsonUtils.toJson(response.info.data))
                getHostCity()
            },
            {})
    }

    // 请求远程的所有城市数据
    private fun getRemoteLocationInfo() {
        val locationList = RetrofitClient.getInstance().getCommonService().getLocationList()
        RxManager().sendHttpRequest<BaseResponseArray<ProvinceResp>>(
            locationList,
            { response ->
                spUtils.put(CITY_ALL_INFO, GsonUtils.toJson(response.info.data))
                getLocationInfo()
            },
            {})
    }

    /**
     * Returns the first entry whose id matches, checking provinces before cities, so a province
     * and a city that share an id resolve to the province. "-101" is returned when nothing
     * matches, including before the lists are loaded.
     */
    fun searchCityName(cityId: String): String {
        province.forEach {
            if (it.id == cityId)
                return it.showName
        }
        cityList.forEach { list ->
            list.forEach {
                if (it.id == cityId)
                    return it.showName
            }
        }

        return "-101"
    }

    // 根据城市名称查询城市ID
    fun searchCity(cityName: String): String {
        // Unlike searchCityName, this tests every entry and the last match wins. Cities are
        // scanned after provinces, so a city match overrides a province match. Matching works as a
        // substring in either direction: for input "Abc City" and a city shown as "Abc", "Abc
        // City".contains("Abc") holds. An empty name matches every entry and yields the id of the
        // last city in cityList.
        var id = "-101"

        province.forEach {
            if (cityName.contains(it.showName) || it.showName.contains(cityName)) {
                id = it.id
            }
        }

        cityList.forEach { list ->
            list.forEach {
                if (cityName.contains(it.showName) || it.showName.contains(cityName)) {
                    id = it.id
                }
            }
        }


        return id
    }


    fun showPickAddress(pick: (provinceName: String, cityName: String, provinceId: String, cityId: String) -> Unit) {
        val topActivity = ActivityUtils.getTopActivity()
        // options1 selects the province and option2 a city within it. This lines up only because
        // the picker is fed province and cityList, which getLocationInfo builds in step.
        val pvOptions = OptionsPickerBuilder(topActivity, OnOptionsSelectListener { options1, option2, options3, v ->
            val provinceName = province[options1].provinceName
            val provinceId = province[options1].id
            val cityName = cityList[options1][option2].cityName
            val cityId = cityList[options1][option2].id
            pick.invoke(provinceName, cityName, provinceId, cityId)
        })
            .setSubCalSize(30)
            .build<PickCityBean>()
        pvOptions.setPicker(province, cityList)
        pvOptions.show()
    }

    fun test(voiceQueryText: String) :MapCordinatesVo?{
        val topActivity = ActivityUtils.getTopActivity()
        val geocoder = Geocoder(topActivity, Locale.CHINA)
        val addressList = ArrayList<Address>()
        try {
            // Asks for at most one match; only the first result's coordinates are used.
            addressList.addAll(geocoder.getFromLocationName(voiceQueryText, 1))
            if (addressList.isNotEmpty()) {
                val address = addressList[0]
                val latitude = address.latitude
                val longitude = address.longitude
                val enCoordinate = MapCordinatesVo()
                // Going through toString keeps the digits the double prints, e.g. 39.92 stays
                // 39.92 rather than the long binary expansion BigDecimal(double) would produce.
                enCoordinate.lat = BigDecimal(latitude.toString())
                enCoordinate.lon = BigDecimal(longitude.toString())
                 // The caller receives whatever CoordinatesConvertUtil.bd_encrypt returns for the
                 // geocoded point.
                 return CoordinatesConvertUtil.bd_encrypt(enCoordinate)
            }
        }catch ( e : IOException){

        }
        // Reached when the geocoder finds no match or throws an IOException, which is swallowed.
        return null
    }


}

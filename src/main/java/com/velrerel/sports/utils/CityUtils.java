/*
 * Builds, once, a three-level region table from the citydata.json asset and serves it through a
 * lazily created singleton. Entries under key "86" are provinces. Each province code is itself a
 * top-level key listing its cities, and each city code is a key listing its districts. The results
 * go into parallel lists: province i has its cities at getCities().get(i), and city j of that
 * province has its districts at getArea().get(i).get(j).
 */
package com.velrerel.sports.utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrerel.sports.App;
import com.velrerel.sports.bean.City;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class CityUtils {
    private static CityUtils instance;
    private List<City> province = new ArrayList<>();
    private List<List<City>> cityList = new ArrayList<>();
    private ArrayList<List<List<City>>> districtList = new ArrayList<>();
    /**
     * Loop scratch: each is pointed at a new list before being filled, so lists already stored in
     * cityList or districtList are not changed by later iterations.
     */
    private  List<City> cities;
    private  ArrayList<List<City>> districts;
    private  ArrayList<City> district;

    private CityUtils(){
        String content = getOriginalCityData(App.getInstance());
        JsonObject jsonObject = GsonUtils.fromJson(content,JsonObject.class);
        // A missing "86" key, or a province code with no top-level entry of its own, makes
        // getAsJsonObject fail with a NullPointerException.
        Set<Map.Entry<String, JsonElement>> data = jsonObject.get("86").getAsJsonObject().entrySet();
        for (Map.Entry<String, JsonElement> item : data) {

            City per_City = new City(item.getKey(), item.getValue().getAsString());
            province.add(per_City);
            JsonElement itemData = jsonObject.get(item.getKey());
            JsonObject asJsonObject = itemData.getAsJsonObject();
            cities = new ArrayList<>();
            districts = new ArrayList<>();
            //遍历省的数据(获取市)
            Set<Map.Entry<String, JsonElement>> itemDataSet = asJsonObject.entrySet();
            for (Map.Entry<String, JsonElement> set : itemDataSet) {
                City city = new City(set.getKey(), set.getValue().getAsString());

                cities.add(city);
                //--------------------------------- 获取地区列表--------------------------------------
                //该市的地区列表
                //获取地区数据
                district = new ArrayList<>();
                JsonElement itemDataDistrict = jsonObject.get(String.valueOf(set.getKey()))   ;
                // A city without its own entry still gets one placeholder district ("-1", "无"), so
                // no district list is empty.
                if (itemDataDistrict == null){
                    district.add(new City("-1","无"));
                }else{
                    //遍历该市数据(获取地区)
                    Set<Map.Entry<String, JsonElement>> itemDataSet2 = itemDataDistrict.getAsJsonObject().entrySet();

                    for (Map.Entry<String, JsonElement> item2 : itemDataSet2) {
                        district.add(new City(item2.getKey(), item2.getValue().getAsString()));
                    }
                }
                //---------------------------------缓存该市所有地区数据--------------------------------------
                districts.add(district);
            }
            //---------------------------------缓存该省的所有地区数据--------------------------------------
            districtList.add(districts);

            //---------------------------------缓存该省的所有市数据--------------------------------------
            cityList.add(cities);
        }
    }

    /**
     * Returns the singleton's own list, not a copy, so a change made by one caller is seen by all
     * callers.
     */
    public List<City> getProvince() {
        return province;
    }

    public List<List<City>> getCities() {
        return cityList;
    }

    public List<List<List<City>>> getArea() {
        return districtList;
    }
    /**
     * The first call does all asset reading and parsing on the calling thread; later calls return
     * the same instance.
     */
    public static CityUtils getInstance(){
        if (instance == null){
            instance = new CityUtils();
        }
        return instance;
    }


    //从assets目录下读取城市数据
    private static String getOriginalCityData(Context context) {
        try {
            InputStream is = context.getAssets().open("citydata.json");
            return convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文件流中的数据转化为String返回
     */

    private static String convertStreamToString(InputStream is) {
        String result = null;
        Scanner s;
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty stream leaves result null.
            s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                result = s.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}

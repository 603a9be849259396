/*
 * Geocodes a free-text address by calling the AMap geocoding service over plain HTTP and turning
 * its JSON reply into a map. getCoordinate URL-encodes the address as UTF-8, puts it into a fixed
 * query URL, reads the reply line by line and parses each line that holds a JSON object. The
 * result has a "count" string and a "list" of maps, each with "name", "x" and "y" strings. On an
 * I/O failure the map comes back as filled so far, possibly empty. The call blocks on the network
 * until the reply has been read.
 */
package com.velrerel.sports.map;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据高德地址解析api获取经纬度
 *
 */
public class GetLatAndLngByGaoDeMap {

    /**
     * 根据高德api获取经纬度坐标
     *
     * @param addr 输入的地址
     * @return 经纬度坐标
     */
    public static Map<String, Object> getCoordinate(String addr) {
        // Callers always get this same instance back, so an empty map is how a failed request
        // shows up.
        Map<String, Object> map = new HashMap<String, Object>();
        String address = null;
        try {
            // Encoding turns spaces into '+' and non-ASCII characters into %XX UTF-8 bytes, so "a
            // b" becomes "a+b" and Chinese text survives as a query parameter.
            address = URLEncoder.encode(addr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded address fills the single %s; every other query parameter stays fixed.
        String url = String.format(
                "http://api.amap.com:9090/geocode/simple?resType=json&encode=utf-8&range=300&roadnum=3&crossnum=2&poinum=2&retvalue=1&key=undefined&sid=7000&address=%s&rid=89616",
                address);
        URL myURL = null;
        try {
            myURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URLConnection httpsConn = null;
        InputStreamReader insr = null;
        try {
            httpsConn = myURL.openConnection(); // 不使用代理
            if (httpsConn != null) {
                insr = new InputStreamReader(
                        httpsConn.getInputStream(), "UTF-8");
                BufferedReader br = new BufferedReader(insr);
                String data = null;
                // Each line is handled on its own; if two lines hold JSON, the later one
                // overwrites "count" and "list".
                while ((data = br.readLine()) != null) {
                    // Any text before the first '{' is dropped, so only the JSON object is parsed; a
                    // line without one, or one that does not parse, is skipped.
                    if (data.indexOf("{") < 0) continue;
                    String jsonStr = data.substring(data.indexOf("{"));
                    JsonObject json = null;
                    try {
                        json = GsonUtils.fromJson(jsonStr, JsonObject.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json == null) continue;
                    // getAsString returns the count as text even when the service sends it as a
                    // JSON number.
                    map.put("count", json.get("count").getAsString());
                    List<Map<String, String>> list = new ArrayList<>();
                    JsonArray resultJsonArray = json.get("list").getAsJsonArray();
                    for (int i = 0; i < resultJsonArray.size(); i++) {
                        Map<String, String> item = new HashMap<>();
                        JsonObject jsonObj = resultJsonArray.get(i).getAsJsonObject();
                        // Coordinates are kept as the service's strings; nothing here converts
                        // them to numbers.
                        item.put("name", jsonObj.get("name").getAsString());
                        item.put("x", jsonObj.get("x").getAsString());
                        item.put("y", jsonObj.get("y").getAsString());
                        list.add(item);
                    }
                    map.put("list", list);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (insr != null) {
                try {
                    insr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}

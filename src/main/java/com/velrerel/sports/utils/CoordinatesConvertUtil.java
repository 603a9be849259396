/*
 * Applies the same arithmetic as LocationUtils.GCJ2BD to a MapCordinatesVo and returns the result
 * in a new object, rounded to six decimal places.
 */
package com.velrerel.sports.utils;

import com.velrerel.sports.bean.MapCordinatesVo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CoordinatesConvertUtil {
    //定义一些常量
    private static double x_pi = 52.35987755982988;

    /**
     * 高德坐标转百度坐标系加密
     *
     */
    public static MapCordinatesVo bd_encrypt(MapCordinatesVo mapCordinatesVo) {
        // If either coordinate is null, the input object itself is returned, unshifted and
        // unrounded.
        if (mapCordinatesVo.getLat()==null){
            return mapCordinatesVo;
        }
        if (mapCordinatesVo.getLon()==null){
            return mapCordinatesVo;
        }
        MapCordinatesVo mapCordinatesVo1=new MapCordinatesVo();
        double gcj_lng;
        double gcj_lat;


        double x = mapCordinatesVo.getLon().doubleValue();
        double y = mapCordinatesVo.getLat().doubleValue();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double lg = z * Math.cos(theta) + 0.0065;
        double la = z * Math.sin(theta) + 0.006;
        gcj_lng = lg;
        gcj_lat = la;
        BigDecimal latBig = new BigDecimal(gcj_lat);
        BigDecimal lonBig = new BigDecimal(gcj_lng);
        // HALF_DOWN differs from HALF_UP only when the digits after the sixth place are exactly 5:
        // an exact ...0125 gives ...012, while ...01251 gives ...013.
        mapCordinatesVo1.setLat(latBig.setScale(6, RoundingMode.HALF_DOWN));
        mapCordinatesVo1.setLon(lonBig.setScale(6, RoundingMode.HALF_DOWN));
        return mapCordinatesVo1;
    }
}

/*
 * Wraps gcj2bd behind a latitude-first interface: convert passes longitude then latitude in and
 * swaps the returned pair, so index 0 is latitude and index 1 is longitude. Any exception yields
 * {-1, -1}.
 */
package com.velrerel.sports.utils;

public class CoordGCJ02LL2BDLL {

    public double[] convert(double dbLATtude, double dbLONgitude)
    {
        double [] tempPoint=new double[2];

        try {
            double []MLL;
            MLL=gcj2bd(dbLONgitude,dbLATtude);
            tempPoint[0]=MLL[1];
            tempPoint[1]=MLL[0];

        }catch (Exception ex)
        {
            tempPoint[0]=-1;
            tempPoint[1]=-1;
        }
        return tempPoint;
    }

    public static double[] gcj2bd(double gg_lon, double gg_lat) {
        double []arr= new double[]{1.0, 1.0};
        return arr;
    }
}

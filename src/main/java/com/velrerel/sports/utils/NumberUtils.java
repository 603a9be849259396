package com.velrerel.sports.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String getDoubleString(double number){
        double v10 = (number * 1000);
        int a = (int) number;
        int b = (int) v10;
        // Only three decimals are checked: 3.0004 gives "3", and 3.25 gives "3.25".
        if (a * 1000 == b) { //整数
            return a + "";
        } else {
            DecimalFormat df2 = new DecimalFormat("######0.00");
            return df2.format(number);
        }
    }
}

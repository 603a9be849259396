/*
 * Shows a number without decimals when it is whole to three places, else with two: 3.0 gives "3",
 * 1.0004 gives "1", 2.5 gives "2.50".
 */
package com.velrerel.sports.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String getDoubleString(double number){
        int whole = (int) number;
        int thousandths = (int) (number * 1000);
        if (whole * 1000 == thousandths) { //整数
            return whole + "";
        } else {
            DecimalFormat df2 = new DecimalFormat("######0.00");
            return df2.format(number);
        }
    }
}

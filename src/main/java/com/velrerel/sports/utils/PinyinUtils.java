/*
 * Turns Chinese text into toneless lowercase pinyin and derives an index heading from such a
 * string. getPingYin replaces each character in U+4E00 to U+9FA5 with its first pinyin4j reading
 * and copies every other character unchanged, with no separators, so "北京A" becomes "beijingA".
 * getFirstLetter upper-cases a leading ASCII letter and maps anything else to one of two fixed
 * headings.
 */
package com.velrerel.sports.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    public static String getFirstLetter(String pinYin){
        // Null or empty input, a leading "0" and any leading character other than an ASCII letter
        // or "1" all give "定位"; only a leading "1" gives "热门".
        if (TextUtils.isEmpty(pinYin)){
            return "定位";
        }
        String letter = "";
        String str = pinYin.substring(0, 1);
        String regular="^[A-Za-z]+$";
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()){
            //英文
            letter = str.toUpperCase();
        }else {
            if ("0".equals(str)){
                //定位
                letter = "定位";
            }else if ("1".equals(str)){
                //热门
                letter = "热门";
            }else {
                //中文
                letter = "定位";
            }
        }
        return letter;
    }

    /**
     * 获取中文拼音
     * @param chinese 中文文字
     */
    public static String getPingYin(String chinese){
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //设置拼音大小写，这里我选的小写
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //设置拼音显示格式，这里没选音标
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //“ü”的显示设置，这里显示成"v"
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pingyin = "";
        try {
            // A null argument throws here, since only the pinyin4j format exception is caught; if
            // that exception occurs, the pinyin built so far is returned.
            char[] chineses = chinese.trim().toCharArray();
            for (int i = 0; i < chineses.length; i++) {
                char c = chineses[i];
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyinTemp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    pingyin += pinyinTemp[0];
                } else {
                    pingyin += Character.toString(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pingyin;
    }
}

package com.velrerel.sports.bean;

/**
 * A city of the pick-city list: its name and the name's pinyin. Java, because Kotlin callers use
 * both {@code city.name} and {@code city.getName()}.
 */
public class City2 {
    private String name;
    private String pinyin;

    public City2(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}

// Stand-in helper for AMap's location and search SDKs (not usable here: they need AMap's servers).
// Loads the small place list /stubs/places.json (cities and places) that the location and search
// stand-ins answer from; the API server stand-in seeds its merchants and cities from the same file.
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    public static final class City {
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityCode;
        public String cityName;
        public String pinyin;
        public String district;
        public double lat;
        public double lng;
    }

    public static final class Place {
        public String kind;
        public String name;
        public String address;
        public String cityId;
        public String district;
        public double lat;
        public double lng;
    }

    private List<City> cities = new ArrayList<>();
    private List<Place> places = new ArrayList<>();

    private static PlaceList loaded;

    private static synchronized PlaceList get() {
        if (loaded == null) {
            try (Reader reader = new InputStreamReader(
                    PlaceList.class.getResourceAsStream("/stubs/places.json"), StandardCharsets.UTF_8)) {
                loaded = new Gson().fromJson(reader, PlaceList.class);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /stubs/places.json", e);
            }
        }
        return loaded;
    }

    public static List<City> cities() {
        return get().cities;
    }

    public static List<Place> places() {
        return get().places;
    }

    public static City cityById(String cityId) {
        for (City city : cities()) {
            if (city.cityId.equals(cityId)) {
                return city;
            }
        }
        return null;
    }

    /** The city whose centre is nearest to the point. */
    public static City nearestCity(double lat, double lng) {
        City best = null;
        for (City city : cities()) {
            if (best == null || distance(lat, lng, city.lat, city.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = city;
            }
        }
        return best;
    }

    /** The place nearest to the point, or null when none lies within maxMetres. */
    public static Place nearestPlace(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place place : places()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * Whether a city argument of a query names this city: its name (with or without 市), adcode,
     * city code, or full pinyin (e.g. "hangzhou" or "hangzhoushi").
     */
    public static boolean isCity(City city, String query) {
        String q = query.trim().toLowerCase();
        return q.equals(city.cityId) || q.equals(city.cityCode)
                || q.equals(city.cityName) || city.cityName.equals(q + "市")
                || (city.pinyin != null && q.startsWith(city.pinyin));
    }

    /** Whether the place lies in the city the query names; an empty or null query allows any city. */
    public static boolean inCity(Place place, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        City city = cityById(place.cityId);
        return city != null && isCity(city, query);
    }

    /** "Province City District", without repeating the name of a municipality. */
    public static String regionText(City city, String district) {
        String province = city.provinceName.equals(city.cityName) ? "" : city.provinceName;
        return province + city.cityName + (district == null ? "" : district);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private PlaceList() {
    }
}

// Stand-in for AMap search SDK's PoiSearch (com.amap.api:search, not usable here: it needs AMap's
// servers). Looks the keyword up in the place list (/stubs/places.json): places whose name or
// address contains it, in the query's city when one is given; the page goes to the listener on the
// main thread with code 1000 (an empty list when nothing matches).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** The type (an AMap POI category) is not used by the place list. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> matches = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (!keyword.isEmpty()) {
            for (PlaceList.Place place : PlaceList.places()) {
                if ((place.name.contains(keyword) || place.address.contains(keyword))
                        && PlaceList.inCity(place, query.city)) {
                    matches.add(new PoiItem(place.name, new LatLonPoint(place.lat, place.lng), place.address));
                }
            }
        }
        int from = Math.max(0, query.pageNum - 1) * Math.max(1, query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(
                matches.subList(Math.min(from, matches.size()), Math.min(from + Math.max(1, query.pageSize), matches.size())));
        PoiResult result = new PoiResult(page);
        OnPoiSearchListener target = listener;
        main.post(() -> {
            if (target != null) {
                target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}

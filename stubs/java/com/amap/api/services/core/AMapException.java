// Stand-in for AMap search SDK's AMapException (com.amap.api:search, not usable here: it needs
// AMap's servers). Only the success code the callers compare with.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}

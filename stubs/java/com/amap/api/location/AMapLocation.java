// Stand-in for AMap location SDK's AMapLocation (com.amap.api:location, not usable here: it needs
// AMap's servers). An Android Location plus the address fields and error the callers read; filled by
// AMapLocationClient. Text fields are "" when unknown.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    int locationType;
    int gpsAccuracyStatus = -1;
    String locationDetail = "";
    String address = "";
    String country = "";
    String province = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String adCode = "";
    String street = "";
    String streetNum = "";
    String poiName = "";
    String aoiName = "";
    String buildingId = "";
    String floor = "";

    /**
     * Both constructors are package-private in this stub, so only code in this package, such as
     * AMapLocationClient, can build one; in the AMap SDK, AMapLocation(String) and
     * AMapLocation(Location) are public.
     */
    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloor() {
        return floor;
    }
}

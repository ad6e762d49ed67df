// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one fix, made by LocationClient from Android's LocationManager.
package com.baidu.location;

/**
 * Fields exist here only for position, accuracy, type and address. The constructor and setters are
 * package-private, so only code in this package can fill a fix, while the Baidu SDK's BDLocation
 * has public setters and more getters.
 */
public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private int locType;
    private String addrStr = "";
    private String adCode = "";

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAdCode() {
        return adCode;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    void setRadius(float radius) {
        this.radius = radius;
    }

    void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}

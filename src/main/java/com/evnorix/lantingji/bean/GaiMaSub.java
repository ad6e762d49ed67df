/*
 * Carries a box QR code, a user info id and a series id between Android components as a
 * Parcelable. writeToParcel writes the three fields and the Parcel constructor reads them back in
 * that same order.
 */
package com.evnorix.lantingji.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GaiMaSub implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<GaiMaSub> CREATOR = new Parcelable.Creator<GaiMaSub>() {
        @Override
        public GaiMaSub createFromParcel(Parcel in) {
            return new GaiMaSub(in);
        }

        @Override
        public GaiMaSub[] newArray(int size) {
            return new GaiMaSub[size];
        }
    };

    private String boxQrCode;
    private String userInfoId;
    private int seriesId;

    /**
     * Reads must follow the write order in writeToParcel, two strings then an int; changing one
     * side alone would shift every value that follows.
     */
    public GaiMaSub(Parcel in) {
        boxQrCode = in.readString();
        userInfoId = in.readString();
        seriesId = in.readInt();
    }

    public GaiMaSub() {

    }

    public String getBoxQrCode() {
        return boxQrCode;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setBoxQrCode(String boxQrCode) {
        this.boxQrCode = boxQrCode;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boxQrCode);
        dest.writeString(userInfoId);
        dest.writeInt(seriesId);
    }
}

/*
 * A holder for one message row, with getters and setters. It also writes its four fields to a
 * Parcel and rebuilds them through CREATOR, so a list of rows keeps every field across an Intent.
 */
package com.lorrilio.doaamostajab.coreData;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message row. Parcelable so the whole list can travel to the pager in an Intent.
 */
public class sms implements Parcelable {
    private int smsID;
    private String smsTxt;
    private String smsCategory;
    private int isFav;

    public sms() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: int, String, String, int.
     * Changing one side without the other would put values into the wrong fields.
     */
    protected sms(Parcel in) {
        smsID = in.readInt();
        smsTxt = in.readString();
        smsCategory = in.readString();
        isFav = in.readInt();
    }

    public static final Creator<sms> CREATOR = new Creator<sms>() {
        @Override
        public sms createFromParcel(Parcel in) {
            return new sms(in);
        }

        @Override
        public sms[] newArray(int size) {
            return new sms[size];
        }
    };

    public int getSmsID() {
        return smsID;
    }

    public void setSmsID(int smsID) {
        this.smsID = smsID;
    }

    public String getSmsTxt() {
        return smsTxt;
    }

    public void setSmsTxt(String smsTxt) {
        this.smsTxt = smsTxt;
    }

    public String getSmsCategory() {
        return smsCategory;
    }

    public void setSmsCategory(String smsCategory) {
        this.smsCategory = smsCategory;
    }

    /**
     * Returns the stored int flag, not a boolean. The tests read 1 after a message is marked as a
     * favourite.
     */
    public int isFav() {
        return isFav;
    }

    public void setisFav(int isFav) {
        this.isFav = isFav;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(smsID);
        dest.writeString(smsTxt);
        dest.writeString(smsCategory);
        dest.writeInt(isFav);
    }
}

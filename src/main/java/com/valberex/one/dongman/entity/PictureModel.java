/*
 * Holds a picture's path, a date string and a location, and passes them between Android components
 * as a Parcelable. The Parcel constructor reads the two strings and then the two doubles in the
 * same order that writeToParcel writes them. printModel writes the values to the debug log.
 */
package com.valberex.one.dongman.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class PictureModel implements Parcelable {
    private String path;
    private String date;
    /**
     * Left at 0.0 when no location is set, so a reader cannot tell an unset location from
     * coordinates 0,0.
     */
    private double latitude;
    private double longitude;

    public PictureModel() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads must follow the write order: path, date, latitude, longitude. readString returns null
     * for a string that was written as null.
     */
    protected PictureModel(Parcel in) {
        path = in.readString();
        date = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(date);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Logs at debug level under the tag Q_TAG. Fields that are null print as the text null.
     */
    public void printModel() {
        Log.d("Q_TAG", "PictureModel{" +
                "path='" + path + "'" +
                "date='" + date + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}');
    }
}

/*
 * Carries the options for a media pick between Android components as a Parcelable. It uses a
 * fluent builder, so each setter returns this and calls can be chained, for example new
 * PickerMediaParameter().video().min(1).max(9). Unset options keep their defaults: picture type, a
 * min and max of one, and request code 1001. Serialisation writes four ints and then the
 * MediaModel list, and the Parcel constructor reads them back in the same order. Any change to one
 * side must be matched on the other.
 */
package com.valberex.one.dongman.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {
    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";

    /**
     * Type codes stored in type. No other values are checked or rejected.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int RESULT_OK = 1000;
    public static final int DEFAULT_REQUEST_CODE = 1001;

    /**
     * Defaults used when a builder method is never called. min and max are not checked against
     * each other or against zero.
     */
    private int type = TYPE_PICTURE;
    private int min = 1;
    private int max = 1;
    private int requestCode = DEFAULT_REQUEST_CODE;
    /**
     * Final so that the Parcel constructor and pickerData(...) fill this same list in place rather
     * than replacing it.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the live internal list, so changes the caller makes are seen by this object and are
     * written by writeToParcel.
     */
    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    public PickerMediaParameter() {
    }

    public PickerMediaParameter picture() {
        this.type = TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter video() {
        this.type = TYPE_VIDEO;
        return this;
    }

    public PickerMediaParameter audio() {
        this.type = TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /**
     * Copies the elements: the list is cleared first, so calling this twice keeps only the second
     * list. A null argument makes ArrayList.addAll throw NullPointerException after the old
     * contents have already been cleared.
     */
    public PickerMediaParameter pickerData(List<MediaModel> pickerData) {
        this.pickerData.clear();
        this.pickerData.addAll(pickerData);
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Read order must match writeToParcel: type, min, max, requestCode, then the typed list.
     * Reading fields out of order would assign values to the wrong fields.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
        // Fills the existing final list through MediaModel's CREATOR, which MediaModel must supply
        // as a Parcelable.
        in.readTypedList(pickerData, MediaModel.CREATOR);
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(requestCode);
        dest.writeTypedList(pickerData);
    }
}

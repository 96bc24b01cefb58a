/*
 * Collects the media picked for one request code; isPicker stays false until addData is first
 * called.
 */
package com.valberex.one.dongman.entity;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final int requestCode;
    private final ArrayList<MediaModel> resultData = new ArrayList<>();
    private boolean isPicker = false;

    public PickerMediaResutl(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isPicker() {
        return isPicker;
    }

    /**
     * Marks the result as picked even when the list is empty, and replaces any earlier data rather
     * than appending to it. A null list throws NullPointerException after isPicker is set and the
     * old data is cleared.
     */
    public void addData(ArrayList<MediaModel> list) {
        isPicker = true;
        this.resultData.clear();
        this.resultData.addAll(list);
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}

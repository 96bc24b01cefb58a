package com.valberex.one.dongman.entity;

/**
 * A picture entry of the spare lists: img is its address.
 */
public class MyModel {
    private String img;

    public MyModel(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}

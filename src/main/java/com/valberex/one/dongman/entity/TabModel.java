/*
 * Holds an image and a title as public mutable fields, with a factory that returns a placeholder
 * list of tabs.
 */
package com.valberex.one.dongman.entity;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    public String img;
    public String title;

    public TabModel(String img, String title) {
        this.img = img;
        this.title = title;
    }


    /**
     * Builds a new list of five entries on each call, each with both fields set to empty strings,
     * so callers see only the count.
     */
    public static List<TabModel> getTab() {
        List<TabModel> models = new ArrayList<>();
        models.add(new TabModel("", ""));
        models.add(new TabModel("", ""));
        models.add(new TabModel("", ""));
        models.add(new TabModel("", ""));
        models.add(new TabModel("", ""));
        return models;
    }

}

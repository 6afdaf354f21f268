package com.p535311918.buy.pojo;

import java.util.List;

/** A community category from get_circle_category, with its sub-categories. */
public class CircleCategoryInfo {

    private int id;
    private String name;
    private List<CircleCategoryInfo> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CircleCategoryInfo> getChild() {
        return child;
    }
}

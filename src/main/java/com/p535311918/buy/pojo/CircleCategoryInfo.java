/*
 * Recursive node whose child list holds more nodes of the same type; it has no setters or
 * constructor, so its fields can be filled only by reflection.
 */
package com.p535311918.buy.pojo;

import java.util.List;

/**
 * 社区分类
 */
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

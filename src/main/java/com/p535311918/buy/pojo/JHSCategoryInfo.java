/*
 * Serializable flat category with an int category_id and a name; unlike GoodCategoryInfo, it has
 * no child list.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class JHSCategoryInfo implements Serializable {

    private int category_id;
    private String name;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

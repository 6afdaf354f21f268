/*
 * Serializable root of a three-level category tree. Each entry has a category_id, a name and a
 * pictrue string, plus a child list of Child2 nodes, which in turn hold Child3 leaves.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodCategoryInfo implements Serializable {

    private int category_id;
    private String name;
    private String pictrue;
    /**
     * Every level of the tree implements Serializable, which Java serialization of the whole tree
     * requires.
     */
    private List<Child2> child;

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

    public String getPictrue() {
        return pictrue;
    }

    public void setPictrue(String pictrue) {
        this.pictrue = pictrue;
    }

    public List<Child2> getChild() {
        return child;
    }

    public void setChild(List<Child2> child) {
        this.child = child;
    }
}

/*
 * Serializable middle node that holds a list of Child3 leaves; GoodCategoryInfo keeps a list of
 * these, which forms a three-level tree.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class Child2 implements Serializable {

    private List<Child3> child3;

    public List<Child3> getChild3() {
        return child3;
    }

    public void setChild3(List<Child3> child3) {
        this.child3 = child3;
    }
}

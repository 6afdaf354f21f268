/*
 * Serializable holder of two lists of CollegeResourceBean, banner and category_list, both null
 * until set.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class ColleageResourceInfo  implements Serializable {

    private List<CollegeResourceBean> banner;
    private List<CollegeResourceBean> category_list;

    /**
     * The getters return the stored list itself, so edits made through it change this object.
     */
    public List<CollegeResourceBean> getBanner() {
        return banner;
    }

    public void setBanner(List<CollegeResourceBean> banner) {
        this.banner = banner;
    }

    public List<CollegeResourceBean> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CollegeResourceBean> category_list) {
        this.category_list = category_list;
    }
}

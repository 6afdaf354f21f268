/*
 * Serializable holder for a list of health categories and a list of brands, each described by its
 * own nested type. The nested types also implement Serializable, so the whole object graph can be
 * serialized.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class HealthCateGoryInfo implements Serializable {

    private List<HealthCategory> category;
    private List<HealthBrand> brand;

    public List<HealthCategory> getCategory() {
        return category;
    }

    public void setCategory(List<HealthCategory> category) {
        this.category = category;
    }

    public List<HealthBrand> getBrand() {
        return brand;
    }

    public void setBrand(List<HealthBrand> brand) {
        this.brand = brand;
    }

    /**
     * Nested category entry that carries only a display name.
     */
    public static class HealthCategory implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Nested brand entry holding a title and an image URL string. The accessor names keep the
     * field's underscore form.
     */
    public static class HealthBrand implements Serializable {

        private String title;
        private String img_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}

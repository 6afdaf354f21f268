/*
 * Has no setters, so name and desc keep the values passed to the constructor.
 */
package com.p535311918.buy.pojo;

public class MemberBean {

    private String name;
    private String desc;

    public MemberBean(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}

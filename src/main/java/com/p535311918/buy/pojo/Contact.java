package com.p535311918.buy.pojo;

import java.io.Serializable;

/**
 * 联系人
 */
public class Contact implements Serializable {
    //名字
    public String name;
    //别名
    public String remark;
}

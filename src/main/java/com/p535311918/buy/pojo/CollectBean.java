/*
 * Adds a check flag, false by default, to the ShopGoodInfo it extends.
 */
package com.p535311918.buy.pojo;

public class CollectBean extends ShopGoodInfo {

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Holds a score balance plus two int flags, all primitives, so an unset instance reads 0.0 and 0
 * rather than null.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class UserScoreInfo implements Serializable{
    private float score;//积分余额
    /**
     * Since 0 is the bound state, an object whose setter was never called reads as already bound.
     */
    private int is_add_wechat_service;//是否绑定微信 1未绑定，0已绑定
    /**
     * The same inversion applies here: the default 0 reads as already shared.
     */
    private int is_share ;//是否分享 1未分享，0已分享

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getIs_add_wechat_service() {
        return is_add_wechat_service;
    }

    public void setIs_add_wechat_service(int is_add_wechat_service) {
        this.is_add_wechat_service = is_add_wechat_service;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }
}

/*
 * Holds three boolean flags, one each for reward, fans and system messages, and all of them start
 * false. The is-prefixed getters keep the underscore field names, for example isFans_is_new_msg.
 */
package com.p535311918.buy.pojo;

public class LatesMsgBean {

    private boolean reward_is_new_msg;
    private boolean fans_is_new_msg;
    private boolean system_is_new_msg;

    public boolean isReward_is_new_msg() {
        return reward_is_new_msg;
    }

    public void setReward_is_new_msg(boolean reward_is_new_msg) {
        this.reward_is_new_msg = reward_is_new_msg;
    }

    public boolean isFans_is_new_msg() {
        return fans_is_new_msg;
    }

    public void setFans_is_new_msg(boolean fans_is_new_msg) {
        this.fans_is_new_msg = fans_is_new_msg;
    }

    public boolean isSystem_is_new_msg() {
        return system_is_new_msg;
    }

    public void setSystem_is_new_msg(boolean system_is_new_msg) {
        this.system_is_new_msg = system_is_new_msg;
    }
}

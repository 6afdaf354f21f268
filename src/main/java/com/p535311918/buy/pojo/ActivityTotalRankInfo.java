/*
 * Plain holder for one ranking entry with invite counts, reward, head image and start and end
 * times. All of them are kept as strings, so any numeric or date parsing is left to callers.
 */
package com.p535311918.buy.pojo;

/**
 * Unlike the other holders in this package, this class does not implement Serializable, so it
 * can't go through Java serialization as is.
 */
public class ActivityTotalRankInfo {
    private String ranking;
    /**
     * all_invite_nums and invite_nums are separate strings, and no relation between them is
     * enforced here.
     */
    private String all_invite_nums;
    private String invite_nums;
    private String reward;
    private String userhead;
    private String start_time;
    private String end_time;

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getAll_invite_nums() {
        return all_invite_nums;
    }

    public void setAll_invite_nums(String all_invite_nums) {
        this.all_invite_nums = all_invite_nums;
    }

    public String getInvite_nums() {
        return invite_nums;
    }

    public void setInvite_nums(String invite_nums) {
        this.invite_nums = invite_nums;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}

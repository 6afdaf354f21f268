/*
 * Mutable serializable bean pairing an integer status with a nested MsgBean of five integer
 * counters, each field read and written only through its getter and setter. Until a setter runs,
 * status and the counters stay 0 and msg stays null.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class MyCommunityJson implements Serializable {

    private int status;
    /**
     * Null until setMsg is called, so callers reading counters through getMsg must check it first.
     */
    private MsgBean msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing MyCommunityJson.
     */
    public static class MsgBean implements Serializable {

        /**
         * The underscored field name makes the bean property art_nums, with accessors getArt_nums
         * and setArt_nums.
         */
        private int art_nums;
        private int collect;
        private int pinlun;
        private int zhuanfa;
        private int dianzhan;

        public int getArt_nums() {
            return art_nums;
        }

        public void setArt_nums(int art_nums) {
            this.art_nums = art_nums;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getPinlun() {
            return pinlun;
        }

        public void setPinlun(int pinlun) {
            this.pinlun = pinlun;
        }

        public int getZhuanfa() {
            return zhuanfa;
        }

        public void setZhuanfa(int zhuanfa) {
            this.zhuanfa = zhuanfa;
        }

        public int getDianzhan() {
            return dianzhan;
        }

        public void setDianzhan(int dianzhan) {
            this.dianzhan = dianzhan;
        }
    }
}

package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 地锁列表: the locks of the network, the minutes the user has to park after lowering one, and a tip.
 */
public class ResponseGetCarLockList {

    /**
     * 落锁后停入的时限（分钟）
     */
    public int minute;
    public String tip;
    public List<ResponseGetCarLockBean> list;

    /**
     * A lock: status 1 free (can be lowered), 2 taken, 3 broken; other values are shown as other.
     */
    public static class ResponseGetCarLockBean {
        private String id; //地锁id
        private String space_num; //车位号
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpace_num() {
            return space_num;
        }

        public void setSpace_num(String space_num) {
            this.space_num = space_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

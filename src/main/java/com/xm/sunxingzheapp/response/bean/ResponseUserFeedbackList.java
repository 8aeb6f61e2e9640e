/*
 * Bean for one page of the user's feedback. Each entry holds an id, the message text and a remark,
 * all as strings that are null when the response left them out.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 我的反馈 (one page).
 */
public class ResponseUserFeedbackList {

    /**
     * Null until set; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One feedback and its remark.
     */
    public static class ListBean {
        private String feedback_id;
        private String msg_content;
        /**
         * May be null or empty when no remark is present.
         */
        private String remark;

        public String getFeedback_id() {
            return feedback_id;
        }

        public void setFeedback_id(String feedback_id) {
            this.feedback_id = feedback_id;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

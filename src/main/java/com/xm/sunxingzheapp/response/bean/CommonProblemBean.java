/*
 * A list of frequently asked questions from the server, each with an id, a title and a visibility
 * flag read as text.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 常见问题
 */
public class CommonProblemBean {

    /**
     * Null until set; there is no empty default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One question; is_show_app "1" shows it in the app.
     */
    public static class ListBean {
        private String question_id;
        private String question_title;
        /**
         * Kept as a String, so any other value, including null, is not the shown value.
         */
        private String is_show_app;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public void setQuestion_title(String question_title) {
            this.question_title = question_title;
        }

        public String getIs_show_app() {
            return is_show_app;
        }

        public void setIs_show_app(String is_show_app) {
            this.is_show_app = is_show_app;
        }
    }
}

/*
 * Bean for one credit-score change: its title, the time it was added and the signed score as text.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 信用分记录. score is signed text, e.g. "5" or "-3".
 */
public class ResponseUserCreditScoreRecord {

    private String title;
    private String add_time;
    /**
     * Integer.parseInt accepts "-3" as well as "5", but it throws on null or empty text.
     */
    private String score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

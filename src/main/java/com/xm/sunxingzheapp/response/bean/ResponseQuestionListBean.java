/*
 * Holds one question's id, title and content, plus an isVisible flag.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseQuestionListBean {
    public String question_title;
    public String question_content;
    public int question_id;
    public boolean isVisible;
}

/*
 * Requests a question list filtered by type and question_version_number. Both are ints, so each is
 * sent as 0 if left unset.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 通过类型获取问题列表
 */

public class RequestGetQuestionList extends BaseRequest {

    public int type;

    public int question_version_number;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/question/get-question-list";
    }
}

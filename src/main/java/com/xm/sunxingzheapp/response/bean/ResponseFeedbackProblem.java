/*
 * Holds a problem description and the id of its feedback category.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseFeedbackProblem{

	public String problem_descript;
	public int user_feedback_problem_category_id;
}

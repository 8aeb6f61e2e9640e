/*
 * Robolectric tests of the feedback and help screens. Each test signs in its own phone number,
 * reaches a screen by clicking, and takes the activity that click started with run.follow(). It
 * then checks what the screen shows, the toast, and the feedback records in the user's JSON
 * object. The first test sends advice from the settings and opens the server's reply. The second
 * walks the customer centre's questions, chat, phone and feedback entries. The third checks that
 * the question list opens one answer at a time.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.AppFeedbackActivity;
import com.xm.sunxingzheapp.activity.AppFeedbackListActivity;
import com.xm.sunxingzheapp.activity.CustomerCenterActivity;
import com.xm.sunxingzheapp.activity.FeedbackActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.ProblemFeedbackActivity;
import com.xm.sunxingzheapp.activity.QuestionListActivity;
import com.xm.sunxingzheapp.activity.SettingActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.dialog.PhoneDialog;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J42: advice sent from the settings and the customer centre, the replies to it, the common
 * questions and the ways to reach the service (chat stand-in, phone).
 */
@RunWith(RobolectricTestRunner.class)
public class J42FeedbackAndHelpTest {

    /**
     * One AppRun per test instance. start and follow both go through it, so follow() returns the
     * activity started by the click just before it.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The three tests sign in with different numbers, so no test reads
        // the feedback records of another.
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @Test
    public void adviceFromTheSettingsIsSentAndItsReplyOpens() throws Exception {
        // u is the user's record on the backend, and the test expects the app's writes to show up
        // in it. Later it reads app_feedbacks from u and writes a reply into u, so it must be the
        // object the backend serves.
        JSONObject u = AppRun.signIn("13900004201", "abc123");
        SettingActivity settings = (SettingActivity) J31WalletTest.drawerEntry(run, R.id.tv_setting);
        settings.findViewById(R.id.cl_jianyi).performClick();
        AppFeedbackActivity advice = (AppFeedbackActivity) run.follow();
        assertTrue(AppRun.shown(advice).contains("建议反馈"));

        // nothing typed: the server asks for the text and the screen stays
        advice.findViewById(R.id.tv_pay).performClick();
        // With no text, the click is expected to reach the server, which answers with the prompt
        // shown as a toast. The wait allows up to 5000 because that answer arrives asynchronously.
        assertTrue(AppRun.waitFor(() -> "请输入您的意见或建议".equals(J39ViolationTest.toast()), 5000));
        assertFalse(advice.isFinishing());

        ((EditText) advice.findViewById(R.id.et_content)).setText("希望增加夜间网点");
        advice.findViewById(R.id.tv_pay).performClick();
        // A send that succeeds closes the screen. isFinishing therefore shows that the second
        // click went through, and only then is the thank-you toast checked.
        assertTrue(AppRun.waitFor(advice::isFinishing, 5000));
        assertEquals("谢谢您反馈的意见,我们将会及时跟进并改进。", J39ViolationTest.toast());
        // Entry 0 is expected to be the only feedback, since the empty attempt stored nothing.
        JSONObject sent = u.getJSONArray("app_feedbacks").getJSONObject(0);
        assertEquals("希望增加夜间网点", sent.getString("msg_content"));

        // the service answers; the list of replies shows it and opens the reply page
        sent.put("remark", "已记录，感谢建议");
        // The remark is put into the stored feedback before the reply list opens, so the list's
        // request returns it. The list then shows it on the line labelled content.
        advice.findViewById(R.id.right_title).performClick();
        AppFeedbackListActivity replies = (AppFeedbackListActivity) run.follow();
        assertTrue(AppRun.waitShown(replies, "content: 已记录，感谢建议"));
        J39ViolationTest.tapText(replies.getWindow().getDecorView(), "希望增加夜间网点");
        ShowURLGetActivity page = (ShowURLGetActivity) run.follow();
        // Everything from the first '&' on is cut off before the compare. Only the base address,
        // the path and feedbackId must match, and any later query parameters are ignored.
        assertEquals(AppRun.backend.url() + "html/feedback-reply?feedbackId=" + sent.getString("feedback_id"),
                page.getIntent().getStringExtra("url").replaceAll("&.*", ""));
        assertTrue(AppRun.shown(page).contains("问题回复"));
    }

    @Test
    public void theCustomerCentreOffersQuestionsChatPhoneAndFeedback() throws Exception {
        JSONObject u = AppRun.signIn("13900004202", "abc123");
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        View person = J39ViolationTest.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.iv_persion && v.isShown());
        person.performClick();
        AppRun.idle();
        CustomerCenterActivity centre = (CustomerCenterActivity) run.follow();

        // the common questions the app shows, not the one kept off the app
        assertTrue(AppRun.waitShown(centre, "如何还车？"));
        // The third question is on the server but kept off this screen. QuestionListActivity does
        // list it, as the last test shows.
        assertTrue(AppRun.shown(centre).contains("押金怎么退？") && !AppRun.shown(centre).contains("违章怎么处理？"));
        J39ViolationTest.tapText(centre.getWindow().getDecorView(), "押金怎么退？");
        ShowURLGetActivity question = (ShowURLGetActivity) run.follow();
        // Tapping the second question opens its page with question_id=2. startsWith lets further
        // parameters follow.
        assertTrue(question.getIntent().getStringExtra("url").startsWith(AppRun.backend.url() + "html/get-question-info?question_id=2"));

        centre.findViewById(R.id.tv_online_service).performClick();
        // The chat entry only raises a toast; no activity is followed after it.
        assertEquals("在线客服暂不可用", J39ViolationTest.toast());
        centre.findViewById(R.id.tv_service).performClick();
        // The phone entry shows a PhoneDialog listing the number. It is dismissed before the next
        // click on the centre.
        PhoneDialog phone = J39ViolationTest.dialog(PhoneDialog.class);
        assertTrue(AppRun.screen(phone.getWindow().getDecorView()).contains("客服电话：400-000-0000"));
        phone.dismiss();
        centre.findViewById(R.id.iv_malfunction).performClick();
        // The malfunction entry is checked only by the type of screen it opens.
        assertTrue(run.follow() instanceof FeedbackActivity);

        centre.findViewById(R.id.iv_feedback_problem).performClick();
        ProblemFeedbackActivity problem = (ProblemFeedbackActivity) run.follow();
        ((EditText) problem.findViewById(R.id.et_content)).setText("开票页面打不开");
        problem.findViewById(R.id.tv_pay).performClick();
        assertTrue(AppRun.waitFor(problem::isFinishing, 5000));
        // Problem reports land in the same app_feedbacks list as advice from the settings. For
        // this new user the report is entry 0.
        assertEquals("开票页面打不开", u.getJSONArray("app_feedbacks").getJSONObject(0).getString("msg_content"));
    }

    @Test
    public void theQuestionListUnfoldsOneAnswerAtATimeAndKeepsItsVersion() {
        AppRun.signIn("13900004203", "abc123");
        QuestionListActivity list = run.start(QuestionListActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class));
        // The first argument prints the whole screen text if the wait fails.
        assertTrue(AppRun.shown(list), AppRun.waitShown(list, "违章怎么处理？"));
        // Answers start folded, so before any tap the first answer's text is absent.
        assertFalse(AppRun.shown(list).contains("将车辆停到任一网点"));
        J39ViolationTest.tapText(list.getWindow().getDecorView(), "如何还车？");
        assertTrue(AppRun.shown(list).contains("将车辆停到任一网点"));
        J39ViolationTest.tapText(list.getWindow().getDecorView(), "押金怎么退？");
        // Opening a second question folds the first, so only one answer shows at a time.
        assertTrue(AppRun.shown(list).contains("审核后原路退回") && !AppRun.shown(list).contains("将车辆停到任一网点"));
        // The list keeps the question version in shared preferences under this key, and the test
        // expects 3.
        assertEquals(3, Helper_SharedPreferences.getIntSp("question_version_numberv300/"));
    }
}

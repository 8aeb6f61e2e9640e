/*
 * Checks the credit score screens against records seeded on the backend user. record builds each
 * entry dated some months back, creditPage opens the score from the drawer, and records opens
 * either list and waits for the backend call behind it. The shown score is 100 plus the sum of the
 * seeded scores, and the status line sums the records dated one month back. The second test adds
 * to the same history array after the page is up, then calls onRefresh to see the score change.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.CreditScoreMainActivity;
import com.xm.sunxingzheapp.activity.ScoreRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J38: the credit score from the drawer, its history and its negative records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J38CreditScoreTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    private static JSONObject record(String title, int monthsAgo, int score) {
        // Dates are moved back whole months from now and formatted as yyyy-MM-dd HH:mm:ss, the
        // form add_time is stored in.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.MONTH, -monthsAgo);
        JSONObject r = new JSONObject();
        r.put("title", title);
        r.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when.getTime()));
        r.put("score", score);
        return r;
    }

    /** The credit page from the drawer's score, once the drawer has it. */
    private CreditScoreMainActivity creditPage() throws Exception {
        View drawer = J31WalletTest.drawer(run);
        // Matches 信用积分 with two spaces and a leading 1, which both 102 and 101 start with; a match
        // shows that the drawer has loaded the score.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(drawer).contains("信用积分  1"), 5000));
        drawer.findViewById(R.id.tv_credit_score).performClick();
        AppRun.idle();
        return (CreditScoreMainActivity) run.follow();
    }

    private ScoreRecordListActivity records(CreditScoreMainActivity page, int button) throws Exception {
        page.findViewById(button).performClick();
        AppRun.idle();
        ScoreRecordListActivity list = (ScoreRecordListActivity) run.follow();
        // The list counts as requested once the backend's latest log entry is the credit record
        // call.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.get(AppRun.backend.log.size() - 1).startsWith("user/user-credit-score-record"), 5000));
        // The condition is never true, so this only waits 300 ms for the rows to be drawn, and its
        // result is ignored.
        AppRun.waitFor(() -> false, 300);
        return list;
    }

    @Test
    public void theScoreLastMonthsChangeAndTheHistoryWithItsNegativeRecords() throws Exception {
        JSONObject u = AppRun.signIn("13900003801", "abc123");
        JSONArray history = new JSONArray();
        history.add(record("完成实名认证", 3, 5));
        history.add(record("按时还车", 1, 2));
        history.add(record("违章逾期未处理", 1, -5));
        u.put("credit_records", history);

        CreditScoreMainActivity page = creditPage();
        // 100 + 5 + 2 - 5 = 102.
        assertEquals("102", ((TextView) page.findViewById(R.id.tv_credit_score)).getText().toString());
        // Only the two records from one month back count here: 2 - 5 = -3, and the +5 from three
        // months back is left out.
        assertEquals("信用分  -3", ((TextView) page.findViewById(R.id.tv_credit_score_status)).getText().toString());

        // title_right opens the full history, which shows a signed score on each row.
        ScoreRecordListActivity all = records(page, R.id.title_right);
        String rows = AppRun.shown(all);
        assertTrue(rows, rows.contains("title: 信用历史") && rows.contains("tv_credit_score: +5") && rows.contains("tv_credit_score: -5")
                && rows.contains("tv_credit_score: +2"));
        // Newer records come first, so the one-month-old 按时还车 comes before the three-month-old
        // 完成实名认证.
        assertTrue(rows.indexOf("按时还车") < rows.indexOf("完成实名认证"));

        // tv_record opens only the negative records.
        ScoreRecordListActivity negative = records(page, R.id.tv_record);
        rows = AppRun.shown(negative);
        assertTrue(rows, rows.contains("title: 负面记录") && rows.contains("违章逾期未处理"));
        assertFalse(rows.contains("按时还车"));
    }

    @Test
    public void withoutNegativeRecordsTheListSaysSoAndARefreshShowsANewScore() throws Exception {
        JSONObject u = AppRun.signIn("13900003802", "abc123");
        JSONArray history = new JSONArray();
        history.add(record("按时还车", 0, 1));
        u.put("credit_records", history);
        CreditScoreMainActivity page = creditPage();
        // 100 + 1 = 101.
        assertEquals("101", ((TextView) page.findViewById(R.id.tv_credit_score)).getText().toString());

        ScoreRecordListActivity negative = records(page, R.id.tv_record);
        // With no negative records, the empty message is shown and the list view is hidden.
        assertTrue(AppRun.shown(negative).contains("暂无负面记录，请继续保持~"));
        assertEquals(View.GONE, negative.findViewById(R.id.x_listView).getVisibility());

        // history is the array u holds, so adding to it changes what the backend returns on
        // refresh: 101 - 2 = 99.
        history.add(record("取消订单过多", 0, -2));
        page.onRefresh();
        assertTrue(AppRun.waitFor(() -> "99".equals(((TextView) page.findViewById(R.id.tv_credit_score)).getText().toString()), 5000));
    }
}

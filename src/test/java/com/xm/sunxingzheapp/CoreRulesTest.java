/*
 * Checks core rules of the app under Robolectric: how BeanTools turns a request bean and the saved
 * user into a form query, how MyAppcation.getServerUrl moves a URL to the app.server address, how
 * StringTools shows prices and durations, and which form inputs StringTools accepts. Each test
 * sets the state it needs directly, and the server property is cleared after every test.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.request.bean.RequestAppBanner;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the app's core that every request and every price on screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @After
    public void tearDown() {
        // app.server is a JVM-wide system property that serverSettingKeepsThePath sets; left in
        // place, it would change the URLs of every later test in the same JVM.
        System.clearProperty("app.server");
    }

    @Test
    public void requestBodyCarriesTheBeansFieldsAndTheSavedUser() throws Exception {
        ResponseUserBean user = new ResponseUserBean();
        user.user_id = "42";
        user.token = "t k";
        MyAppcation.getMyAppcation().saveUserBean(user);
        RequestAppBanner bean = new RequestAppBanner();
        bean.latitude = "24.5";
        // The null longitude field is left out of the query, the saved user's uid and token follow
        // the bean's own fields, and the space in the token is form-encoded as a plus.
        String query = BeanTools.getStr1(bean);
        assertTrue(query, query.startsWith("latitude=24.5&"));
        assertFalse(query, query.contains("longitude="));
        assertTrue(query, query.contains("&uid=42&token=t+k&"));
        // getStr gives the same query as UTF-8 bytes.
        assertEquals(query, new String(BeanTools.getStr(bean), "utf-8"));

        // After clearing, neither the in-memory user nor the stored user_bean remains, yet uid and
        // token are still sent, empty.
        MyAppcation.getMyAppcation().clearUserBean();
        assertNull(MyAppcation.getMyAppcation().getUserBean());
        assertNull(Helper_SharedPreferences.getObjSp("user_bean"));
        assertTrue(BeanTools.getStr1(new RequestAppBanner()).contains("&uid=&token=&"));
    }

    @Test
    public void serverSettingKeepsThePath() {
        String url = "https://api.rental.example:7841/v300/user/login?x=1";
        // Without app.server the URL comes back unchanged; with it, scheme, host and port are
        // replaced while the path and query stay, and an empty URL stays empty.
        assertEquals(url, MyAppcation.getServerUrl(url));
        System.setProperty("app.server", "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/v300/user/login?x=1", MyAppcation.getServerUrl(url));
        assertEquals("", MyAppcation.getServerUrl(""));
    }

    @Test
    public void pricesAndDurationsAsShown() {
        assertEquals("12.50", StringTools.getPriceFormat(12.5));
        // 0.125 shows as 0.13, so a half rounds up; a null string shows 0.00, and non-numeric text
        // such as 免费 passes through unchanged.
        assertEquals("0.13", StringTools.getPriceFormat(0.125));
        assertEquals("0.00", StringTools.getPriceFormat((String) null));
        assertEquals("免费", StringTools.getPriceFormat("免费"));
        // getTime takes minutes (75 gives 1 hour 15 minutes) and leaves out a zero part;
        // showTimeHourMin takes seconds, 3900 giving 1 hour and two-digit 05 minutes.
        assertEquals("1小时15分钟", StringTools.getTime(75L));
        assertEquals("1小时", StringTools.getTime(60L));
        assertEquals("5分钟", StringTools.getTime(5L));
        assertEquals("1小时05分", StringTools.showTimeHourMin(3900));
    }

    @Test
    public void inputRulesOfTheForms() {
        // Phone numbers need 11 digits and, in these cases, a leading 1; login passwords need at
        // least six characters.
        assertTrue(StringTools.isPhone("13800138000"));
        assertFalse(StringTools.isPhone("23800138000"));
        assertFalse(StringTools.isPhone("1380013800"));
        assertTrue(StringTools.isLoginPassword("abc123"));
        assertFalse(StringTools.isLoginPassword("abc12"));
        // Each rejected bank or ID number differs from the accepted one only in its last
        // character, so that character is checked against the rest; an ID ending in X is accepted.
        assertTrue(StringTools.isBankNumber("6222020200112233446"));
        assertFalse(StringTools.isBankNumber("6222020200112233441"));
        assertTrue(StringTools.isIdCard("11010519491231002X"));
        assertFalse(StringTools.isIdCard("110105194912310021"));
    }
}

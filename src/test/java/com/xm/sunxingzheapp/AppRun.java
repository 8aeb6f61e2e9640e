package com.xm.sunxingzheapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Des4;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;

/**
 * The host's part of a run: the backend stand-in, the settings that point the app at it, the
 * permissions a user grants, the activities the app starts (built as the system would), and
 * the main looper run until something shows.
 */
public class AppRun {

    public static Backend backend;
    public Activity activity;

    /** Starts the stand-in once per test JVM and points the app at it. */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        // ButterKnife takes no tap until its re-enabling post runs; a test that ended before it ran
        // would leave every later ButterKnife tap of this JVM ignored
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the app keeps its photo folder (CodeConstant) and the file provider its roots from the
        // first test of the JVM, while each test gets new storage: the storage stays where the app
        // first found it, as on a device, and the file provider reads its roots afresh
        ShadowEnvironment.setExternalStorageDirectory(new File(CodeConstant.Photo_Path).getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        System.setProperty("app.server", backend.url());
        System.setProperty("app.location", System.getProperty("app.location", "24.4798,118.0894"));
        return backend;
    }

    /** A user registered with the stand-in (password as the app sends it), signed in on the app. */
    public static JSONObject signIn(String phone, String password) {
        JSONObject u = backend.addUser(phone, Des4.encode(password));
        MyAppcation.getMyAppcation().saveUserBean(JSON.parseObject(u.toJSONString(), ResponseUserBean.class));
        return u;
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** Builds the activity as the system would for the intent, and runs the looper. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        idle();
        return controller.get();
    }

    /** Builds the activity that the app asked to start last, if there is one. */
    @SuppressWarnings("unchecked")
    public Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && activity != null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper, with short sleeps for the server's answers, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return false;
    }

    /** The texts the screen shows, one line each, with the id name of their view. */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** The texts the activity's screen shows. */
    static String shown(Activity a) {
        return screen(a.getWindow().getDecorView());
    }

    /** Whether the screen shows the text within 5 s. */
    static boolean waitShown(Activity a, String text) {
        return waitFor(() -> shown(a).contains(text), 5000);
    }

    /** Whether the app has sent a request whose path starts so. */
    static boolean logged(String start) {
        return backend.log.stream().anyMatch(l -> l.startsWith(start));
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(idName(v)).append(": ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first view, the root or one inside it, that passes the test. */
    static View find(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }
}

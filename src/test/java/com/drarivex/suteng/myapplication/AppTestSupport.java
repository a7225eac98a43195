package com.drarivex.suteng.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drarivex.suteng.backend.Backend;
import com.drarivex.suteng.myapplication.Ui.ButtonUtils;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.okhttputils.OkHttpUtils;
import com.drarivex.suteng.backend.Store;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the job tests share: the server replacement, the app's start, and a user's taps and typing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Context app;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        Backend.start(app.getString(R.string.server_url));
        Backend.reset();
    }

    /** A new process: the app's statics as a freshly started app has them. */
    @Before
    public void freshProcess() {
        // the double-tap guard keeps the last button across tests, on a clock that starts again with each test
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        MainActivity.userid = null;
        MainActivity.count = null;
        MainActivity.isRzmessage = false;
        MainActivity.foregift = null;
        MainActivity.jine = 0;
        MainActivity.city = null;
        MainActivity.addressmessage = null;
        MainActivity.latitude = 0;
        MainActivity.longitude = 0;
        ShareAction.getShared().clear();
    }

    @After
    public void alipayAnswersUnpaidAgain() {
        PayTask.setPaidForTests(false);
    }

    /**
     * No reply of this test may arrive in the next one, and its screens, dialogs and popups close: the app's
     * count-down threads go on for a minute, and what they change must not lay out a window of this test then.
     */
    @After
    public void closingTheWindows() {
        waitForReplies();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
    }

    /** Waits until the app's HTTP helpers have no request under way and every reply has been handled. */
    protected static void waitForReplies() {
        waitFor("the replies", () -> shadowOf(Looper.getMainLooper()).isIdle()
                && idle(client(OkHttpManager.getinstance(), "client"))
                && idle(client(HttpManager.getInstance(), "client"))
                && idle(client(null, "CLIENT")));
    }

    private static boolean idle(OkHttpClient client) {
        Dispatcher dispatcher = client.dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
    }

    /** The OkHttpClient of one of the app's helpers (owner null: OkHttpUtils' static one). */
    private static OkHttpClient client(Object owner, String field) {
        try {
            Field f = (owner == null ? OkHttpUtils.class : owner.getClass()).getDeclaredField(field);
            f.setAccessible(true);
            return (OkHttpClient) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Store db() {
        return Backend.db();
    }

    /** Runs the main looper until the condition holds, so that the server's replies arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the toast with this text. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's start from the launcher, following the screens it opens (see AppStart). */
    protected static Activity launch() {
        return AppStart.launchFromLauncher();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen that this one started last, as Android would; fails if it started none. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(AppStart.activityClass(intent), intent);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (!view.performClick()) {
            throw new AssertionError("nothing answers a tap on " + screen.getResources().getResourceEntryName(id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A user that the server holds, logged in on this phone as LoginActivity leaves it. */
    protected Store.User loggedIn(String phone, String password) {
        Store.User user = registered(phone, password);
        app.getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit()
                .putString("tel", phone).putString("password", password).commit();
        app.getSharedPreferences("islogin", Context.MODE_PRIVATE).edit().putBoolean("islogin", true).commit();
        return user;
    }

    /** A user that the server holds, registered through the server's own paths (SMS code, then register). */
    protected static Store.User registered(String phone, String password) {
        post(MyApplacation.newsendSMS, "phone", phone);
        post(MyApplacation.newregist, "phone", phone, "password", password, "otherInviteCode", "");
        return db().userByPhone(phone);
    }

    /** Posts a form to the server as the app's helpers do, and returns the reply's body. */
    protected static String post(String path, String... namesAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path)
                .post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

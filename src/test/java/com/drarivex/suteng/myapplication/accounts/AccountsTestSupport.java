package com.drarivex.suteng.myapplication.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.okhttputils.OkHttpUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** What the account tests share besides AppTestSupport. */
abstract class AccountsTestSupport extends AppTestSupport {

    /** Waits until the app's HTTP helpers have no request under way and every reply has been handled. */
    static void waitForReplies() {
        waitFor("the replies", () -> shadowOf(Looper.getMainLooper()).isIdle()
                && idle(client(OkHttpManager.getinstance(), "client"))
                && idle(client(HttpManager.getInstance(), "client"))
                && idle(client(null, "CLIENT")));
    }

    /** The code that the server sent to this phone, as the user reads it in the SMS, once the app has its reply. */
    static String smsCode(String phone) {
        waitForReplies();
        return db().smsCodes.get(phone).code;
    }

    /** Taps the view and returns the toast that the tap itself shows (null for none). */
    static String toastOn(Activity screen, int id) {
        ShadowToast.reset();
        tap(screen, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button of the dialog in front (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    static void tapDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    boolean isLoggedIn() {
        return app.getSharedPreferences("islogin", Context.MODE_PRIVATE).getBoolean("islogin", false);
    }

    String storedPhone() {
        return app.getSharedPreferences("usermessage", Context.MODE_PRIVATE).getString("tel", "");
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
}

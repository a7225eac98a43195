package com.drarivex.suteng.myapplication.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share besides AppTestSupport. */
abstract class AccountsTestSupport extends AppTestSupport {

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
}

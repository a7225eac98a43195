package com.drarivex.suteng.myapplication.Ui;

import android.os.SystemClock;

/**
 * Guard against a double tap on a submit button.
 */
public class ButtonUtils {
    private static final long INTERVAL = 5000;
    private static int lastButtonId = -1;
    private static long lastClickTime;

    /**
     * True when the button with this id was tapped less than five seconds ago; otherwise the tap is
     * recorded and false is returned.
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long now = SystemClock.elapsedRealtime();
        if (buttonId == lastButtonId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastButtonId = buttonId;
        lastClickTime = now;
        return false;
    }
}

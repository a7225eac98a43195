/*
 * Checks where a launch lands: the login screen with no stored login, the main screen for a stored
 * login even when the server no longer has that phone, and the main screen with its three pages
 * after a real login.
 */
package com.drarivex.suteng.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.drarivex.suteng.myapplication.Ui.LoginActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestSupport {

    @Test
    public void aUserWhoIsNotLoggedInLandsOnTheLoginScreen() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void aStoredLoginOfAPhoneThatTheServerNoLongerHoldsStillOpensTheMainScreen() {
        // Writes only the stored phone and login flag, for a phone that was never registered.
        app.getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit().putString("tel", "13800000009").commit();
        app.getSharedPreferences("islogin", Context.MODE_PRIVATE).edit().putBoolean("islogin", true).commit();
        Activity main = launch();
        // The main screen must still be open after the server has answered for the unknown phone.
        waitForReplies();
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
    }

    @Test
    public void afterLoggingInTheMainScreenShowsItsThreePagesAndItsTabsSwitchThem() {
        registered("13800000001", "secret123");
        Activity login = launch();
        type(login, R.id.et_userNameOrTele, "13800000001");
        type(login, R.id.et_password, "secret123");
        tap(login, R.id.tv_login);
        // The login screen finishing marks the server's accepting reply.
        waitFor("the main screen", () -> login.isFinishing());
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        ViewPager pages = main.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // Each tab selects a page: mine-order 1, person center 2, get-order 0; starting away from
        // page 0 makes every tap a visible change.
        tap(main, R.id.ll_mineOrder);
        assertEquals(1, pages.getCurrentItem());
        tap(main, R.id.ll_personCenter);
        assertEquals(2, pages.getCurrentItem());
        tap(main, R.id.ll_getOrder_fp);
        assertEquals(0, pages.getCurrentItem());
    }
}

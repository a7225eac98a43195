package com.drarivex.suteng.myapplication.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** What the order tests share: a logged-in user on the home screen, lists, results and the time picker. */
abstract class OrderTestSupport extends AppTestSupport {

    /** Where the location stand-in puts the phone (baidu-location.properties). */
    static final double HERE_LAT = 36.0680, HERE_LNG = 120.3920;

    /** Logs the user in, starts the app and waits until its profile and location have arrived. */
    Activity home(Store.User user) {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        waitFor("profile and location", () -> user.id.equals(
                app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("id", ""))
                && MainActivity.latLng != null && user.id.equals(MainActivity.userid));
        return main;
    }

    /** An address saved on the server for the user, as NewAddressActivity sends it (longitude under "accuracy"). */
    static Store.Address savedAddress(Store.User user, String name, String phone, String address, String detail,
                                      double lat, double lng) {
        post("putaddress", "userId", user.id, "contactName", name, "contactPhone", phone, "address", address,
                "detailAddress", detail, "accuracy", "" + lng, "latitude", "" + lat);
        Store.Address last = null;
        for (Store.Address a : db().addresses.values()) {
            last = a;
        }
        return last;
    }

    /**
     * Opens the screen that this one started last, as next() does, but hands back its controller, so that the
     * test can take it to the background and back (onRestart) while it starts other screens.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> nextController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        try {
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a check box or radio button (they answer through their checked-change listeners). */
    static void tapBox(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView waitForRows(Activity screen, int listId, int rows) {
        ListView list = screen.findViewById(listId);
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The texts of row i as the list shows it. */
    static String rowText(ListView list, int i) {
        return String.join(" ", texts(list.getAdapter().getView(i, null, list)));
    }

    /** The texts of the view and the views in it, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                texts.addAll(texts(group.getChildAt(k)));
            }
        }
        return texts;
    }

    static void tapRow(ListView list, int i) {
        assertTrue(list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that `child` returned to with its result, as Android hands it back to `parent`. */
    static void returnResult(Activity child, Activity parent) {
        assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks tomorrow at 10:30 in the appointment-time dialog that the tap on timeRow opens; returns the time
     * as the forms show it.
     */
    static String chooseTomorrowAt1030(Activity form, int timeRow) {
        tap(form, timeRow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(form.getString(R.string.AppointedTime),
                ((TextView) dialog.findViewById(R.id.date_choose_title)).getText().toString());
        ((WheelView) dialog.findViewById(R.id.date_choose_day)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.date_choose_hour)).setCurrentItem(10);
        ((WheelView) dialog.findViewById(R.id.date_choose_minute)).setCurrentItem(30);
        dialog.findViewById(R.id.date_choose_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()) + "  10:30:00";
    }

    /** Picks the coupon on the coupon screen that the tap on couponRow opens, and hands it back. */
    static void chooseCoupon(Activity form, int couponRow) {
        tap(form, couponRow);
        Activity coupons = next(form);
        waitFor("the coupon count", () -> text(coupons, R.id.jiage).equals("1"));
        assertEquals("2", text(coupons, R.id.y_yue));
        tap(coupons, R.id.linner_youhui);
        returnResult(coupons, form);
    }

    /**
     * The latitude that lies this many road kilometres north of lat, as the route stand-in measures roads
     * (great-circle metres times ROAD_FACTOR; 111195.08 m to a degree of latitude on its earth).
     */
    static double roadKmNorth(double lat, double km) {
        return lat + km * 1000 / RoutePlanSearch.ROAD_FACTOR / 111195.08;
    }

    static Store.Order onlyOrder() {
        assertEquals(1, db().orders.size());
        return db().orders.values().iterator().next();
    }
}

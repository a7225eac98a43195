/*
 * Drives the order screens end to end under Robolectric. Each test registers or logs in a user,
 * creates orders by posting to the backend, then opens the published-orders list or
 * OrderMessageActivity and checks both what is shown and what db() now holds. The helpers at the
 * bottom build the shared fixtures: logIn walks the login screen, paidBuyOrder tops up and pays,
 * rider() creates a second, verified account, and taken() hands an order to it. Time-dependent
 * views are moved on by idling the main looper for a set duration. The tests assert on balances
 * and statuses that these helpers leave behind.
 */
package com.drarivex.suteng.myapplication.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarivex.suteng.backend.Backend;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Fragment.PublishedorderaFragment;
import com.drarivex.suteng.myapplication.Fragment.ReceivedorderFragment;
import com.drarivex.suteng.myapplication.Fragment.ShoppingFragment;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.MapActivity;
import com.drarivex.suteng.myapplication.Ui.OrderMessageActivity;
import com.drarivex.suteng.myapplication.View.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** 我的订单: the orders I published, an order's details, and cancelling, deleting and confirming one. */
public class MyOrdersTest extends AppTestSupport {

    /**
     * The publisher's phone number, used both to register and as the contactPhone that order()
     * sends with every order.
     */
    private static final String ME = "13800000001";
    /**
     * The second account's phone number; the details screen must show it as the rider's number and
     * dial it when tapped.
     */
    private static final String RIDER = "13900000002";

    @Test
    public void myOrdersListWhatIPublishedWithTheEmptyAndErrorStatesAndPullToRefresh() {
        Store.User me = registered(ME, "secret123");
        MainActivity first = logIn(ME, "secret123");
        tap(first, R.id.ll_mineOrder);
        View none = fragment(first, PublishedorderaFragment.class).getView();
        waitFor("暂无订单", () -> none.findViewById(R.id.umeng_socialize_share_word_num).isShown());

        String paid = paidBuyOrder(me);
        // A new MainActivity is taken after paying, and the list is read from its fragment rather
        // than from the first screen.
        MainActivity main = backOnMain(first);
        tap(main, R.id.ll_mineOrder);
        View page = fragment(main, PublishedorderaFragment.class).getView();
        XListView list = page.findViewById(R.id.umeng_socialize_share_edittext);
        waitFor("my order", () -> list.isShown() && rows(list) == 1);
        // Position 1, not 0, is read as the first order, matching the header view that rows()
        // subtracts from the count.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("示例小区", ((TextView) row.findViewById(R.id.helpMebuy_Address)).getText().toString());
        assertEquals(db().orders.get(paid).createTime, ((TextView) row.findViewById(R.id.helpMebuy_Time)).getText().toString());

        // This second order is posted behind the screen's back, so only the pull-to-refresh can
        // bring the row count from 1 to 2.
        buyOrder(me.id);
        pull(list);
        assertEquals("刷新界面数据", ShadowToast.getTextOfLatestToast());
        waitFor("both orders", () -> rows(list) == 2);

        // With the backend stopped, the next refresh fails, and the page must swap the list for
        // the error text.
        Backend.stop();
        pull(list);
        TextView error = page.findViewById(R.id.umeng_socialize_share_bottom_area);
        waitFor("the network error", () -> error.isShown() && !list.isShown());
        assertEquals("网络连接错误，请连接网络后刷新", error.getText().toString());
        // The backend is restarted at the configured server_url before the error text's link
        // retries the load.
        Backend.start(app.getString(R.string.server_url));
        tapLink(error);
        waitFor("the orders again", () -> list.isShown() && rows(list) == 2 && !error.isShown());

        // Tab 1 holds ReceivedorderFragment and tab 2 ShoppingFragment. This user has no rider
        // record, so the received tab shows the verification prompt instead of a list.
        TabLayout tabs = main.findViewById(R.id.sgongneng);
        tabs.getTabAt(1).select();
        View taken = fragment(main, ReceivedorderFragment.class).getView();
        waitFor("the rider check", () -> taken.findViewById(R.id.MyHistoryAddressItem).isShown());
        assertEquals("不好意思，您还没有进行身份验证点击认证",
                ((TextView) taken.findViewById(R.id.Minedata_UserNickName)).getText().toString());
        tabs.getTabAt(2).select();
        // The shopping page is asserted after one idle, with no waitFor, so its empty text has to
        // be in place without a reply from the backend.
        shadowOf(Looper.getMainLooper()).idle();
        View shopping = fragment(main, ShoppingFragment.class).getView();
        assertTrue(shopping.isShown());
        assertEquals("暂无购物订单", ((TextView) shopping.findViewById(R.id.tv_shoppingEmpty)).getText().toString());
    }

    @Test
    public void myOrdersOpenOnceTheSystemRecreatesTheMainScreen() {
        loggedIn(ME, "secret123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate(); // as after a rotation: its pages come back from their saved state
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = screen.get();
        tap(main, R.id.ll_mineOrder);
        View none = fragment(main, PublishedorderaFragment.class).getView();
        waitFor("暂无订单", () -> none.findViewById(R.id.umeng_socialize_share_word_num).isShown());
    }

    @Test
    public void aPublishedOrderShowsItsStatusAndCountDownAndOnceTakenTheRiderToCall() {
        Store.User me = registered(ME, "secret123");
        MainActivity main = logIn(ME, "secret123");
        String id = paidBuyOrder(me);
        main = backOnMain(main);
        Activity detail = openFromMyOrders(main);
        assertEquals("未被抢", text(detail, R.id.tv_helpMeBuyZT));
        assertEquals("等待抢单", text(detail, R.id.bt_dengdai));
        assertEquals("两瓶水", text(detail, R.id.tv_helpMeBuyDescriptionOfGoods));
        assertEquals("就近购买", text(detail, R.id.tv_helpMeBuyPlaceOfPurchase));
        assertTrue(detail.findViewById(R.id.bt_bwmCancel).isShown());
        assertFalse(detail.findViewById(R.id.ll_reciverMessage).isShown());
        // A paid order counts down 20 minutes. One second after loading, 19 minutes 59 seconds
        // remain, and the display, which shows whole minutes, reads 19分钟.
        tick();
        assertEquals("还剩下:19分钟", text(detail, R.id.FZmytimees));

        // The rider takes the order with the same getOrder_bwm request the rider side posts. The
        // open screen is then finished and the order is opened again from the list, so the new
        // status comes from a fresh load.
        post(MyApplacation.getOrder_bwm, "orderId", id, "userId", rider().id);
        detail.finish();
        Activity again = openFromMyOrders(main);
        assertEquals("取货中", text(again, R.id.tv_helpMeBuyZT));
        waitFor("the rider", () -> text(again, R.id.tv_helpMeBuyJdrTel).equals(RIDER));
        assertEquals("李师傅", text(again, R.id.tv_helpMeBuyJdrName));
        assertTrue(again.findViewById(R.id.bt_bwmsure).isShown());
        assertFalse(again.findViewById(R.id.bt_bwmCancel).isShown());
        tick();
        // Once taken, the count-down runs over seven days: one second after loading it reads
        // 6天23小时59分钟.
        assertEquals("还剩下:6天23小时59分钟", text(again, R.id.mytime));
        tap(again, R.id.tv_helpMeBuyJdrTel);
        // The tap on the rider's number must start an ACTION_DIAL intent with a tel: URI, not
        // place the call.
        Intent call = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + RIDER, call.getData().toString());
    }

    @Test
    public void eachStatusOfABuyOrderShowsItsTextAndActions() {
        Store.User me = loggedIn(ME, "secret123");
        String id = buyOrder(me.id);
        // The order is paid and taken first, so the rider fields exist whichever status is forced
        // afterwards.
        taken(id);
        int[] actions = {R.id.bt_zhifu, R.id.hysddd, R.id.bt_bwmCancel, R.id.bt_dengdai, R.id.bt_bwmsure, R.id.ll_reciverMessage};
        shows("1", id, "1", R.id.tv_helpMeBuyZT, "未支付", actions, R.id.bt_zhifu, R.id.hysddd);
        shows("1", id, "2", R.id.tv_helpMeBuyZT, "未被抢", actions, R.id.bt_bwmCancel, R.id.bt_dengdai);
        shows("1", id, "3", R.id.tv_helpMeBuyZT, "未完成", actions, R.id.bt_bwmsure);
        shows("1", id, "5", R.id.tv_helpMeBuyZT, "取货中", actions, R.id.bt_bwmsure, R.id.bt_dengdai, R.id.ll_reciverMessage);
        shows("1", id, "6", R.id.tv_helpMeBuyZT, "送货中", actions, R.id.ll_reciverMessage);
        shows("1", id, "4", R.id.tv_helpMeBuyZT, "已完成", actions, R.id.ll_reciverMessage);
        shows("1", id, "7", R.id.tv_helpMeBuyZT, "已退款", actions);
    }

    @Test
    public void eachStatusOfADoOrderShowsItsTextAndActions() {
        Store.User me = loggedIn(ME, "secret123");
        String id = order(me.id, "2");
        taken(id);
        int[] actions = {R.id.bt_zhifudo, R.id.bt_woban, R.id.bt_bwbCancel, R.id.btb_dengdai, R.id.bt_bwbsure, R.id.ll_bwb_reciverMessage};
        shows("2", id, "1", R.id.tv_helpMeDoZT, "待支付", actions, R.id.bt_zhifudo, R.id.bt_woban);
        shows("2", id, "2", R.id.tv_helpMeDoZT, "未被抢", actions, R.id.bt_bwbCancel, R.id.btb_dengdai);
        shows("2", id, "3", R.id.tv_helpMeDoZT, "未完成", actions, R.id.bt_bwbsure);
        shows("2", id, "5", R.id.tv_helpMeDoZT, "办事中", actions, R.id.bt_bwbsure, R.id.btb_dengdai, R.id.ll_bwb_reciverMessage);
        shows("2", id, "6", R.id.tv_helpMeDoZT, "办事中", actions, R.id.ll_bwb_reciverMessage);
        shows("2", id, "4", R.id.tv_helpMeDoZT, "已完成", actions, R.id.ll_bwb_reciverMessage);
        shows("2", id, "7", R.id.tv_helpMeDoZT, "已退款", actions);
    }

    @Test
    public void eachStatusOfASendOrderShowsItsTextAndActions() {
        Store.User me = loggedIn(ME, "secret123");
        String id = order(me.id, "3");
        taken(id);
        int[] actions = {R.id.bt_zhifubws, R.id.ddsc, R.id.bt_bwsCancel, R.id.bts_dengdai, R.id.bt_bwssure, R.id.bws_reciver};
        shows("3", id, "1", R.id.tv_helpMeSendZT, "未支付", actions, R.id.bt_zhifubws, R.id.ddsc);
        shows("3", id, "2", R.id.tv_helpMeSendZT, "未被抢", actions, R.id.bt_bwsCancel, R.id.bts_dengdai);
        shows("3", id, "3", R.id.tv_helpMeSendZT, "取货中", actions, R.id.bt_bwssure, R.id.bts_dengdai, R.id.bws_reciver);
        shows("3", id, "5", R.id.tv_helpMeSendZT, "送货中", actions, R.id.bt_bwssure, R.id.bts_dengdai, R.id.bws_reciver);
        shows("3", id, "6", R.id.tv_helpMeSendZT, "送货中", actions, R.id.bt_bwssure, R.id.bts_dengdai, R.id.bws_reciver);
        shows("3", id, "4", R.id.tv_helpMeSendZT, "已完成", actions, R.id.bws_reciver);
        shows("3", id, "7", R.id.tv_helpMeSendZT, "已退款", actions);
    }

    @Test
    public void theRiderMapOfAnOrderOnItsWayShowsTheRiderWhoHasIt() {
        Store.User me = loggedIn(ME, "secret123");
        // Posts a geodata point keyed by the rider's user id, for the map screen to look up.
        post("geodata/v3/poi/create", "userId", rider().id, "title", "李师傅", "address", "香港中路16号",
                "latitude", "36.0676", "longitude", "120.3913", "coord_type", "3", "geotable_id", "185360");
        String[][] typeAndStatusOnTheWay = {{"1", "6"}, {"2", "6"}, {"3", "5"}};
        for (String[] on : typeAndStatusOnTheWay) {
            String id = order(me.id, on[0]);
            taken(id);
            // The status is forced after taken(), so the order already has a rider when the
            // details load.
            db().orders.get(id).status = on[1];
            Activity detail = detail(on[0], id);
            // lin1 becomes visible only after im_up is clicked, so the click must come before the
            // visibility check.
            detail.findViewById(R.id.im_up).performClick();
            View showRider = detail.findViewById(R.id.lin1);
            assertTrue(showRider.isShown());
            showRider.performClick();
            Activity map = next(detail);
            assertTrue(map instanceof MapActivity);
            waitFor("the rider on the map", () -> text(map, R.id.tv_mapReciver).equals("接单员：李师傅"));
        }
    }

    @Test
    public void cancelAPaidOrderThatNoRiderHasTaken() {
        Store.User me = registered(ME, "secret123");
        MainActivity main = logIn(ME, "secret123");
        String id = paidBuyOrder(me);
        // payTime is moved back 11 minutes to get past the ten-minute rule that the next test
        // checks.
        db().orders.get(id).payTime = minutesAgo(11);
        main = backOnMain(main);
        Activity detail = openFromMyOrders(main);
        tap(detail, R.id.bt_bwmCancel);
        waitForToast("取消成功");
        assertTrue(detail.isFinishing());
        assertEquals("7", db().orders.get(id).status);
        // 20 topped up, 9 paid, 9 refunded: the balance is back to 20.00.
        assertEquals("20.00", db().users.get(me.id).residueMoney);
    }

    @Test
    public void cancellingIsRefusedWithinTenMinutesOfPayingAndOnceARiderHasTheOrder() {
        Store.User me = loggedIn(ME, "secret123");
        String id = paidBuyOrder(me);
        Activity detail = detail("1", id);
        tap(detail, R.id.bt_bwmCancel);
        // payTime is still the moment of payment, so the cancel is refused, the screen stays open
        // and the status stays 2.
        waitForToast("该订单距付款时间不足10分钟，不可删除");
        assertFalse(detail.isFinishing());
        assertEquals("2", db().orders.get(id).status);

        // With payTime moved back 11 minutes, the refusal now comes from the rider having taken
        // the order. The screen closes, the status is 5, and the balance stays at 20 minus 9, that
        // is 11.00.
        db().orders.get(id).payTime = minutesAgo(11);
        post(MyApplacation.getOrder_bwm, "orderId", id, "userId", rider().id);
        tap(detail, R.id.bt_bwmCancel);
        waitForToast("取消订单失败，订单已被抢");
        assertTrue(detail.isFinishing());
        assertEquals("5", db().orders.get(id).status);
        assertEquals("11.00", db().users.get(me.id).residueMoney);
    }

    @Test
    public void deleteAnUnpaidOrder() {
        Store.User me = registered(ME, "secret123");
        MainActivity main = logIn(ME, "secret123");
        String id = buyOrder(me.id);
        main = backOnMain(main);
        Activity detail = openFromMyOrders(main);
        assertEquals("未支付", text(detail, R.id.tv_helpMeBuyZT));
        tick();
        // Unpaid orders count down 24 hours: one second after loading, the display reads 23小时59分钟.
        assertEquals("还剩下:23小时59分钟", text(detail, R.id.mytimees));
        tap(detail, R.id.hysddd);
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertNull(db().orders.get(id));
    }

    @Test
    public void theCountDownKeepsItsPaceWhenTheOrderIsLoadedAgainAndStopsAtZero() {
        Store.User me = loggedIn(ME, "secret123");
        String id = buyOrder(me.id);
        Activity detail = detail("1", id);
        // The connectivity broadcast makes the open screen load the order again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the network is back: loaded again
        waitForReplies();
        // After 61 more seconds, 24 hours minus about 61 seconds remain, which shows as 23小时58分钟.
        // A second timer running alongside would show 23小时57分钟.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("还剩下:23小时58分钟", text(detail, R.id.mytimees));

        // Moving createTime 25 hours back puts the order past its 24-hour window, and the display
        // must clamp at 0小时0分钟.
        db().orders.get(id).createTime = minutesAgo(25 * 60);
        Activity late = detail("1", id);
        tick();
        assertEquals("还剩下:0小时0分钟", text(late, R.id.mytimees));
    }

    @Test
    public void anOrderPaidMeanwhileIsNotDeleted() {
        Store.User me = loggedIn(ME, "secret123");
        String id = buyOrder(me.id);
        Activity detail = detail("1", id);
        post("order_payOk", "orderId", id);
        tap(detail, R.id.hysddd);
        waitForToast("删除失败");
        assertFalse(detail.isFinishing());
        assertEquals("2", db().orders.get(id).status);
    }

    @Test
    public void confirmThatATakenOrderIsDone() {
        Store.User me = registered(ME, "secret123");
        MainActivity main = logIn(ME, "secret123");
        String id = paidBuyOrder(me);
        Store.User rider = rider();
        post(MyApplacation.getOrder_bwm, "orderId", id, "userId", rider.id);
        main = backOnMain(main);
        Activity detail = openFromMyOrders(main);
        tap(detail, R.id.bt_bwmsure);
        // Confirming goes through an AlertDialog, and only its positive button sends the request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("订单确认成功");
        assertTrue(detail.isFinishing());
        assertEquals("4", db().orders.get(id).status);
        assertEquals("9.00", db().users.get(rider.id).residueMoney);
    }

    @Test
    public void anOrderTheRiderGaveBackCannotBeConfirmed() {
        Store.User me = loggedIn(ME, "secret123");
        String id = paidBuyOrder(me);
        post(MyApplacation.getOrder_bwm, "orderId", id, "userId", rider().id);
        Activity detail = detail("1", id);
        post(MyApplacation.updateBWMzt, "orderId", id);
        tap(detail, R.id.bt_bwmsure);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("接单员已撤销订单，您无法确认订单");
        assertFalse(detail.isFinishing());
        assertEquals("2", db().orders.get(id).status);
    }

    // ---- helpers

    /** Logs in from the app's start and waits for the profile to arrive (a new user is asked to complete it). */
    private MainActivity logIn(String phone, String password) {
        // launch() opens the app's first screen, which here is the login screen.
        Activity login = launch();
        type(login, R.id.et_userNameOrTele, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login);
        // Waits until the login screen finishes before next() reads the screen it started.
        waitFor("the main screen", () -> login.isFinishing());
        MainActivity main = (MainActivity) next(login);
        // The profile dialog appearing is taken as the sign that the profile reply has come back.
        waitFor("the profile", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /** Back on the main screen after publishing (or paying) an order, as ConfirmOrderActivity returns there. */
    private static MainActivity backOnMain(Activity from) {
        // Returns a new MainActivity instance; callers must switch to it and not keep using the
        // old one.
        return open(MainActivity.class, new Intent(from, MainActivity.class).putExtra("statuCar", "1"));
    }

    /** 我的订单, then a tap on the first order: its details, loaded. */
    private static Activity openFromMyOrders(MainActivity main) {
        tap(main, R.id.ll_mineOrder);
        XListView list = fragment(main, PublishedorderaFragment.class).getView().findViewById(R.id.umeng_socialize_share_edittext);
        waitFor("my orders", () -> list.isShown() && rows(list) > 0);
        // The first order is clicked at adapter position 1 with id 1, past the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = next(main);
        assertTrue(detail instanceof OrderMessageActivity);
        // Waits on tv_helpMeBuyZT, so this helper works only for buy orders (type 1).
        waitFor("the order", () -> text(detail, R.id.tv_helpMeBuyZT).length() > 0);
        return detail;
    }

    /** The details as the list opens them, with the order put in the given status. */
    private static Activity detail(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderID", id);
        Activity detail = open(OrderMessageActivity.class, intent);
        // Picks the status view for the type. Any type other than "1" or "2" falls through to the
        // send layout's view.
        int status = type.equals("1") ? R.id.tv_helpMeBuyZT : type.equals("2") ? R.id.tv_helpMeDoZT : R.id.tv_helpMeSendZT;
        waitFor("the order", () -> text(detail, status).length() > 0);
        return detail;
    }

    /** Opens the order in this status: the status text, and of the actions just these are shown. */
    private static void shows(String type, String id, String status, int statusText, String expected, int[] actions, int... shown) {
        // The status is written straight into the store before the screen opens, so the screen's
        // load reads it without any request being posted.
        db().orders.get(id).status = status;
        Activity detail = detail(type, id);
        assertEquals(expected, text(detail, statusText));
        for (int action : actions) {
            boolean wanted = false;
            for (int s : shown) {
                // wanted ends up true when the action appears anywhere in shown; a view named
                // twice makes no difference.
                wanted |= s == action;
            }
            // The message pairs the status with the view's resource name, so a failure points at
            // the exact combination.
            assertEquals(status + " " + detail.getResources().getResourceEntryName(action), wanted,
                    detail.findViewById(action).isShown());
        }
        // Each status is checked on a screen of its own, which is finished before the next call
        // opens another.
        detail.finish();
    }

    /** One second passes: the count-downs tick. */
    private static void tick() {
        // idleFor moves Robolectric's clock forward one second and runs every task that falls due,
        // including the count-down's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int rows(XListView list) {
        // Counts order rows only. For example, with one header and one footer, an adapter count of
        // 4 gives 2 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Pulls the list down past its header and lets go, as a finger would. */
    private static void pull(XListView list) {
        // All events share one down time and event time, t.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from y 10 to 400 in steps of 30, which makes 14 moves, well past the header's
        // height.
        for (int y = 10; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Runs the work that the refresh listener posted on letting go.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link part of a text. */
    private static void tapLink(TextView text) {
        // Expects at least one ClickableSpan in the text; if there is none, links[0] throws and
        // the test fails.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page of the main screen, or a page nested in one of them (the 订单 tab's lists). */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> kind) {
        // Searches the top-level pages first, then one level of child fragments. The first match
        // wins, and deeper nesting is not searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
            for (Fragment nested : f.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(nested)) {
                    return kind.cast(nested);
                }
            }
        }
        // Throwing AssertionError fails the test with the name of the missing page.
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Paid and taken by the rider: the details show the rider's name whatever status they are then put in. */
    private static void taken(String id) {
        // order_payOk marks the order paid without touching any balance, and the rider then takes
        // it.
        post("order_payOk", "orderId", id);
        post(MyApplacation.getOrder_bwm, "orderId", id, "userId", rider().id);
    }

    /** A verified rider (a state only the operator gives), named 李师傅. */
    private static Store.User rider() {
        Store.User u = registered(RIDER, "rider123");
        // Sets the nickname that the details and map screens are expected to show.
        post(MyApplacation.newupdateUserMessage, "id", u.id, "nickName", "李师傅");
        Store.Rider r = new Store.Rider();
        r.userId = u.id;
        // The verified rider record is put straight into the store with status "1", bypassing any
        // request.
        r.status = "1";
        db().riders.put(u.id, r);
        return u;
    }

    /** A help-me-buy order, unpaid, as ConfirmOrderActivity sends it; returns its id. */
    private static String buyOrder(String userId) {
        return order(userId, "1");
    }

    /** A 9-yuan order paid from a 20-yuan balance, as the app recharges and pays. */
    private static String paidBuyOrder(Store.User me) {
        // 20 is topped up and the 9-yuan order is then paid with payType "3", which leaves the
        // 11.00 that the cancel test checks.
        post("user_setResidumoney", "userId", me.id, "money", "20", "type", "支付宝充值");
        String id = buyOrder(me.id);
        post(MyApplacation.newalipy, "orderId", id, "payType", "3");
        return id;
    }

    /** An unpaid order of the type ("1" buy, "2" do, "3" send) with the fields its screen sends. */
    private static String order(String userId, String type) {
        // total is 9.0, which fixes the balances of 11.00, 20.00 and 9.00 asserted elsewhere.
        post(MyApplacation.newhelpMeBuyOrder, "sendUserId", userId, "orderType", type, "buyType", "1",
                "description", "两瓶水", "address", "", "longitude", "", "latitude", "", "appointTime", "立即购买",
                "tip", "0", "total", "9.0", "coupon", "0", "contactPhone", ME, "receiveUser", "张三",
                "sendName", "王五", "sendPhone", "13700000003", "goods", "文件", "weight", "1",
                "sendAddress", "示例小区", "sendDetailAdd", "1号楼", "detailAddress", "2号楼", "sendLong", "", "sendLat", "");
        // The new order's id is taken as the last key that db().orders yields, so it must be read
        // straight after the post and relies on that map keeping insertion order.
        String last = null;
        for (String k : db().orders.keySet()) {
            last = k;
        }
        return last;
    }

    private static String minutesAgo(int minutes) {
        // Uses the same yyyy-MM-dd HH:mm:ss text as the stored times. For example, 11 minutes
        // gives 660000 ms back from now, and the L suffix keeps the product in long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - minutes * 60000L));
    }
}

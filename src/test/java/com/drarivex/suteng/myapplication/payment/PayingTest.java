/*
 * Drives the app through ordering and paying, then checks both the screens and the backend Store
 * that the posts and the app write to. Each test builds a new user with newUser, which posts a
 * nickname, the payment password, an optional recharge and invitations, and then start() launches
 * the app and waits for the stored profile. The form helpers fill in and submit an order and
 * return the form or the confirm screen. Paying reaches the private paywayPopu popup by reflection
 * through payNow or payWayOf, then payByBalance opens the password dialog and type enters the
 * code. Replies come back asynchronously, so steps either idle the main looper or use waitFor.
 */
package com.drarivex.suteng.myapplication.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.ConfirmOrderActivity;
import com.drarivex.suteng.myapplication.Ui.HelpMeDo;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.Youhui;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/**
 * Paying (issue 12): a new order settled and paid by balance, Alipay or WeChat, or later from its detail;
 * coupons taken on the forms and given away.
 */
public class PayingTest extends AppTestSupport {

    /**
     * The payment password that newUser sets for every user; the tests expect the dialogs to
     * accept it and to refuse any other code, such as 9999.
     */
    private static final String PAY_CODE = "1234";
    /**
     * Set by newUser for each test. The assertions read its residueMoney and coupons after the app
     * has acted, and expect them to show the server's changes.
     */
    private Store.User user;


    // ---- 1. the new order: pay later, or pay now (the order settled and the payment choice shown)

    @Test
    public void payLaterGoesBackToTheMainScreenAndTheOrderWaitsUnpaid() {
        Activity main = mainScreen("50");
        Activity confirm = submitBuyOrder(main);
        AlertDialog payNowOrLater = dialogAfter(() -> tap(confirm, R.id.tv_confirmorder));
        // BUTTON_NEGATIVE is pay later. The confirm screen finishes into MainActivity, order 1
        // keeps status 1 and the balance stays 50.00.
        click(payNowOrLater, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(next(confirm) instanceof MainActivity);
        assertTrue(confirm.isFinishing());
        Store.Order order = db().orders.get("1");
        // Order type 1 is the buy order that submitBuyOrder fills in.
        assertEquals("1", order.orderType);
        assertEquals("1", order.status);
        assertEquals("50.00", user.residueMoney);
    }

    // ---- 2. pay by balance with the payment password

    @Test
    public void payNowSettlesTheOrderJustPlacedWhichThePaymentPasswordPaysByBalance() {
        Activity main = mainScreen("50");
        // The earlier unpaid order (type 2, total 9) becomes order 1, so the order placed here is
        // order 2; the checks below show that only order 2 gets paid.
        publish("2", "9");
        HelpMeDo form = submitDoOrder(main);
        PopupWindow payWay = payNow(form);
        assertTrue(payWay.isShowing());
        Dialog pay = payByBalance(payWay);
        // The help-me-do order costs 6, which the dialog shows as 6元.
        assertEquals("6元", text(pay, R.id.tv_orderJE));
        type(pay, PAY_CODE);

        waitForToast("支付成功");
        assertTrue(form.isFinishing());
        assertTrue(next(form) instanceof MainActivity);
        // The status changes off the main thread, so this waits for it instead of asserting it at
        // once.
        waitFor("the order paid", () -> db().orders.get("2").status.equals("2"));
        assertEquals("1", db().orders.get("1").status);
        // 50 minus 6 leaves 44.00, and the newest statement records -6.00 as an order payment.
        assertEquals("44.00", user.residueMoney);
        Store.Statement paid = db().statements.get(db().statements.size() - 1);
        assertEquals("-6.00", paid.detailMoney);
        assertEquals("订单支付", paid.detailName);
    }

    @Test
    public void aWrongPaymentPasswordPaysNothingAndAShortBalanceIsRefused() {
        // A balance of 5 is too little for the send order, so the correct password runs into the
        // short-balance refusal.
        Activity main = mainScreen("5");
        Activity confirm = submitSendOrder(main);
        PopupWindow payWay = payNow(confirm, dialogAfter(() -> tap(confirm, R.id.tv_confirmorderDeliverGood)));
        Dialog pay = payByBalance(payWay);

        type(pay, "9999");
        // A wrong code only shows a toast, and the dialog stays open for another try.
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());

        type(pay, PAY_CODE);
        waitForToast("余额不足,请到充值页面充值您的金额");
        // After the refusal the app goes back to the main screen, and neither the order status nor
        // the 5.00 balance changes.
        assertTrue(next(confirm) instanceof MainActivity);
        assertEquals("1", db().orders.get("1").status);
        assertEquals("5.00", user.residueMoney);
    }

    // ---- 3. Alipay

    @Test
    public void alipayLeavesTheOrderUnpaidAsTheStandInAnswersAndPaysItWhenAlipaySaysPaid() {
        Activity main = mainScreen("0");
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) submitBuyOrder(main);
        PopupWindow payWay = payNow(confirm, dialogAfter(() -> tap(confirm, R.id.tv_confirmorder)));
        payWay.getContentView().findViewById(R.id.ck_alPay).performClick();

        // The first try, with PayTask in its default state, is expected to fail and to leave order
        // 1 at status 1.
        payWay.getContentView().findViewById(R.id.tv_makeSurePay).performClick();
        waitForToast("支付失败");
        assertEquals("1", db().orders.get("1").status);

        // With setPaidForTests(true) the second try is expected to succeed. Resetting ShadowToast
        // clears the earlier failure toast, so that toast cannot match the wait below.
        PayTask.setPaidForTests(true);
        ShadowToast.reset();
        payWay.getContentView().findViewById(R.id.tv_makeSurePay).performClick();
        waitForToast("支付成功");
        assertTrue(next(confirm) instanceof MainActivity);
        waitFor("order_payOk", () -> db().orders.get("1").status.equals("2"));
        // The balance stays 0.00 because Alipay pays the order, not the balance.
        assertEquals("0.00", user.residueMoney);
    }

    // ---- 4. WeChat

    @Test
    public void weChatPayHandsThePrepayDataToTheWeChatSdkWhichIsNotInstalled() {
        Activity main = mainScreen("0");
        Activity confirm = submitSendOrder(main);
        PopupWindow payWay = payNow(confirm, dialogAfter(() -> tap(confirm, R.id.tv_confirmorderDeliverGood)));
        payWay.getContentView().findViewById(R.id.ck_wechatPay).performClick();
        // Clearing the log means only a log from this tap can end the wait below.
        ShadowLog.clear();
        payWay.getContentView().findViewById(R.id.tv_makeSurePay).performClick();

        waitFor("the WeChat SDK's answer", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));
        // Even after the WeChat SDK's reply the order stays unpaid and the payment choice stays on
        // screen.
        assertEquals("1", db().orders.get("1").status);
        assertTrue(payWay.isShowing());
    }

    // ---- 5. pay later from the order's detail

    @Test
    public void anUnpaidOrderIsPaidLaterFromItsDetail() {
        Activity main = mainScreen("50");
        HelpMeDo form = submitDoOrder(main);
        // Pay later, on the dialog that submitDoOrder left open.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Activity home = next(form);

        // Row 1 is the first order under the list's header, which here is the only order.
        Activity detail = openMyOrder(home, 1, R.id.tv_helpMeDoZT);
        assertEquals("待支付", text(detail, R.id.tv_helpMeDoZT));
        tap(detail, R.id.bt_zhifudo);
        Dialog pay = payByBalance(payWayOf(detail.findViewById(R.id.bt_zhifudo)));
        type(pay, PAY_CODE);

        waitForToast("支付成功");
        assertTrue(detail.isFinishing());
        waitFor("the order paid", () -> db().orders.get("1").status.equals("2"));
        assertEquals("44.00", user.residueMoney);
        Activity paid = openMyOrder(home, 1, R.id.tv_helpMeDoZT);
        // Once paid, the detail shows 未被抢 and hides the pay button.
        assertEquals("未被抢", text(paid, R.id.tv_helpMeDoZT));
        assertFalse(paid.findViewById(R.id.bt_zhifudo).isShown());
    }

    @Test
    public void theBuyAndSendDetailsPayByAlipayAndByBalance() {
        // The balance is 10. Order 1 is a buy order for 7 and order 2 a send order for 8. The list
        // shows the newest first, so row 2 is the buy order and row 1 the send order.
        newUser("10", 0);
        publish("1", "7");
        publish("3", "8");
        Activity home = start();

        Activity buyDetail = openMyOrder(home, 2, R.id.tv_helpMeBuyZT);
        assertEquals("未支付", text(buyDetail, R.id.tv_helpMeBuyZT));
        tap(buyDetail, R.id.bt_zhifu);
        PopupWindow payWay = payWayOf(buyDetail.findViewById(R.id.bt_zhifu));
        payWay.getContentView().findViewById(R.id.ck_alPay).performClick();
        PayTask.setPaidForTests(true);
        payWay.getContentView().findViewById(R.id.tv_makeSurePay).performClick();
        waitForToast("支付成功");
        assertTrue(buyDetail.isFinishing());
        waitFor("order_payOk", () -> db().orders.get("1").status.equals("2"));
        // Alipay paid the buy order, so the balance is still 10.00.
        assertEquals("10.00", user.residueMoney);

        Activity sendDetail = openMyOrder(home, 1, R.id.tv_helpMeSendZT);
        assertEquals("未支付", text(sendDetail, R.id.tv_helpMeSendZT));
        tap(sendDetail, R.id.bt_zhifubws);
        // The balance pays the send order: 10 - 8 leaves 2.00.
        type(payByBalance(payWayOf(sendDetail.findViewById(R.id.bt_zhifubws))), PAY_CODE);
        waitForToast("支付成功");
        waitFor("the order paid", () -> db().orders.get("2").status.equals("2"));
        assertEquals("2.00", user.residueMoney);
    }

    // ---- 6. coupons on the forms

    @Test
    public void aCouponTakenOnTheFormLowersThePriceAndIsUsedUpWithTheOrder() {
        // One invited friend gives one coupon, so the user starts with exactly one.
        Activity main = mainScreen("0", 1);
        assertEquals(1, user.coupons);
        Activity form = openBuyForm(main);
        assertEquals("7", text(form, R.id.tv_total));
        tap(form, R.id.ll_youhui);
        // jiage on the coupon screen shows the count (1) and y_yue the coupon's value (2). Tapping
        // the row picks the coupon and finishes the screen.
        pickFor(form, coupons -> {
            waitFor("the coupons", () -> text(coupons, R.id.jiage).equals("1"));
            assertEquals("2", text(coupons, R.id.y_yue));
            tap(coupons, R.id.linner_youhui);
        });
        // The price of 7 less the coupon's 2 gives 5.
        assertEquals("5", text(form, R.id.tv_total));

        tap(form, R.id.tv_submitOrder);
        Activity confirm = next(form);
        tap(confirm, R.id.tv_confirmorder);
        waitForToast("使用优惠券成功");
        // Confirming uses up the coupon: the count drops to 0, and the order stores the total 5.0
        // and the coupon value 2.
        assertEquals(0, user.coupons);
        assertEquals("5.0", db().orders.get("1").total);
        assertEquals("2", db().orders.get("1").coupon);
    }

    @Test
    public void aCouponOnTheSendFormIsUsedUpTooAndWithoutCouponsNoneIsTaken() {
        Activity main = mainScreen("0", 1);
        Activity send = openSendForm(main);
        String price = text(send, R.id.tv_IwantDeliverGoods_TotolPrice);
        tap(send, R.id.ll_youuhuiquan);
        pickFor(send, coupons -> {
            waitFor("the coupons", () -> text(coupons, R.id.jiage).equals("1"));
            tap(coupons, R.id.linner_youhui);
        });
        // Both prices are parsed as ints, so this checks that the total fell by exactly the
        // coupon's 2.
        assertEquals(Integer.parseInt(price) - 2, Integer.parseInt(text(send, R.id.tv_IwantDeliverGoods_TotolPrice)));
        tap(send, R.id.tv_tijiao);
        Activity confirm = next(send);
        tap(confirm, R.id.tv_confirmorderDeliverGood);
        waitForToast("使用优惠券成功");
        assertEquals(0, user.coupons);

        // The only coupon is gone now. The do form's coupon screen shows 0, and tapping the row
        // shows a toast and finishes without setting a result intent.
        HelpMeDo form = openDoForm(main);
        tap(form, R.id.ll_youhui_do);
        Youhui coupons = (Youhui) next(form);
        waitFor("the coupons", () -> text(coupons, R.id.jiage).equals("0"));
        tap(coupons, R.id.linner_youhui);
        assertEquals("您的优惠券数量不足，您可以通过邀请好友获取优惠券", ShadowToast.getTextOfLatestToast());
        assertTrue(coupons.isFinishing());
        assertNull(shadowOf(coupons).getResultIntent());
    }

    @Test
    public void theCouponListFromTheUsersCentreShowsTheCouponsAndPicksOne() {
        // Three invitations give 3 coupons, on top of a balance of 30.
        Activity main = mainScreen("30", 3);
        tap(main, R.id.ll_personCenter);
        next(main);
        tap(main, R.id.tv_personCoupon);
        Activity list = next(main);
        ListView rows = list.findViewById(R.id.ls_conpon);
        // The list has one row, which holds the coupon count and the balance as two text lines.
        waitFor("the coupons", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("优惠券：3", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("账户余额：30.00元", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        Picked picked = new Picked();
        // The subscriber is registered only around the click. The finally block unregisters it
        // even if the click throws, so it is not left on the default bus.
        EventBus.getDefault().register(picked);
        try {
            shadowOf(rows).performItemClick(0);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        assertTrue(picked.coupon);
        // The click posts getCoupon and finishes the list screen.
        assertTrue(list.isFinishing());
    }

    /**
     * An EventBus subscriber that records whether any getCoupon MessageEvent arrived.
     */
    public static class Picked {
        boolean coupon;

        @Subscribe
        public void onEvent(MessageEvent event) {
            // The |= keeps the flag true once it is set, so a later message of another kind cannot
            // clear it.
            coupon |= event.getMessage().equals("getCoupon");
        }
    }

    // ---- 7. give coupons away

    @Test
    public void couponsAreGivenToAnotherUserWithThePaymentPassword() {
        // 50 coupons meet the minimum of 50 that the refusal message names. Giving 10 leaves 40,
        // and the friend's count goes from 0 to 10.
        Activity main = mainScreen("0", 50);
        Store.User friend = registered("13900000009", "secret2");
        Youhui coupons = openCoupons(main);
        // Couponsturnout takes the receiver's phone and zhangshu the number of coupons.
        type(coupons, R.id.Couponsturnout, "13900000009");
        type(coupons, R.id.zhangshu, "10");
        Dialog give = dialogAfter(() -> tap(coupons, R.id.confirmation));
        // Before the password, the dialog shows the count to be given as 10张.
        assertEquals("10张", text(give, R.id.tv_orderJE));
        type(give, PAY_CODE);

        waitForToast("转出成功");
        assertEquals(40, user.coupons);
        assertEquals(10, friend.coupons);
    }

    @Test
    public void givingCouponsKeepsEachLimitThatTheMessagesName() {
        // The user starts with 49 coupons, one below the minimum for giving any away.
        Activity main = mainScreen("0", 49);
        registered("13900000009", "secret2");
        Youhui coupons = openCoupons(main);

        // Ten digits: the app refuses the number as too short, at once on the phone.
        type(coupons, R.id.Couponsturnout, "1390000000");
        tap(coupons, R.id.confirmation);
        assertEquals("手机位数不够", ShadowToast.getTextOfLatestToast());
        // Eleven digits that the app still refuses as a phone number.
        type(coupons, R.id.Couponsturnout, "12900000009");
        tap(coupons, R.id.confirmation);
        assertEquals("请输入正确的电话号", ShadowToast.getTextOfLatestToast());

        give(coupons, "13900000009", "1", "9999");
        // A wrong password gets a toast that is read at once, not waited for.
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
        give(coupons, "13600000000", "1", PAY_CODE);
        waitForToast("没有此用户");
        // 49 coupons are below the 50 the server requires, so it refuses.
        give(coupons, "13900000009", "1", PAY_CODE);
        waitForToast("优惠券数量未达到要求(50张以上)无法转让");

        // Eleven more invitations raise the count from 49 to 60.
        inviteFriends(11);
        // 11 is over the limit of 10 per transfer. 6 then goes through (60 to 54), and a further 5
        // would bring the day's total to 11, past the daily limit of 10, so the count stays at 54.
        give(coupons, "13900000009", "11", PAY_CODE);
        waitForToast("优惠券一次最多只能转10张");
        give(coupons, "13900000009", "6", PAY_CODE);
        waitForToast("转出成功");
        give(coupons, "13900000009", "5", PAY_CODE);
        waitForToast("今日优惠券赠送已达到上限(10张)");
        assertEquals(54, user.coupons);
    }

    // ---- the user and the forms, as a new user goes through them

    /** A new user (nickname set, payment password 1234, this balance) on the main screen after the app's start. */
    private Activity mainScreen(String balance) {
        return mainScreen(balance, 0);
    }

    /** ... who invited this many friends, which gives a coupon each. */
    private Activity mainScreen(String balance, int invited) {
        newUser(balance, invited);
        return start();
    }

    /**
     * Builds the user with the same server posts that the app sends. These are separate from
     * launching, so a test can add orders before start().
     */
    private void newUser(String balance, int invited) {
        user = loggedIn("13800000001", "secret1");
        post(MyApplacation.newupdateUserMessage, "id", user.id, "nickName", "小王");
        post(MyApplacation.configPayCode, "userId", user.id, "secondPassword", PAY_CODE);
        // The recharge is skipped only for the exact string "0"; any other string, even "0.00", is
        // posted as a recharge.
        if (!balance.equals("0")) {
            post("user_setResidumoney", "userId", user.id, "money", balance, "type", "充值");
        }
        inviteFriends(invited);
    }

    /** The app's start, up to the main screen with the user's profile loaded. */
    private Activity start() {
        Activity main = launch();
        // The wait ends when the stored secondPassword equals the SHA-256 of PAY_CODE, which shows
        // that the app has saved the freshly loaded profile.
        waitFor("the user's profile", () -> TextUtils.sha256(PAY_CODE).equals(profile().getString("secondPassword", "")));
        return main;
    }

    /**
     * Each pass registers a new phone with the user's id as the invite code, which the tests count
     * as one coupon.
     */
    private void inviteFriends(int count) {
        for (int i = 0; i < count; i++) {
            // The phone's last four digits are the current number of users, zero-padded. With 2
            // users the suffix is 0002, and the next pass gets another suffix as long as each
            // registration adds a user.
            String phone = String.format("1370000%04d", db().users.size());
            post(MyApplacation.newsendSMS, "phone", phone);
            post(MyApplacation.newregist, "phone", phone, "password", "secret3", "otherInviteCode", user.id);
        }
    }

    private SharedPreferences profile() {
        // The preferences named allusermessage, where start() expects the loaded profile to be
        // stored.
        return app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
    }

    /** An unpaid order of the user, published through the server's own path. */
    private void publish(String orderType, String total) {
        // Only the order is posted and no payment, so the new order stays at status 1. Order ids
        // count up from 1 in the order the orders are posted.
        post(MyApplacation.newhelpMeBuyOrder, "sendUserId", user.id, "orderType", orderType, "total", total,
                "description", "急用", "contactPhone", "13900000000", "sendPhone", user.phone);
    }

    private Activity openBuyForm(Activity main) {
        // A saved address gives the address picker below a row to choose.
        post(MyApplacation.putaddress, "userId", user.id, "contactName", "老李", "contactPhone", "13900000000",
                "address", "海天商务大厦", "detailAddress", "3楼", "accuracy", "120.401", "latitude", "36.0666");
        tap(main, R.id.tv_helpMeDoContent);
        Activity form = next(main);
        form.findViewById(R.id.rb_buyNearby).performClick();
        type(form, R.id.et_goodofdescribe, "一瓶水");
        tap(form, R.id.ll_DeliveryAddress);
        // The address list loads asynchronously, so the wait checks both that the adapter exists
        // and that it has a row before picking the first one.
        pickFor(form, addresses -> {
            ListView rows = addresses.findViewById(R.id.ls_addressManage);
            waitFor("the saved addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
            shadowOf(rows).performItemClick(0);
        });
        return form;
    }

    /** The help-me-buy form filled and submitted: the confirm screen. */
    private Activity submitBuyOrder(Activity main) {
        Activity form = openBuyForm(main);
        tap(form, R.id.tv_submitOrder);
        return next(form);
    }

    private HelpMeDo openDoForm(Activity main) {
        tap(main, R.id.tv_helpMeDoTel);
        HelpMeDo form = (HelpMeDo) next(main);
        type(form, R.id.tv_needContent, "取快递");
        tap(form, R.id.ll_DOAddress);
        // The do form's place comes from the map screen that tapping ll_DOAddress opens.
        pickPlace(next(form));
        return form;
    }

    /** The help-me-do form filled and submitted; its dialog (pay now or later) is up. */
    private HelpMeDo submitDoOrder(Activity main) {
        HelpMeDo form = openDoForm(main);
        // The dialog that is latest now is remembered, so the wait ends only when a new dialog
        // (pay now or later) comes up.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(form, R.id.tv_helpMeDo_Submit);
        waitFor("the order placed", () -> ShadowDialog.getLatestDialog() != before);
        return form;
    }

    private Activity openSendForm(Activity main) {
        tap(main, R.id.tv_helpMeDoAppointTime);
        Activity form = next(main);
        tap(form, R.id.ll_DeliveryAddress_content);
        pickPlace(next(form));
        type(form, R.id.et_deliverGoodShr, "老李");
        type(form, R.id.et_SHRtele, "13900000000");
        // the weight part (0 here) shows first; the distance part follows from the route search's thread
        waitFor("the price", () -> !text(form, R.id.tv_IwantDeliverGoods_TotolPrice).matches("0?"));
        return form;
    }

    /** The help-me-send form filled and submitted: the confirm screen. */
    private Activity submitSendOrder(Activity main) {
        Activity form = openSendForm(main);
        tap(form, R.id.tv_tijiao);
        return next(form);
    }

    /** Picks the first place that the map screen lists around the user. */
    private static void pickPlace(Activity map) {
        ListView places = map.findViewById(R.id.lv_mapNearby);
        // Places around the user load asynchronously. After the click, idling lets the map screen
        // return its choice to the form.
        waitFor("the places around", () -> places.getAdapter().getCount() > 0);
        shadowOf(places).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My orders, then the row at this position (the list's header is row 0): the order's detail, once its status shows. */
    private static Activity openMyOrder(Activity main, int row, int status) {
        tap(main, R.id.ll_mineOrder);
        // The order list of the 订单 tab, found by this id.
        ListView orders = main.findViewById(R.id.umeng_socialize_share_edittext);
        // Requiring more rows than the wanted position ensures that the row exists before it is
        // clicked.
        waitFor("my orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() > row);
        shadowOf(orders).performItemClick(row);
        Activity detail = next(main);
        // The detail fills in asynchronously, so its status text being non-empty marks the load as
        // done.
        waitFor("the order's detail", () -> text(detail, status).length() > 0);
        return detail;
    }

    private Youhui openCoupons(Activity main) {
        HelpMeDo form = openDoForm(main);
        tap(form, R.id.ll_youhui_do);
        Youhui coupons = (Youhui) next(form);
        // jiage stays empty until the coupon count arrives.
        waitFor("the coupons", () -> !text(coupons, R.id.jiage).isEmpty());
        return coupons;
    }

    private static void give(Youhui coupons, String phone, String count, String payCode) {
        type(coupons, R.id.Couponsturnout, phone);
        type(coupons, R.id.zhangshu, count);
        // Toasts from an earlier give are cleared, so the next waitForToast can only match this
        // attempt's reply.
        ShadowToast.reset();
        type(dialogAfter(() -> tap(coupons, R.id.confirmation)), payCode);
    }

    // ---- paying

    /** Pay now on the dialog after an order is placed: the order is settled and the payment choice comes up. */
    private static PopupWindow payNow(Activity form) {
        // Takes the dialog in front, which must be the pay-now-or-later dialog that placing the
        // order brought up.
        return payNow(form, (AlertDialog) ShadowDialog.getLatestDialog());
    }

    private static PopupWindow payNow(Activity form, AlertDialog payNowOrLater) {
        click(payNowOrLater, DialogInterface.BUTTON_POSITIVE);
        // paywayPopu is a private field of the form. It stays null until pay now creates the
        // popup, so the wait ends when reflection reads a value.
        waitFor("the payment choice", () -> field(form, "paywayPopu") != null);
        return (PopupWindow) field(form, "paywayPopu");
    }

    /** The payment choice of an order's detail (a field of the view that holds the pay button). */
    private static PopupWindow payWayOf(View payButton) {
        // Walks up the parents until a view whose own class declares paywayPopu. getDeclaredField
        // ignores inherited fields, so a parent that does not declare it is skipped. The loop
        // stops when a parent is not a View, and then fails below.
        for (Object view = payButton.getParent(); view instanceof View; view = ((View) view).getParent()) {
            try {
                Field popup = view.getClass().getDeclaredField("paywayPopu");
                popup.setAccessible(true);
                return (PopupWindow) popup.get(view);
            } catch (NoSuchFieldException e) {
                // not this one
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no payment choice");
    }

    /** Balance chosen and confirmed: the dialog that asks for the payment password. */
    private static Dialog payByBalance(PopupWindow payWay) {
        payWay.getContentView().findViewById(R.id.ck_YuePay).performClick();
        // Choosing ck_YuePay and then confirming brings up the password dialog, which dialogAfter
        // waits for.
        return dialogAfter(() -> payWay.getContentView().findViewById(R.id.tv_makeSurePay).performClick());
    }

    /** Types into the four boxes of the dialog's PayPwdEditText. */
    private static void type(Dialog dialog, String code) {
        ((TextView) dialog.findViewById(R.id.pay_pwd_input)).setText(code);
        // Setting the text runs the input's listeners, and idling lets the check and any reply
        // posted to the main thread run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- small helpers

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the action and waits for the dialog that it brings up. */
    private static <T extends Dialog> T dialogAfter(Runnable action) {
        // The dialog in front is compared by identity, so only a new dialog that is also showing
        // ends the wait. The unchecked cast fails at the caller if the dialog is of another type.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        @SuppressWarnings("unchecked")
        T dialog = (T) ShadowDialog.getLatestDialog();
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button posted to the main thread, such as finishing a screen or
        // starting another.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that `from` started for a result, lets `pick` use it, and hands its result back. */
    private static void pickFor(Activity from, Consumer<Activity> pick) {
        // The request is only peeked, so it stays queued for next(from); it is kept so that the
        // picker's answer can be delivered to it.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = next(from);
        pick.accept(picker);
        // The picker must have finished itself; its result code and intent are then handed to the
        // requesting screen as its onActivityResult.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) {
        try {
            // Looks only at the class of the owner itself, not its superclasses. Any reflection
            // failure becomes an AssertionError so that the test fails.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

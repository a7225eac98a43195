/*
 * Drives rider features with two accounts: the publisher's orders are created and marked paid by
 * posts to the Store, and the rider is registered, pays the deposit through applyRz and is
 * verified by setting its status in db().riders directly. startAs logs a user in and launches the
 * main screen. takenTab, hall, ordersInHand and rowOf then walk down to the tab, hall or row that
 * a test checks. Each screen that show opens is kept in screens, so back and closeScreens can
 * pause, stop and destroy it, newest first.
 */
package com.drarivex.suteng.myapplication.riders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.Fragment.AllTypeOrderFragment;
import com.drarivex.suteng.myapplication.Fragment.BwbOrderFragment;
import com.drarivex.suteng.myapplication.Fragment.BwmOrderFragmen;
import com.drarivex.suteng.myapplication.Fragment.BwsOrderFragment;
import com.drarivex.suteng.myapplication.Fragment.MineOlderFragment;
import com.drarivex.suteng.myapplication.Fragment.ReceivedorderFragment;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.ApplyReceiverActivity;
import com.drarivex.suteng.myapplication.Ui.InputPlaceActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.OrderCenterActivity;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;
import com.drarivex.suteng.myapplication.Ui.ReciverMapActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Riders (issue 14), with two accounts: one publishes orders, the other rides. Applying, the taken-orders tab,
 * the order hall and its push reload, grabbing, delivering with codes and photos, giving an order back, navigating.
 */
public class RidersTest extends AppTestSupport {

    /**
     * Every account uses PASSWORD, so startAs can log any user in without storing a password per
     * user.
     */
    private static final String PUBLISHER = "13800000001", RIDER = "13800000002", PASSWORD = "secret123";
    /**
     * An 18-character id code, which the application screen accepts; the 14-digit code in the
     * rules test is refused.
     */
    private static final String ID_CODE = "370202199001011234";

    /** Screens opened after the start, closed again (as back does) after each test. */
    private final List<ActivityController<Activity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // the order-detail fragments are shared instances: a detail left open would keep them
        while (!screens.isEmpty()) {
            // back removes the controller, so the list shrinks each time and the loop closes
            // screens from the newest down.
            back(screens.get(screens.size() - 1).get());
        }
    }

    // ---- jobs

    @Test
    public void aUserWhoNeverAppliedAppliesFromTheTakenOrdersTab() throws IOException {
        // The balance is 10. The deposit option rb_applyForegift1 is stored as foregift 3 and
        // costs 1, which leaves 9.00.
        Store.User user = registered(RIDER, PASSWORD);
        post("user_setResidumoney", "userId", user.id, "money", "10");
        Activity main = startAs(user);
        TextView state = takenTab(main).getView().findViewById(R.id.Minedata_UserNickName);
        // Once the never-applied text shows, its first ClickableSpan is clicked directly, as a tap
        // on the link would click it.
        waitFor("the never-applied text", () -> state.getText().toString().equals("不好意思，您还没有进行身份验证点击认证"));
        ((Spanned) state.getText()).getSpans(0, state.length(), ClickableSpan.class)[0].onClick(state);

        Activity apply = nextScreen(main);
        assertTrue(apply instanceof ApplyReceiverActivity);
        type(apply, R.id.et_applyIdCode, ID_CODE);
        pickPhoto(apply, R.id.im_applyIdImg1);
        pickPhoto(apply, R.id.im_applyIdImg2);
        pickPhoto(apply, R.id.im_applyVehicleImg1);
        apply.findViewById(R.id.rb_applyForegift1).performClick();
        tap(apply, R.id.bt_applySubmit);
        waitForToast("申请已提交，请等待审核");
        assertTrue(apply.isFinishing());

        Store.Rider rider = db().riders.get(user.id);
        // Status 0 means submitted but not yet verified. The three photos that were picked are
        // stored as .jpg names, and the vehicle photo that was not picked stays empty.
        assertEquals("0", rider.status);
        assertEquals(ID_CODE, rider.idCode);
        assertEquals("3", rider.foregift);
        assertTrue(rider.idImg1.endsWith(".jpg") && rider.idImg2.endsWith(".jpg") && rider.vehicleImg1.endsWith(".jpg"));
        assertEquals("", rider.vehicleImg2);
        assertEquals("9.00", user.residueMoney);
    }

    @Test
    public void theTakenOrdersTabShowsAnAppliedAVerifiedAndAnUnbindingRider() {
        Store.User user = registered(RIDER, PASSWORD);
        post("user_setResidumoney", "userId", user.id, "money", "10");
        // Applying through the post leaves the rider at status 0 and takes the deposit without
        // using the application screen.
        post("applyRz", "userId", user.id, "idCode", ID_CODE, "foregift", "3");
        startAs(user); // the first start stores the profile, whose user id the tab reads on the starts after

        View tab = takenTab(startAs(user)).getView();
        TextView state = tab.findViewById(R.id.Minedata_UserNickName);
        waitFor("the applied text", () -> state.getText().toString().equals("您的认证申请已经提交，"
                + "请带上你本人的身份证到示例市示例大厦A座1楼101室签订协议，并进行学习，然后您就可以接单了。"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.Mine_UserData).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.Mine_UserHead).getVisibility());

        // Setting status 1 in the Store stands for the operator's verification. The next start
        // shows the verified state.
        db().riders.get(user.id).status = "1";
        View verified = takenTab(startAs(user)).getView();
        // A verified rider with no taken orders sees the empty placeholder and not the list.
        waitFor("the empty list", () -> verified.findViewById(R.id.linearLayout3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, verified.findViewById(R.id.MyHistoryAddressItem).getVisibility());

        post(MyApplacation.giveUpRz, "userId", user.id);
        // giveUpRz moves the rider to status 2, for which the tab shows the unbinding text.
        assertEquals("2", db().riders.get(user.id).status);
        TextView unbinding = takenTab(startAs(user)).getView().findViewById(R.id.Minedata_UserNickName);
        waitFor("the unbinding text", () -> unbinding.getText().toString().startsWith("您的解绑申请已经提交"));
    }

    @Test
    public void theHallListsTheWaitingOrdersByTypeAndAPushReloadsEachList() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        paidOrder(publisher, "1", "两瓶矿泉水");
        paidOrder(publisher, "2", "代取快递");
        paidOrder(publisher, "3", "一份文件");
        // This order is never marked paid, so the hall lists 3 of the 4 orders.
        post(MyApplacation.newhelpMeBuyOrder, orderFields(publisher, "1", "未付款的订单"));
        Store.User rider = verifiedRider(RIDER);

        Activity hall = hall(startAs(rider));
        RecyclerView all = fragment(hall, AllTypeOrderFragment.class).getView().findViewById(R.id.textView26);
        waitFor("the hall", () -> all.getAdapter().getItemCount() == 3);
        // The send order's row shows its send address and not its description.
        assertTrue(texts(all).containsAll(Arrays.asList("两瓶矿泉水", "代取快递", "市南区香港中路18号")));
        ListView send = fragment(hall, BwsOrderFragment.class).getView().findViewById(R.id.sanjishouru);
        waitFor("the send tab", () -> send.getCount() == 1);

        paidOrder(publisher, "3", "一把钥匙");
        // The new paid order appears only after the push: all goes from 3 to 4 and the send tab
        // from 1 to 2, without restarting the hall.
        push();
        waitFor("the hall after the push", () -> all.getAdapter().getItemCount() == 4 && send.getCount() == 2);

        ((TabLayout) hall.findViewById(R.id.tabLayout)).getTabAt(3).select();
        idle();
        // Tab index 3 has been selected before the buy and do lists are looked up.
        ListView buy = fragment(hall, BwmOrderFragmen.class).getView().findViewById(R.id.erjishouru);
        ListView doOrders = fragment(hall, BwbOrderFragment.class).getView().findViewById(R.id.yijishouru);
        waitFor("the buy and do tabs", () -> buy.getCount() == 1 && doOrders.getCount() == 1);
        paidOrder(publisher, "1", "一袋大米");
        paidOrder(publisher, "2", "排队挂号");
        push();
        // Each list grows from 1 to 2 after the second push.
        waitFor("the buy and do tabs after the push", () -> buy.getCount() == 2 && doOrders.getCount() == 2);
        assertTrue(texts(buy).contains("一袋大米"));
        assertTrue(texts(doOrders).contains("排队挂号"));
    }

    @Test
    public void aRiderOpensAHallOrderSeesThePhonesMaskedAndGrabsIt() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order order = paidOrder(publisher, "3", "一份文件");
        Store.User rider = verifiedRider(RIDER);
        Activity hall = hall(startAs(rider));
        RecyclerView all = fragment(hall, AllTypeOrderFragment.class).getView().findViewById(R.id.textView26);
        waitFor("the hall", () -> all.getChildCount() == 1);
        // Opens the detail of the only order in the hall.
        all.getChildAt(0).findViewById(R.id.im_helpMeSend_lookMessage).performClick();

        Activity detail = nextScreen(hall);
        waitFor("the order", () -> text(detail, R.id.orderCenter_helpMeSendOrderNums).equals(order.orderCode));
        assertEquals("未被抢", text(detail, R.id.dingdanzhuangtai));
        // For a rider who is not the publisher, both phones are masked in the middle.
        assertEquals("139*****0008", text(detail, R.id.orderCenter_helpMeSendFhrTel));
        assertEquals("139*****0009", text(detail, R.id.orderCenter_helpMeSendShrTel));
        tap(detail, R.id.fb_bwsQiangdan);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("抢单成功");
        assertTrue(nextScreen(detail) instanceof MainActivity);

        // After the grab the order has status 3 and belongs to the rider. The sender receives the
        // pickup code and the receiver the receiver code by SMS.
        assertEquals("3", order.status);
        assertEquals(rider.id, order.receiveUserId);
        assertTrue(sms("13900000008").contains("取件验证码是" + order.sendCode));
        assertTrue(sms("13900000009").contains("收货验证码是" + order.receiverCode));
    }

    @Test
    public void afterAGrabTheNextOrderOfTheSameKindOpensToo() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order first = paidOrder(publisher, "3", "一份文件");
        Activity hall = hall(startAs(verifiedRider(RIDER)));
        RecyclerView all = fragment(hall, AllTypeOrderFragment.class).getView().findViewById(R.id.textView26);
        waitFor("the hall", () -> all.getChildCount() == 1);
        all.getChildAt(0).findViewById(R.id.im_helpMeSend_lookMessage).performClick();
        Activity detail = nextScreen(hall);
        waitFor("the order", () -> text(detail, R.id.orderCenter_helpMeSendOrderNums).equals(first.orderCode));
        tap(detail, R.id.fb_bwsQiangdan);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("抢单成功");
        Activity main = nextScreen(detail);
        // After nextScreen(detail) the list ends with the detail and then the new main screen, so
        // the detail is second to last. Taken out of the list, it is not closed by closeScreens.
        ActivityController<Activity> behind = screens.remove(screens.size() - 2);
        behind.pause().saveInstanceState(new Bundle()).stop(); // the detail, behind the new main screen, as Android leaves it

        Store.Order next = paidOrder(publisher, "3", "另一份文件");
        // The hall is opened again from the new main screen while the grabbed order's detail is
        // still stopped behind it.
        Activity hallAgain = hall(main);
        RecyclerView waiting = fragment(hallAgain, AllTypeOrderFragment.class).getView().findViewById(R.id.textView26);
        waitFor("the hall", () -> waiting.getChildCount() == 1);
        waiting.getChildAt(0).findViewById(R.id.im_helpMeSend_lookMessage).performClick();
        Activity nextDetail = nextScreen(hallAgain);
        waitFor("the next order", () -> text(nextDetail, R.id.orderCenter_helpMeSendOrderNums).equals(next.orderCode));
        // The detail was taken out of screens, so it is destroyed here by hand.
        behind.destroy();
    }

    @Test
    public void aSendOrderIsDeliveredWithTheSendersCodeTheReceiversCodeAndThreeGoodsPhotosWhileANewerOrderIsInHand() throws IOException {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order order = paidOrder(publisher, "3", "一份文件");
        Store.Order newer = paidOrder(publisher, "1", "两瓶矿泉水");
        Store.User rider = verifiedRider(RIDER);
        // The rider takes both orders. Both rows are then in hand, and rowOf must find the right
        // one among them.
        post(MyApplacation.getOrder_bwm, "orderId", order.id, "userId", rider.id);
        post(MyApplacation.getOrder_bwm, "orderId", newer.id, "userId", rider.id);
        Activity orders = ordersInHand(startAs(rider));
        View row = rowOf(orders, order);
        // Before pickup only the sender's code field of a send row shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.bws_payEt).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.shouhuobws_payEt).getVisibility());

        typeCode(row, R.id.bws_payEt, order.sendCode);
        waitForToast("验证成功，请输入收货人验证码");
        // A correct sender's code moves the order to status 5, which means picked up.
        assertEquals("5", order.status);
        typeCode(row, R.id.shouhuobws_payEt, order.receiverCode);
        waitForToast("收货人验证码验证成功");
        // Three goods photos are required before the order can be finished.
        pickGoodsPhotos(orders, row);
        assertNotNull(((ImageView) row.findViewById(R.id.im_goodsThree)).getDrawable());
        assertEquals(View.VISIBLE, row.findViewById(R.id.shouhuobws_payEt).getVisibility());
        row.findViewById(R.id.tv_confirmSubmit).performClick();
        waitForToast("订单已完成");

        assertEquals("4", order.status);
        assertTrue(order.goodsImg1.endsWith(".jpg") && order.goodsImg2.endsWith(".jpg") && order.goodsImg3.endsWith(".jpg"));
        // The rider's 9 after the deposit plus the order's 6 gives 15.00. The finished row leaves
        // the list, which goes from 2 rows to 1.
        assertEquals("15.00", rider.residueMoney);
        waitFor("the row gone", () -> ((RecyclerView) orders.findViewById(R.id.rv_iwantgetWait)).getChildCount() == 1);
    }

    @Test
    public void aBuyAndADoOrderAreFinishedWithTheReceiversCode() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order buy = paidOrder(publisher, "1", "两瓶矿泉水");
        Store.Order doOrder = paidOrder(publisher, "2", "代取快递");
        Store.User rider = verifiedRider(RIDER);
        post(MyApplacation.getOrder_bwm, "orderId", buy.id, "userId", rider.id);
        post(MyApplacation.getOrder_bwm, "orderId", doOrder.id, "userId", rider.id);
        Activity orders = ordersInHand(startAs(rider));

        // For each kind the pair is the field for the receiver's code and the confirm button that
        // a correct code shows.
        int[][] ids = {{R.id.bwm_payEt, R.id.wh_bwm_confirmSubmit}, {R.id.bwb_payEt, R.id.wh_bwb_confirmSubmit}};
        Store.Order[] both = {buy, doOrder};
        for (int i = 0; i < 2; i++) {
            View confirm = rowOf(orders, both[i]).findViewById(ids[i][1]);
            typeCode(rowOf(orders, both[i]), ids[i][0], both[i].receiverCode);
            waitFor("the confirm button", () -> confirm.getVisibility() == View.VISIBLE);
            confirm.performClick();
            // Confirming starts the main screen, so the wait ends once a started activity is
            // queued, and the toast is read after that.
            waitFor("the main screen", () -> shadowOf(orders).peekNextStartedActivity() != null);
            assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
            assertTrue(nextScreen(orders) instanceof MainActivity);
            assertEquals("4", both[i].status);
        }
        // The rider's 9 plus 6 for each of the two orders gives 21.00.
        assertEquals("21.00", rider.residueMoney);
    }

    @Test
    @Config(qualifiers = "h4000dp") // a phone that shows all the rows at once
    public void eachBuyAndDoRowDialsItsOwnOrdersContact() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order[] all = {paidOrder(publisher, "1", "两瓶矿泉水"), paidOrder(publisher, "1", "一袋大米"),
                paidOrder(publisher, "2", "代取快递"), paidOrder(publisher, "2", "排队挂号")};
        // The two buy rows and the two do rows each use their own kind's phone field.
        int[] phones = {R.id.wh_bwm_userTel, R.id.wh_bwm_userTel, R.id.wh_bwb_userTel, R.id.wh_bwb_userTel};
        Store.User rider = verifiedRider(RIDER);
        for (int i = 0; i < all.length; i++) {
            // Each order gets its own contact phone, set in the Store before the rider takes it,
            // so each dial intent can be checked against its own order.
            all[i].contactPhone = "1390000002" + i;
            post(MyApplacation.getOrder_bwm, "orderId", all[i].id, "userId", rider.id);
        }
        Activity orders = ordersInHand(startAs(rider));
        for (int i = 0; i < all.length; i++) {
            rowOf(orders, all[i]).findViewById(phones[i]).performClick();
            // A tap on a row's phone starts ACTION_DIAL with a tel: URI for that order's contact
            // phone.
            Intent dial = shadowOf(orders).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + all[i].contactPhone, dial.getDataString());
        }
    }

    @Test
    public void anOrderGoesBackToTheHallAndAnotherIsRefundedToThePublisher() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order first = paidOrder(publisher, "1", "两瓶矿泉水");
        Store.Order second = paidOrder(publisher, "1", "一袋大米");
        Store.User rider = verifiedRider(RIDER);
        post(MyApplacation.getOrder_bwm, "orderId", first.id, "userId", rider.id);
        post(MyApplacation.getOrder_bwm, "orderId", second.id, "userId", rider.id);
        Activity orders = ordersInHand(startAs(rider));

        rowOf(orders, first).findViewById(R.id.bt_bwm_cancel).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 返回到大厅
        press(DialogInterface.BUTTON_NEGATIVE); // 确定
        waitForToast("撤销成功");
        // Going back to the hall puts the order back to status 2 with no rider.
        assertEquals("2", first.status);
        assertEquals("", first.receiveUserId);

        // The order was taken 11 minutes ago, past the ten-minute wait for a refund. aMomentLater
        // gets past the five-second button guard after the previous cancel tap.
        second.receiveTime = minutesAgo(11);
        aMomentLater();
        rowOf(orders, second).findViewById(R.id.bt_bwm_cancel).performClick();
        press(DialogInterface.BUTTON_NEUTRAL); // 退回发货人
        press(DialogInterface.BUTTON_NEGATIVE); // 确定
        waitForToast("退款成功");
        assertEquals("7", second.status);
        // Status 7 is refunded. The publisher, who paid through order_payOk with a balance of 0,
        // gets the order's 6 back as 6.00. No rows are left in hand.
        assertEquals("6.00", publisher.residueMoney);
        waitFor("no rows", () -> ((RecyclerView) orders.findViewById(R.id.rv_iwantgetWait)).getChildCount() == 0);
    }

    @Test
    public void theMapShowsTheRidersPositionAndNavigatesToTheRefinedDestination() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order order = paidOrder(publisher, "1", "两瓶矿泉水");
        Store.User rider = verifiedRider(RIDER);
        post(MyApplacation.getOrder_bwm, "orderId", order.id, "userId", rider.id);
        Activity orders = ordersInHand(startAs(rider));
        rowOf(orders, order).findViewById(R.id.daohang_shou_bwm).performClick();

        Activity map = nextScreen(orders);
        assertTrue(map instanceof ReciverMapActivity);
        // The map's location data must show the rider's latitude, within 1e-9.
        assertEquals(36.0680, ((MapView) map.findViewById(R.id.reciver_bmapView)).getMap().getLocationData().latitude, 1e-9);
        tap(map, R.id.bt_Drive);
        // With no map app installed, Drive only shows a toast.
        assertEquals("请安装百度地图或高德地图", ShadowToast.getTextOfLatestToast());

        tap(map, R.id.tv_MakeEndAddress);
        Activity input = nextScreen(map);
        assertTrue(input instanceof InputPlaceActivity);
        // The input screen opens with the order's send address filled in.
        assertEquals(order.sendAddress, text(input, R.id.et_address));
        type(input, R.id.et_address, "蛋糕");
        ListView suggestions = input.findViewById(R.id.suggestionAddress);
        // Each suggestion row shows a name and an address, so two suggestions give four texts.
        // performItemClick(1) picks the second one and finishes the screen.
        waitFor("the suggestions", () -> suggestions.getCount() == 2);
        assertEquals(Arrays.asList("麦香蛋糕坊(闽江路店)", "市南区闽江路12号", "甜心蛋糕店(南京路店)", "市南区南京路30号"), texts(suggestions));
        shadowOf(suggestions).performItemClick(1);
        assertTrue(input.isFinishing());

        // Installing a package under the Baidu Maps name makes Drive start that app's navigation
        // URI for the refined destination instead of showing a toast.
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMaps);
        tap(map, R.id.bt_Drive);
        assertEquals("baidumap://map/navi?location=36.0775,120.383", shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVerifiedRidersTakenOrdersShowTheirPublishersAndOpenEachOrder() {
        Store.User first = registered(PUBLISHER, PASSWORD);
        Store.User second = registered("13800000003", PASSWORD);
        post(MyApplacation.newupdateUserMessage, "id", first.id, "nickName", "王先生");
        post(MyApplacation.newupdateUserMessage, "id", second.id, "nickName", "李女士");
        Store.Order buy = paidOrder(first, "1", "两瓶矿泉水");
        Store.Order doOrder = paidOrder(second, "2", "代取快递");
        Store.Order send = paidOrder(first, "3", "一份文件");
        Store.User rider = verifiedRider(RIDER);
        for (Store.Order o : new Store.Order[]{buy, doOrder, send}) {
            post(MyApplacation.getOrder_bwm, "orderId", o.id, "userId", rider.id);
        }
        startAs(rider); // the first start stores the profile, whose user id the tab reads on the starts after

        Activity main = startAs(rider);
        ListView list = takenTab(main).getView().findViewById(R.id.Mine_UserHead);
        waitFor("the taken orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5); // with header and footer
        // Rows 1 to 3 lie between the header and the footer, newest first: the send order and the
        // buy order are the first publisher's, the do order is the second publisher's.
        assertEquals(Arrays.asList("王先生", "李女士", "王先生"), Arrays.asList(
                text(list.getAdapter().getView(1, null, list), R.id.helpMeSend_userName),
                text(list.getAdapter().getView(2, null, list), R.id.helpMedo_userName1),
                text(list.getAdapter().getView(3, null, list), R.id.helpMebuy_item_userName)));
        int[] numbers = {R.id.orderCenter_helpMeSendOrderNums, R.id.orderCenter_helpMeDoOrderNums, R.id.orderCenter_helpMeBuyOrderNums};
        Store.Order[] newestFirst = {send, doOrder, buy};
        for (int i = 0; i < 3; i++) {
            // i + 1 skips the header, so clicks go to the send, do and buy rows in that order.
            shadowOf(list).performItemClick(i + 1);
            Activity detail = nextScreen(main);
            assertTrue(detail instanceof OrderCenterOrderMessage);
            int number = numbers[i];
            String code = newestFirst[i].orderCode;
            waitFor("order " + code, () -> text(detail, number).equals(code));
            // Closing each detail means the next click's screen is the only new screen.
            back(detail);
        }
    }

    // ---- rules and replies

    @Test
    public void theApplicationIsCheckedOnThePhoneAndRefusedWithoutTheDepositOrASecondTime() throws IOException {
        Store.User user = registered(RIDER, PASSWORD);
        Activity main = startAs(user);
        tap(main, R.id.helpMeDo_Tipping);
        Activity riderPage = nextScreen(main);
        // A user who never applied gets the apply button on the rider page.
        waitFor("the offer to apply", () -> riderPage.findViewById(R.id.bt_iwantgetApply).getVisibility() == View.VISIBLE);
        tap(riderPage, R.id.bt_iwantgetApply);
        Activity apply = nextScreen(riderPage);
        type(apply, R.id.et_applyIdCode, "37020219900101");
        // Each submit waits out the button guard first. The checks run in order: the id code, the
        // id photos, the vehicle photo, then the deposit.
        submit(apply, "请输入正确的身份证号");
        type(apply, R.id.et_applyIdCode, ID_CODE);
        submit(apply, "请上传身份证正面和反面照片");
        pickPhoto(apply, R.id.im_applyIdImg1);
        pickPhoto(apply, R.id.im_applyIdImg2);
        submit(apply, "请上传交通工具照片");
        pickPhoto(apply, R.id.im_applyVehicleImg3);
        submit(apply, "请选择押金");
        apply.findViewById(R.id.rb_applyForegift100).performClick();
        // Without any balance the 100 deposit is refused, and no rider record is created.
        submit(apply, "余额不足以支付押金，请先充值");
        assertFalse(db().riders.containsKey(user.id));

        post("user_setResidumoney", "userId", user.id, "money", "150");
        submit(apply, "申请已提交，请等待审核");
        // After a recharge of 150 the 100 deposit, stored as foregift 2, is taken once, which
        // leaves 50.00. A second submission is refused and charges nothing.
        assertEquals("2", db().riders.get(user.id).foregift);
        assertEquals("50.00", user.residueMoney);
        submit(apply, "您已经提交过申请");
        assertEquals("50.00", user.residueMoney);
    }

    @Test
    public void theGrabIsRefusedForAnOrderTakenMeanwhileForAnUnverifiedUserAndForOnesOwnOrder() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order order = paidOrder(publisher, "1", "两瓶矿泉水");
        Store.User rider = verifiedRider(RIDER);
        Store.User other = verifiedRider("13800000003");

        startAs(rider);
        // The detail is opened by intent with the rider logged in, and is kept open while another
        // rider grabs the order by a post.
        Activity detail = buyDetail(order);
        assertEquals("139*****0009", text(detail, R.id.orderCenter_helpMeBuyTel));
        post(MyApplacation.getOrder_bwm, "orderId", order.id, "userId", other.id);
        grab(detail, "订单已被抢");
        // The later grab fails and the order stays with the other rider.
        assertEquals(other.id, order.receiveUserId);
        back(detail);

        // updateBWMzt puts the order back to status 2, so that the next two grabs meet an open
        // order.
        post(MyApplacation.updateBWMzt, "orderId", order.id);
        Store.User applicant = registered("13800000004", PASSWORD);
        post("user_setResidumoney", "userId", applicant.id, "money", "10");
        // The applicant applied but is not verified (status 0), so the grab is refused.
        post("applyRz", "userId", applicant.id, "idCode", ID_CODE, "foregift", "3");
        startAs(applicant);
        Activity unverified = buyDetail(order);
        grab(unverified, "抢单失败");
        assertEquals("2", order.status);
        back(unverified);

        startAs(publisher);
        Activity own = buyDetail(order);
        // The publisher sees the receiver's phone unmasked and cannot grab the order.
        assertEquals("13900000009", text(own, R.id.orderCenter_helpMeBuyTel));
        grab(own, "无法抢自己的订单");
        assertEquals("2", order.status);
    }

    @Test
    public void wrongCodesAndMissingGoodsPhotosAreRefused() throws IOException {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order send = paidOrder(publisher, "3", "一份文件");
        Store.Order other = paidOrder(publisher, "3", "另一份文件");
        Store.User rider = verifiedRider(RIDER);
        post(MyApplacation.getOrder_bwm, "orderId", send.id, "userId", rider.id);
        post(MyApplacation.getOrder_bwm, "orderId", other.id, "userId", rider.id);
        Activity orders = ordersInHand(startAs(rider));

        View sendRow = rowOf(orders, send);
        // other() gives a code that is surely wrong. The order stays at status 3.
        typeCode(sendRow, R.id.bws_payEt, other(send.sendCode));
        waitForToast("验证失败，请重新输入");
        assertEquals("3", send.status);
        typeCode(sendRow, R.id.bws_payEt, send.sendCode);
        waitForToast("验证成功，请输入收货人验证码");
        typeCode(sendRow, R.id.shouhuobws_payEt, other(send.receiverCode));
        waitForToast("收货人验证码验证输入错误");
        // A wrong receiver's code leaves receiverChecked false.
        assertFalse(send.receiverChecked);
        typeCode(sendRow, R.id.shouhuobws_payEt, send.receiverCode);
        waitForToast("收货人验证码验证成功");
        pickGoodsPhotos(orders, rowOf(orders, other)); // the photos of the other order
        // Looked up again after rowOf scrolled to the other order's row. The send row has no
        // photo, so submitting is refused at once and the status stays 5.
        sendRow = rowOf(orders, send);
        assertNull(((ImageView) sendRow.findViewById(R.id.im_goodsOne)).getDrawable());
        sendRow.findViewById(R.id.tv_confirmSubmit).performClick();
        assertEquals("请上传三张货物照片", ShadowToast.getTextOfLatestToast());
        assertEquals("5", send.status);
    }

    @Test
    public void anOrderGoesBackToTheHallOnlyBeforePickupAndIsRefundedOnlyAfterTenMinutes() {
        Store.User publisher = registered(PUBLISHER, PASSWORD);
        Store.Order buy = paidOrder(publisher, "1", "两瓶矿泉水");
        Store.Order send = paidOrder(publisher, "3", "一份文件");
        Store.User rider = verifiedRider(RIDER);
        post(MyApplacation.getOrder_bwm, "orderId", buy.id, "userId", rider.id);
        post(MyApplacation.getOrder_bwm, "orderId", send.id, "userId", rider.id);
        // Posting the correct sender's code marks the send order as picked up (status 5).
        post(MyApplacation.SMSverification, "orderId", send.id, "sendCode", send.sendCode);
        Activity orders = ordersInHand(startAs(rider));

        // The buy order was taken just now, under ten minutes ago, so the refund is refused and
        // the publisher's balance stays 0.00.
        rowOf(orders, buy).findViewById(R.id.bt_bwm_cancel).performClick();
        press(DialogInterface.BUTTON_NEUTRAL); // 退回发货人
        press(DialogInterface.BUTTON_NEGATIVE); // 确定
        waitForToast("过十分钟才能退款");
        assertEquals("5", buy.status);
        assertEquals("0.00", publisher.residueMoney);

        // A picked-up send order cannot go back to the hall and stays with the rider.
        rowOf(orders, send).findViewById(R.id.bt_bws_cancel).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // 返回到大厅
        press(DialogInterface.BUTTON_NEGATIVE); // 确定
        waitForToast("订单返回失败，请完成订单配送");
        assertEquals("5", send.status);
        assertEquals(rider.id, send.receiveUserId);
    }

    // ---- helpers

    /** The fields of an order as the order screens send them. */
    private static String[] orderFields(Store.User by, String type, String description) {
        // Names and values alternate, as post takes them. A total of 6 is the amount behind every
        // balance check.
        return new String[]{"sendUserId", by.id, "orderType", type, "description", description, "total", "6", "tip", "0",
                "coupon", "0", "appointTime", "尽快", "sendName", "王先生", "sendPhone", "13900000008",
                "sendAddress", "市南区香港中路18号", "sendDetailAdd", "1楼", "sendLat", "36.0684", "sendLong", "120.3926",
                "receiveUser", "李女士", "contactPhone", "13900000009", "address", "市南区闽江路12号", "detailAddress", "2楼",
                "latitude", "36.0705", "longitude", "120.3942", "goods", "文件", "weight", "5公斤以下"};
    }

    /** An order that the publisher placed and paid (the payment service's answer reaches the server): in the hall. */
    private static Store.Order paidOrder(Store.User by, String type, String description) {
        post(MyApplacation.newhelpMeBuyOrder, orderFields(by, type, description));
        // The loop keeps the last order that the map's iteration yields, taken to be the order
        // just posted.
        Store.Order order = null;
        for (Store.Order o : db().orders.values()) {
            order = o;
        }
        // order_payOk marks that order paid, which puts it in the hall.
        post("order_payOk", "orderId", order.id);
        return order;
    }

    /** A user who recharged, applied as the application screen sends it, and whom the operator verified. */
    private static Store.User verifiedRider(String phone) {
        Store.User user = registered(phone, PASSWORD);
        // Recharging 10 and then paying the deposit of foregift 3, which costs 1, leaves the rider
        // 9. Status 1 is then set directly as the operator's verification.
        post("user_setResidumoney", "userId", user.id, "money", "10");
        post("applyRz", "userId", user.id, "idCode", ID_CODE, "foregift", "3");
        db().riders.get(user.id).status = "1";
        return user;
    }

    /** The app started with this user logged in: the main screen once it has loaded the user's profile. */
    private Activity startAs(Store.User user) {
        loggedIn(user.phone, PASSWORD);
        Activity main = launch();
        // The wait needs the stored id to be this user's, so a profile left by an earlier user in
        // the same test cannot end it.
        waitFor("the profile", () -> user.id.equals(
                app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("id", "")));
        return main;
    }

    /** The 订单 tab, then its 接单订单 tab. */
    private static ReceivedorderFragment takenTab(Activity main) {
        tap(main, R.id.ll_mineOrder);
        ((TabLayout) fragment(main, MineOlderFragment.class).getView().findViewById(R.id.sgongneng)).getTabAt(1).select();
        idle();
        return fragment(main, ReceivedorderFragment.class);
    }

    /** 我要接单, then 接单大厅. */
    private Activity hall(Activity main) {
        Activity riderPage = ordersInHand(main);
        tap(riderPage, R.id.bt_iwantgetHall);
        Activity hall = nextScreen(riderPage);
        assertTrue(hall instanceof OrderCenterActivity);
        return hall;
    }

    /** 我要接单 of a verified rider: the rider's panel with the orders in hand. */
    private Activity ordersInHand(Activity main) {
        tap(main, R.id.helpMeDo_Tipping);
        Activity riderPage = nextScreen(main);
        // The panel shows only for a verified rider.
        waitFor("the rider's panel", () -> riderPage.findViewById(R.id.ll_iwantgetRider).getVisibility() == View.VISIBLE);
        return riderPage;
    }

    /** The row of this order among the orders in hand. */
    private static View rowOf(Activity ordersInHand, Store.Order order) {
        RecyclerView rows = ordersInHand.findViewById(R.id.rv_iwantgetWait);
        View[] found = new View[1];
        waitFor("the row of " + order.orderCode, () -> {
            // Scrolling to each position makes the RecyclerView bind its row;
            // findViewHolderForAdapterPosition returns null for a row that is not laid out. The
            // whole scan repeats until a row's texts contain the order code.
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i); // the user scrolls to the row
                idle();
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                if (row != null && texts(row.itemView).contains(order.orderCode)) {
                    found[0] = row.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The detail of a buy order as the hall opens it. */
    private Activity buyDetail(Store.Order order) {
        // The same extras (type 1 for a buy order, and the order id) that the hall puts in its
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCenterOrderMessage.class)
                .putExtra("type", "1").putExtra("orderID", order.id);
        Activity detail = show(intent);
        waitFor("the order", () -> text(detail, R.id.orderCenter_helpMeBuyOrderNums).equals(order.orderCode));
        return detail;
    }

    private static void grab(Activity detail, String reply) {
        // fb_bwmQiangdan is the grab button of the buy detail.
        tap(detail, R.id.fb_bwmQiangdan);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast(reply);
    }

    /** More than the five seconds that the double-tap guard of the app's buttons waits. */
    private static void aMomentLater() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
    }

    /**
     * Each tap is preceded by aMomentLater, so the guard does not drop a submission that follows
     * the previous one.
     */
    private static void submit(Activity apply, String reply) {
        aMomentLater();
        tap(apply, R.id.bt_applySubmit);
        waitForToast(reply);
    }

    /** Types a code into the boxes of a code field. */
    private static void typeCode(View row, int field, String code) {
        ((TextView) row.findViewById(field).findViewById(R.id.pay_pwd_input)).setText(code);
        // Idling lets the field's listener run its check and any reply from the server.
        idle();
    }

    private static String other(String code) {
        // Returns a four-digit code that always differs from the given one: 0000, or 1111 when the
        // code is itself 0000.
        return code.equals("0000") ? "1111" : "0000";
    }

    /** Taps the button of the dialog in front. */
    private static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog in front may be a platform or a support AlertDialog; any other dialog fails
        // the cast.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** Taps a photo field and answers the phone's picker with a photo. */
    private static void pickPhoto(Activity screen, int field) throws IOException {
        tap(screen, field);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker is answered with RESULT_OK and a file URI, as a gallery's answer would be.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile())));
        idle();
    }

    /** Taps the goods photos of a send row and answers the phone's picker with three photos. */
    private static void pickGoodsPhotos(Activity orders, View row) throws IOException {
        row.findViewById(R.id.ll_goodsImage).performClick();
        Intent picker = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.fromFile(photoFile());
        // Three ClipData items for the same photo, as a multi-select picker returns them.
        ClipData three = ClipData.newRawUri("", photo);
        three.addItem(new ClipData.Item(photo));
        three.addItem(new ClipData.Item(photo));
        Intent picked = new Intent();
        picked.setClipData(three);
        shadowOf(orders).receiveResult(picker, Activity.RESULT_OK, picked);
        idle();
    }

    private static File photoFile() throws IOException {
        // A 40 by 30 RGB PNG, written to a temp file that is deleted when the JVM exits.
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A push message arrives, as JPush hands it to the app. */
    private void push() {
        // The broadcast carries only the MESSAGE_RECEIVED action, and the test expects the hall to
        // reload on it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED"));
        idle();
    }

    private static String sms(String phone) {
        StringBuilder texts = new StringBuilder();
        // Each SMS entry holds the phone at index 0 and the text at index 1. All texts to the
        // phone are joined, so a contains check matches any of them.
        for (String[] sms : db().sms) {
            if (sms[0].equals(phone)) {
                texts.append(sms[1]);
            }
        }
        return texts.toString();
    }

    private static String minutesAgo(int minutes) {
        // The long literal keeps the minute arithmetic from overflowing int. The result is local
        // time in yyyy-MM-dd HH:mm:ss, the form in which the test sets receiveTime.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - minutes * 60000L));
    }

    /** A page of the screen, or a page nested in one of them (the 订单 tab's lists). */
    private static <T extends Fragment> T fragment(Activity screen, Class<T> kind) {
        // Searches the top-level fragments and one level of their child fragments, no deeper.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
            for (Fragment nested : f.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(nested)) {
                    return kind.cast(nested);
                }
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " on " + screen.getClass().getSimpleName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view, in layout order. */
    private static List<String> texts(View view) {
        // Depth first, so the texts come in layout order. Empty TextViews are left out.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button, then opens the screen it started. */
    private Activity nextScreen(Activity from, int button) {
        tap(from, button);
        return nextScreen(from);
    }

    /** Opens the screen that this one started last, as next() does, and keeps it to close it again. */
    private Activity nextScreen(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is opened
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return show(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) {
        try {
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the screen through create, start and resume until it is visible. Keeping
            // the controller lets back and closeScreens end its lifecycle.
            ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            screens.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves a screen as the back key does. */
    private void back(Activity screen) {
        for (ActivityController<Activity> controller : screens) {
            if (controller.get() == screen) {
                // The loop returns right after the removal, so removing from the list being
                // iterated throws no ConcurrentModificationException.
                screens.remove(controller);
                controller.pause().stop().destroy();
                idle();
                return;
            }
        }
        throw new AssertionError("not opened here: " + screen);
    }
}

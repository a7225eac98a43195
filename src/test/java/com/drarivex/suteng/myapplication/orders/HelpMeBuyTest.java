/*
 * Checks the help-me-buy order flow: the form, the address list and map search screens it opens,
 * the confirm screen and the order written to the store. Prices are read from the form's total as
 * each choice changes, and the order tests compare every stored order field with what was typed or
 * picked. Two buy types are covered. One buys near the user's own position; the other buys at a
 * shop chosen on the search map, and the route from that shop to the delivery address sets the
 * fare. A last test walks the form's validation toasts in the order the form reports them.
 */
package com.drarivex.suteng.myapplication.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.AddressManageActivity;
import com.drarivex.suteng.myapplication.Ui.ConfirmOrderActivity;
import com.drarivex.suteng.myapplication.Ui.Fahuoxieyi;
import com.drarivex.suteng.myapplication.Ui.HelpMeBuyActivity;
import com.drarivex.suteng.myapplication.Ui.SearchMapActivity;
import com.drarivex.suteng.myapplication.Ui.SearchMoreActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HelpMeBuyTest extends OrderTestSupport {

    @Test
    public void buyNearbyForASavedAddressWithTimeTipAndCouponCreatesATypeOneOrder() {
        Store.User user = loggedIn("13800000011", "secret123");
        // One coupon lets chooseCoupon take it; confirming the order spends it, which the wait
        // below sees as coupons reaching 0.
        user.coupons = 1;
        Store.Address saved = savedAddress(user, "王芳", "13912345678", "海岸国际大厦(市南区香港中路16号)", "2单元301", 36.0676, 120.3913);
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        assertTrue(buy instanceof HelpMeBuyActivity);

        type(buy, R.id.et_goodofdescribe, "两瓶矿泉水");
        tapBox(buy, R.id.rb_buyNearby);
        assertEquals("7", text(buy, R.id.tv_total)); // 青岛市's fare

        tap(buy, R.id.ll_DeliveryAddress);
        Activity addresses = next(buy);
        assertTrue(addresses instanceof AddressManageActivity);
        ListView rows = waitForRows(addresses, R.id.ls_addressManage, 1);
        assertEquals("王芳 13912345678 海岸国际大厦(市南区香港中路16号) 2单元301 编辑 删除", rowText(rows, 0));
        tapRow(rows, 0);
        // Tapping a row hands the address back with result code 1000, the address id under dzid,
        // and the coordinates as strings.
        assertEquals(1000, shadowOf(addresses).getResultCode());
        Intent chosen = shadowOf(addresses).getResultIntent();
        assertEquals(saved.id, chosen.getStringExtra("dzid"));
        assertEquals("120.3913", chosen.getStringExtra("accuracy")); // the longitude, under this name on both sides
        assertEquals("36.0676", chosen.getStringExtra("latitude"));
        // Delivers that result to the form, which then fills the address, detail, contact name and
        // phone from it.
        returnResult(addresses, buy);
        waitFor("the chosen address", () -> text(buy, R.id.tv_deliveryAddress).equals("海岸国际大厦(市南区香港中路16号)"));
        assertEquals("2单元301", text(buy, R.id.et_detailedAddress));
        assertEquals("王芳", text(buy, R.id.et_personName));
        assertEquals("13912345678", text(buy, R.id.tv_helpbuy_tel));

        String time = chooseTomorrowAt1030(buy, R.id.ll_helpBuyAppointedTime);
        assertEquals(time, text(buy, R.id.tv_AppintedTime));
        type(buy, R.id.et_Tipping, "3");
        chooseCoupon(buy, R.id.ll_youhui);
        assertEquals("2", text(buy, R.id.et_youhui));
        // The form total shows 5, the fare 7 less the coupon 2; the confirm screen's 8.0 also adds
        // the tip of 3.
        assertEquals("5", text(buy, R.id.tv_total));
        tapBox(buy, R.id.rb_designatedPurchase);
        tapBox(buy, R.id.rb_buyNearby); // back to buying nearby: the coupon still counts
        assertEquals("5", text(buy, R.id.tv_total));

        tap(buy, R.id.tv_submitOrder);
        Activity confirm = next(buy);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        assertEquals("两瓶矿泉水", text(confirm, R.id.tv_Confirm_DescriptionOfGoods));
        assertEquals("就近购买", text(confirm, R.id.tv_Confirm_PlaceOfchase));
        assertEquals("海岸国际大厦(市南区香港中路16号)", text(confirm, R.id.tv_confirmDeliveryAddress));
        assertEquals(time, text(confirm, R.id.tv_helpBuyAppointTimeConfirm));
        assertEquals("3", text(confirm, R.id.tv_Price));
        assertEquals("2", text(confirm, R.id.tv_Coupon));
        assertEquals("8.0", text(confirm, R.id.tv_helpBuyTotalPrice));

        tap(confirm, R.id.tv_confirmorder);
        // The wait ends only once both the dialog is showing and the coupon has been spent, so the
        // order is in the store when it is read below.
        waitFor("the pay-now-or-later question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && user.coupons == 0);
        Store.Order order = onlyOrder();
        // Type 1 is the help-me-buy order. buyType 0 is buying nearby, and the address field then
        // holds the 就近购买 label rather than a shop name.
        assertEquals("1", order.orderType);
        assertEquals("0", order.buyType);
        assertEquals("1", order.status);
        assertEquals(user.id, order.sendUserId);
        assertEquals("两瓶矿泉水", order.description);
        assertEquals("就近购买", order.address);
        assertEquals("海岸国际大厦(市南区香港中路16号)", order.sendAddress);
        assertEquals("2单元301", order.sendDetailAdd);
        assertEquals("王芳", order.receiveUser);
        assertEquals("13912345678", order.contactPhone);
        assertEquals(time, order.appointTime);
        assertEquals("3", order.tip);
        assertEquals("2", order.coupon);
        assertEquals("8.0", order.total);
        assertEquals("120.3913", order.longitude); // the delivery address
        assertEquals("36.0676", order.latitude);
        assertEquals("" + HERE_LNG, order.sendLong); // bought near the user
        assertEquals("" + HERE_LAT, order.sendLat);
    }

    @Test
    public void aPlaceFoundByCategoryIsPricedByTheRouteToTheDeliveryAddress() {
        Store.User user = loggedIn("13800000012", "secret123");
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        type(buy, R.id.et_goodofdescribe, "一束鲜花");
        tapBox(buy, R.id.rb_designatedPurchase);
        // A designated purchase costs 0 until a shop and a delivery address give it a route.
        assertEquals("0", text(buy, R.id.tv_total));

        tap(buy, R.id.BuyPlace);
        Activity search = next(buy);
        assertTrue(search instanceof SearchMapActivity);
        ListView places = waitForRows(search, R.id.ls_content, 4); // the supermarkets near the user
        assertTrue(rowText(places, 0).startsWith("佳惠超市(香港中路店) 市南区香港中路18号 距离您"));
        tap(search, R.id.tv_more);
        Activity more = next(search);
        assertTrue(more instanceof SearchMoreActivity);
        tap(more, R.id.tv_flowerShop);
        assertTrue(more.isFinishing());
        // Choosing a category closes the more screen and reloads the list with the two flower
        // shops.
        waitFor("the flower shops", () -> places.getAdapter().getCount() == 2);
        assertEquals(2, ((MapView) search.findViewById(R.id.Search_map)).getMap().getOverlays().size()); // the supermarkets' markers went
        assertTrue(rowText(places, 0).startsWith("花语花店(山东路店) 市南区山东路15号"));
        // The shop's coordinates are read before the tap, because the delivery addresses and the
        // order's send position are checked against them.
        PoiInfo shop = (PoiInfo) places.getAdapter().getItem(0);
        tapRow(places, 0);
        assertTrue(search.isFinishing());
        assertEquals("花语花店(山东路店)", text(buy, R.id.tv_BuyPlace));

        // the route from the shop: up to 3 km the city's fare, up to 10 km one yuan a km more, then 13 and two a km
        double lat = shop.location.latitude, lng = shop.location.longitude;
        // Three addresses due north of the shop at 2.5, 6.5 and 12.5 km of road. The expected
        // fares fit whole kilometres: 7, then 7 + 3 = 10 for 6.5 km, and 13 + 2 × 2 = 17 for 12.5
        // km.
        savedAddress(user, "李雷", "13912345678", "2.5公里", "", roadKmNorth(lat, 2.5), lng);
        savedAddress(user, "李雷", "13912345678", "6.5公里", "", roadKmNorth(lat, 6.5), lng);
        savedAddress(user, "李雷", "13912345678", "12.5公里", "", roadKmNorth(lat, 12.5), lng);
        String[] totals = {"17", "10", "7"}; // newest address first
        // Walks from row 2, the 2.5 km address at price 7, up to row 0, the 12.5 km one at 17.
        // Each pick therefore changes the price, and the loop ends on the farthest address.
        for (int i = 2; i >= 0; i--) {
            tap(buy, R.id.ll_DeliveryAddress);
            Activity addresses = next(buy);
            tapRow(waitForRows(addresses, R.id.ls_addressManage, 3), i);
            returnResult(addresses, buy);
            // Copied into a local for the lambda, since the loop index is not effectively final.
            String total = totals[i];
            waitFor("the price " + total, () -> text(buy, R.id.tv_total).equals(total));
        }
        assertEquals("12.5公里", text(buy, R.id.tv_deliveryAddress));
        tapBox(buy, R.id.rb_buyNearby);
        tapBox(buy, R.id.rb_designatedPurchase); // back to the shop chosen before, at its price
        waitFor("the shop's price", () -> text(buy, R.id.tv_total).equals("17"));

        tap(buy, R.id.tv_submitOrder);
        Activity confirm = next(buy);
        assertEquals("花语花店(山东路店)", text(confirm, R.id.tv_Confirm_PlaceOfchase));
        assertEquals("17.0", text(confirm, R.id.tv_helpBuyTotalPrice));
        tap(confirm, R.id.tv_confirmorder);
        // No dialog wait here because no coupon is used; the order appearing in the store shows
        // the confirm went through.
        waitFor("the order", () -> db().orders.size() == 1);
        Store.Order order = onlyOrder();
        // buyType 1 is a designated shop: the shop's name goes in address, and its coordinates
        // become the send position.
        assertEquals("1", order.buyType);
        assertEquals("花语花店(山东路店)", order.address);
        assertEquals("" + lng, order.sendLong);
        assertEquals("" + lat, order.sendLat);
        assertEquals("17.0", order.total);
        assertEquals("0", order.coupon);
    }

    @Test
    public void thePlacesStayOpenWhenTheMapGetsTheFocusBack() {
        Store.User user = loggedIn("13800000014", "secret123");
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        tapBox(buy, R.id.rb_designatedPurchase);
        tap(buy, R.id.BuyPlace);
        ActivityController<Activity> search = nextController(buy);
        waitForRows(search.get(), R.id.ls_content, 4);
        // Gives the places panel a second of main-looper time to finish opening before its label
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("点击收回", text(search.get(), R.id.lookMore));

        search.windowFocusChanged(false).windowFocusChanged(true); // e.g. a dialog came and went
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View places = search.get().findViewById(R.id.ParentView);
        // After the focus returns, the panel must still be open: not scrolled away, and its toggle
        // label unchanged.
        assertEquals(0, places.getScrollY());
        assertEquals("点击收回", text(search.get(), R.id.lookMore));
    }

    @Test
    public void theFormSaysWhatIsMissingAndGoesOnOnlyWhenAllIsThere() {
        Store.User user = loggedIn("13800000013", "secret123");
        savedAddress(user, "王芳", "13912345678", "海岸国际大厦", "", 36.0676, 120.3913);
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        // The contact phone starts as the logged-in user's number.
        assertEquals("13800000013", text(buy, R.id.tv_helpbuy_tel));

        tap(buy, R.id.tv_submitOrder);
        waitForToast("请填写商品描述");
        type(buy, R.id.et_goodofdescribe, "一把雨伞");
        tap(buy, R.id.tv_submitOrder);
        waitForToast("请选择购买地址");
        // Cleared because the next submit raises the same message, and the wait must see a new
        // toast rather than this one.
        ShadowToast.reset();
        tapBox(buy, R.id.rb_designatedPurchase); // but no place chosen on the map
        tap(buy, R.id.tv_submitOrder);
        waitForToast("请选择购买地址");
        tapBox(buy, R.id.rb_buyNearby);
        tap(buy, R.id.tv_submitOrder);
        waitForToast("请选择收货地址");
        tap(buy, R.id.ll_DeliveryAddress);
        Activity addresses = next(buy);
        tapRow(waitForRows(addresses, R.id.ls_addressManage, 1), 0);
        returnResult(addresses, buy);
        waitFor("the address", () -> text(buy, R.id.tv_deliveryAddress).equals("海岸国际大厦"));
        // Emptied after the chosen address filled it in, to reach the missing-receiver check.
        type(buy, R.id.et_personName, "");
        tap(buy, R.id.tv_submitOrder);
        waitForToast("请选择收货人");
        type(buy, R.id.et_personName, "王芳");
        // Ten digits fail the phone check.
        type(buy, R.id.tv_helpbuy_tel, "1391234567");
        tap(buy, R.id.tv_submitOrder);
        waitForToast("请输入正确的手机号");
        type(buy, R.id.tv_helpbuy_tel, "13912345678");
        ((EditText) buy.findViewById(R.id.tv_helpbuy_tel)).append("9"); // a twelfth digit is taken back
        // The field refuses a twelfth digit with a toast and keeps the first eleven.
        waitForToast("手机号有误");
        assertEquals("13912345678", text(buy, R.id.tv_helpbuy_tel));
        // The agreement box starts ticked; this tap clears it, so the submit is refused and no
        // confirm screen starts.
        tapBox(buy, R.id.bwmchecked_xuan);
        tap(buy, R.id.tv_submitOrder);
        waitForToast("阅读协议，并勾选");
        assertNull(shadowOf(buy).getNextStartedActivity());

        tap(buy, R.id.bwmfahuoxy);
        Activity agreement = next(buy);
        assertTrue(agreement instanceof Fahuoxieyi);
        assertTrue(text(agreement, R.id.tv_fahuoxieyi).startsWith("发货协议"));
        // Ticked again after the agreement was opened, the form now goes on to the confirm screen.
        tapBox(buy, R.id.bwmchecked_xuan);
        tap(buy, R.id.tv_submitOrder);
        assertTrue(next(buy) instanceof ConfirmOrderActivity);
    }
}

/*
 * Checks the errand form: filling it from the map and coupon screens, the price it shows, the
 * order it writes, and the toasts it raises for missing or wrong input. Both tests start from a
 * logged-in user's home screen and reach the form through doForm. The submit button refuses a
 * repeat tap soon after the last one. For that reason the later submits go through submitLater,
 * which first moves the main looper's clock on.
 */
package com.drarivex.suteng.myapplication.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.Fahuoxieyi;
import com.drarivex.suteng.myapplication.Ui.HelpMeDo;
import com.drarivex.suteng.myapplication.Ui.MapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HelpMeDoTest extends OrderTestSupport {

    /**
     * Opens the errand form from the home screen's tv_helpMeDoTel entry and checks that it is the
     * HelpMeDo activity.
     */
    Activity doForm(Activity main) {
        tap(main, R.id.tv_helpMeDoTel);
        Activity form = next(main);
        assertTrue(form instanceof HelpMeDo);
        return form;
    }

    /** A tap on submit a while after the last one (the button ignores a second tap within a moment). */
    static void submitLater(Activity form) {
        // Six seconds of main-looper time, so the following tap is not taken as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        tap(form, R.id.tv_helpMeDo_Submit);
    }

    @Test
    public void anErrandAtAPlaceOnTheMapCreatesATypeTwoOrderOnce() {
        Store.User user = loggedIn("13800000041", "secret123");
        user.coupons = 1;
        Activity main = home(user);
        Activity form = doForm(main);
        // With nothing chosen, the form already shows the base price of 6.
        assertEquals("6", text(form, R.id.tv_bwb_total));
        assertEquals("13800000041", text(form, R.id.tv_tel_helpDo));

        type(form, R.id.tv_needContent, "帮忙取快递");
        tap(form, R.id.ll_DOAddress);
        Activity map = next(form);
        assertTrue(map instanceof MapActivity);
        tapRow(waitForRows(map, R.id.lv_mapNearby, 1), 0);
        assertTrue(map.isFinishing());
        assertEquals("海岸国际大厦(市南区香港中路16号)", text(form, R.id.tv_workAddress));
        type(form, R.id.tv_detailedAddress, "3号楼");
        type(form, R.id.et_lianxi, "王芳");
        type(form, R.id.tv_tel_helpDo, "13912345678");
        String time = chooseTomorrowAt1030(form, R.id.ll_doAppointTime);
        assertEquals(time, text(form, R.id.tv_serviceTime));
        type(form, R.id.et_reward, "3");
        chooseCoupon(form, R.id.ll_youhui_do);
        assertEquals("2", text(form, R.id.et_youhui_do));
        // The form shows 6 less the coupon 2; the stored total of 7 also adds the tip of 3.
        assertEquals("4", text(form, R.id.tv_bwb_total));
        tap(form, R.id.bwbfahuoxy);
        assertTrue(next(form) instanceof Fahuoxieyi);

        tap(form, R.id.tv_helpMeDo_Submit);
        // A second tap two seconds later is refused with a toast, and the test then expects a
        // single order.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tap(form, R.id.tv_helpMeDo_Submit);
        assertTrue(ShadowToast.showedToast("请在五秒之后点击"));
        waitFor("the pay-now-or-later question", () -> ShadowDialog.getLatestDialog().isShowing() && user.coupons == 0);
        ViewPager pages = main.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem()); // my orders
        Store.Order order = onlyOrder();
        assertEquals("2", order.orderType);
        assertEquals("1", order.status);
        assertEquals(user.id, order.sendUserId);
        assertEquals("帮忙取快递", order.description);
        assertEquals("海岸国际大厦(市南区香港中路16号)", order.sendAddress);
        assertEquals("3号楼", order.sendDetailAdd);
        assertEquals("120.3913", order.sendLong);
        assertEquals("36.0676", order.sendLat);
        assertEquals("王芳", order.receiveUser);
        assertEquals("13912345678", order.contactPhone);
        assertEquals(time, order.appointTime);
        assertEquals("3", order.tip);
        assertEquals("2", order.coupon);
        assertEquals("7", order.total);
    }

    @Test
    public void theErrandFormSaysWhatIsMissingAndACouponIsOnlyTakenWhenThereIsOne() {
        Store.User user = loggedIn("13800000042", "secret123");
        Activity form = doForm(home(user));
        tap(form, R.id.ll_youhui_do);
        Activity coupons = next(form);
        // This user has no coupons, so the coupon screen shows 0 and tapping it only raises a
        // toast; the total stays 6.
        waitFor("the coupon count", () -> text(coupons, R.id.jiage).equals("0"));
        tap(coupons, R.id.linner_youhui);
        waitForToast("您的优惠券数量不足，您可以通过邀请好友获取优惠券");
        returnResult(coupons, form);
        assertEquals("6", text(form, R.id.tv_bwb_total));

        type(form, R.id.tv_tel_helpDo, "1391234567");
        // The ten-digit phone is reported first, before the empty content is.
        tap(form, R.id.tv_helpMeDo_Submit);
        waitForToast("请重新输入联系人电话");
        type(form, R.id.tv_tel_helpDo, "13912345678");
        submitLater(form);
        waitForToast("请填写内容");
        type(form, R.id.tv_needContent, "帮忙排队");
        submitLater(form);
        waitForToast("请填写办事地址");
        tap(form, R.id.ll_DOAddress);
        tapRow(waitForRows(next(form), R.id.lv_mapNearby, 1), 0);
        // Unticks the agreement box, which starts ticked, so the next submit is refused and no
        // order is written.
        tapBox(form, R.id.bwbchecked_xuan);
        submitLater(form);
        waitForToast("阅读协议，并勾选");
        assertTrue(db().orders.isEmpty());
        tapBox(form, R.id.bwbchecked_xuan);
        submitLater(form);
        waitFor("the order", () -> db().orders.size() == 1);
        // No tip and no coupon: the order costs just the base 6.
        assertEquals("6", onlyOrder().total);
    }
}

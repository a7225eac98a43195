/*
 * Checks the send-goods form and the order it produces. The pickup comes from the saved address
 * list, the receiving place from the map, and the receiver from the phone's contacts; the goods,
 * weight and vehicle options are set on the form. Two content providers, registered under the
 * contacts authority, answer the contact pick with fixed rows, and they assert the selection the
 * form sends. Saved pickups are placed a given road distance north of the receiving point. The
 * expected totals then follow from whole kilometres, the vehicle's starting price and the weight
 * surcharge. The tests also cover the confirm screen's fields, the stored order and the validation
 * toasts.
 */
package com.drarivex.suteng.myapplication.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.DeliverGoodsOrderConfirm;
import com.drarivex.suteng.myapplication.Ui.Fahuoxieyi;
import com.drarivex.suteng.myapplication.Ui.IWantDeliverGoodsActivity;
import com.drarivex.suteng.myapplication.Ui.MapActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HelpMeSendTest extends OrderTestSupport {

    /** Where MapActivity's nearby list puts the receiving address (海岸国际大厦). */
    static final double THERE_LAT = 36.0676, THERE_LNG = 120.3913;

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A phone-number lookup must ask for contact 7, the id in the picked contact's URI;
            // any other URI gets the single person row.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                assertEquals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7", selection);
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"13712345678"});
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[]{7, "韩梅梅"});
            return people;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** ... and one person with no number. */
    public static class ContactsWithoutNumber extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The phone lookup for contact 8 returns no rows, so the form gets a name but no
            // number.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                assertEquals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=8", selection);
                return new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[]{8, "李雷"});
            return people;
        }
    }

    /**
     * Opens the send form from the home screen's tv_helpMeDoAppointTime entry.
     */
    Activity sendForm(Store.User user) {
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoAppointTime);
        Activity send = next(main);
        assertTrue(send instanceof IWantDeliverGoodsActivity);
        return send;
    }

    /** Picks row `row` of the two saved addresses as the pickup address; waits until the form shows it. */
    static void choosePickup(Activity send, int row, String address) {
        tap(send, R.id.ll_PickUpPlace);
        Activity addresses = next(send);
        // Waits until both saved rows are listed; rows come newest first, so row 0 is the address
        // saved last.
        tapRow(waitForRows(addresses, R.id.ls_addressManage, 2), row);
        returnResult(addresses, send);
        waitFor("the pickup address", () -> text(send, R.id.tv_PickUpPlaceText).equals(address));
    }

    /**
     * Chooses the first nearby row on the map, the point at THERE_LAT and THERE_LNG, as the
     * receiving place.
     */
    static void chooseReceivingPlace(Activity send) {
        tap(send, R.id.ll_DeliveryAddress_content);
        Activity map = next(send);
        assertTrue(map instanceof MapActivity);
        tapRow(waitForRows(map, R.id.lv_mapNearby, 1), 0);
        assertTrue(map.isFinishing());
    }

    static void waitForTotal(Activity send, String total) {
        waitFor("the total " + total, () -> text(send, R.id.tv_IwantDeliverGoods_TotolPrice).equals(total));
    }

    @Test
    public void sendGoodsFromASavedAddressToAPlaceOnTheMapCreatesATypeThreeOrder() {
        Store.User user = loggedIn("13800000031", "secret123");
        user.coupons = 1;
        // Saved first, so it lands in row 1; the pickup chosen is the address saved after it.
        savedAddress(user, "张伟", "13612345678", "仓库", "3号门", 36.0, 120.0);
        // 5.5 km of road north of the receiving place; the price counts it as 5 whole km, so 6 + 2
        // = 8.
        double pickupLat = roadKmNorth(THERE_LAT, 5.5);
        savedAddress(user, "王芳", "13912345678", "青岛大学东门", "收发室", pickupLat, THERE_LNG);
        // Registers Contacts under the contacts authority, so the pick result below resolves to a
        // name and a number.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity send = sendForm(user);
        assertEquals("13800000031", text(send, R.id.et_fhrTele));

        // Picking the pickup address also fills the sender's name, phone and detail from it.
        choosePickup(send, 0, "青岛大学东门");
        assertEquals("王芳", text(send, R.id.et_deliverGoodConsignee));
        assertEquals("13912345678", text(send, R.id.et_fhrTele));
        assertEquals("收发室", text(send, R.id.tv_PickUpPlaceTextXXDZ));
        chooseReceivingPlace(send);
        assertEquals("海岸国际大厦(市南区香港中路16号)", text(send, R.id.tv_DeliveryAddress_IwantDeliverGoodsText));
        waitForTotal(send, "8"); // 5 km by 电动车: 6 for 3 km, 1 a km more
        type(send, R.id.tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ, "12楼");

        // The contacts button has no id, so it is found as the second child of the receiver
        // field's parent.
        TextView contacts = (TextView) ((ViewGroup) send.findViewById(R.id.et_deliverGoodShr).getParent()).getChildAt(1);
        assertEquals("通讯录", contacts.getText().toString());
        assertTrue(contacts.performClick());
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with contact 7's URI; the form then queries the provider for the name
        // and the phone.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Runs the queued main-thread work so the fields are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("韩梅梅", text(send, R.id.et_deliverGoodShr));
        assertEquals("13712345678", text(send, R.id.et_SHRtele));

        String time = chooseTomorrowAt1030(send, R.id.ll_AppintedTime_IwantDeliverGoods);
        tap(send, R.id.ll_IwantDeliverGoods_Goods);
        tapBox(send, R.id.ck_dg);
        tap(send, R.id.ll_IwantDeliverGoods_Weight);
        tapBox(send, R.id.ck_one);
        // The 5-10 kg weight adds 2: 8 + 2 = 10.
        waitForTotal(send, "10");
        tap(send, R.id.ll_IwantDeliverGoods_OrderAdd);
        // With the car the total is 10 for 3 km + 2 km + 2 for the weight = 14; the insulated box
        // adds nothing, since it is ticked before the same wait.
        tapBox(send, R.id.checkbox_bus);
        tapBox(send, R.id.ck_bwx);
        waitForTotal(send, "14"); // 汽车 starts at 10
        type(send, R.id.tv_TippingContent, "2");
        chooseCoupon(send, R.id.ll_youuhuiquan);
        assertEquals("2元", text(send, R.id.ed_youhuiquantext));
        // The form shows 14 less the coupon 2; the confirm total of 14.0 is 14 + tip 2 − coupon 2.
        assertEquals("12", text(send, R.id.tv_IwantDeliverGoods_TotolPrice));

        tap(send, R.id.bt_jfbz);
        // Kept so the later wait can tell the order dialog apart from this fee-rules dialog.
        Dialog fees = ShadowDialog.getLatestDialog();
        assertTrue(fees.isShowing());
        assertTrue(texts(fees.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("计费标准")));
        fees.dismiss();
        tap(send, R.id.fahuoxy);
        assertTrue(next(send) instanceof Fahuoxieyi);

        tap(send, R.id.tv_tijiao);
        Activity confirm = next(send);
        assertTrue(confirm instanceof DeliverGoodsOrderConfirm);
        assertEquals("王芳", text(confirm, R.id.tv_confirm_deliverOrderName));
        assertEquals("13912345678", text(confirm, R.id.tv_confirm_deliverPersonTel));
        assertEquals("青岛大学东门", text(confirm, R.id.tv_confirm_deliverAddress));
        assertEquals("收发室", text(confirm, R.id.fahuoxiangqing));
        assertEquals("韩梅梅", text(confirm, R.id.tv_confirm_ShrName));
        assertEquals("13712345678", text(confirm, R.id.tv_confirm_Shrtel));
        assertEquals("海岸国际大厦(市南区香港中路16号)", text(confirm, R.id.tv_deliverAddressConfirm));
        assertEquals("12楼", text(confirm, R.id.shouhuoxiangqing));
        assertEquals("2", text(confirm, R.id.tv_PTF));
        assertEquals("2", text(confirm, R.id.tv_Coupon_bws));
        assertEquals("14.0", text(confirm, R.id.tv_confirm_deliverOrderTotalPrice));

        tap(confirm, R.id.tv_confirmorderDeliverGood);
        // Waits for a dialog other than the fee one to be showing, and for the coupon to be spent.
        waitFor("the pay-now-or-later question", () -> ShadowDialog.getLatestDialog() != fees
                && ShadowDialog.getLatestDialog().isShowing() && user.coupons == 0);
        Store.Order order = onlyOrder();
        assertEquals("3", order.orderType);
        assertEquals("1", order.status);
        assertEquals(user.id, order.sendUserId);
        assertEquals("王芳", order.sendName);
        assertEquals("13912345678", order.sendPhone);
        assertEquals("青岛大学东门", order.sendAddress);
        assertEquals("收发室", order.sendDetailAdd);
        // The send position is the pickup's, and the receiving place goes in latitude and
        // longitude.
        assertEquals("" + pickupLat, order.sendLat);
        assertEquals("" + THERE_LNG, order.sendLong);
        assertEquals("韩梅梅", order.receiveUser);
        assertEquals("13712345678", order.contactPhone);
        assertEquals("海岸国际大厦(市南区香港中路16号)", order.address);
        assertEquals("12楼", order.detailAddress);
        assertEquals("" + THERE_LAT, order.latitude);
        assertEquals("" + THERE_LNG, order.longitude);
        assertEquals("蛋糕", order.goods);
        assertEquals("5-10公斤", order.weight);
        assertEquals("保温箱", order.description);
        assertEquals(time, order.appointTime);
        assertEquals("2", order.tip);
        assertEquals("2", order.coupon);
        assertEquals("14.0", order.total);
    }

    @Test
    public void thePriceFollowsTheVehicleTheRouteAndTheWeight() {
        Store.User user = loggedIn("13800000032", "secret123");
        // Two pickups at 2.5 and 7.5 km north; saved in this order, so the 7.5 km one is row 0.
        savedAddress(user, "王芳", "13912345678", "2.5公里", "", roadKmNorth(THERE_LAT, 2.5), THERE_LNG);
        savedAddress(user, "王芳", "13912345678", "7.5公里", "", roadKmNorth(THERE_LAT, 7.5), THERE_LNG);
        Activity send = sendForm(user);
        choosePickup(send, 1, "2.5公里");
        chooseReceivingPlace(send);
        waitForTotal(send, "6"); // up to 3 km: 电动车 6, 汽车 10, 货车 15
        tap(send, R.id.ll_IwantDeliverGoods_OrderAdd);
        tapBox(send, R.id.checkbox_bus);
        waitForTotal(send, "10");
        tapBox(send, R.id.checkbox_truck);
        waitForTotal(send, "15");
        choosePickup(send, 0, "7.5公里"); // then one yuan a km
        // Truck 15 for 3 km plus 4 whole km more gives 19.
        waitForTotal(send, "19");
        tapBox(send, R.id.checkbox_bycycle);
        // This vehicle prices from 6, like the first test's default: 6 + 4 = 10.
        waitForTotal(send, "10");

        tap(send, R.id.ll_IwantDeliverGoods_Weight);
        tapBox(send, R.id.ck_one);
        waitForTotal(send, "12"); // 5-10公斤 2
        tapBox(send, R.id.ck_two);
        waitForTotal(send, "13"); // 10-15公斤 3
        tapBox(send, R.id.ck_three);
        waitForTotal(send, "14"); // 15-20公斤 4
        tapBox(send, R.id.ck_other);
        type(send, R.id.et_otherWeight, "25");
        tap(send, R.id.tv_makeSureWeight);
        waitForTotal(send, "15"); // one yuan a kilogram over 20
        // An other-weight of 18 adds nothing, so the total falls back to 10.
        type(send, R.id.et_otherWeight, "18");
        tap(send, R.id.tv_makeSureWeight);
        waitForTotal(send, "10");
    }

    @Test
    public void theSendFormSaysWhatIsMissingAndGoesOnOnlyWhenAllIsThere() {
        Store.User user = loggedIn("13800000033", "secret123");
        savedAddress(user, "张伟", "13612345678", "仓库", "", 36.0, 120.0);
        savedAddress(user, "王芳", "13912345678", "青岛大学东门", "", roadKmNorth(THERE_LAT, 2.5), THERE_LNG);
        Activity send = sendForm(user);
        choosePickup(send, 0, "青岛大学东门");
        // Without a receiving place, the submit is refused first.
        tap(send, R.id.tv_tijiao);
        waitForToast("请选择收货地");
        chooseReceivingPlace(send);
        waitForTotal(send, "6");
        tap(send, R.id.tv_tijiao);
        waitForToast("请选择收货人");
        // Swaps in the provider whose contact has no number before the pick is made.
        Robolectric.setupContentProvider(ContactsWithoutNumber.class, ContactsContract.AUTHORITY);
        TextView contacts = (TextView) ((ViewGroup) send.findViewById(R.id.et_deliverGoodShr).getParent()).getChildAt(1);
        assertTrue(contacts.performClick());
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李雷", text(send, R.id.et_deliverGoodShr)); // a contact without a number: the phone is typed in
        assertEquals("", text(send, R.id.et_SHRtele));
        // Typed over the picked name; the receiver field stays editable.
        type(send, R.id.et_deliverGoodShr, "韩梅梅");
        tap(send, R.id.ll_IwantDeliverGoods_Weight);
        tapBox(send, R.id.ck_four); // the weight chosen by default, taken off
        tap(send, R.id.tv_tijiao);
        waitForToast("请选择重量");
        tapBox(send, R.id.ck_four);
        tap(send, R.id.tv_tijiao);
        waitForToast("请填写收货人的手机号");
        type(send, R.id.et_SHRtele, "1371234567");
        // The agreement box starts ticked; unticked here, the submit is refused, and it is ticked
        // again before the next try.
        tapBox(send, R.id.checked_xuan);
        tap(send, R.id.tv_tijiao);
        waitForToast("阅读发货协议，并勾选");
        tapBox(send, R.id.checked_xuan);
        // A sender phone starting with 12 is rejected first, and after it the ten-digit receiver
        // phone typed earlier.
        type(send, R.id.et_fhrTele, "12912345678");
        tap(send, R.id.tv_tijiao);
        waitForToast("发货人手机号有误，请重新输入");
        type(send, R.id.et_fhrTele, "13912345678");
        tap(send, R.id.tv_tijiao);
        waitForToast("收货人手机号有误，请重新输入");
        // Neither refused submit opened the confirm screen.
        assertNull(shadowOf(send).getNextStartedActivity());
        type(send, R.id.et_SHRtele, "13712345678");
        tap(send, R.id.tv_tijiao);
        Activity confirm = next(send);
        assertTrue(confirm instanceof DeliverGoodsOrderConfirm);
        // Nothing extra chosen: 6 for the 2.5 km route, with the default weight adding nothing.
        assertEquals("6.0", text(confirm, R.id.tv_confirm_deliverOrderTotalPrice));

        // Built separately from the same intent, so this screen's whole lifecycle can be driven
        // here rather than the one the form started.
        ActivityController<DeliverGoodsOrderConfirm> closed =
                Robolectric.buildActivity(DeliverGoodsOrderConfirm.class, confirm.getIntent()).setup();
        closed.pause().stop().destroy(); // the user leaves the screen: it no longer takes events
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }
}

/*
 * Drives the app's invitation features end to end on the test server: the invite code screen with
 * its QR code and share buttons, registration with another user's invite code, and the promotion
 * screen that counts referrals and commissions at three levels. Each test builds its users and
 * riders through server posts and reads the results back from the store behind db(). The private
 * helpers share one order of steps: registration or login first, then mainScreen to launch and
 * wait for the user's data, then promotion to open the referral screen. mainScreen resets the
 * static MainActivity.isRzmessage before each launch.
 */
package com.drarivex.suteng.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.Ui.IWantGetOrderActivity;
import com.drarivex.suteng.myapplication.Ui.LoginActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.MyGeneralizeActivity;
import com.drarivex.suteng.myapplication.Ui.MyInvitedCodeActivity;
import com.drarivex.suteng.myapplication.Ui.RegistActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: my invite code with its QR code and sharing, referrals by invite code, promotion. */
public class InvitationTest extends AppTestSupport {

    @Test
    public void myInviteCodeShowsTheCodeAndTheShareAddressAsAQrCodeAndSharesAsThePhoneAllows() throws Exception {
        // The screen shows the user's id as the invite code, so the expected code and the QR
        // address below are both built from user.id.
        Store.User user = loggedIn("13800000001", "secret123");
        Activity main = mainScreen(user);
        tap(main, R.id.ll_personCenter);
        tap(main, R.id.tv_personInvite);
        Activity invite = next(main);
        assertTrue(invite instanceof MyInvitedCodeActivity);
        assertEquals(user.id, text(invite, R.id.tv_inviteCode1));

        ImageView qr = invite.findViewById(R.id.im_Qcode);
        // The QR image arrives after the screen opens, so the drawable is polled before it is
        // decoded.
        waitFor("the QR code", () -> qr.getDrawable() != null);
        // The bitmap is decoded back to text and compared with the server_url resource plus the
        // invite page path and the user's id.
        assertEquals(app.getString(R.string.server_url) + "page/invite.html?inviteCode=" + user.id,
                qrText(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // WeChat (friends and Moments) is not on this phone; QQ is.
        tapForToast(invite, R.id.invweixin, "请安装微信");
        // Both WeChat buttons raise the same toast; tapForToast counts toasts first, so the second
        // tap still needs a new toast and not the one left by the first.
        tapForToast(invite, R.id.invpengyou, "请安装微信");
        // The QQ zone button shares; the first recorded share must carry the same address the QR
        // code encodes.
        tap(invite, R.id.kongjian);
        assertEquals(app.getString(R.string.server_url) + "page/invite.html?inviteCode=" + user.id,
                ShareAction.getShared().get(0).getUrl());
    }

    @Test
    public void myInviteCodeOfAUserTheServerDoesNotKnowShowsNoQrCode() {
        // Only the stored id is set, with no login and no matching user on the server.
        app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).edit().putString("id", "999").commit();
        Activity invite = open(MyInvitedCodeActivity.class);
        // Waiting for the server's replies makes an empty image mean "no QR code" and not "not
        // loaded yet".
        waitForReplies();
        assertEquals("999", text(invite, R.id.tv_inviteCode1));
        assertNull(((ImageView) invite.findViewById(R.id.im_Qcode)).getDrawable());
    }

    @Test
    public void aNewUserWhoRegistersWithMyInviteCodeIsCountedAsMyReferral() {
        Store.User inviter = registered("13800000001", "secret123");
        // The inviter is made a verified rider so the home entry below opens promotion and not the
        // rider application.
        verifiedRider(inviter);

        Activity regist = registration("13900000002", inviter.id);
        tap(regist, R.id.tv_regist);
        waitForToast("注册成功");
        assertTrue(next(regist) instanceof LoginActivity);
        assertEquals(inviter.id, db().userByPhone("13900000002").otherInviteCode);
        // One referral gives the inviter one coupon.
        assertEquals(1, inviter.coupons);

        // Logs the inviter in so the launch below starts on the main screen as that user.
        loggedIn("13800000001", "secret123");
        Activity promotion = promotion(mainScreen(inviter));
        waitFor("the referral count", () -> text(promotion, R.id.tv_GeneralizeLevelOneNums).equals("1"));
        LinearLayout levelOne = promotion.findViewById(R.id.ll_tgrLevelOne);
        waitFor("the referral's row", () -> levelOne.getChildCount() == 1);
        assertEquals("13900000002", ((TextView) levelOne.getChildAt(0).findViewById(R.id.tv_tgrTel)).getText().toString());
        assertEquals("1", text(promotion, R.id.tv_generalizeTotal));
    }

    @Test
    public void anInviteCodeThatNoUserHasFailsTheRegistration() {
        // No user has the id 999, so the server refuses the registration and no user is stored for
        // the phone.
        Activity regist = registration("13900000002", "999");
        tap(regist, R.id.tv_regist);
        waitForToast("注册失败");
        assertNull(db().userByPhone("13900000002"));
    }

    @Test
    public void promotionShowsTheReferralsTheCommissionsAndTheIncomeOfEachLevel() {
        Store.User rider = loggedIn("13800000001", "secret123");
        verifiedRider(rider);
        // A chain of invitations: one is the rider's level-one referral, two is level two and
        // three is level three.
        Store.User one = invited("13900000001", rider.id);
        Store.User two = invited("13900000002", one.id);
        Store.User three = invited("13900000003", two.id);
        // what the rider earns by: inviting one (a coupon), one's rider application (frozen while the operator
        // has not verified it), two's verified one, and an order that three publishes and two takes
        applied(one);
        // two's application is verified, so its reward to the rider is paid and not frozen.
        verifiedRider(two);
        post(MyApplacation.newhelpMeBuyOrder, "sendUserId", three.id, "orderType", "1", "total", "6",
                "description", "急用", "contactPhone", "13900000000");
        // The order is taken as the first key of the store's order map; it relies on this being
        // the only order.
        String order = db().orders.keySet().iterator().next();
        // The posts follow the order through its steps: paid, taken by two, finished; the order
        // commissions asserted below come from this one order.
        post("order_payOk", "orderId", order);
        post(MyApplacation.getOrder_bwm, "orderId", order, "userId", two.id);
        post(MyApplacation.finishBwmOrder, "orderId", order);

        Activity promotion = promotion(mainScreen(rider));
        // All three referral counts are filled together, so the total of 3 is the signal to read
        // the level counts.
        waitFor("the counts", () -> text(promotion, R.id.tv_generalizeTotal).equals("3"));
        assertEquals("1", text(promotion, R.id.tv_GeneralizeLevelOneNums));
        assertEquals("1", text(promotion, R.id.tv_GeneralizeLevelTwoNums));
        assertEquals("1", text(promotion, R.id.tv_GeneralizeLevelThreeNums));
        // Each pair holds a row container and its level; the phones were chosen to end in their
        // level digit, so "1390000000" + 2 gives two's phone.
        for (int[] level : new int[][]{{R.id.ll_tgrLevelOne, 1}, {R.id.ll_tgrLevelTwo, 2}, {R.id.ll_tgrLevelThree, 3}}) {
            LinearLayout rows = promotion.findViewById(level[0]);
            waitFor("the referral of level " + level[1], () -> rows.getChildCount() == 1);
            assertEquals("1390000000" + level[1], ((TextView) rows.getChildAt(0).findViewById(R.id.tv_tgrTel)).getText().toString());
        }
        // only paid rewards count as income: not the frozen one, not the coupon for inviting one
        waitFor("the income", () -> text(promotion, R.id.tv_totalSr).equals("￥5.30元"));

        // The level-one money tab makes the commission panel visible, and each of its three lists
        // holds one row per referral.
        tap(promotion, R.id.money_one);
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.linner_frist).getVisibility());
        View row = row(promotion, R.id.list_onemoney);
        assertEquals("手机号:13900000001", text(row, R.id.tv_onemoney));
        assertEquals("接单提成:0.00元", text(row, R.id.tv_jiedan_one));
        assertEquals("优惠提成:1张", text(row, R.id.tv_one_youhui));
        assertEquals("认证提成:10.00元 冻结中", text(row, R.id.tv_renzheng_one));
        row = row(promotion, R.id.list_twomoney);
        assertEquals("接单提成:0.20元", text(row, R.id.tv_jiedan_one));
        assertEquals("认证提成:5.00元 未冻结", text(row, R.id.tv_renzheng_one));
        row = row(promotion, R.id.list_threemoney);
        // three published the order and did not take it, so its row shows a 发货提成 of 0.10 in the
        // shijian view, and its 认证提成 is 0 with no frozen or paid state because three never
        // applied.
        assertEquals("发货提成:0.10元", text(row, R.id.shijian));
        assertEquals("认证提成:0元", text(row, R.id.tv_renzheng_one));
    }

    @Test
    public void theRiderRewardOfEachLevelShowsWhetherItIsFrozenWhateverTheLengthOfItsAmount() {
        // All three referrals apply but none is verified, so each of the rider's three auth
        // rewards stays frozen.
        Store.User rider = loggedIn("13800000001", "secret123");
        verifiedRider(rider);
        Store.User one = invited("13900000001", rider.id);
        Store.User two = invited("13900000002", one.id);
        Store.User three = invited("13900000003", two.id);
        applied(one);
        applied(two);
        applied(three);
        // The widths are 6, 5 and 5 characters against the server's 5, 4 and 4, so each amount
        // differs in length from the default.
        String[] amounts = {"100.00", "12.50", "20.00"}; // not the lengths of the server's 10.00, 5.00 and 1.00
        // Only the rider's auth commissions are rewritten; levels 1 to 3 map to indexes 0 to 2 of
        // amounts.
        for (Store.Commission c : db().commissions) {
            if (c.earnerId.equals(rider.id) && c.kind.equals("auth")) {
                c.amount = new java.math.BigDecimal(amounts[c.level - 1]);
            }
        }

        Activity promotion = promotion(mainScreen(rider));
        ListView last = promotion.findViewById(R.id.list_threemoney);
        // The third list's adapter is the signal that the commissions have arrived; the rows of
        // all three lists are read after it.
        waitFor("the commissions", () -> last.getAdapter() != null);
        int[] lists = {R.id.list_onemoney, R.id.list_twomoney, R.id.list_threemoney};
        for (int i = 0; i < 3; i++) {
            assertEquals("认证提成:" + amounts[i] + "元 冻结中", text(row(promotion, lists[i]), R.id.tv_renzheng_one));
        }
    }

    @Test
    public void aUserWhoIsNoRiderIsSentToTheRiderApplicationInsteadOfPromotion() {
        Store.User user = loggedIn("13800000001", "secret123");
        Activity main = mainScreen(user);
        tap(main, R.id.tv_helpMeDoOrderTime);
        // This user has no rider entry, so mainScreen left MainActivity.isRzmessage false, and the
        // tap is refused with a toast and sent on to the application screen.
        assertEquals("您还不是接单员，请先完成认证", ShadowToast.getTextOfLatestToast());
        assertTrue(next(main) instanceof IWantGetOrderActivity);
    }

    /**
     * Takes the toast count before the tap and waits for it to grow, so a toast with the same text
     * already shown cannot satisfy the check; then compares the latest text.
     */
    private static void tapForToast(Activity screen, int id, String toast) {
        int shown = ShadowToast.shownToastCount();
        tap(screen, id);
        waitFor("toast " + toast, () -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The main screen after the start, once the user's data (and rider status) have arrived. */
    private Activity mainScreen(Store.User user) {
        // Reset before the launch, so the wait below sees the rider status this launch reports and
        // not a value left from an earlier one.
        MainActivity.isRzmessage = false;
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        // The main screen stores the fetched user data under "allusermessage"; the stored id
        // matching the user marks its arrival.
        waitFor("the user's data", () -> user.id.equals(
                app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("id", "")));
        // Only riders wait for the flag; for any other user it is not expected to turn true and
        // the wait would not end.
        if (db().riders.containsKey(user.id)) {
            waitFor("the rider status", () -> MainActivity.isRzmessage);
        }
        return main;
    }

    /** 附近接单 on the home page, as a verified rider. */
    private static Activity promotion(Activity main) {
        tap(main, R.id.tv_helpMeDoOrderTime);
        Activity promotion = next(main);
        // assertSame requires this exact class, not a subclass.
        assertSame(MyGeneralizeActivity.class, promotion.getClass());
        return promotion;
    }

    /** The registration form from the login screen, filled in with the SMS code the phone got. */
    private Activity registration(String phone, String inviteCode) {
        // With nobody logged in, the launch opens the login screen.
        Activity login = launch();
        tap(login, R.id.tv_newUserRegist);
        Activity regist = next(login);
        assertTrue(regist instanceof RegistActivity);
        type(regist, R.id.et_inputTele, phone);
        tap(regist, R.id.tv_getCode);
        // The private field "code" of the registration screen is read by reflection; once it is
        // set the server has answered, and the code is then taken from the store.
        waitFor("the SMS code", () -> appField(regist, "code") != null);
        type(regist, R.id.et_messageCode, db().smsCodes.get(phone).code);
        type(regist, R.id.et_makePassWord, "secret123");
        type(regist, R.id.et_makeSurePassWord, "secret123");
        type(regist, R.id.et_putInviteCode, inviteCode);
        CheckBox agreement = regist.findViewById(R.id.regist_checkbox);
        // The checkbox has no listener, so performClick only toggles it; the assertion confirms it
        // is ticked.
        agreement.performClick();
        assertTrue(agreement.isChecked());
        return regist;
    }

    /** The user's rider application, the deposit paid from a recharge, as the application screen sends it. */
    private static void applied(Store.User user) {
        // The balance is recharged first so that the application can take its deposit from it.
        post("user_setResidumoney", "userId", user.id, "money", "10");
        post("applyRz", "userId", user.id, "idCode", "370202199001011234", "foregift", "3");
    }

    /** ... and the operator's verification of it. */
    private static void verifiedRider(Store.User user) {
        applied(user);
        // Applying, then the operator's verification; without this post the reward to the inviter
        // stays frozen.
        post("admin/verifyRz", "userId", user.id);
    }

    private static Store.User invited(String phone, String inviteCode) {
        // Asks for an SMS code before registering, in the same order as the app, and passes the
        // inviter's id as otherInviteCode.
        post(MyApplacation.newsendSMS, "phone", phone);
        post(MyApplacation.newregist, "phone", phone, "password", "secret123", "otherInviteCode", inviteCode);
        return db().userByPhone(phone);
    }

    /** The first row of a commission list, as the list draws it. */
    private static View row(Activity screen, int list) {
        ListView listView = screen.findViewById(list);
        // Exactly one entry is required, then row 0 is built by the adapter with no recycled view,
        // as the list would draw it.
        assertEquals(1, listView.getAdapter().getCount());
        return listView.getAdapter().getView(0, null, listView);
    }

    /**
     * Reads a TextView in any view, such as a drawn row; the cast fails if the id names another
     * kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String qrText(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The hybrid binarizer turns luminance into black and white; decode throws when no
        // readable QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private static Object appField(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers need not declare checked
            // exceptions.
            throw new AssertionError(e);
        }
    }
}

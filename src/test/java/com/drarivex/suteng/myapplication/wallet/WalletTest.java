/*
 * Tests the wallet screens end to end under Robolectric: balance display, Alipay and WeChat
 * recharge, withdrawal, the statement list, the rider deposit and the payment password. Each test
 * first builds a user in the backend Store through post calls (newUser). It then launches the app
 * and waits until the profile reaches shared preferences (start), and walks main screen, user
 * centre, then the balance or password-settings screen. Actions use the tap, type and next
 * helpers, and results are checked on screen text, toasts and Store records.
 * PayTask.setPaidForTests switches the payment answer, and tapAgain moves the clock past the
 * buttons' five-second tap guard.
 */
package com.drarivex.suteng.myapplication.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.BalaceActivity;
import com.drarivex.suteng.myapplication.Ui.ConfigAndSageActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.PayCodeConfigActivity;
import com.drarivex.suteng.myapplication.Ui.UpdatePasswordActivity;
import com.drarivex.suteng.myapplication.Ui.Yuemingxi;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Wallet and security (issue 15): balance, recharge, withdrawal, statement, rider deposit, payment password.
 */
public class WalletTest extends AppTestSupport {

    /**
     * The Store's record for the current test's user, replaced by each newUser call; assertions on
     * residueMoney or secondPassword read the server-side state the app's requests changed.
     */
    private Store.User user;


    // ---- 1. the balance

    @Test
    public void theUsersCentreShowsTheBalanceAndOpensIt() {
        // The same balance shows in two formats: "50" is given as "￥50.00" on the user centre, but
        // passed as the "yue" extra and shown on the balance screen as "50.00".
        Activity main = mainScreen("50", "1234");
        Activity centre = userCentre(main);
        assertEquals("￥50.00", text(centre, R.id.tv_personYue));

        tap(centre, R.id.ll_personYue);
        Activity balance = next(centre);
        assertTrue(balance instanceof BalaceActivity);
        assertEquals("50.00", balance.getIntent().getStringExtra("yue"));
        assertEquals("50.00", text(balance, R.id.BalanceNum));
    }

    // ---- 2. recharge

    @Test
    public void rechargeByAlipayIsUnpaidAsTheStandInAnswersAndGrowsTheBalanceWhenPaid() {
        BalaceActivity balance = balanceScreen(mainScreen("50", "1234"));
        // The amount goes into R.id.ll_tab; with PayTask in its default unpaid mode, payV2 answers
        // resultStatus "6001", so the failure toast appears and the balance stays at 50.00.
        type(balance, R.id.ll_tab, "20");
        tap(balance, R.id.tv_getOrderIng);
        waitForToast("支付失败");
        assertEquals("50.00", user.residueMoney);

        // From here payV2 answers "9000", and ShadowToast.reset drops the failure toast already
        // recorded by the first attempt.
        PayTask.setPaidForTests(true);
        ShadowToast.reset();
        // tapAgain, not tap, because the button ignored a second tap within five seconds.
        tapAgain(balance, R.id.tv_getOrderIng);
        waitForToast("支付成功");
        // 50 + 20 gives the redrawn balance ￥70.00, and the Store's user then holds "70.00".
        waitFor("the balance shown again", () -> text(balance, R.id.BalanceNum).equals("￥70.00"));
        assertEquals("70.00", user.residueMoney);
        // The newest statement record is the recharge, with its amount kept to two decimals.
        Store.Statement recharge = db().statements.get(db().statements.size() - 1);
        assertEquals("支付宝充值", recharge.detailName);
        assertEquals("20.00", recharge.detailMoney);
        assertTrue(balance.isFinishing());
    }

    @Test
    public void aPaidRechargeGoesThroughWhenItsReplyComesAfterTheUserTurnedToWithdraw() {
        BalaceActivity balance = balanceScreen(mainScreen("50", "1234"));
        PayTask.setPaidForTests(true);
        type(balance, R.id.ll_tab, "20");
        balance.findViewById(R.id.tv_getOrderIng).performClick();
        tap(balance, R.id.tv_tixian); // before the reply

        waitForToast("支付成功");
        // Choosing the withdraw tab before the payment reply must not lose it: the balance still
        // reaches 70.00 and the screen finishes.
        waitFor("the balance", () -> user.residueMoney.equals("70.00"));
        assertTrue(balance.isFinishing());
    }

    @Test
    public void theRechargeAmountMustBeAWholeNumberOfAtLeastOneAndWeChatGetsThePrepayData() {
        // A zero balance makes newUser skip the recharge post, so the user starts with "0.00" and
        // no statement rows.
        BalaceActivity balance = balanceScreen(mainScreen("0", "1234"));
        // Both an empty field and "0" are refused on the phone with the same toast, before any
        // payment call.
        tap(balance, R.id.tv_getOrderIng);
        assertEquals("充值金额必须大于一且为整数", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.ll_tab, "0");
        tapAgain(balance, R.id.tv_getOrderIng);
        assertEquals("充值金额必须大于一且为整数", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.ll_tab, "99999999999"); // beyond an int: still a whole number, paid as any other
        tapAgain(balance, R.id.tv_getOrderIng);
        // The oversized amount passes the whole-number check and reaches payV2, which answers
        // unpaid by default.
        waitForToast("支付失败");

        // The second tab switches the recharge to WeChat; the request is judged sent by the WeChat
        // SDK's own log line, since no payment can complete in the test.
        tap(balance, R.id.aroundHourseMan_tab);
        type(balance, R.id.ll_tab, "30");
        ShadowLog.clear();
        tapAgain(balance, R.id.tv_getOrderIng);
        waitFor("the WeChat SDK's answer", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));
        // The WeChat attempt leaves the balance at zero and the screen open.
        assertEquals("0.00", user.residueMoney);
        assertFalse(balance.isFinishing());
    }

    // ---- 3. withdraw

    @Test
    public void withdrawingToAnAlipayAccountTakesTheAmountFromTheBalance() {
        BalaceActivity balance = balanceScreen(mainScreen("50", "1234"));
        tap(balance, R.id.tv_tixian);
        // The withdrawal form keeps the account in zxing_barcode_scanner, the real name in visible
        // and the amount in masked.
        type(balance, R.id.zxing_barcode_scanner, "wang@example.com");
        type(balance, R.id.visible, "王小明");
        type(balance, R.id.masked, "20");
        tap(balance, R.id.bt_tixian);

        waitForToast("提现成功，请前往支付宝查看");
        // A withdrawal that goes through starts MainActivity, and the balance screen redraws 50 −
        // 20 = 30.
        assertTrue(next(balance) instanceof MainActivity);
        waitFor("the balance shown again", () -> text(balance, R.id.BalanceNum).equals("￥30.00"));
        assertEquals("30.00", user.residueMoney);
        assertEquals("提现到支付宝", db().statements.get(db().statements.size() - 1).detailName);
    }

    @Test
    public void aWithdrawalGoesThroughWhenItsReplyComesAfterTheUserTurnedToRecharge() {
        BalaceActivity balance = balanceScreen(mainScreen("50", "1234"));
        tap(balance, R.id.tv_tixian);
        type(balance, R.id.zxing_barcode_scanner, "wang@example.com");
        type(balance, R.id.visible, "王小明");
        type(balance, R.id.masked, "20");
        balance.findViewById(R.id.bt_tixian).performClick();
        tap(balance, R.id.tv_chongzhi); // before the reply

        waitForToast("提现成功，请前往支付宝查看");
        // Mirrors the recharge race: switching to the recharge tab before the reply still applies
        // the withdrawal.
        assertTrue(next(balance) instanceof MainActivity);
        waitFor("the balance shown again", () -> text(balance, R.id.BalanceNum).equals("￥30.00"));
    }

    @Test
    public void aWithdrawalChecksItsFieldsAndIsRefusedBeyondTheBalanceOrWhenTheServerFails() {
        // The fields are checked in order (account, real name, then amount), each empty or invalid
        // one stopping the tap with its own toast.
        BalaceActivity balance = balanceScreen(mainScreen("10", "1234"));
        tap(balance, R.id.tv_tixian);
        tap(balance, R.id.bt_tixian);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.zxing_barcode_scanner, "wang@example.com");
        tapAgain(balance, R.id.bt_tixian);
        assertEquals("请输入用户真实姓名", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.visible, "王小明");
        type(balance, R.id.masked, "0");
        tapAgain(balance, R.id.bt_tixian);
        assertEquals("提现金额必须大于一且为整数", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.masked, "99999999999"); // beyond an int: the server refuses it
        tapAgain(balance, R.id.bt_tixian);
        waitForToast("提现失败");

        type(balance, R.id.masked, "11");
        tapAgain(balance, R.id.bt_tixian);
        // 11 exceeds the balance of 10, so the request is refused and the balance is untouched.
        waitForToast("余额不足");
        assertEquals("10.00", user.residueMoney);

        db().users.remove(user.id); // an account that the server no longer has
        type(balance, R.id.masked, "5");
        tapAgain(balance, R.id.bt_tixian);
        // The same failure toast covers a user the server no longer knows; the local record keeps
        // "10.00".
        waitForToast("提现失败");
        assertEquals("10.00", user.residueMoney);
    }

    // ---- 4. statement

    @Test
    public void theStatementListsTheBalanceChangesAndPullingItDownRefreshesIt() {
        BalaceActivity balance = balanceScreen(mainScreen("50", "1234"));
        tap(balance, R.id.tv_yemingxi);
        Yuemingxi statement = (Yuemingxi) next(balance);
        ListView rows = statement.findViewById(R.id.list_yuemingxi);
        // A user given a balance of 50 has three rows; row 1 holds the recharge and the balance
        // after it.
        waitFor("the statement", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("充值  50.00元", rowText(rows, 1, android.R.id.text1));
        assertTrue(rowText(rows, 1, android.R.id.text2).endsWith("余额：50.00元"));

        // The withdrawal is posted straight to the server, so only a refresh can show it on the
        // already open list.
        post(MyApplacation.tiXian, "userId", user.id, "moneyCount", "8", "code", "wang@example.com", "realName", "王小明");
        pullDown(rows);
        waitFor("the statement again", () -> rows.getAdapter().getCount() == 4);
        // The new row takes position 1, showing −8.00 and a balance of 50 − 8 = 42.00.
        assertEquals("提现到支付宝  -8.00元", rowText(rows, 1, android.R.id.text1));
        assertTrue(rowText(rows, 1, android.R.id.text2).endsWith("余额：42.00元"));
    }

    @Test
    public void anEmptyStatementSaysSo() {
        BalaceActivity balance = balanceScreen(mainScreen("0", "1234"));
        tap(balance, R.id.tv_yemingxi);
        Activity statement = next(balance);
        // With no statement records the list view is hidden and the empty-text view shown instead.
        waitFor("the empty statement", () -> statement.findViewById(R.id.tv_mingxi_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, statement.findViewById(R.id.list_yuemingxi).getVisibility());
    }

    // ---- 5. rider deposit

    @Test
    public void aRiderAsksToUnbindFromTheDepositAndRevokesIt() {
        // The rider applies with a deposit of 3 and is verified through the admin call before the
        // app starts, so the app loads the verified status.
        newUser("10", "1234");
        post("applyRz", "userId", user.id, "foregift", "3", "idCode", "370202199001011234", "insurance", "1");
        post("admin/verifyRz", "userId", user.id);
        Activity main = start();
        // MainActivity.foregift is a static field, filled in once the app has fetched the rider's
        // status.
        waitFor("the rider status", () -> "3".equals(MainActivity.foregift));

        BalaceActivity balance = balanceScreen(main);
        tap(balance, R.id.tv_baozhengjin);
        waitFor("the deposit", () -> balance.findViewById(R.id.ll_levelTwoGeneralize).isShown());
        assertEquals("1", text(balance, R.id.vp_banerVp));
        // The confirm dialog opens on this tap; confirming sets the rider's status to "2" and
        // closes the balance screen.
        AlertDialog unbind = dialogAfter(() -> tap(balance, R.id.im_GeneralizeLevelThreeNums));
        unbind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("申请成功");
        assertTrue(balance.isFinishing());
        assertEquals("2", db().riders.get(user.id).status);

        BalaceActivity again = balanceScreen(main);
        tap(again, R.id.tv_baozhengjin);
        // With status "2" the deposit tab shows the revoke panel instead of the deposit panel.
        waitFor("the revoke panel", () -> again.findViewById(R.id.ll_levelOneGeneralize).isShown());
        assertTrue(text(again, R.id.im_GeneralizeLevelOneNums).startsWith("您申请的解冻保证金已经提交"));
        again.findViewById(R.id.tv_GeneralizeLevelTwoNums).performClick();
        tap(again, R.id.tv_chongzhi); // before the reply
        waitForToast("撤销成功");
        assertTrue(again.isFinishing());
        // Revoking returns the rider's status to "1" even though the recharge tab was chosen
        // before the reply.
        assertEquals("1", db().riders.get(user.id).status);
    }

    @Test
    public void theDepositPanelShowsNothingToAUserWhoNeverAppliedAndTellsAnApplicantToSign() {
        BalaceActivity balance = balanceScreen(mainScreen("10", "1234"));
        tap(balance, R.id.tv_baozhengjin);
        // A user who never applied sees neither panel.
        assertFalse(balance.findViewById(R.id.ll_levelTwoGeneralize).isShown());
        assertFalse(balance.findViewById(R.id.ll_levelOneGeneralize).isShown());

        post("applyRz", "userId", user.id, "foregift", "3", "idCode", "370202199001011234", "insurance", "1");
        tap(balance, R.id.tv_baozhengjin);
        // An applicant not yet verified sees only the pending text, still with both panels hidden.
        waitFor("the pending text", () -> text(balance, R.id.im_GeneralizeLevelOneNums).startsWith("您的认证申请已经提交"));
        assertFalse(balance.findViewById(R.id.ll_levelTwoGeneralize).isShown());
        assertFalse(balance.findViewById(R.id.ll_levelOneGeneralize).isShown());
    }

    // ---- 6. set the payment password

    @Test
    public void theFirstPaymentPasswordIsSetFromThePasswordSettings() {
        // An empty payment code makes newUser skip configPayCode, so the user starts without a
        // payment password.
        Activity settings = passwordSettings(mainScreen("0", ""));
        tap(settings, R.id.config_paycode);
        Activity set = next(settings);
        assertTrue(set instanceof PayCodeConfigActivity);
        type(set, R.id.et_inputPayPassword, "2468");
        type(set, R.id.confirm_paycode, "2468");
        tap(set, R.id.submit_paycode);

        waitForToast("设置成功");
        assertTrue(set.isFinishing());
        assertEquals("2468", user.secondPassword);
        tap(settings, R.id.config_paycode); // back on the settings screen: set now
        assertEquals("您已经设置过支付密码,无需设置", ShadowToast.getTextOfLatestToast());
        // Once a password is set, the settings row only toasts and starts no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void thePhoneKeepsThePaymentPasswordOnlyAsItsDigest() {
        mainScreen("0", "1234");
        // start has already waited until this stored value equals the digest, so it is read here
        // without waiting.
        String kept = app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("secondPassword", "");
        assertEquals(TextUtils.sha256("1234"), kept);
        assertFalse(kept.contains("1234"));
    }

    @Test
    public void thePaymentPasswordMustBeTypedTwiceAlikeAsFourDigitsAndOnlyOnce() {
        Activity settings = passwordSettings(mainScreen("0", ""));
        tap(settings, R.id.config_paycode);
        Activity set = next(settings);
        tap(set, R.id.submit_paycode);
        assertEquals("请填写完整内容", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_inputPayPassword, "2468");
        type(set, R.id.confirm_paycode, "2469");
        tap(set, R.id.submit_paycode);
        assertEquals("输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the first field, so the user must type both again.
        assertEquals("", text(set, R.id.et_inputPayPassword));
        type(set, R.id.et_inputPayPassword, "246810");
        type(set, R.id.confirm_paycode, "246810");
        tap(set, R.id.submit_paycode);
        // Six matching digits pass the phone's checks and are refused only after the request,
        // leaving the stored password empty.
        waitForToast("设置失败，请重新输入");
        assertEquals("", user.secondPassword);

        // A fresh user with "1234" already set; newUser replaces the user field.
        Activity already = passwordSettings(mainScreen("0", "1234"));
        tap(already, R.id.config_paycode);
        assertEquals("您已经设置过支付密码,无需设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(already).getNextStartedActivity());
    }

    // ---- 7. change the payment password

    @Test
    public void thePaymentPasswordIsChangedInTwoSteps() {
        Activity settings = passwordSettings(mainScreen("0", "1234"));
        tap(settings, R.id.re_updatePassWord);
        // Step one checks the current password, step two takes the new one; a change that goes
        // through ends on MainActivity.
        Activity stepOne = next(settings);
        type(stepOne, R.id.input_paycode, "1234");
        tap(stepOne, R.id.next_step);
        Activity stepTwo = next(stepOne);
        assertTrue(stepTwo instanceof UpdatePasswordActivity);
        type(stepTwo, R.id.inputNewPassword, "4321");
        tap(stepTwo, R.id.submit_paycode);

        waitForToast("修改成功");
        assertTrue(next(stepTwo) instanceof MainActivity);
        assertEquals("4321", user.secondPassword);
    }

    @Test
    public void aWrongCurrentPasswordStopsTheChangeAndTheNewOneMustBeFourDigits() {
        Activity settings = passwordSettings(mainScreen("0", "1234"));
        tap(settings, R.id.re_updatePassWord);
        Activity stepOne = next(settings);
        type(stepOne, R.id.input_paycode, "4321");
        tap(stepOne, R.id.next_step);
        // A wrong current password gets the same toast as an empty one, and step two never opens.
        assertEquals("请填写支付密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stepOne).getNextStartedActivity());

        type(stepOne, R.id.input_paycode, "1234");
        tap(stepOne, R.id.next_step);
        Activity stepTwo = next(stepOne);
        type(stepTwo, R.id.inputNewPassword, "432");
        tap(stepTwo, R.id.submit_paycode);
        // Three digits are refused on the phone; five digits are refused after the request, which
        // clears the field and leaves "1234" stored.
        assertEquals("密码至少为4位", ShadowToast.getTextOfLatestToast());
        type(stepTwo, R.id.inputNewPassword, "43210");
        tap(stepTwo, R.id.submit_paycode);
        waitForToast("修改失败，请重新输入");
        assertEquals("", text(stepTwo, R.id.inputNewPassword));
        assertEquals("1234", user.secondPassword);
    }

    // ---- helpers

    /** A new user (nickname set, this payment password if any, this balance) on the main screen after the app's start. */
    private Activity mainScreen(String balance, String payCode) {
        newUser(balance, payCode);
        return start();
    }

    /**
     * Logs the user in and sets the nickname. The password and balance are posted only when given,
     * and a balance of "0" posts no recharge, so that user has no statement records.
     */
    private void newUser(String balance, String payCode) {
        user = loggedIn("13800000001", "secret1");
        post(MyApplacation.newupdateUserMessage, "id", user.id, "nickName", "小王");
        if (!payCode.isEmpty()) {
            post(MyApplacation.configPayCode, "userId", user.id, "secondPassword", payCode);
        }
        if (!balance.equals("0")) {
            post("user_setResidumoney", "userId", user.id, "money", balance, "type", "充值");
        }
    }

    /** The app's start, up to the main screen with the user's profile loaded. */
    private Activity start() {
        // Waiting for both the id and the payment-password digest in preferences makes later steps
        // see a fully loaded profile.
        Activity main = launch();
        SharedPreferences profile = app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        waitFor("the user's profile", () -> user.id.equals(profile.getString("id", ""))
                && TextUtils.sha256(user.secondPassword).equals(profile.getString("secondPassword", "")));
        return main;
    }

    /** The tab 个人中心 of the main screen (it also starts TMActivity, which closes at once). */
    private static Activity userCentre(Activity main) {
        // The centre is a tab of the main screen, so main itself is returned; next(main) takes the
        // extra activity start so later next calls see the screen the test opens.
        tap(main, R.id.ll_personCenter);
        next(main);
        return main;
    }

    private static BalaceActivity balanceScreen(Activity main) {
        Activity centre = userCentre(main);
        tap(centre, R.id.ll_personYue);
        return (BalaceActivity) next(centre);
    }

    private static Activity passwordSettings(Activity main) {
        Activity centre = userCentre(main);
        tap(centre, R.id.tv_personSafe);
        Activity settings = next(centre);
        assertTrue(settings instanceof ConfigAndSageActivity);
        return settings;
    }

    /** A second tap on a button that ignores taps less than five seconds apart. */
    private static void tapAgain(Activity screen, int id) {
        // Six seconds is past the five-second guard, so the tap is not swallowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        tap(screen, id);
    }

    private static String rowText(ListView list, int position, int id) {
        // The row is built from the adapter, not read from the laid-out children, so rows need not
        // be on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list down past its header's height and lets go. */
    private static void pullDown(ListView list) {
        // One gesture under a single timestamp: down at y 10, moves to 150 and 300, up at 300, a
        // 290-pixel drag; idling the main looper then runs the refresh the release posts.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialogAfter(Runnable action) {
        // The dialog shown before the action is remembered so an old dialog is never returned; the
        // wait ends only on a new one that is showing.
        Object before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}

/*
 * Tests registration: a complete form with an invite code, the order in which the form's checks
 * refuse it, the SMS code button with its phone pattern and count-down, the server's refusals, and
 * the agreement link. Forms are filled through fillIn or field by field, codes come from the
 * server's store, and refusals are checked by toasts plus an absent user in db().
 */
package com.drarivex.suteng.myapplication.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.LoginActivity;
import com.drarivex.suteng.myapplication.Ui.RegistActivity;
import com.drarivex.suteng.myapplication.Ui.YhxyActivity;

import org.junit.Test;

public class RegisterTest extends AccountsTestSupport {

    private static final String PHONE = "13800000001";

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndAnInviteCodeThenLandsOnTheLoginScreen() {
        Store.User inviter = registered("13900000009", "inviter99");
        Activity login = launch();
        tap(login, R.id.tv_newUserRegist);
        Activity regist = next(login);
        assertTrue(regist instanceof RegistActivity);
        type(regist, R.id.et_inputTele, PHONE);
        tap(regist, R.id.tv_getCode);
        type(regist, R.id.et_messageCode, smsCode(PHONE));
        // The code button starts a count-down once the code is sent, shown as its text.
        waitFor("the count-down", () -> text(regist, R.id.tv_getCode).endsWith("秒后重新发送"));
        type(regist, R.id.et_makePassWord, "secret12");
        type(regist, R.id.et_makeSurePassWord, "secret12");
        type(regist, R.id.et_putInviteCode, inviter.id);
        agree(regist);
        tap(regist, R.id.tv_regist);
        waitForToast("注册成功");
        assertTrue(regist.isFinishing());
        assertTrue(next(regist) instanceof LoginActivity);
        Store.User user = db().userByPhone(PHONE);
        assertEquals("secret12", user.pwd);
        assertEquals(inviter.id, user.otherInviteCode);
        // Registering with the inviter's id gives the inviter one coupon.
        assertEquals(1, inviter.coupons);
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeTheServerIsAsked() {
        RegistActivity regist = open(RegistActivity.class);
        // Each check fires on its own tap in this order: phone, matching passwords, code,
        // agreement, length; each step fixes one field to reach the next.
        assertEquals("请填写手机号", toastOn(regist, R.id.tv_regist));
        type(regist, R.id.et_inputTele, PHONE);
        type(regist, R.id.et_makePassWord, "secret12");
        type(regist, R.id.et_makeSurePassWord, "secret13");
        assertEquals("两次密码不一致", toastOn(regist, R.id.tv_regist));
        type(regist, R.id.et_makeSurePassWord, "secret12");
        type(regist, R.id.et_messageCode, "123456");
        assertEquals("请填写正确验证码", toastOn(regist, R.id.tv_regist)); // no code asked for yet
        tap(regist, R.id.tv_getCode);
        type(regist, R.id.et_messageCode, smsCode(PHONE));
        assertEquals("请同意并接受用户协议", toastOn(regist, R.id.tv_regist));
        agree(regist);
        // Both lengths are refused while the 8-character secret12 passes, so a password must be
        // longer than 6 and shorter than 17.
        for (String password : new String[]{"secret", "secret12345678901"}) { // 6 and 17 characters
            type(regist, R.id.et_makePassWord, password);
            type(regist, R.id.et_makeSurePassWord, password);
            assertEquals("密码长度必须大于6位", toastOn(regist, R.id.tv_regist));
        }
        waitForReplies();
        // None of the refused taps created the user.
        assertNull(db().userByPhone(PHONE));
    }

    @Test
    public void onlyAPhoneOfTheAppsPatternIsSentACodeAndTheCountDownHoldsASecondRequest() {
        RegistActivity regist = open(RegistActivity.class);
        assertEquals("请填写手机号码", toastOn(regist, R.id.tv_getCode));
        type(regist, R.id.et_inputTele, "14000000001"); // 14x is not in the app's pattern
        assertEquals("请输入正确的手机号", toastOn(regist, R.id.tv_getCode));
        waitForReplies();
        // Neither refused tap sent an SMS.
        assertTrue(db().sms.isEmpty());

        type(regist, R.id.et_inputTele, PHONE); // no count-down held the button
        tap(regist, R.id.tv_getCode);
        // Waits for the first code's reply before the second tap.
        smsCode(PHONE);
        tap(regist, R.id.tv_getCode);
        waitForReplies();
        // The second tap during the count-down sends no second SMS.
        assertEquals(1, db().sms.size());
    }

    @Test
    public void theServerRefusesAPhoneAlreadyRegisteredAndAnUnknownInviteCode() {
        registered(PHONE, "secret12");
        RegistActivity regist = open(RegistActivity.class);
        // An empty invite code is allowed; the refusal here comes from the phone being registered
        // already.
        fillIn(regist, PHONE, "");
        tap(regist, R.id.tv_regist);
        waitForToast("该用户已被注册，请重新输入");
        assertFalse(regist.isFinishing());

        RegistActivity other = open(RegistActivity.class);
        // No user has the id 999, so the server refuses this registration.
        fillIn(other, "13800000002", "999");
        tap(other, R.id.tv_regist);
        waitForToast("注册失败");
        assertFalse(other.isFinishing());
        assertNull(db().userByPhone("13800000002"));
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreement() {
        RegistActivity regist = open(RegistActivity.class);
        TextView line = regist.findViewById(R.id.tv_yhxy);
        Spanned text = (Spanned) line.getText();
        // The first clickable span on the line must cover exactly the words 用户协议.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("用户协议", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // The span is clicked directly, as a tap on that part of the text would.
        link.onClick(line);
        Activity agreement = next(regist);
        assertTrue(agreement instanceof YhxyActivity);
        assertTrue(text(agreement, R.id.text).contains("服务协议"));
    }

    /** Ticks the agreement box (a plain CheckBox: it answers a tap without a listener). */
    private static void agree(Activity regist) {
        regist.findViewById(R.id.regist_checkbox).performClick();
    }

    /** Types a complete, valid form with the code the server sends to the phone. */
    private static void fillIn(Activity regist, String phone, String inviteCode) {
        // The code is read only after the request's reply, so it matches what the server sent to
        // this phone.
        type(regist, R.id.et_inputTele, phone);
        tap(regist, R.id.tv_getCode);
        type(regist, R.id.et_messageCode, smsCode(phone));
        type(regist, R.id.et_makePassWord, "secret12");
        type(regist, R.id.et_makeSurePassWord, "secret12");
        type(regist, R.id.et_putInviteCode, inviteCode);
        agree(regist);
    }
}

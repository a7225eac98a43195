/*
 * Covers the login screen, SMS login and password reset against the test server. Each test
 * registers a phone first where a known account is needed, then types into the screens and waits
 * for toasts, finishing screens or replies. Refusals are checked by a toast plus unchanged state:
 * the login flag, the started activity, or the password stored for the phone. Codes are read from
 * the server's store through smsCode, which first waits for pending replies.
 */
package com.drarivex.suteng.myapplication.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.ForgetPassWord;
import com.drarivex.suteng.myapplication.Ui.LoginActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.SMSLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AccountsTestSupport {

    private static final String PHONE = "13800000001";

    @Test
    public void aUserLogsInWithPhoneAndPasswordAndTheNextLoginScreenIsFilledWithThem() {
        registered(PHONE, "secret12");
        Activity login = launch();
        type(login, R.id.et_userNameOrTele, PHONE);
        type(login, R.id.et_password, "secret12");
        tap(login, R.id.tv_login);
        // The login screen finishing marks the server's accepting reply.
        waitFor("the main screen", login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
        assertTrue(isLoggedIn());
        assertEquals(PHONE, storedPhone());
        waitFor("the user's profile", () -> ShadowDialog.getLatestDialog() != null); // a new user is asked to complete it
        assertTrue(dialogMessage().startsWith("检测到您的帐号信息没有完善"));

        // A fresh login screen fills both fields from what the successful login stored.
        LoginActivity again = open(LoginActivity.class);
        assertEquals(PHONE, text(again, R.id.et_userNameOrTele));
        assertEquals("secret12", text(again, R.id.et_password));
    }

    @Test
    public void aWrongPairOrAnEmptyFieldKeepsTheUserOnTheLoginScreen() {
        registered(PHONE, "secret12");
        Activity login = launch();
        type(login, R.id.et_userNameOrTele, PHONE);
        type(login, R.id.et_password, "secret13");
        tap(login, R.id.tv_login);
        waitForToast("账号密码不存在或不匹配");
        // Cleared so the wait below needs a new toast with the same text.
        ShadowToast.reset();
        type(login, R.id.et_userNameOrTele, "13800000002");
        type(login, R.id.et_password, "secret12");
        tap(login, R.id.tv_login);
        waitForToast("账号密码不存在或不匹配");
        ShadowToast.reset();
        // The phone 13800000002 stays typed, so only the password is empty.
        type(login, R.id.et_password, "");
        tap(login, R.id.tv_login);
        waitForReplies();
        // An empty field gets no toast and no request outcome at all, unlike the two wrong pairs.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(isLoggedIn());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        Activity login = launch();
        EditText password = login.findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap of the eye toggles the password's transformation method.
        tap(login, R.id.image_eyes);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.image_eyes);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aUserLogsInWithAnSmsCode() {
        registered(PHONE, "secret12");
        Activity login = launch();
        tap(login, R.id.tv_loginForSMSone);
        Activity sms = next(login);
        assertTrue(sms instanceof SMSLoginActivity);
        type(sms, R.id.et_userNameOrTele_SMSLogin, PHONE);
        tap(sms, R.id.tv_getCode_SMSLogin);
        type(sms, R.id.et_inputCode_SMSLogin, smsCode(PHONE));
        tap(sms, R.id.tv_login_SMSLogin);
        waitForToast("登陆成功");
        assertTrue(sms.isFinishing());
        assertTrue(next(sms) instanceof MainActivity);
        assertTrue(isLoggedIn());
        assertEquals(PHONE, storedPhone());
        // The online flag is checked only after pending replies have been handled.
        waitForReplies();
        assertEquals("1", db().userByPhone(PHONE).isOnline);
    }

    @Test
    public void aCodeThatDoesNotMatchOrAnUnregisteredPhoneIsRefused() {
        registered(PHONE, "secret12");
        SMSLoginActivity sms = open(SMSLoginActivity.class);
        type(sms, R.id.et_userNameOrTele_SMSLogin, PHONE);
        tap(sms, R.id.tv_getCode_SMSLogin);
        String code = smsCode(PHONE);
        // Picks a code that always differs from the real one: 111111 if the real code is 000000,
        // else 000000.
        type(sms, R.id.et_inputCode_SMSLogin, code.equals("000000") ? "111111" : "000000");
        // toastOn does not wait, so this refusal must appear during the tap itself.
        assertEquals("验证码和手机号不匹配", toastOn(sms, R.id.tv_login_SMSLogin));

        SMSLoginActivity stranger = open(SMSLoginActivity.class);
        type(stranger, R.id.et_userNameOrTele_SMSLogin, "13800000002");
        // The unregistered phone still gets a code; the refusal comes from the server at login.
        tap(stranger, R.id.tv_getCode_SMSLogin);
        type(stranger, R.id.et_inputCode_SMSLogin, smsCode("13800000002"));
        tap(stranger, R.id.tv_login_SMSLogin);
        waitForToast("登陆失败");
        assertFalse(stranger.isFinishing());
        assertFalse(isLoggedIn());
    }

    @Test
    public void aUserResetsAForgottenPasswordAndLogsInWithTheNewOne() {
        registered(PHONE, "secret12");
        Activity login = launch();
        tap(login, R.id.forgetPassWord);
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPassWord);
        type(forget, R.id.et_forgetInputTele, PHONE);
        tap(forget, R.id.tv_forget_getCode);
        type(forget, R.id.et_forget_messageCode, smsCode(PHONE));
        type(forget, R.id.et_forget_makeNewPassWord, "newpass99");
        type(forget, R.id.et_forget_makeSurePassWord, "newpass99");
        tap(forget, R.id.tv_makeSure);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());
        // A direct login post with the new password must succeed, independent of the screens.
        assertEquals("{\"data\":1}", post(MyApplacation.newlogin, "phone", PHONE, "password", "newpass99"));

        // The reset screen finished, so the original login screen is used again with the new
        // password.
        type(login, R.id.et_userNameOrTele, PHONE);
        type(login, R.id.et_password, "newpass99");
        tap(login, R.id.tv_login);
        waitFor("the main screen", login::isFinishing);
    }

    @Test
    public void anUnknownPhoneOrTwoDifferentPasswordsChangeNothing() {
        ForgetPassWord forget = open(ForgetPassWord.class);
        type(forget, R.id.et_forgetInputTele, "13800000002");
        tap(forget, R.id.tv_forget_getCode);
        type(forget, R.id.et_forget_messageCode, smsCode("13800000002"));
        type(forget, R.id.et_forget_makeNewPassWord, "newpass99");
        type(forget, R.id.et_forget_makeSurePassWord, "newpass99");
        tap(forget, R.id.tv_makeSure);
        // The unknown phone is refused by a toast and the screen stays open.
        waitForToast("账号不存在，请重新输入");
        assertFalse(forget.isFinishing());

        registered(PHONE, "secret12");
        ForgetPassWord mine = open(ForgetPassWord.class);
        type(mine, R.id.et_forgetInputTele, PHONE);
        tap(mine, R.id.tv_forget_getCode);
        type(mine, R.id.et_forget_messageCode, smsCode(PHONE));
        type(mine, R.id.et_forget_makeNewPassWord, "newpass99");
        type(mine, R.id.et_forget_makeSurePassWord, "newpass98");
        tap(mine, R.id.tv_makeSure);
        waitForReplies();
        assertFalse(mine.isFinishing());
        // Two different new passwords leave the stored password as registered.
        assertEquals("secret12", db().userByPhone(PHONE).pwd);
    }

    @Test
    public void aWrongSmsCodeOrAnEmptyNewPasswordChangesNothing() {
        registered(PHONE, "secret12");
        ForgetPassWord forget = open(ForgetPassWord.class);
        type(forget, R.id.et_forgetInputTele, PHONE);
        tap(forget, R.id.tv_forget_getCode);
        String code = smsCode(PHONE);
        // Same choice of a code that cannot match as in the SMS login test.
        type(forget, R.id.et_forget_messageCode, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_forget_makeNewPassWord, "newpass99");
        type(forget, R.id.et_forget_makeSurePassWord, "newpass99");
        // The wrong code is refused during the tap, with no server reply waited for.
        assertEquals("请填写正确验证码", toastOn(forget, R.id.tv_makeSure));

        type(forget, R.id.et_forget_messageCode, code);
        type(forget, R.id.et_forget_makeNewPassWord, "");
        type(forget, R.id.et_forget_makeSurePassWord, "");
        ShadowToast.reset();
        tap(forget, R.id.tv_makeSure);
        waitForReplies();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(forget.isFinishing());
        // With empty new passwords nothing is shown, the screen stays and the stored password is
        // unchanged.
        assertEquals("secret12", db().userByPhone(PHONE).pwd);
    }
}

/*
 * Drives the app's QQ and WeChat sign-in flows end to end under Robolectric, using helpers
 * inherited from AccountsTestSupport such as launch, tap, type, next, post, db and smsCode. Each
 * test seeds accounts or bindings by posting to the server, then starts a flow either from the
 * login screen's QQ icon or by delivering a WeChat auth reply to WXEntryActivity. It follows each
 * started screen with next() and checks toasts, the screen reached, the phone stored on the device
 * and the user record in db(). For unbound identities both flows reach PutQQuserActivity, which
 * needs a phone, an SMS code and, for an unknown phone, a password.
 */
package com.drarivex.suteng.myapplication.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.LoginActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.PutQQuserActivity;
import com.drarivex.suteng.myapplication.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ThirdPartyLoginTest extends AccountsTestSupport {

    /**
     * A valid mobile number, unlike the 12000000001 typed in the first test, which the bind screen
     * refuses.
     */
    private static final String PHONE = "13800000001";
    /** The QQ and WeChat accounts of this phone, as stubs/resources/signin-accounts.properties holds them. */
    private static final String QQ_OPENID = "QQ-OPENID-0001";
    /**
     * Binding copies this avatar into the user's headImg, as the first test checks.
     */
    private static final String QQ_AVATAR = "http://avatar.example/qq-0001.png";
    /**
     * A binding posted with type WX and this code is what lets a WeChat sign-in find its account;
     * binding stores it in wxCode.
     */
    private static final String WX_OPENID = "WX-OPENID-0001";

    @Test
    public void anUnboundQqIdentityIsBoundToARegisteredPhoneAndTheMainScreenShowsItsAccount() {
        // The phone is registered first, so the bind screen only needs the SMS code and does not
        // ask for a password as the next test does.
        registered(PHONE, "secret12");
        Activity main = signInWithQq();
        // The QQ identity has no binding yet, so the main screen announces it and finishes itself,
        // handing over to the bind screen.
        waitForToast("系统检测第三方登陆未绑定任何数据，即将前往绑定数据");
        assertTrue(main.isFinishing());
        Activity bind = next(main);
        assertTrue(bind instanceof PutQQuserActivity);
        type(bind, R.id.et_QQloginuserphone, "12000000001"); // not a mobile number: said so, and the button stays open
        assertEquals("请输入正确的手机号", toastOn(bind, R.id.tv_bdphone_getcode));
        type(bind, R.id.et_QQloginuserphone, PHONE);
        tap(bind, R.id.tv_bdphone_getcode);
        // smsCode reads the code issued by the tap above, so these two steps keep this order.
        type(bind, R.id.et_QQlogincode, smsCode(PHONE));
        tap(bind, R.id.button);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        Activity home = next(bind);
        assertTrue(home instanceof MainActivity);
        // Binding also signs the user in, so the device now holds this phone.
        assertEquals(PHONE, storedPhone());
        Store.User user = db().userByPhone(PHONE);
        // The openid and avatar land on the already registered record rather than on a new user.
        assertEquals(QQ_OPENID, user.qqCode);
        assertEquals(QQ_AVATAR, user.headImg);
        waitForReplies();
        assertNull(ShadowDialog.getLatestDialog()); // the profile is complete: no prompt
        tap(home, R.id.ll_personCenter);
        // The nickname shown here comes from the QQ profile, not from the registration.
        assertEquals("QQ用户", text(home, R.id.tv_personName));
        assertEquals(PHONE, text(home, R.id.tv_personPhone));
    }

    @Test
    public void anUnboundQqIdentityOnANewPhoneRegistersItWithAPasswordAndBinds() {
        // Without a prior registration the phone is unknown to the server, so the bind turns into
        // a registration.
        Activity main = signInWithQq();
        waitFor("the binding screen", main::isFinishing);
        Activity bind = next(main);
        type(bind, R.id.et_QQloginuserphone, PHONE);
        tap(bind, R.id.tv_bdphone_getcode);
        String code = smsCode(PHONE);
        // Types a code that surely differs from the real one: 111111 if the issued code happens to
        // be 000000, otherwise 000000.
        type(bind, R.id.et_QQlogincode, code.equals("000000") ? "111111" : "000000");
        assertEquals("请输入正确验证码", toastOn(bind, R.id.button));
        type(bind, R.id.et_QQlogincode, code);
        tap(bind, R.id.button);
        // A correct code for an unknown phone reveals the hidden password part instead of
        // finishing the binding.
        waitFor("the new user's part", () -> bind.findViewById(R.id.binding).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.et_QQloginpwd).getVisibility());
        // Confirming with an empty password is refused with a prompt for one.
        assertEquals("检测您的手机号为新用户，请填写密码", toastOn(bind, R.id.buttonshure));
        type(bind, R.id.et_QQloginpwd, "secret12");
        tap(bind, R.id.buttonshure);
        waitForToast("绑定成功");
        assertTrue(next(bind) instanceof MainActivity);
        Store.User user = db().userByPhone(PHONE);
        // The typed password and the QQ nickname become the new account's password and nickname.
        assertEquals("secret12", user.pwd);
        assertEquals(QQ_OPENID, user.qqCode);
        assertEquals("QQ用户", user.nickName);
    }

    @Test
    public void aBoundQqIdentityOpensTheAccountItIsBoundTo() {
        registered(PHONE, "secret12");
        // Binds the QQ openid to the phone on the server beforehand, with its own nickname, so the
        // sign-in finds a bound account.
        post(MyApplacation.putQQloginuser, "type", "QQ", "code", QQ_OPENID, "nickname", "QQ昵称", "headimg", QQ_AVATAR,
                "phone", PHONE);
        Activity main = signInWithQq();
        waitForToast("已经绑定数据请放心操作");
        waitForReplies();
        // Unlike the unbound case, the main screen stays open and shows the nickname posted at
        // binding rather than the QQ profile's.
        assertFalse(main.isFinishing());
        tap(main, R.id.ll_personCenter);
        assertEquals(PHONE, text(main, R.id.tv_personPhone));
        assertEquals("QQ昵称", text(main, R.id.tv_personName));
    }

    @Test
    public void weChatLoginWithoutWeChatInstalledSaysSo() {
        // Robolectric has no WeChat app installed, so the icon only shows the toast and starts
        // nothing.
        Activity login = launch();
        tap(login, R.id.im_wechatLogin);
        waitForToast("您还未安装微信客户端");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aBoundWeChatIdentityOpensTheMainScreenWithItsAccount() {
        registered(PHONE, "secret12");
        // Same binding as in the QQ case but with type WX, so it is found only through a WeChat
        // sign-in that yields WX_OPENID.
        post(MyApplacation.putQQloginuser, "type", "WX", "code", WX_OPENID, "nickname", "微信昵称", "headimg", QQ_AVATAR,
                "phone", PHONE);
        WXEntryActivity weChat = weChatSignsIn("AUTH-CODE-1");
        waitForToast("已经绑定数据请放心操作");
        // WXEntryActivity starts the main screen only after the server answers, so the test waits
        // instead of reading the started activity at once.
        waitFor("the main screen", () -> shadowOf(weChat).peekNextStartedActivity() != null);
        Activity home = next(weChat);
        assertTrue(home instanceof MainActivity);
        assertEquals(PHONE, storedPhone());
        waitForReplies();
        tap(home, R.id.ll_personCenter);
        assertEquals("微信昵称", text(home, R.id.tv_personName));
    }

    @Test
    public void anUnboundWeChatIdentityIsOfferedTheBindingAndBindsToARegisteredPhone() {
        registered(PHONE, "secret12");
        WXEntryActivity weChat = weChatSignsIn("AUTH-CODE-2");
        // An unbound WeChat identity gets a yes/no dialog rather than being sent straight to the
        // bind screen as QQ is.
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您还没有绑定数据，是否前往绑定数据", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity bind = next(weChat);
        assertTrue(bind instanceof PutQQuserActivity);
        type(bind, R.id.et_QQloginuserphone, PHONE);
        tap(bind, R.id.tv_bdphone_getcode);
        type(bind, R.id.et_QQlogincode, smsCode(PHONE));
        tap(bind, R.id.button);
        waitForToast("绑定成功");
        Store.User user = db().userByPhone(PHONE);
        assertEquals(WX_OPENID, user.wxCode);
        // A WeChat binding fills only wxCode and leaves qqCode empty.
        assertEquals("", user.qqCode);
        assertEquals("微信用户", user.nickName); // WeChat's user info, asked with the token
        assertEquals("http://avatar.example/wx-0001.png", user.headImg);
        assertTrue(next(bind) instanceof MainActivity);
    }

    @Test
    public void aWeChatUserWhoDeclinesTheBindingLandsOnTheMainScreenAtTheNextStartWithoutAPhone() {
        WXEntryActivity weChat = weChatSignsIn("AUTH-CODE-3");
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        // Declining starts no screen, yet the user stays logged in without a phone.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(weChat).getNextStartedActivity());
        assertTrue(isLoggedIn()); // set when WeChat answered
        assertEquals("", storedPhone());

        // The next start of the app lands on the main screen; leaving it for a moment and coming back works.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        waitForReplies();
        // A logged-in user without a phone is not sent away from the main screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        tap(main.get(), R.id.ll_personCenter);
        main.pause().stop();
        // next() takes the screen that the person-centre tap started, so the main screen is in the
        // background before it restarts and must not finish.
        next(main.get());
        main.restart().start().resume();
        waitForReplies();
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void aWeChatCodeThatGetsNoTokenLogsNobodyIn() {
        // Exchanging the code once here spends it, so WXEntryActivity's own exchange gets no
        // token.
        post("sns/oauth2/access_token", "code", "AUTH-CODE-4"); // the code was used once already
        weChatSignsIn("AUTH-CODE-4");
        waitForReplies();
        // Nobody is logged in, because the login flag is set only once WeChat's reply brings a
        // token.
        assertFalse(isLoggedIn());
    }

    /** The QQ icon of the login screen, tapped by a user whom QQ signs in; the main screen that the login opens. */
    private static Activity signInWithQq() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        tap(login, R.id.im_qqLogin);
        // The grant toast comes before the main screen that the login screen starts.
        waitForToast("授权成功");
        return next(login);
    }

    /** WXEntryActivity as WeChat starts it once its user has agreed to sign in, with the code in WeChat's reply. */
    private WXEntryActivity weChatSignsIn(String code) {
        // The reply WeChat returns once its user agrees: a success code plus the auth code.
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.errCode = BaseResp.ErrCode.ERR_OK;
        reply.code = code;
        Bundle extras = new Bundle();
        reply.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = extras;
        // Reports WeChat's package name, so the delivered message appears to come from WeChat.
        Context weChatApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send starts the entry activity from the application context, so the intent is read from
        // the application's shadow rather than from an activity's.
        assertTrue(MMessageActV2.send(weChatApp, args)); // as WeChat's SDK delivers it
        Intent intent = shadowOf((Application) app).getNextStartedActivity();
        // Checks that the reply was routed to WXEntryActivity before opening it with that very
        // intent.
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return open(WXEntryActivity.class, intent);
    }
}

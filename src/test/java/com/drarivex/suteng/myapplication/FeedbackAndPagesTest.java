/*
 * Robolectric tests that drive the app as a user would, against the server replacement set up by
 * AppTestSupport. They cover a feedback round trip (sending, the waiting state, an admin reply,
 * then writing again) and the information pages reached from registration, the person centre and
 * help-me-buy. They also cover the three-tab merchants pager, the count-down screen, and two
 * screens opened directly by intent. mainScreen waits until the user's server data are stored
 * before any tap. tapForToast counts toasts so that it waits for a new one.
 */
package com.drarivex.suteng.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.Ui.AboutusActivity;
import com.drarivex.suteng.myapplication.Ui.CommonQuestionsActivity;
import com.drarivex.suteng.myapplication.Ui.DaoJishi;
import com.drarivex.suteng.myapplication.Ui.Fahuoxieyi;
import com.drarivex.suteng.myapplication.Ui.FeedBackActivity;
import com.drarivex.suteng.myapplication.Ui.HelpMeBuyActivity;
import com.drarivex.suteng.myapplication.Ui.JfbzActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.Nearbymerchants;
import com.drarivex.suteng.myapplication.Ui.SMSVertifyActivity;
import com.drarivex.suteng.myapplication.Ui.TestActivity;
import com.drarivex.suteng.myapplication.Ui.YhxyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 17: feedback, the information pages, and the screens that nothing in the app opens. */
public class FeedbackAndPagesTest extends AppTestSupport {

    /**
     * The toast shown after a successful send; both sends in the feedback test wait for exactly
     * this text.
     */
    private static final String SENT = "提交成功，我们将在两个工作日内给您回复";

    @Test
    public void feedbackIsSentShownAsWaitingThenWithItsReplyAndAnotherCanBeWritten() {
        // loggedIn registers the user on the server and writes the login preferences, so the
        // launch ends on the main screen rather than on login.
        Store.User user = loggedIn("13800000001", "secret123");
        Activity main = mainScreen(user);
        tap(main, R.id.ll_personCenter);
        // The person-centre tab is selected first, then its feedback entry; next() opens the
        // screen that the last tap started.
        tap(main, R.id.tv_personFeedback);
        Activity first = next(main);
        assertTrue(first instanceof FeedBackActivity);
        // a first visit: nothing sent yet, so nothing shown and sending is open
        type(first, R.id.et_feedback, "希望增加夜间配送");
        tapForToast(first, R.id.tv_feedBackFinish, SENT);
        // After a send, the field's hint turns into a waiting message and the send button no
        // longer takes clicks.
        assertEquals("您已提交，请耐心等待", ((TextView) first.findViewById(R.id.et_feedback)).getHint().toString());
        assertFalse(first.findViewById(R.id.tv_feedBackFinish).isClickable());
        // The server store holds one record with the typed text and the logged-in user's id, which
        // shows the request carried that user.
        assertEquals(1, db().feedback.size());
        assertEquals("希望增加夜间配送", db().feedback.get(0).content);
        assertEquals(user.id, db().feedback.get(0).userId);

        // A fresh visit loads its state from the server: the sent text comes back in the field,
        // and neither send nor write-again is clickable while there is no reply.
        Activity waiting = open(FeedBackActivity.class);
        waitFor("the feedback sent", () -> text(waiting, R.id.et_feedback).equals("希望增加夜间配送"));
        assertFalse(waiting.findViewById(R.id.tv_feedBackFinish).isClickable());
        assertFalse(waiting.findViewById(R.id.tv_feedBack).isClickable());

        // The reply goes through the server's admin path, using the stored feedback id; the next
        // visit shows it in red, keeps sending closed and opens write-again.
        post("admin/replyYj", "id", db().feedback.get(0).id, "replyContent", "已安排，感谢您的建议");
        Activity replied = open(FeedBackActivity.class);
        waitFor("the reply", () -> text(replied, R.id.et_huikui).equals("已安排，感谢您的建议"));
        assertEquals(Color.RED, ((TextView) replied.findViewById(R.id.et_huikui)).getCurrentTextColor());
        assertFalse(replied.findViewById(R.id.tv_feedBackFinish).isClickable());
        assertTrue(replied.findViewById(R.id.tv_feedBack).isClickable());

        // Write-again clears the reply and reopens sending; the second send adds a second record
        // after the first.
        tap(replied, R.id.tv_feedBack);
        assertEquals("", text(replied, R.id.et_huikui));
        assertTrue(replied.findViewById(R.id.tv_feedBackFinish).isClickable());
        type(replied, R.id.et_feedback, "订单能否显示骑手位置");
        tapForToast(replied, R.id.tv_feedBackFinish, SENT);
        assertEquals(2, db().feedback.size());
        assertEquals("订单能否显示骑手位置", db().feedback.get(1).content);
    }

    @Test
    public void theInformationPagesOpenWithTheirTexts() {
        // With no login stored, the launch ends on the login screen, and registration is reached
        // from there.
        Activity login = launch();
        tap(login, R.id.tv_newUserRegist);
        Activity regist = next(login);
        // The agreement link is a clickable span inside the text rather than a view, so the first
        // span's onClick is called directly instead of tap.
        TextView agreementLink = regist.findViewById(R.id.tv_yhxy);
        Spanned link = (Spanned) agreementLink.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(agreementLink);
        Activity agreement = next(regist);
        assertTrue(agreement instanceof YhxyActivity);
        assertTrue(text(agreement, R.id.text).contains("服务协议"));

        Activity main = mainScreen(loggedIn("13800000001", "secret123"));
        tap(main, R.id.ll_personCenter);
        tap(main, R.id.tv_personQuestions);
        Activity questions = next(main);
        assertTrue(questions instanceof CommonQuestionsActivity);
        assertEquals("新手教程", text(questions, R.id.tv_content));
        assertTrue(text(questions, R.id.maineirongzi).contains("进入首页点击帮我买"));
        // About is tapped on the main screen, because next() consumes each started intent, so it
        // returns only the screen this tap started.
        tap(main, R.id.tv_personAbout);
        Activity about = next(main);
        assertTrue(about instanceof AboutusActivity);
        assertEquals("关于我们", text(about, R.id.tv_content));
        assertTrue(text(about, R.id.tv_aboutus).contains("经营理念：诚信交易，热情服务。"));

        // The order tab holds the help-me-buy entry; the agreement entry on that screen is a plain
        // view, so tap works for it.
        tap(main, R.id.ll_getOrder_fp);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        assertTrue(buy instanceof HelpMeBuyActivity);
        tap(buy, R.id.bwmfahuoxy);
        Activity ordering = next(buy);
        assertTrue(ordering instanceof Fahuoxieyi);
        assertEquals("发货协议", text(ordering, R.id.tv_content));
        assertTrue(text(ordering, R.id.tv_fahuoxieyi).contains("一、物品要求"));

        Activity fees = open(JfbzActivity.class);
        // The fee page's title and body are one text joined by a line break, so the check looks
        // through all visible texts for one that starts that way.
        assertTrue(AppStart.visibleTexts(fees.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("计费标准\n")));
    }

    @Test
    public void nearbyMerchantsSwitchesItsThreePagesByItsTabs() {
        Activity merchants = open(Nearbymerchants.class);
        ViewPager pages = merchants.findViewById(R.id.tab_main_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // The selected colour is the default of the tab colour list; unselected tabs turn black.
        int selected = merchants.getResources().getColorStateList(R.color.tab_color).getDefaultColor();
        assertEquals(selected, textColor(merchants, R.id.shouyemain));
        // Each tap moves the pager to that tab's page, colours that tab as selected and turns the
        // previously selected one black: "me" is page 2 and "community" is page 1.
        tap(merchants, R.id.id_tab_me);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(selected, textColor(merchants, R.id.wodeme));
        assertEquals(Color.BLACK, textColor(merchants, R.id.shouyemain));
        tap(merchants, R.id.id_tab_community);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(selected, textColor(merchants, R.id.fujincommunity));
        assertEquals(Color.BLACK, textColor(merchants, R.id.wodeme));
    }

    @Test
    public void daoJishiShowsTheClockAndCountsDownFromTen() {
        // The controller is kept so that each visit can be taken through pause, stop and destroy
        // at its end.
        ActivityController<DaoJishi> controller = Robolectric.buildActivity(DaoJishi.class).setup();
        DaoJishi countDown = controller.get();
        assertEquals("距离2015-10-31-23-59-59", text(countDown, R.id.tag_time));
        // The time is read before the tap, so the check below measures only how long tap held the
        // main thread.
        long tapped = System.currentTimeMillis();
        tap(countDown, R.id.btn);
        assertTrue(System.currentTimeMillis() - tapped < 2000); // the task waits off the main thread
        assertEquals("-----开始！", text(countDown, R.id.dao_time));
        waitFor("the clock", () -> text(countDown, R.id.text_time).startsWith("当前时间"));
        waitFor("the count-down", () -> !text(countDown, R.id.text_display).isEmpty());
        // The shown count parses as a number of at most ten, since counting starts at ten and may
        // already have gone down when it is read.
        int left = Integer.parseInt(text(countDown, R.id.text_display));
        assertTrue(left <= 10);
        assertEquals(Color.CYAN, ((TextView) countDown.findViewById(R.id.text_display)).getCurrentTextColor());
        // The end text is awaited before the screen is destroyed, so the task has finished before
        // the second visit starts.
        waitFor("the task's end", () -> text(countDown, R.id.dao_time).equals("活动倒计时结束"));
        controller.pause().stop().destroy();

        ActivityController<DaoJishi> again = Robolectric.buildActivity(DaoJishi.class).setup(); // a second visit
        // A new instance must start its clock again after the first one was destroyed.
        tap(again.get(), R.id.btn);
        waitFor("the clock again", () -> text(again.get(), R.id.text_time).startsWith("当前时间"));
        again.pause().stop().destroy();
    }

    @Test
    public void theTestAndSmsScreensOpenAndDoNothingElse() {
        Activity test = open(TestActivity.class);
        // Tapping share neither starts a screen nor shows a toast.
        tap(test, R.id.bt_share);
        assertNull(shadowOf(test).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        Activity sms = open(SMSVertifyActivity.class);
        assertTrue(AppStart.visibleTexts(sms.getWindow().getDecorView()).contains("短信验证"));
    }

    /** The main screen after the start, once the user's data have arrived. */
    private Activity mainScreen(Store.User user) {
        // The wait ends once the user's id from the server is stored under allusermessage, so taps
        // that rely on the user's data come after it.
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        waitFor("the user's data", () -> user.id.equals(
                app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("id", "")));
        return main;
    }

    private static void tapForToast(Activity screen, int id, String toast) {
        // Counting toasts catches a new toast even when the latest one already has the same text,
        // as on the second send, where waitForToast would return at once.
        int shown = ShadowToast.shownToastCount();
        tap(screen, id);
        waitFor("toast " + toast, () -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static int textColor(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }
}

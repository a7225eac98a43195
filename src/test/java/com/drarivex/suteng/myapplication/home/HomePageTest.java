/*
 * Exercises the home page after login under Robolectric, using helpers inherited from
 * AppTestSupport. Each test logs a user in, may seed nicknames, rider records or rider positions
 * on the server, launches the app, and reads what MainActivity and FirstPageFragment publish. That
 * includes static fields on MainActivity, the allusermessage and city preferences, views, popups,
 * started activities and toasts. The location is a default fix in 青岛市 unless a test swaps one in
 * through LocationClient.setLocationForTests, which the @After method clears so the swap does not
 * reach the next test. The private helpers build server records and city fixes, drive a lifecycle
 * round trip and read the fragment's share link by reflection.
 */
package com.drarivex.suteng.myapplication.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.drarivex.suteng.backend.Backend;
import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.AppTestSupport;
import com.drarivex.suteng.myapplication.Fragment.FirstPageFragment;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.HelpMeBuyActivity;
import com.drarivex.suteng.myapplication.Ui.HelpMeDo;
import com.drarivex.suteng.myapplication.Ui.IWantDeliverGoodsActivity;
import com.drarivex.suteng.myapplication.Ui.IWantGetOrderActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.MyGeneralizeActivity;
import com.drarivex.suteng.myapplication.Ui.SH_Activity;
import com.drarivex.suteng.myapplication.Ui.TworouAcitivity;
import com.drarivex.suteng.myapplication.View.CityChoose.WheelView;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

/** Issue 10: the home page (MainActivity and its first page, FirstPageFragment) after logging in. */
public class HomePageTest extends AppTestSupport {

    @After
    public void phonesOwnLocation() {
        // Clears any fix a test set, so later tests fall back to the default location.
        LocationClient.setLocationForTests(null);
    }

    @Test
    public void theHomePageLoadsTheProfileCouponsAndRiderStatus_andAgainOnReturn() {
        // Coupons, balance and rider record are set on the server's records before launch, so the
        // first load already sees them.
        Store.User user = withNickname(loggedIn("13800000001", "secret123"), "小王");
        user.coupons = 2;
        user.residueMoney = "35.50";
        rider(user, "1");

        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        // MainActivity publishes the loaded state in static fields filled by asynchronous replies,
        // hence the waits before reading them.
        waitFor("the rider status", () -> MainActivity.isRzmessage);
        waitFor("the coupon count", () -> "2".equals(MainActivity.count));
        SharedPreferences profile = app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        assertEquals(user.id, profile.getString("id", ""));
        assertEquals("13800000001", profile.getString("phone", ""));
        assertEquals("小王", profile.getString("nickName", ""));
        assertEquals("35.50", profile.getString("residueMoney", ""));
        assertEquals(user.id, MainActivity.userid);
        assertEquals("小王", MainActivity.nicname);
        assertEquals("35.50", MainActivity.yueprice);
        // foregift comes from the rider record's foregift, which rider() sets to 2, not from the
        // coupon count that is also 2.
        assertEquals("2", MainActivity.foregift);

        // elsewhere the nickname and the balance change; back on the home page they are loaded again
        post(MyApplacation.newupdateUserMessage, "id", user.id, "nickName", "老王");
        db().userByPhone("13800000001").residueMoney = "12.00";
        db().userByPhone("13800000001").coupons = 1;
        // Only a lifecycle round trip with no relaunch, so the reload has to come from the restart
        // or resume path.
        leaveAndReturn(main);
        waitFor("the profile again", () -> "老王".equals(profile.getString("nickName", "")));
        assertEquals("老王", MainActivity.nicname);
        assertEquals("12.00", MainActivity.yueprice);
        waitFor("the coupon count again", () -> "1".equals(MainActivity.count));
    }

    @Test
    public void theLocationSetsTheCityTheBaseFareAndTheNearbyPlaceThatTheFormsStartFrom() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        Activity main = launch();
        // The default fix is in 青岛市, which sets the base fare to 7, as the next line asserts.
        waitFor("the located city", () -> text(main, R.id.tv_city).equals("青岛市"));
        assertEquals(7, MainActivity.jine);
        assertEquals("青岛市", app.getSharedPreferences("city", Context.MODE_PRIVATE).getString("city", ""));
        // Coordinates are doubles taken from the fix, so they are compared with a tiny tolerance.
        assertEquals(36.0680, MainActivity.latitude, 1e-9);
        assertEquals(120.3920, MainActivity.longitude, 1e-9);
        // The nearby place name arrives after the city, so it is waited for separately; the forms
        // opened below start from it.
        waitFor("the nearby place", () -> "海岸国际大厦(市南区香港中路)".equals(MainActivity.addressmessage));

        tap(main, R.id.tv_helpMeDoAppointTime);
        Activity send = next(main);
        assertTrue(send instanceof IWantDeliverGoodsActivity);
        // The deliver form fills its pick-up field from MainActivity.addressmessage.
        assertEquals("海岸国际大厦(市南区香港中路)", text(send, R.id.tv_PickUpPlaceText));

        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        ((RadioButton) buy.findViewById(R.id.rb_buyNearby)).setChecked(true);
        // Choosing buy-nearby makes the total equal the base fare, which is 7 in 青岛市.
        assertEquals("7", text(buy, R.id.tv_total));
    }

    @Test
    public void theBaseFareFollowsTheCity() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        // Each pair is a city and the base fare expected for it.
        String[][] fares = {{"聊城市", "6"}, {"上海市", "14"}, {"威海市", "6"}, {"济南市", "9"}};
        for (String[] fare : fares) {
            // Each round swaps in a fix that differs only in city, so any fare change can come
            // from the city alone.
            LocationClient.setLocationForTests(fix(fare[0]));
            // Each city needs a fresh launch, since the fare is set when the main screen locates.
            Activity main = launch();
            waitFor(fare[0], () -> text(main, R.id.tv_city).equals(fare[0]));
            // The city doubles as the assertion message, so a wrong fare for 上海市 reports 上海市 with
            // 14 expected.
            assertEquals(fare[0], Integer.parseInt(fare[1]), MainActivity.jine);
        }
    }

    @Test
    public void bannersTurnAndATapOpensTheirPage_announcementsRunInTheMarquee() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        Activity main = launch();
        ViewGroup banner = main.findViewById(R.id.helpMebuy_Address);
        // The banner list comes from the server, and three pages are expected.
        waitFor("the banners", () -> banner.getChildCount() == 3);
        assertEquals(0, shown(banner));
        // Advancing the main looper by three seconds turns the banner from page 0 to page 1, so
        // the turn is timer driven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, shown(banner));

        // Tapping the page now shown opens the web screen with that banner's link.
        assertTrue(banner.getChildAt(1).performClick());
        Activity page = next(main);
        assertTrue(page instanceof SH_Activity);
        String url = app.getString(R.string.server_url) + "page/rider.html";
        assertEquals(url, page.getIntent().getStringExtra("url"));
        // The link is checked both on the intent and as the URL that the WebView actually loaded.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_sh)).getLastLoadedUrl());

        ViewFlipper marquee = main.findViewById(R.id.helpMebuy_type);
        waitFor("the announcements", () -> marquee.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Each marquee line must match the seeded announcement at the same index, in the same
            // order.
            assertEquals(db().seed.announcements.get(i).get("content"), ((TextView) marquee.getChildAt(i)).getText().toString());
        }
        assertTrue(marquee.isFlipping());
    }

    @Test
    public void anotherCityChosenInThePopupShowsAtTheTop() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        Activity main = launch();
        waitFor("the located city", () -> text(main, R.id.tv_city).equals("青岛市"));

        tap(main, R.id.tv_city);
        // The city popup is looked up through the application's shadow.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ((WheelView) content.findViewById(R.id.city_choose_province)).setCurrentItem(14); // 山东省
        ((WheelView) content.findViewById(R.id.city_choose_city)).setCurrentItem(9);      // 威海市
        // Confirm applies the wheels' selection to the city at the top and dismisses the popup.
        assertTrue(content.findViewById(R.id.city_choose_confirm).performClick());
        assertEquals("威海市", text(main, R.id.tv_city));
        assertFalse(popup.isShowing());

        tap(main, R.id.tv_city);
        PopupWindow again = shadowOf(main.getApplication()).getLatestPopupWindow();
        ((WheelView) again.getContentView().findViewById(R.id.city_choose_province)).setCurrentItem(8); // 上海市
        // Cancel dismisses without applying the province that was turned to, so the earlier choice
        // stays.
        assertTrue(again.getContentView().findViewById(R.id.city_choose_cancel).performClick());
        assertEquals("威海市", text(main, R.id.tv_city));
        assertFalse(again.isShowing());
    }

    @Test
    public void nearbyRidersShowOnTheMapAndATapShowsTheRidersNicknameAndPhone() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        Store.User riderUser = withNickname(registered("13900000002", "rider123"), "小李");
        rider(riderUser, "1");
        // The rider's position sits next to the default fix, so the nearby search finds exactly
        // this one rider.
        position(riderUser, "36.0690", "120.3930");

        Activity main = launch();
        waitFor("the located city", () -> text(main, R.id.tv_city).equals("青岛市"));
        tap(main, R.id.tv_around);
        Activity around = next(main);
        assertTrue(around instanceof TworouAcitivity);
        BaiduMap map = ((MapView) around.findViewById(R.id.aroundHourseMan)).getMap();
        // The map is centred on the user's own fix.
        assertEquals(36.0680, map.getLocationData().latitude, 1e-9);
        waitFor("the riders' markers", () -> !map.getOverlays().isEmpty());
        assertEquals(1, map.getOverlays().size());
        Marker marker = (Marker) map.getOverlays().get(0);
        // The marker's period holds the rider's numeric user id.
        assertEquals(Integer.parseInt(riderUser.id), marker.getPeriod());
        assertEquals(36.0690, marker.getPosition().latitude, 1e-9);
        assertEquals(120.3930, marker.getPosition().longitude, 1e-9);

        assertEquals(View.GONE, around.findViewById(R.id.linner_fujin).getVisibility());
        map.performMarkerClick(marker);
        waitFor("the rider's card", () -> around.findViewById(R.id.linner_fujin).getVisibility() == View.VISIBLE);
        assertEquals("接单员:小李", text(around, R.id.tv_name));
        assertEquals("电   话:13900000002", text(around, R.id.tv_phone));

        db().users.remove(riderUser.id); // the rider's account is gone: the card stays as it was
        map.performMarkerClick(marker);
        // Waits for the lookup to finish, so the unchanged card is checked after its reply rather
        // than before it.
        waitForReplies();
        assertEquals("接单员:小李", text(around, R.id.tv_name));
    }

    @Test
    public void theHomeButtonsOpenTheFormsAndTheRidersPage_forAUserWhoIsNotARider() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        Activity main = launch();
        // A non-null userid shows the profile reply has arrived, so the buttons act on a loaded
        // user.
        waitFor("the profile", () -> MainActivity.userid != null);

        assertTrue(opens(main, R.id.tv_helpMeDoContent) instanceof HelpMeBuyActivity);
        assertTrue(opens(main, R.id.tv_helpMeDoTel) instanceof HelpMeDo);
        assertTrue(opens(main, R.id.tv_helpMeDoAppointTime) instanceof IWantDeliverGoodsActivity);
        // With no rider record, each of these four rider-only buttons sends the user to the rider
        // page.
        assertTrue(opens(main, R.id.helpMeDo_Tipping) instanceof IWantGetOrderActivity);
        assertTrue(opens(main, R.id.tv_helpMeDoTotalPrice) instanceof IWantGetOrderActivity);
        assertTrue(opens(main, R.id.tv_helpMeDoOrderNums) instanceof IWantGetOrderActivity);
        assertTrue(opens(main, R.id.tv_helpMeDoOrderTime) instanceof IWantGetOrderActivity);
        // The latest toast, raised by the last tap, tells a non-rider to get verified first.
        assertEquals("您还不是接单员，请先完成认证", ShadowToast.getTextOfLatestToast());
        // A non-rider is never shown the share popup.
        assertEquals(null, shadowOf(main.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aRiderWhoIsNotVerifiedOrIsUnbindingIsSentToTheRidersPage() {
        Store.User user = withNickname(loggedIn("13800000001", "secret123"), "小王");
        rider(user, "0"); // applied, waiting for verification
        shareAndPromotionOpenTheRidersPage();

        db().riders.get(user.id).status = "1";
        // The unbind request moves a verified record to status 2; both 0 and 2 count as not
        // verified.
        post(MyApplacation.giveUpRz, "userId", user.id); // verified, then asks to unbind
        assertEquals("2", db().riders.get(user.id).status);
        shareAndPromotionOpenTheRidersPage();
    }

    private void shareAndPromotionOpenTheRidersPage() {
        // Cleared before each launch, so the wait below sees this launch's rider record and not a
        // value left by an earlier launch.
        MainActivity.foregift = null;
        Activity main = launch();
        waitFor("the rider record", () -> MainActivity.foregift != null);
        // isRzmessage stays false for a status other than 1, so both buttons lead to the rider
        // page.
        assertFalse(MainActivity.isRzmessage);
        assertTrue(opens(main, R.id.tv_helpMeDoOrderNums) instanceof IWantGetOrderActivity);
        assertTrue(opens(main, R.id.tv_helpMeDoOrderTime) instanceof IWantGetOrderActivity);
    }

    @Test
    public void aVerifiedRiderGetsPromotionAndTheSharePopup() {
        Store.User user = withNickname(loggedIn("13800000001", "secret123"), "小王");
        rider(user, "1");
        Activity main = launch();
        waitFor("the rider status", () -> MainActivity.isRzmessage);

        // For a verified rider, the promotion button opens the promotion screen instead.
        assertTrue(opens(main, R.id.tv_helpMeDoOrderTime) instanceof MyGeneralizeActivity);

        tap(main, R.id.tv_helpMeDoOrderNums);
        // The share button starts no screen; it fetches the link and then shows a popup.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        waitFor("the share popup", () -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        View content = share.getContentView();
        // it opens with the server's link
        assertEquals(app.getString(R.string.server_url) + "page/invite.html?inviteCode=" + user.id, shareLink(main));

        // Toasts are reset before each tap, so each wait sees only that button's toast.
        ShadowToast.reset();
        assertTrue(content.findViewById(R.id.wh_bwb_contentNeed).performClick()); // 微信好友
        waitForToast("请安装微信");
        ShadowToast.reset();
        assertTrue(content.findViewById(R.id.daohang_shou_bwb).performClick()); // 朋友圈
        waitForToast("请安装微信");
        ShadowToast.reset();
        assertTrue(content.findViewById(R.id.tv_bwb_tel).performClick()); // QQ
        // ShareAction records each share, and a single entry means the QQ share went out once.
        waitFor("the QQ share", () -> ShareAction.getShared().size() == 1);
        assertEquals(shareLink(main), ShareAction.getShared().get(0).getUrl());
        assertNull(ShadowToast.getTextOfLatestToast()); // shared: no 分享失败
        assertTrue(content.findViewById(R.id.wh_bwb_confirmSubmit).performClick()); // 取消
        assertFalse(share.isShowing());

        Backend.stop(); // no reply: no popup with the last link
        tap(main, R.id.tv_helpMeDoOrderNums);
        waitForReplies();
        // The latest popup is still the earlier one, so no new popup opened.
        assertEquals(share, shadowOf(main.getApplication()).getLatestPopupWindow());
        // The backend is restarted at the same URL so later tests have a server.
        Backend.start(app.getString(R.string.server_url));
    }

    @Test
    public void theBackKeyGoesToThePhonesHomeScreen_otherKeysAreLeftToTheSystem() {
        withNickname(loggedIn("13800000001", "secret123"), "小王");
        Activity main = launch();
        // Keys other than back are not consumed and start nothing.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Back is consumed and sends the user to the phone's home screen while the main screen
        // stays alive.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    // ---- helpers

    private static Store.User withNickname(Store.User user, String nickName) {
        // Sets the nickname through the server's update endpoint and returns the same user for
        // chaining.
        post(MyApplacation.newupdateUserMessage, "id", user.id, "nickName", nickName);
        return user;
    }

    /** The server's rider record of this user, with this status ("1" verified). */
    private static void rider(Store.User user, String status) {
        Store.Rider r = new Store.Rider();
        r.id = user.id;
        r.userId = user.id;
        // The foregift of 2 is what MainActivity.foregift reports once the record loads.
        r.foregift = "2";
        r.status = status;
        // Keyed by user id, which is also the record's id, so a second call for the same user
        // replaces the first record.
        db().riders.put(user.id, r);
    }

    /** The rider's position, as the LBS cloud keeps it. */
    private static void position(Store.User user, String latitude, String longitude) {
        // Creates the point through the location cloud's create endpoint, with the rider's id and
        // the nickname as its title.
        post("geodata/v3/poi/create", "userId", user.id, "title", user.nickName, "address", "青岛市市南区",
                "latitude", latitude, "longitude", longitude, "coord_type", "3", "geotable_id", "185360", "ak", "YOUR_BAIDU_AK");
    }

    /** A fix in another city (at the setting's point). */
    private static BDLocation fix(String city) {
        BDLocation location = new BDLocation();
        // The same point as the default fix, so only the city differs between launches.
        location.setLatitude(36.0680);
        location.setLongitude(120.3920);
        location.setRadius(25);
        location.setCity(city);
        location.setDistrict("");
        location.setStreet("");
        return location;
    }

    /** Taps the view and opens the screen it started. */
    private static Activity opens(Activity main, int id) {
        tap(main, id);
        return next(main);
    }

    /**
     * Returns the index of the first visible banner page, or -1 if none is visible.
     */
    private static int shown(ViewGroup banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /** The link that the first page shares, as it holds it (filled by the server's reply). */
    private static String shareLink(Activity main) {
        try {
            // Reads the fragment's private url field by reflection, since the link is held only
            // there.
            Field url = FirstPageFragment.class.getDeclaredField("url");
            url.setAccessible(true);
            // Searches the main screen's fragments for the first page and returns null if it is
            // not attached.
            for (Fragment page : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
                if (page instanceof FirstPageFragment) {
                    return (String) url.get(page);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** The user goes to another screen and comes back: the home page stops, restarts and resumes. */
    private static void leaveAndReturn(Activity main) {
        // Calls the lifecycle methods directly through Instrumentation, in the order the platform
        // uses.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(main);
        i.callActivityOnStop(main);
        i.callActivityOnRestart(main);
        i.callActivityOnStart(main);
        i.callActivityOnResume(main);
        // Idling the main looper runs the work that the restart and resume posted, such as the
        // profile reload.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

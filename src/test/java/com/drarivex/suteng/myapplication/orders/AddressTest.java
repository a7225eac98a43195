/*
 * Drives the delivery-address screens end to end through the running activities and checks both
 * what they show and what ends up in the store reached through db(). Each test logs a user in,
 * opens the help-me-buy form from home and taps through to the address list. From there it adds,
 * edits or deletes an address, picking the place from the nearby list on the map screen. Toast
 * texts and list row texts are compared verbatim, so a changed message or row layout in the app
 * needs the matching string changed here.
 */
package com.drarivex.suteng.myapplication.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.EditAddress;
import com.drarivex.suteng.myapplication.Ui.MapActivity;
import com.drarivex.suteng.myapplication.Ui.NewAddressActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends OrderTestSupport {

    @Test
    public void addAPlaceFromTheMapThenEditAndDeleteIt() {
        Store.User user = loggedIn("13800000021", "secret123");
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        tap(buy, R.id.ll_DeliveryAddress);
        // Kept as a controller rather than a plain activity, so the list can be stopped and
        // restarted by hand to mimic leaving it and coming back.
        ActivityController<Activity> list = nextController(buy);
        Activity addresses = list.get();
        ListView rows = addresses.findViewById(R.id.ls_addressManage);
        // A user with no addresses gets this toast, and the list is left without an adapter rather
        // than with an empty one.
        waitForToast("暂无地址，请添加新地址");
        assertNull(rows.getAdapter());

        tap(addresses, R.id.tv_addNewAddress);
        // Stopped before the form opens, so the later restart runs start and resume again; the
        // test expects the list to reload there.
        list.pause().stop();
        Activity add = next(addresses);
        assertTrue(add instanceof NewAddressActivity);
        tap(add, R.id.ll_newAddress_address);
        Activity map = next(add);
        assertTrue(map instanceof MapActivity);
        ListView nearby = waitForRows(map, R.id.lv_mapNearby, 1);
        assertEquals("海岸国际大厦 市南区香港中路16号", rowText(nearby, 0));
        // Choosing a nearby row closes the map and fills the form with the place as name(street),
        // unlike the row's own space-separated text.
        tapRow(nearby, 0);
        assertTrue(map.isFinishing());
        assertEquals("海岸国际大厦(市南区香港中路16号)", text(add, R.id.tv_addNewAddress_address));
        type(add, R.id.et_LinkMan, "王芳");
        type(add, R.id.et_addNewAddress_TEL, "13912345678");
        type(add, R.id.et_addNewAddress_detailedAddress, "2单元301");
        tap(add, R.id.tv_confirmAddnewAddress);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        assertEquals(1, db().addresses.size());
        // Kept as a live reference: the edit below is expected to change this same stored object,
        // so its fields are read again without a fresh lookup.
        Store.Address saved = db().addresses.values().iterator().next();
        assertEquals(user.id, saved.userId);
        assertEquals("王芳", saved.contactName);
        assertEquals("13912345678", saved.contactPhone);
        assertEquals("海岸国际大厦(市南区香港中路16号)", saved.address);
        assertEquals("2单元301", saved.detailAddress);
        assertEquals("120.3913", saved.accuracy); // the longitude, under this name on both sides
        assertEquals("36.0676", saved.latitude);

        // Brought back to the foreground as if returning from the form; the list must now show the
        // one saved row, with its edit and delete labels included in the row text.
        list.restart().start().resume();
        waitForRows(addresses, R.id.ls_addressManage, 1);
        assertEquals("王芳 13912345678 海岸国际大厦(市南区香港中路16号) 2单元301 编辑 删除", rowText(rows, 0));

        // The edit and delete controls sit inside each row, so the test builds row 0's view from
        // the adapter and clicks the control directly; tapping the row itself would choose the
        // address instead.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_address_bianji).performClick();
        list.pause().stop();
        Activity edit = next(addresses);
        assertTrue(edit instanceof EditAddress);
        tap(edit, R.id.tv_updateAddress_deliverAddress);
        Activity map2 = next(edit);
        tapRow(waitForRows(map2, R.id.lv_mapNearby, 1), 0);
        // The edit screen takes the place back as an activity result and shows only the place
        // name, without the street in brackets.
        returnResult(map2, edit);
        assertEquals("海岸国际大厦", text(edit, R.id.tv_updateAddress_deliverAddress));
        type(edit, R.id.et_updateAddress_linkMan, "李雷");
        type(edit, R.id.et_updateAddress_tel, "13812345678");
        type(edit, R.id.et_editAddress_xxdz, "5单元101");
        tap(edit, R.id.tv_updateAddress);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("李雷", saved.contactName);
        assertEquals("13812345678", saved.contactPhone);
        assertEquals("海岸国际大厦", saved.address);
        assertEquals("5单元101", saved.detailAddress);
        // The same map point was chosen again, so the stored longitude is unchanged.
        assertEquals("120.3913", saved.accuracy);

        list.restart().start().resume();
        waitFor("the edited row", () -> rowText(rows, 0).equals("李雷 13812345678 海岸国际大厦 5单元101 编辑 删除"));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_address_delete).performClick();
        // Deleting the last address toasts success and drops the adapter; the empty-list toast
        // follows it and is the latest one.
        waitFor("the empty list", () -> ShadowToast.showedToast("删除成功") && rows.getAdapter() == null);
        assertEquals("暂无地址，请添加新地址", ShadowToast.getTextOfLatestToast());
        assertTrue(db().addresses.isEmpty());
    }

    @Test
    public void theAddressFormsCheckThePhoneAndThatAllIsFilledIn() {
        Store.User user = loggedIn("13800000022", "secret123");
        // One address exists before the form opens, so the list has a row to edit later and the
        // store count starts at 1.
        Store.Address saved = savedAddress(user, "王芳", "13912345678", "海岸国际大厦", "2单元301", 36.0676, 120.3913);
        Activity main = home(user);
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        tap(buy, R.id.ll_DeliveryAddress);
        Activity addresses = next(buy);
        ListView rows = waitForRows(addresses, R.id.ls_addressManage, 1);

        tap(addresses, R.id.tv_addNewAddress);
        Activity add = next(addresses);
        type(add, R.id.et_LinkMan, "李雷");
        type(add, R.id.et_addNewAddress_detailedAddress, "1号");
        // Ten digits: the short phone is reported before the missing place is.
        type(add, R.id.et_addNewAddress_TEL, "1381234567");
        tap(add, R.id.tv_confirmAddnewAddress);
        waitForToast("手机号位数不够");
        type(add, R.id.et_addNewAddress_TEL, "13812345678");
        tap(add, R.id.tv_confirmAddnewAddress);
        waitForToast("请填写完整信息"); // no place chosen on the map
        // Cleared so that the null check after the next submit only sees toasts raised from here
        // on.
        ShadowToast.reset();
        tap(add, R.id.ll_newAddress_address);
        tapRow(waitForRows(next(add), R.id.lv_mapNearby, 1), 0);
        // Eleven digits starting with 12: the submit is refused with no toast at all, the form
        // stays open and nothing is added.
        type(add, R.id.et_addNewAddress_TEL, "12345678901");
        tap(add, R.id.tv_confirmAddnewAddress);
        waitForReplies();
        assertTrue(!add.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().addresses.size());
        type(add, R.id.et_addNewAddress_TEL, "13812345678");
        db().users.remove(user.id); // the server fails to save it: the form stays for another try
        tap(add, R.id.tv_confirmAddnewAddress);
        waitForToast("添加失败");
        assertTrue(!add.isFinishing());
        // With the user restored, the same form can be submitted again and now succeeds, making
        // two addresses.
        db().users.put(user.id, user);
        tap(add, R.id.tv_confirmAddnewAddress);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        assertEquals(2, db().addresses.size());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_address_bianji).performClick();
        Activity edit = next(addresses);
        type(edit, R.id.et_updateAddress_linkMan, "李雷");
        // The edit form words its short-phone toast differently from the add form.
        type(edit, R.id.et_updateAddress_tel, "1381234567");
        type(edit, R.id.et_editAddress_xxdz, "1号");
        tap(edit, R.id.tv_updateAddress);
        waitForToast("请输入正确的手机号");
        // Cleared so the null check below proves the next submit raised no toast.
        ShadowToast.reset();
        type(edit, R.id.et_updateAddress_tel, "13812345678");
        tap(edit, R.id.tv_updateAddress); // no place chosen on the map
        waitForReplies();
        assertTrue(!edit.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The stored contact name is still the original, so nothing from the refused edit was
        // saved.
        assertEquals("王芳", saved.contactName);
    }

    @Test
    public void theMapsSearchShowsSuggestionsAgainAfterTextThatHasNone() {
        Activity main = home(loggedIn("13800000023", "secret123"));
        tap(main, R.id.tv_helpMeDoContent);
        Activity buy = next(main);
        tap(buy, R.id.ll_DeliveryAddress);
        Activity addresses = next(buy);
        tap(addresses, R.id.tv_addNewAddress);
        Activity add = next(addresses);
        tap(add, R.id.ll_newAddress_address);
        Activity map = next(add);
        tap(map, R.id.tv_mapSearch);
        Activity input = next(map);
        ListView suggestions = input.findViewById(R.id.suggestionAddress);
        type(input, R.id.et_address, "无此地");
        // Text with no matches hides the suggestion list; the next text that has matches must show
        // it again with both suggestions.
        waitFor("no suggestions", () -> suggestions.getVisibility() == View.GONE);
        type(input, R.id.et_address, "蛋糕");
        waitFor("the suggestions", () -> suggestions.getCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
    }
}

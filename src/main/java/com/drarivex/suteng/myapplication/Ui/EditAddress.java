/*
 * Edits one saved delivery address, whose id arrives in the "updateAddress" intent extra. Tapping
 * the address line opens MapActivity. A chosen place comes back either through onActivityResult
 * with request code NTF_UPDAYE or as an EventBus "addressbackfrommap" event, and both paths set
 * the shown name and the latitude and longitude fields. Tapping save checks the phone pattern,
 * then checks that no field is empty, then posts the form to the update endpoint; the screen
 * finishes only when the reply's data equals 1. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAddress extends Activity implements View.OnClickListener {

    private ThreeHelpTab editAddress_tab;
    private EditText et_updateAddress_linkMan;
    private EditText et_updateAddress_tel;
    private TextView tv_updateAddress_deliverAddress;
    private EditText et_editAddress_xxdz;
    private TextView tv_updateAddress;
    /**
     * Id of the record being changed, sent as the "id" form value; it is null if the extra was not
     * supplied.
     */
    private String addressid;
    /**
     * Both stay 0.0 until a place comes back from the map by either path, and are sent as they
     * are.
     */
    private double latitude;
    private double longitude;
    private final static int NTF_UPDAYE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // EventBus
        EventBus.getDefault().register(this);
        addressid = getIntent().getStringExtra("updateAddress");
        inintView();
    }

    public void inintView() {
        editAddress_tab = (ThreeHelpTab) findViewById(R.id.editAddress_tab);
        editAddress_tab.setImageResource(R.drawable.binding);
        editAddress_tab.setText("编辑地址", "");
        editAddress_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        et_updateAddress_linkMan = (EditText) findViewById(R.id.et_updateAddress_linkMan);
        et_updateAddress_tel = (EditText) findViewById(R.id.et_updateAddress_tel);
        tv_updateAddress_deliverAddress = (TextView) findViewById(R.id.tv_updateAddress_deliverAddress);
        tv_updateAddress_deliverAddress.setOnClickListener(this);
        et_editAddress_xxdz = (EditText) findViewById(R.id.et_editAddress_xxdz);
        tv_updateAddress = (TextView) findViewById(R.id.tv_updateAddress);
        tv_updateAddress.setOnClickListener(this);
    }

    // eventBus回调方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Any other message is ignored; the place name is shown, and its coordinates replace the
        // stored ones.
        if (messageEvent.getMessage().equals("addressbackfrommap")) {
            SuggestionAddress suggestionAddress = messageEvent.getSuggestionAddress();
            tv_updateAddress_deliverAddress.setText(suggestionAddress.getName());
            latitude = suggestionAddress.getLatitude();
            longitude = suggestionAddress.getLongitude();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_updateAddress_deliverAddress: {
                Intent intent = new Intent(EditAddress.this, MapActivity.class);
                startActivityForResult(intent,NTF_UPDAYE);
            }
            break;
            case R.id.tv_updateAddress: {
                String linkMan = et_updateAddress_linkMan.getText().toString();
                String tel = et_updateAddress_tel.getText().toString();
                // The phone is checked before emptiness, so an empty number is reported as a wrong
                // phone number.
                if (!isMobile(tel)) {
                    ToastUtils.showToast(EditAddress.this, "请输入正确的手机号");
                    return;
                }
                String xxdz = et_editAddress_xxdz.getText().toString();
                String deliverAddress = tv_updateAddress_deliverAddress.getText().toString();
                // False when any of the four values is empty, in which case nothing is sent and no
                // message is shown.
                boolean b = MessageReady(linkMan, tel, xxdz, deliverAddress);
                if (b) {
                    // 修改信息
                    Map<String, String> map = new HashMap<>();
                    map.put("id", addressid);
                    map.put("contactName", linkMan);
                    map.put("contactPhone", tel);
                    map.put("address", deliverAddress);
                    map.put("detailAddress", xxdz);
                    // Longitude is sent under the key "accuracy"; the doubles become text by
                    // concatenation, so 116.4 gives "116.4".
                    map.put("accuracy", longitude + "");
                    map.put("latitude", latitude + "");
                    String path = MyApplacation.newbaseUrl + MyApplacation.dupdataaddressinfo;
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            addmeangerBean addmeangerBean = gson.fromJson(resule, com.drarivex.suteng.myapplication.Ui.addmeangerBean.class);
                            // Only a data value of 1 counts as success and closes the screen;
                            // anything else keeps the form open for another try.
                            if (addmeangerBean.data == 1) {
                                ToastUtils.showToast(EditAddress.this, "修改成功");
                                finish();
                            } else {
                                ToastUtils.showToast(EditAddress.this, "修改失败");
                            }
                        }
                    });
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Needs exactly eleven characters: a 1, then one character from the class [3,5,7,8], then nine
     * digits. matches() tests the whole string, so "13812345678" passes while "12812345678" and
     * "1381234567" fail.
     */
    public static boolean isMobile(final String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^[1][3,5,7,8][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * Returns false at the first null or zero-length value; whitespace-only text counts as filled,
     * and a call with no arguments returns true.
     */
    private boolean MessageReady(String... string) {
        for (String s : string) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is checked so that only the map result is read, and data is
        // null-checked before its extra is taken.
        if (resultCode == RESULT_OK && data != null && requestCode == NTF_UPDAYE) {
            SuggestionAddress s = (SuggestionAddress) data.getSerializableExtra("suggestionaddress");
            tv_updateAddress_deliverAddress.setText(s.getName());
            latitude = s.getLatitude();
            longitude = s.getLongitude();
        }
    }
}

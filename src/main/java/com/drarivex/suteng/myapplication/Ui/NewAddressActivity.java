/*
 * Lets the user fill in a contact, phone number and map-picked address, then posts them as a new
 * address for the user stored in shared preferences. The address line is filled from a
 * MessageEvent that comes back after the address row opens MapActivity; that event also sets weidu
 * and jingdu, which stay 0.0 until it arrives. On confirm, onClick checks the phone length, runs
 * isMobile, checks that every field is filled, then sends the form through OkHttpManager and
 * parses the JSON reply. MyTextWatcher trims phone input to 11 characters.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private LinearLayout ll_newAddress_address;
    private TextView tv_addNewAddress_address;
    private TextView tv_confirmAddnewAddress;
    private SuggestionAddress suggestionAddress;
    private ThreeHelpTab NewAddress_tab;
    private double weidu;
    private double jingdu;
    private static final int NTF_ADDRESS = 1;
    Boolean isNull = true;
    private EditText et_LinkMan;
    private EditText et_addNewAddress_TEL;
    private EditText et_addNewAddress_detailedAddress;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // Registered here and unregistered in onDestroy, so map results reach onMoonEvent for the
        // whole life of this screen, including while MapActivity is in front.
        EventBus.getDefault().register(this);
        inintView();
        inintData();
        setClick();
    }

    private void inintData() {
        SharedPreferences sp = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // This id is sent as "userId"; if it was never stored it is the default empty string, and
        // addressReady does not check it.
        id = sp.getString("id", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void inintView() {
        tv_confirmAddnewAddress = (TextView) findViewById(R.id.tv_confirmAddnewAddress);
        tv_addNewAddress_address = (TextView) findViewById(R.id.tv_addNewAddress_address);
        et_LinkMan = (EditText) findViewById(R.id.et_LinkMan);
        et_addNewAddress_TEL = (EditText) findViewById(R.id.et_addNewAddress_TEL);
        et_addNewAddress_detailedAddress = (EditText) findViewById(R.id.et_addNewAddress_detailedAddress);
        et_addNewAddress_TEL.setOnFocusChangeListener(this);
        et_LinkMan.setOnFocusChangeListener(this);
        et_addNewAddress_detailedAddress.setOnFocusChangeListener(this);
        // The limit of 11 matches the length check made on confirm.
        et_addNewAddress_TEL.addTextChangedListener(new MyTextWatcher(et_addNewAddress_TEL, 11, getApplicationContext()));
        ll_newAddress_address = (LinearLayout) findViewById(R.id.ll_newAddress_address);
        NewAddress_tab = (ThreeHelpTab) findViewById(R.id.NewAddress_tab);
        NewAddress_tab.setText("新增地址", "");
        NewAddress_tab.setImageResource(R.drawable.binding);
        NewAddress_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the phone field is handled, though all three fields use this listener: once it
        // holds 11 or more characters, a focus change on it moves focus to the detailed address.
        switch (view.getId()) {
            case R.id.et_addNewAddress_TEL:
                if (et_addNewAddress_TEL.getText().length() > 10) {
                    et_addNewAddress_detailedAddress.requestFocus();
                }
                break;
        }
    }

    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    @Override
    public void setClick() {
        tv_confirmAddnewAddress.setOnClickListener(this);
        ll_newAddress_address.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_newAddress_address:
                Intent intent1 = new Intent(this,MapActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_confirmAddnewAddress:
                String linkMan = et_LinkMan.getText().toString();
                String address = tv_addNewAddress_address.getText().toString();
                String tel = et_addNewAddress_TEL.getText().toString();
                String detailedAddress = et_addNewAddress_detailedAddress.getText().toString();
                String path = MyApplacation.newbaseUrl + MyApplacation.putaddress;
                Map<String, String> map = new HashMap<>();
                map.put("userId", id);
                map.put("contactName", linkMan);
                map.put("contactPhone", tel);
                map.put("address", address);
                map.put("detailAddress", detailedAddress);
                // The longitude taken from the map event is sent under the key "accuracy", and the
                // latitude under "latitude"; both go as 0.0 if no map result has come in.
                map.put("accuracy", "" + jingdu);
                map.put("latitude", "" + weidu);
                Log.d("ceshi",id+linkMan+tel+address+detailedAddress+jingdu+weidu);
                //判断位数
                if (tel.length() != 11) {
                    Toast.makeText(this, "手机号位数不够", Toast.LENGTH_SHORT).show();
                } else {
                    // When the typed phone does not match the pattern, the click ends with no
                    // message.
                    if(isMobile(tel)){
                        //判断是否输入完整
                        if (addressReady(linkMan, address, tel, detailedAddress)) {
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {
                                    Gson gson = new Gson();
                                    addressBean addressBean = gson.fromJson(resule, com.drarivex.suteng.myapplication.Ui.addressBean.class);
                                    // A reply whose data field is 1 counts as success; any other
                                    // value shows the failure toast.
                                    if (addressBean.data == 1) {
                                        ToastUtils.showToast(NewAddressActivity.this, "添加成功");
                                        finish();
                                        //跳转之前的页面
                                    } else {
                                        ToastUtils.showToast(NewAddressActivity.this, "添加失败");
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
        }
    }

    /**
     * With the default thread mode the handler runs on the thread that posts the event, so the
     * setText calls need the event to be posted from the main thread.
     */
    @Subscribe()
    @Override
    public void onMoonEvent(MessageEvent event) {
        //来自地图的反馈信息
        if (event.getMessage().equals("addressbackfrommap")) {
            suggestionAddress = event.getSuggestionAddress();
            // Shows the place name followed by its street in brackets, for example "Park(Main
            // St)".
            tv_addNewAddress_address.setText(suggestionAddress.getName()+"("+suggestionAddress.getStreetMessage()+")");
            weidu = suggestionAddress.getLatitude();
            jingdu = suggestionAddress.getLongitude();
        }

    }


    /**
     * Returns false at the first null or empty string, since TextUtils.isEmpty treats both as
     * empty; with no arguments it returns true.
     */
    private boolean addressReady(String... msg) {
        boolean isAllReady = true;
        for (String s : msg) {
            if (TextUtils.isEmpty(s)) {
                isAllReady = false;
                break;
            }
        }
        return isAllReady;
    }

    /**
     * 验证手机号码是否有误。
     */
    public static boolean isMobile(String number) {

        String num = "^[1][3,4,5,6,7,8,9][0-9]{9}$";//"[1]"代表第1位为数字1，"[3,4,5,6,7,8,9]"代表第二位可以为3、4、5、6、7、8、9，"[0-9]{9}"代表后面是可以是0～9的数字，有9位。

        // The pattern is compiled on every call; matches() needs the whole string to fit, so
        // "138001380001" (12 digits) fails.
        return Pattern.compile(num).matcher(number).matches();
    }
    /**
     * 限制输入长度的TextWatcher，超出长度时删除多余的输入并提示
     *
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText text;
        private int limit;
        private Context context;

        public MyTextWatcher(EditText text, int limit, Context context) {
            super();
            this.limit = limit;
            this.text = text;
            this.context = context;
        }

        /**
         * Set in onTextChanged to the start of the latest change and then read in
         * afterTextChanged, so it only means something between those two callbacks.
         */
        int cursor = 0;
        int before_length;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cursor = start;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before_length = s.length();
        }

        /**
         * Example with limit 11: 10 characters, then 3 pasted at position 4, gives after_length
         * 13, d_value 2 and d_num 3, so st is 5 and en is 7. The last two pasted characters are
         * removed, the first one is kept, and the cursor goes to 5.
         */
        public void afterTextChanged(Editable s) {
            int after_length = s.length();
            if (after_length > limit) {
                int d_value = after_length - limit;
                int d_num = after_length - before_length;
                int st = cursor + (d_num - d_value);
                int en = cursor + d_num;
                Editable s_new = s.delete(st, en);
                // After the trim the text is exactly limit long, so when setText fires the watcher
                // again the length check is false and nothing more is deleted.
                text.setText(s_new.toString());
                text.setSelection(st);
                ToastUtils.showToast(context, "手机号有误");
            }
        }
    }
}

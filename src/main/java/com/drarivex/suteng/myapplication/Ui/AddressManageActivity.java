/*
 * Lists the signed-in user's saved addresses from the server and lets the user pick one or add a
 * new one. The user id comes from the allusermessage preferences. inintData posts it to the
 * address endpoint, parses the JSON into addressinfoBean and rebuilds the list adapter. The list
 * reloads on restart, when an EventBus network event reports the connection open, and when the
 * adapter reports an address change. Picking a row posts an addressback event carrying the chosen
 * bean, returns its id and coordinates as result code 1000, and finishes.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.ListViewAdapter;
import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManageActivity extends Activity implements View.OnClickListener {

    private TextView tv_addNewAddress;
    private ListView mListView;
    private ListViewAdapter mAdapter;
    private ThreeHelpTab threeHelpTab;
    private String mid;
    int pos;
    private String id;
    private String jingdu;
    private String weidu;
    private String jd;
    private String wd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        // This registration is paired with unregister in onDestroy, so the activity receives
        // MessageEvents for its whole lifetime.
        EventBus.getDefault().register(this);
        inintView();
        inintData();

    }
    /**
     * Runs on the main thread and handles only the message netWork. It reloads the list on OPEN
     * and shows a toast for any other state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("netWork")){
            NetWorkState netWorkState = messageEvent.getNetWorkState();
            if (netWorkState==NetWorkState.OPEN){
                inintData();
            }else {
                ToastUtils.showToast(this,"网络连接关闭");

            }
        }
    }

    @Override
    protected void onRestart() {
        // Reloading on restart picks up an address added in NewAddressActivity, which is started
        // with startActivity and returns no result.
        inintData();
        super.onRestart();
    }

    private void inintData() {
        SharedPreferences login = getSharedPreferences("allusermessage", MODE_PRIVATE);
        // With no stored id, the default empty string is sent as userId.
        mid = login.getString("id", "");
        Map<String, String> map = new HashMap<>();
        //得到用户id
        map.put("userId", mid);
        String path = MyApplacation.newbaseUrl + MyApplacation.getaddressinfo;
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            private List<addressinfoBean.DataBean> data;

            @Override
            public void onRespense(String resule) {
                Log.d("ss22", resule.toString());
                Gson gson = new Gson();
                addressinfoBean addressinfoBean = gson.fromJson(resule, addressinfoBean.class);
                // data is kept in the callback's field so the item click listener below indexes
                // the same list the adapter shows.
                data = addressinfoBean.data;
                // When the list is empty (e.g. the last address was deleted), the rows go and a
                // toast is shown.
                if (data.size() != 0) {
                    mAdapter = new ListViewAdapter(AddressManageActivity.this, data);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position i indexes data directly because the adapter was built from
                            // this same list, so the event and the result intent both describe the
                            // tapped row.
                            addressinfoBean.DataBean dataBean = data.get(i);
                            id = dataBean.id;
                            jingdu = dataBean.accuracy;
                            weidu = dataBean.latitude;
                            MessageEvent messageEvent = new MessageEvent("addressback");
                            messageEvent.setResultBean(data.get(i));
                            EventBus.getDefault().post(messageEvent);
                            Intent intent = new Intent();
                            intent.putExtra("dzid", id);
                            intent.putExtra("accuracy", jingdu);
                            intent.putExtra("latitude", weidu);
                            Log.d("ffffffffff", id);
                            // A caller using startActivityForResult receives result code 1000 with
                            // the extras dzid, accuracy and latitude. finish follows at once, so
                            // the chooser closes after one pick.
                            setResult(1000, intent);
                            finish();

                        }
                    });
                    // The adapter calls back with true after it changes an address, and the whole
                    // list is then fetched again rather than patched locally.
                    mAdapter.updataaddress(new ListViewAdapter.updaaddress() {
                        @Override
                        public void address(boolean address) {
                            if (address) {
                                inintData();
                            }
                        }
                    });

                } else {
                    mListView.setAdapter(null);
                    ToastUtils.showToast(AddressManageActivity.this, "暂无地址，请添加新地址");
                }


            }
        });

    }


    public void inintView() {
        tv_addNewAddress = (TextView) findViewById(R.id.tv_addNewAddress);
        mListView = (ListView) findViewById(R.id.ls_addressManage);
        threeHelpTab = (ThreeHelpTab) findViewById(R.id.addressManage_tab);
        threeHelpTab.setText("地址管理", "");
        threeHelpTab.setImageResource(R.drawable.binding);
        tv_addNewAddress.setOnClickListener(this);
        threeHelpTab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_addNewAddress:

                // Opens the add-address screen. The new entry appears through onRestart when the
                // user comes back.
                Intent intent = new Intent(AddressManageActivity.this, NewAddressActivity.class);
                startActivity(intent);
                break;
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

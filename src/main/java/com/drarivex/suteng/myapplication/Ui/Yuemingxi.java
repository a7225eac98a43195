/*
 * Lists the user's balance history in a pull-to-refresh list, or shows an empty-state text when
 * the server returns nothing. onCreate binds the views and then calls getUserData, which reads the
 * user id from preferences and posts it to the balance-detail endpoint. The callback builds a
 * YeMxAdapter over the returned entries. Pull gestures go through the handler: refresh repeats the
 * request, while load more only stops the indicators.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.YeMxAdapter;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.View.xlistview.XListView;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Yuemingxi extends AppCompatActivity implements XListView.IXListViewListener {
    private ImageView im_yuemingxi;
    private XListView list_yuemingxi;
    private ThreeHelpTab my_yue;
    private String yhid;
    private TextView tv_mingxi_null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingxi);
        initView();
        getUserData();
    }

    /**
     * Despite the name it also sends the request. Each call installs a new adapter, so a refresh
     * redraws the whole list rather than appending to it.
     */
    private void getUserData() {
        SharedPreferences preferences = getSharedPreferences("allusermessage", MODE_PRIVATE);
        yhid = preferences.getString("id", "");
        String patn = MyApplacation.newbaseUrl + MyApplacation.yuemingxi;
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        OkHttpManager.getinstance().sendComplexFrom(patn, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                yemingxibean yemingxi = gson.fromJson(resule,yemingxibean.class);
                // A null reply and a missing or empty data list all switch to the empty-state
                // text.
                List<yemingxibean.DataBean> data = yemingxi == null ? null : yemingxi.data;
                if (data != null && data.size()!=0){
                    YeMxAdapter adapter = new YeMxAdapter(Yuemingxi.this,data);
                    list_yuemingxi.setAdapter(adapter);
                    tv_mingxi_null.setVisibility(View.GONE);
                    list_yuemingxi.setVisibility(View.VISIBLE);
                }else {
                    tv_mingxi_null.setVisibility(View.VISIBLE);
                    list_yuemingxi.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        im_yuemingxi = (ImageView) findViewById(R.id.im_yuemingxi);
        tv_mingxi_null= (TextView) findViewById(R.id.tv_mingxi_null);

        list_yuemingxi = (XListView) findViewById(R.id.list_yuemingxi);
        // Both gestures are enabled with this activity as listener, though onLoadMore fetches no
        // further pages.
        list_yuemingxi.setPullLoadEnable(true);
        list_yuemingxi.setPullRefreshEnable(true);
        list_yuemingxi.setXListViewListener(this);
        my_yue= (ThreeHelpTab) findViewById(R.id.my_yue);
        my_yue.setText("余额明细","");
        my_yue.setImageResource(R.drawable.binding);


        im_yuemingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stops whichever indicator is active and stamps the header with the current time, formatted
     * with Chinese year, month and day markers followed by the time of day.
     */
    private void closeXlistView() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        list_yuemingxi.stopLoadMore();
        list_yuemingxi.stopRefresh();
        list_yuemingxi.setRefreshTime(str);
    }

    @Override
    public void onRefresh() {
        // Message 1 makes the handler reload and then close the indicators; closing happens as
        // soon as getUserData returns and is not tied to when its response callback runs.
        handler.sendEmptyMessage(1);
        ToastUtils.showToast(Yuemingxi.this, "刷新界面数据");
    }

    @Override
    public void onLoadMore() {
        // Message 0 only closes the indicators, since there is no paging.
        handler.sendEmptyMessage(0);
        ToastUtils.showToast(Yuemingxi.this, "加载界面数据");
    }
    // 0: load more finished, 1: reload data and finish refresh
    private Handler handler = new Handler() {
        // Created during activity construction without a Looper argument, so it binds to the main
        // thread's Looper and its cases run on the UI thread, where touching the list is allowed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    closeXlistView();
                    break;
                case 1:
                    getUserData();
                    closeXlistView();
                    break;
                default:

                    break;
            }
        }
    };
}

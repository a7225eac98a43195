/*
 * Shows the user's balance and hosts three interchangeable panels (recharge, withdraw and deposit)
 * in one FrameLayout, plus a link to the balance detail screen. The starting balance comes from
 * the yue intent extra. getUserYe later re-reads it from the server, using the user id stored in
 * the allusermessage preferences. A refresh is triggered by a recharge callback of true, a
 * withdraw callback of true, or a refreshYue EventBus message. Each button press replaces the
 * panel with a newly created fragment, so no panel state survives switching.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.Fragment.BaozhengjinFragment;
import com.drarivex.suteng.myapplication.Fragment.ChongzhiFragment;
import com.drarivex.suteng.myapplication.Fragment.TixianFragment;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalaceActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    private Button tv_chongzhi;
    private Button tv_tixian;
    private Button tv_baozhengjin;
    private FrameLayout fr_money;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private ChongzhiFragment chongzhiFragment;
    private TextView BalanceNum;
    private String yue;
    private ThreeHelpTab Balance_Tab;
    private TixianFragment tixianFragment;
    private String yhid;
    private TextView tv_yemingxi;
    private BaozhengjinFragment baozhengjinFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balace);
        EventBus.getDefault().register(this);
        context = this;
        //得到余额数量
        Intent intent = getIntent();
        yue = intent.getStringExtra("yue");
        //得到页面管理者
        manager = getSupportFragmentManager();
        //开启事物
        transaction = manager.beginTransaction();
        //默认进入页面就显示充值
        chongzhiFragment = new ChongzhiFragment();
        // As for the recharge button below: a paid recharge fetches the balance again.
        chongzhiFragment.Chongzhi(new ChongzhiFragment.chongzhi() {
            @Override
            public void vhongzhi(boolean chong) {
                if (chong){
                    getUserYe();
                }
            }
        });
        // The fragment's callback is set before the transaction is committed. commit only
        // schedules the replace, so the fragment is attached later on the main thread.
        transaction.replace(R.id.fr_money,chongzhiFragment);
        //提交事物
        transaction.commit();
        //初始化布局和设置监听
        inintView();
        setClick();
    }


    /**
     * Both BaseActivity network hooks are empty, so connectivity changes do nothing on this
     * screen.
     */
    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }

    @Override
    public void inintView() {
        tv_yemingxi = (TextView) findViewById(R.id.tv_yemingxi);
            fr_money = (FrameLayout) findViewById(R.id.fr_money);
            tv_chongzhi = (Button) findViewById(R.id.tv_chongzhi);
            tv_tixian = (Button) findViewById(R.id.tv_tixian);
            tv_baozhengjin = (Button) findViewById(R.id.tv_baozhengjin);
            BalanceNum = (TextView) findViewById(R.id.BalanceNum);
            // The extra is shown as it arrives, without the ￥ prefix that getUserYe adds. If the
            // extra is absent, yue is null and the label starts empty.
            BalanceNum.setText(yue);
            Balance_Tab = (ThreeHelpTab) findViewById(R.id.Balance_tab);
            Balance_Tab.setText("余额","");

            Balance_Tab.setImageResource(R.drawable.binding);
            Balance_Tab.setOnClick(new ThreeHelpTab.OnClick() {
                @Override
                public void imageClick(View view) {
                    finish();
                }
            });
        }


        @Override
        public void setClick() {
            tv_chongzhi.setOnClickListener(this);
            tv_tixian.setOnClickListener(this);
            tv_baozhengjin.setOnClickListener(this);
            tv_yemingxi.setOnClickListener(this);

        }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yemingxi:
                Intent intent = new Intent(BalaceActivity.this, Yuemingxi.class);
                startActivity(intent);
                break;
            case R.id.tv_chongzhi:

                // Each branch starts a fresh transaction, because a FragmentTransaction can be
                // committed only once. Each also builds a new fragment instance, so the previous
                // panel and its state are discarded.
                transaction = manager.beginTransaction();
                chongzhiFragment = new ChongzhiFragment();
                transaction.replace(R.id.fr_money,chongzhiFragment);
                transaction.commit();
                // Here the listener is attached after commit, which still comes before the
                // fragment is attached, because commit runs asynchronously.
                chongzhiFragment.Chongzhi(new ChongzhiFragment.chongzhi() {
                    @Override
                    public void vhongzhi(boolean chong) {

                        if (chong){
                            getUserYe();
                        }
                    }
                });
                break;
            case R.id.tv_tixian:
                transaction = manager.beginTransaction();
                tixianFragment = new TixianFragment();
                transaction.replace(R.id.fr_money,tixianFragment);
                transaction.commit();
                // When the withdraw panel reports true, the balance is fetched again.
                tixianFragment.updateYue(new TixianFragment.UpdataYue() {
                    @Override
                    public void Yue(boolean yue) {
                       if (yue){
                           getUserYe();
                       }
                    }
                });

                break;
            case R.id.tv_baozhengjin:
                transaction = manager.beginTransaction();
                // The deposit panel gets no callback, so only a refreshYue event can refresh the
                // balance while it is shown.
                baozhengjinFragment = new BaozhengjinFragment();
                transaction.replace(R.id.fr_money,baozhengjinFragment);
                transaction.commit();

                break;
        }
    }
    /**
     * Main-thread subscriber. Any screen can post refreshYue to make this activity reload the
     * balance while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMoon(MessageEvent messageEvent){
       String message = messageEvent.getMessage();
       if (message.equals("refreshYue")){
           getUserYe();

       }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the bus stops delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the balance again for the stored user id (an empty string if none is stored) and
     * writes it into BalanceNum.
     */
    public void getUserYe(){
        SharedPreferences login = getSharedPreferences("allusermessage", MODE_PRIVATE);
        yhid = login.getString("id", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        String path = MyApplacation.newbaseUrl+MyApplacation.getUseridMessage;
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);
                // Only the first element of data is read, so the user's record is expected at
                // index 0.
                String residueMoney = getUserMessageResponse.data.get(0).residueMoney;
                // When residueMoney is null, the label keeps its previous text.
                if (residueMoney!=null){
                    // BigDecimal parses the text and prints it back with its scale kept. For
                    // example, "12.50" stays "12.50" and is shown as ￥12.50. A non-numeric string
                    // makes the constructor throw NumberFormatException.
                    yue = new BigDecimal(residueMoney).toString();
                    if (yue!=null){
                        BalanceNum.setText("￥"+yue);
                    }else {
                        BalanceNum.setText("￥0.00");
                    }
                }

            }
        });
    }
}

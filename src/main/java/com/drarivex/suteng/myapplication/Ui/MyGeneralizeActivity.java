/*
 * Builds the promotion page from two requests sent together in onCreate, both keyed by the stored
 * user id, whose replies may arrive in either order. The getGeneralize reply gives
 * MyGeneralizeView its counts and, for each of the three levels, a list of referred ids that
 * showTgr turns into one user lookup apiece. Each lookup that returns a record appends a
 * TgrItemView to that level's container, so rows appear in the order replies arrive, not in id
 * order. The getGeneralizeMoney reply goes to MyGeneralizeView separately. Replies that parse to
 * nothing or carry empty data are skipped, leaving the view as it was.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.GetLevelThreeResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetLevelTwoTgrResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetTgrResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetmoneyResponse;
import com.drarivex.suteng.myapplication.Bean.Response.LevelOneResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.MyGeneralizeView;
import com.drarivex.suteng.myapplication.View.TgrItemView;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的推广, the promotion page of a verified rider (FirstPageFragment opens it only for them).
 * MyGeneralizeView shows the referral counts by level (path "getGeneralize", GetTgrResponse), the
 * commission lists by level (path "getGeneralizeMoney", GetmoneyResponse) and, through
 * setDatamoney, the total income (Tuiguangjine). Below it each referred user of the three levels
 * is shown as a TgrItemView, from the ids in GetTgrResponse and the users' records
 * (getUseridMessage).
 */
public class MyGeneralizeActivity extends BaseActivity {
    private ThreeHelpTab generalize_tab;
    private MyGeneralizeView myGeneralizeView;
    /**
     * One container per referral level; showTgr clears and refills the one it is given.
     */
    private LinearLayout ll_tgrLevelOne, ll_tgrLevelTwo, ll_tgrLevelThree;
    /**
     * The saved user id, or an empty string if none was saved; every request here sends it as
     * userId.
     */
    private String yhid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_generalize);
        // Read before the requests below, which all send it.
        yhid = getSharedPreferences("allusermessage", MODE_PRIVATE).getString("id", "");
        inintView();
        setClick();
        // The two requests are independent; neither waits for the other, and each fills its own
        // part of MyGeneralizeView.
        getTgr();
        getTgrMoney();
    }

    /**
     * Network changes trigger no reload; the page is fetched only once, in onCreate.
     */
    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    @Override
    public void inintView() {
        generalize_tab = (ThreeHelpTab) findViewById(R.id.generalize_tab);
        generalize_tab.setText("我的推广", "");
        generalize_tab.setImageResource(R.drawable.binding);
        myGeneralizeView = (MyGeneralizeView) findViewById(R.id.myGeneralizeView);
        ll_tgrLevelOne = (LinearLayout) findViewById(R.id.ll_tgrLevelOne);
        ll_tgrLevelTwo = (LinearLayout) findViewById(R.id.ll_tgrLevelTwo);
        ll_tgrLevelThree = (LinearLayout) findViewById(R.id.ll_tgrLevelThree);
    }

    @Override
    public void setClick() {
        // The header's close action is set here rather than in inintView; it only finishes the
        // screen.
        generalize_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
    }

    /**
     * Referral counts and the ids of the referred users of each level.
     */
    private void getTgr() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + "getGeneralize", map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                GetTgrResponse getTgrResponse = gson.fromJson(resule, GetTgrResponse.class);
                // Null, a missing data list and an empty one are all skipped, so the counts and
                // rows stay as they were.
                if (getTgrResponse != null && getTgrResponse.data != null && getTgrResponse.data.size() > 0) {
                    myGeneralizeView.setData(getTgrResponse);
                    // Only the first record is used; the level numbers passed below choose which
                    // TgrItemView setter fills each row.
                    GetTgrResponse.DataBean dataBean = getTgrResponse.data.get(0);
                    showTgr(dataBean.firstUserIds, ll_tgrLevelOne, 1);
                    showTgr(dataBean.secondUserIds, ll_tgrLevelTwo, 2);
                    showTgr(dataBean.thirdUserIds, ll_tgrLevelThree, 3);
                }
            }
        });
    }

    /**
     * Commission lists by level; MyGeneralizeView then asks for the total income itself.
     */
    private void getTgrMoney() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + "getGeneralizeMoney", map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                GetmoneyResponse getmoneyResponse = gson.fromJson(resule, GetmoneyResponse.class);
                if (getmoneyResponse != null && getmoneyResponse.data != null && getmoneyResponse.data.size() > 0) {
                    myGeneralizeView.setDatamoney(getmoneyResponse);
                }
            }
        });
    }

    /**
     * One TgrItemView per referred user of the level, filled from the user's record.
     */
    private void showTgr(List<?> userIds, final LinearLayout container, final int level) {
        // Clearing first means a repeated call replaces the level's rows instead of appending to
        // them; a null id list leaves the level empty.
        container.removeAllViews();
        if (userIds == null) {
            return;
        }
        // Ids are sent as text through String.valueOf, whatever type the parsed list holds.
        for (Object userId : userIds) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(userId));
            // One request per id, all sent at once; nothing limits how many are in flight.
            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.getUseridMessage, map, new OkHttpManager.Func1() {
                @Override
                public void onRespense(String resule) {
                    Gson gson = new Gson();
                    GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);
                    // A user with no record gets no row, so a level can show fewer rows than it
                    // has ids.
                    if (getUserMessageResponse == null || getUserMessageResponse.data == null || getUserMessageResponse.data.size() == 0) {
                        return;
                    }
                    GetUserMessageResponse.DataBean user = getUserMessageResponse.data.get(0);
                    TgrItemView tgrItemView = new TgrItemView(MyGeneralizeActivity.this);
                    // tgr_item also holds GetOrderFragment's three order entries; they are not
                    // part of a referred user's row.
                    tgrItemView.findViewById(R.id.bws_payEt).setVisibility(View.GONE);
                    tgrItemView.findViewById(R.id.tv_confirmSubmit).setVisibility(View.GONE);
                    tgrItemView.findViewById(R.id.wh_bwb_orderCode).setVisibility(View.GONE);
                    // All three levels copy the same three fields, head image, nickname and phone,
                    // into the bean type that level's setter expects.
                    if (level == 1) {
                        LevelOneResponse.YjListBean bean = new LevelOneResponse.YjListBean();
                        bean.setStrTx(user.headImg);
                        bean.setStrNc(user.nickName);
                        bean.setStrSjhm(user.phone);
                        tgrItemView.setLevelOneData(bean);
                    } else if (level == 2) {
                        GetLevelTwoTgrResponse.ListBean bean = new GetLevelTwoTgrResponse.ListBean();
                        bean.setStrTx(user.headImg);
                        bean.setStrNc(user.nickName);
                        bean.setStrSjhm(user.phone);
                        tgrItemView.setLevelTwoData(bean);
                    } else {
                        GetLevelThreeResponse.ListBean bean = new GetLevelThreeResponse.ListBean();
                        bean.setStrTx(user.headImg);
                        bean.setStrNc(user.nickName);
                        bean.setStrSjhm(user.phone);
                        tgrItemView.setLevelThreeData(bean);
                    }
                    // Added only when this reply arrives, so the level's rows follow reply order.
                    container.addView(tgrItemView);
                }
            });
        }
    }
}

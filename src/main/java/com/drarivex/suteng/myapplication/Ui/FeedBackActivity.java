/*
 * Lets a user send one piece of feedback and see the reply to it. initView reads the user id from
 * the "allusermessage" preferences, and it must run before getYj, which sends that id to load the
 * user's feedback. When the first returned entry has isReply "1", its reply is shown in red and
 * submit is disabled. When isReply is "0", the waiting text is shown and both buttons are
 * disabled. Submit posts the typed text with the id and disables itself once the server answers
 * with data 1, while the second button clears the reply box and re-enables submit.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends Activity implements View.OnClickListener {
    private EditText et_feedback;
    private TextView tv_feedBackFinish;
    private ThreeHelpTab FeedBack_tab;
    private String id;
    private List<getYjBean.DataBean> data;
    private EditText et_huikui;
    private TextView tv_feedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        getYj();
    }

    private void getYj() {
        String path = MyApplacation.newbaseUrl + MyApplacation.getYj;
        Map<String, String> map = new HashMap<>();
        // An empty id is still sent here; only submit refuses to send without one.
        map.put("userId", id);
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                getYjBean getYjBean = gson.fromJson(resule, com.drarivex.suteng.myapplication.Ui.getYjBean.class);
                data = getYjBean.data;
                // A user who has sent none yet gets an empty list: nothing to show. Only the
                // first (latest) entry is read.
                if (data == null || data.isEmpty()) {
                    return;
                }
                String isReply = data.get(0).isReply;
                // Values other than "1" and "0" leave the screen as it was laid out.
                if (isReply.equals("1")) {
                    et_huikui.setTextColor(Color.RED);
                    et_huikui.setText(data.get(0).replyContent);
                    // Calling setClickable(false) after setOnClickListener blocks further taps on
                    // submit until tv_feedBack re-enables it.
                    tv_feedBackFinish.setClickable(false);
                }
                if (isReply.equals("0")) {
                    et_feedback.setText(data.get(0).content);
                    tv_feedBackFinish.setClickable(false);
                    tv_feedBack.setClickable(false);
                }
            }
        });

    }

    private void initView() {
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        tv_feedBackFinish = (TextView) findViewById(R.id.tv_feedBackFinish);
        FeedBack_tab = (ThreeHelpTab) findViewById(R.id.FeedBack_tab);
        tv_feedBack = (TextView) findViewById(R.id.tv_feedBack);
        et_huikui = (EditText) findViewById(R.id.et_huikui);
        FeedBack_tab.setText("意见反馈", "");
        FeedBack_tab.setImageResource(R.drawable.binding);
        tv_feedBack.setOnClickListener(this);
        tv_feedBackFinish.setOnClickListener(this);
        // A tap on the title bar view finishes the screen through onClick.
        FeedBack_tab.setOnClickListener(this);

        SharedPreferences allusermessage = getSharedPreferences("allusermessage", MODE_PRIVATE);
        // Defaults to an empty string when no id was stored, which onClick checks before
        // submitting.
        id = allusermessage.getString("id", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.FeedBack_tab:
                finish();
                break;
            case R.id.tv_feedBackFinish: {
                String content = et_feedback.getText().toString();
                // Nothing is sent and no message is shown when either the text or the id is empty.
                if (!content.equals("") && !id.equals("")) {
                    String path = MyApplacation.newbaseUrl + MyApplacation.putYj;
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", id);
                    map.put("content", content);
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            putYjBean putYjBean = gson.fromJson(resule, com.drarivex.suteng.myapplication.Ui.putYjBean.class);
                            // On success the hint changes and submit is disabled; on any other
                            // data value the text stays, so the user can retry.
                            if (putYjBean.data == 1) {
                                ToastUtils.showToast(FeedBackActivity.this, "提交成功，我们将在两个工作日内给您回复");
                                tv_feedBackFinish.setClickable(false);
                                et_feedback.setHint("您已提交，请耐心等待");
                                et_feedback.setTextColor(Color.RED);
                                tv_feedBackFinish.setClickable(false);
                            } else {
                                ToastUtils.showToast(FeedBackActivity.this, "未知原因，提交失败，请您稍后再次进行提交");
                            }
                        }
                    });
                }
                break;
            }
            case R.id.tv_feedBack: {
                // Clearing the reply and re-enabling submit lets the user send a new piece of
                // feedback.
                et_huikui.setText("");
                tv_feedBackFinish.setClickable(true);
            }
            break;
            default:
                break;
        }
    }

}

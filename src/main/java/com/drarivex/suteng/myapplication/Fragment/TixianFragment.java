/*
 * Runs a withdrawal form: the user enters an account, a real name and a whole-number amount, and
 * picks a payout type with two checkboxes that exclude each other. When the request is valid, the
 * fields are posted as a form map through OkHttpManager, and the JSON reply is parsed into
 * tixianResponse. The first result code decides whether the outcome is success, low balance or
 * failure. On success, the callback registered through updateYue is told and MainActivity is
 * started. Any of the three codes also stops LongTimeWork by clearing RUN and interrupting it.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.ButtonUtils;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class TixianFragment extends Fragment implements View.OnClickListener {

    private EditText et_tixian_money;
    private LinearLayout ll_tixianLayout;
    private TextView tv_pleaseBD;
    private EditText et_account;
    private AlertDialog tixianDialog;
    private Context mContext;
    private Activity activity;
    private Button bt_tixian;
    private String data;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept beyond detach because the network callback uses mContext for its
        // success toast and to start MainActivity.
        mContext = context;
        activity = getActivity();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only activity is cleared here; mContext stays set.
        this.activity = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_round_layout, container, false);
        // The views and listeners must be bound before the view is returned, because tixianorder
        // reads these fields when the button is pressed.
        ininitView(view);
        return view;
    }

    /**
     * Accepts an optional sign followed by one or more digits, or an empty string; callers must
     * check emptiness separately.
     */
    public static boolean isInteger(String str) {
        // For example, "+12" and "-3" match while "1.5" and " 12" do not; "-3" is then rejected by
        // the amount check in tixianorder.
        Pattern pattern = Pattern.compile("^([-\\+]?[\\d]+)?$");
        return pattern.matcher(str).matches();
    }

    private void ininitView(View view) {
        et_tixian_money = (EditText) view.findViewById(R.id.masked);
        ll_tixianLayout = (LinearLayout) view.findViewById(R.id.zxing_status_view);
        tv_pleaseBD = (TextView) view.findViewById(R.id.zxing_viewfinder_view);
        et_account = (EditText) view.findViewById(R.id.zxing_barcode_scanner);
        et_realName = (EditText) view.findViewById(R.id.visible);
        bt_tixian = (Button) view.findViewById(R.id.bt_tixian);
        cb_wechat = (CheckBox) view.findViewById(R.id.aroundHourseMan_tab);
        cb_alipay = (CheckBox) view.findViewById(R.id.back_tab);
        // Each listener forces its own box on and the other off, so tapping the checked box again
        // does not uncheck it; the listeners then set type to "2" or "1".
        cb_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_wechat.setChecked(true);
                cb_alipay.setChecked(false);
                type = "2";
            }
        });
        cb_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_wechat.setChecked(false);
                cb_alipay.setChecked(true);
                type = "1";
            }
        });
        // The starting type comes from the layout's checked state. If neither box is checked, type
        // stays null until a box is tapped, and that null goes into the request map. If both are
        // checked, the second test wins and type is "1".
        if (cb_wechat.isChecked()) {
            type = "2";
        }
        if (cb_alipay.isChecked()) {
            type = "1";
        }
        bt_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A request is sent only when ButtonUtils.isFastDoubleClick returns false for this
                // button id.
                if (!ButtonUtils.isFastDoubleClick(R.id.bt_tixian)) {
                    tixianorder();
                }
            }
        });


    }

    /**
     * Holds "1" or "2", written by the checkbox listeners and read when the request map is built.
     */
    private String type;
    private CheckBox cb_wechat;
    private CheckBox cb_alipay;
    private EditText et_realName;

    @Override
    public void onClick(View view) {
    }

    /**
     * Fields are checked in order: account, then real name, then amount. The first failure shows
     * its toast and nothing is sent. For example, an amount of "0" passes isInteger, but its
     * compareTo with ONE gives -1, so it is rejected.
     */
    private void tixianorder() {
        if (!TextUtils.isEmpty(et_account.getText().toString())) {
            if (!TextUtils.isEmpty(et_realName.getText().toString())) {
                // The digit check runs first; the amount is compared as a BigDecimal, so a value
                // beyond the int range (for example "99999999999") goes to the server as written.
                if (!TextUtils.isEmpty(et_tixian_money.getText().toString()) && isInteger(et_tixian_money.getText().toString()) && new BigDecimal(et_tixian_money.getText().toString()).compareTo(BigDecimal.ONE) >= 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", MainActivity.userid);
                    BigDecimal bd = new BigDecimal(et_tixian_money.getText().toString());
                    // BigDecimal normalises what was typed, so "+5" and "007" are both sent as "5"
                    // and "7".
                    map.put("moneyCount", bd.toString());
                    map.put("code", et_account.getText().toString());
                    map.put("realName", et_realName.getText().toString());
                    map.put("type", type);
                    // Runs on whatever thread OkHttpManager delivers the callback on;
                    // getActivity() can be null if the fragment has been detached by then, so a
                    // success is told and followed through mContext.
                    OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.tiXian, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            // Only data.get(0).result is read. A code other than "1", "-1" or "0"
                            // produces no toast and leaves RUN and the thread untouched.
                            tixianResponse response = gson.fromJson(resule, tixianResponse.class);
                            if (response.data.get(0).result.equals("1")) {
                                // RUN is cleared before the interrupt, so when the woken thread
                                // loops back it finds RUN false and parks in its long sleep
                                // instead of counting on.
                                RUN = false;
                                threadtime.interrupt();
                                ToastUtils.showToast(mContext, "提现成功，请前往支付宝查看");
                                // updataYue must have been set through updateYue before a
                                // successful withdrawal, otherwise this call throws.
                                updataYue.Yue(true);
                                mContext.startActivity(new Intent(mContext, MainActivity.class));
                            } else if (response.data.get(0).result.equals("-1")) {
                                ToastUtils.showToast(getActivity(), "余额不足");
                                RUN = false;
                                threadtime.interrupt();
                            } else if (response.data.get(0).result.equals("0")) {
                                ToastUtils.showToast(getActivity(), "提现失败");
                                RUN = false;
                                threadtime.interrupt();
                            }

                        }
                    });
                } else {
                    // This branch covers an empty amount, a non-integer amount, and any value
                    // below one.
                    Toast.makeText(mContext, "提现金额必须大于一且为整数", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请输入用户真实姓名", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(mContext, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean RUN = true;
    /**
     * Starting at 4 means the first increment gives 5, so the first message is sent right after
     * the first one-second sleep.
     */
    private int count = 4;
    /**
     * Created with the fragment; the response callback stops it through RUN and interrupt().
     */
    private LongTimeWork threadtime = new LongTimeWork();
    private static final int NTF_SECOND = 1;
    /**
     * The Handler has no explicit looper, so it binds to the looper of the thread that builds the
     * fragment. It receives the what-0 messages that LongTimeWork sends on every fifth count.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {


            }
        }
    };

    /**
     * Set through updateYue; the success branch calls Yue(true) on it.
     */
    private UpdataYue updataYue;

    public interface UpdataYue {
        public void Yue(boolean isfuzhi);
    }

    public void updateYue(UpdataYue updataYue) {
        this.updataYue = updataYue;
    }

    /**
     * 每秒计数一次，每5秒发送一次消息；RUN为false时一直休眠
     */
    private class LongTimeWork extends Thread {


        @Override
        public void run() {
            // The loop has no exit, so the thread lives until the process ends.
            while (true) {
                try {
                    if (!RUN) {
                        // Sleeping for Long.MAX_VALUE parks the thread until it is interrupted.
                        // The exception is caught, so the loop then carries on with count++.
                        Thread.sleep(Long.MAX_VALUE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count++;
                try {
                    Thread.sleep(1 * 1000);
                    // Counts 5, 10, 15 and so on each send a message. At 100 the message is sent
                    // first, then count resets to 0, so the cycle repeats over 1 to 100.
                    if (count % 5 == 0) {
                        handler.sendEmptyMessage(0);
                    }
                    if (count % 100 == 0) {
                        count = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}

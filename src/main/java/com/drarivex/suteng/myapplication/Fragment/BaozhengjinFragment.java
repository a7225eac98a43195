/*
 * Shows the user's verification and deposit status, and lets them ask for the deposit to be
 * released or withdraw that request. onCreateView inflates the layout and calls inintView, which
 * binds the views, reads the user id from the "allusermessage" preferences and wires the click
 * handlers. getUserData then queries the verification status and picks which of the text, deposit
 * layout and cancel layout are visible. The cancel link and the unbind dialog each post the stored
 * user id, and a response data of 1 finishes the host activity. The deposit amount comes from the
 * static MainActivity.foregift, read once when the views are bound.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.BaseResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BaozhengjinFragment extends Fragment {

    private TextView tv_baozhengjin_phone;
    //没有绑定认证显示的文字  tv_noRz
    private TextView tv_noRz;
//绑定了认证提交了保证金显示的布局
    private LinearLayout ll_bzj;
//撤销解绑申请的布局，提交解绑申请后显示
    private LinearLayout chexiaozhuangtai;

    /**
     * The context from onAttach. The handlers cast it to Activity to finish the host, so it must
     * be an Activity for those casts to succeed.
     */
    private Context mContext;
    private TextView chexiaoanding;
    /**
     * User id read in inintView from the "allusermessage" preferences, or "" when none is stored.
     * The cancel and unbind requests send it as userId.
     */
    private String yhid;
    private GetUserMessageResponse userMessage;
    private TextView tv_baozhengjin;
    private TextView tv_state;
    private Button bt_unregist;
    /**
     * The unbind confirmation that was shown last, kept so its cancel button can dismiss it.
     */
    private AlertDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_and_safe, container, false);
        // inintView must run first because it assigns tv_noRz, ll_bzj and chexiaozhuangtai, which
        // the getUserData callback changes.
        inintView(view);
        getUserData();
        return view;

    }

    /**
     * Posts the user id to the verification query and sets visibility from the first entry's
     * status. "1" shows the deposit layout, "0" shows the pending text, and any other non-null
     * value shows the release-request text plus the cancel layout.
     */
    private void getUserData() {
        SharedPreferences allusermessage = getActivity().getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // Read from the same preference key that inintView stores in the field.
        String yhid = allusermessage.getString("id", "");
        String path = MyApplacation.newbaseUrl + MyApplacation.Rzquery;
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                // The callback receives the raw body as a string, and the checks below need data
                // to be non-null after parsing.
                RzqueryBean rzqueryBean = gson.fromJson(resule, RzqueryBean.class);
                // A user who never applied has no entry (data is empty), and an entry without a
                // status has none either: no status to show.
                if (rzqueryBean.data.isEmpty() || rzqueryBean.data.get(0).status == null) {
                    return;
                }
                // Only the first entry of data is read.
                String status = rzqueryBean.data.get(0).status;
                if (status.equals("1")) {//认证通过
                    tv_noRz.setVisibility(View.GONE);
                    ll_bzj.setVisibility(View.VISIBLE);
                } else if (status.equals("0")) {//待审批
                    tv_noRz.setVisibility(View.VISIBLE);
                    tv_noRz.setText("您的认证申请已经提交，请带上你本人的身份证到示例市示例大厦A座1楼101室签订协议，并进行学习，然后您就可以接单了。");
                    ll_bzj.setVisibility(View.GONE);
                } else {//解绑
                    tv_noRz.setVisibility(View.VISIBLE);
                    tv_noRz.setText("您申请的解冻保证金已经提交，自提交起30日内系统会自动的把保证金打入您的软件余额，期间如果有客户投诉你或有订单没有完成，我们会延期，如果解冻成功以后，您不能再次加入接单员，您的推广提成自申请起不再计算。30天内，您可以撤销申请，撤销以后可以继续接单，并且继续计算推广提成。");
                    ll_bzj.setVisibility(View.GONE);
                    // Only this branch reveals the cancel layout; the code sets no other
                    // visibility for it.
                    chexiaozhuangtai.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void inintView(View view) {

        chexiaozhuangtai = view.findViewById(R.id.ll_levelOneGeneralize);
        chexiaoanding = view.findViewById(R.id.tv_GeneralizeLevelTwoNums);

        // Withdraws a pending release by posting userId to the chexiaodingdan endpoint. A data of
        // 1 shows the success toast and then closes the host activity, and any other value only
        // shows the failure toast.
        chexiaoanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", yhid);
                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.chexiaodingdan, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson = new Gson();
                        Chexiao chexiao = gson.fromJson(resule, Chexiao.class);
                        if (chexiao.data == 1) {
                           ToastUtils.showToast(mContext,"撤销成功");
                            ((Activity) mContext).finish();
                        }else{
                            ToastUtils.showToast(mContext,"撤销失败");

                        }
                    }
                });

            }
        });
        //获取用户的id
        SharedPreferences allusermessage = getActivity().getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // Set before any click handler can run, so both requests send this value.
        yhid = allusermessage.getString("id", "");
        //没有绑定认证的布局
        tv_noRz = (TextView) view.findViewById(R.id.im_GeneralizeLevelOneNums);
        //认证绑定结果布局成功的布局
        ll_bzj = view.findViewById(R.id.ll_levelTwoGeneralize);
    //电话布局
        tv_baozhengjin_phone = view.findViewById(R.id.im_GeneralizeLevelTwoNums);
        tv_baozhengjin_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diallPhone("0000-5550100");
            }
        });
        tv_baozhengjin = view.findViewById(R.id.vp_banerVp);
        // Maps the foregift code to the displayed deposit amount: "1" shows 200, "2" shows 100,
        // "3" shows 1; any other code, or none (a user who never applied), leaves the layout text
        // unchanged.
        if("1".equals(MainActivity.foregift)){
            tv_baozhengjin.setText("200");
        }else if("2".equals(MainActivity.foregift)){
            tv_baozhengjin.setText("100");
        }else if("3".equals(MainActivity.foregift)){
            tv_baozhengjin.setText("1");
        }
        tv_state = view.findViewById(R.id.tv_GeneralizeLevelThreeNums);
        bt_unregist = view.findViewById(R.id.im_GeneralizeLevelThreeNums);
        // Asks for confirmation before unbinding. setCancelable(false) stops back presses and
        // outside taps from closing the dialog, so only the two buttons close it.
        bt_unregist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setMessage("您确定要解除绑定吗？解除后您不再是接单员，并且不享受三级分销奖金，申请以后，30个工作日保证金将打入您的余额。");
                builder.setTitle("解除绑定");
                builder.setPositiveButton("解除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts userId to giveUpRz. A data of 1 switches the views to the
                        // no-deposit state and finishes the host activity; any other value only
                        // shows the failure toast.
                        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.giveUpRz)
                                .addParams("userId",yhid).build()
                                .execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response, Object... obj) {
                                        if(response.data==1){
                                            Toast.makeText(mContext,"申请成功",Toast.LENGTH_SHORT).show();
                                            tv_noRz.setVisibility(View.VISIBLE);
                                            ll_bzj.setVisibility(View.GONE);
                                            ((Activity) mContext).finish();
                                        }else{
                                            Toast.makeText(mContext,"申请失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // A network failure leaves the views as they were.
                                        Toast.makeText(mContext,"网络错误",Toast.LENGTH_SHORT).show();
                                    }
                                });


                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the field set by builder.show() below; this works because the button can
                        // only be clicked after show() has returned and the field has been
                        // assigned.
                        BaozhengjinFragment.this.dialog.dismiss();

                    }
                });
                // show() builds and displays the dialog in one call and returns it, which gives
                // the negative button its target.
                BaozhengjinFragment.this.dialog = builder.show();

            }
        });

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. startActivity needs the fragment to be attached.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}

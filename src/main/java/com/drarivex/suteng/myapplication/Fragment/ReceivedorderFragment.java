/*
 * Shows the orders fetched with type "1" for a user who may take orders, but only after a
 * verification query allows it. inintView binds the views, reads the user id from the
 * "allusermessage" preferences and posts the verification query. When the response is exactly an
 * empty data array, it shows a link to the apply screen. Otherwise it parses the response into
 * RzqueryBean and branches on the first record's status: "1" loads the order list through
 * inintData, "0" shows an application-submitted notice, and any other status shows an unbinding
 * notice. Refresh, the error view's doWork and pull-to-load follow the same Handler flow as the
 * published-orders screen.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.PublishAdapterjie;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.ApplyReceiverActivity;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;
import com.drarivex.suteng.myapplication.View.xlistview.XListView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements doWork for the TextUtils error view and the XListView listener, and all of them
 * funnel into inintData and closeXlistView.
 */
public class ReceivedorderFragment extends Fragment implements TextUtils.CallBack, XListView.IXListViewListener {
    private XListView ls_recivedOrder;
    private RelativeLayout receiveder_notHourseMan;
    private TextView tv_GoToApply;
    private LinearLayout linnrzquery;
    private TextUtils textUtils;
    /**
     * Set in inintView before the verification request is sent; inintData depends on it already
     * being filled in.
     */
    private String yhid;
    private List<GetAllBwmOrderResponse.DataBean> data;
    private Context mContext;
    private TextView tv_reciveoderErro;
private TextView noOrder;

    private TextView tv_phone2;
    private AlertDialog dialog;

    private TextView tv_deleteCancel;
    private TextView tv_deleteConfirm;
    /**
     * Message 1 starts inintData and immediately stops the indicators without waiting for the
     * response; message 0 just stops them.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    closeXlistView();//停止刷新和加载
                    break;
                case 1:
                    inintData();//刷新数据
                    closeXlistView();//停止刷新和加载
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Stops loading and refreshing, and labels the list with the current time in year-month-day
     * form with Chinese unit characters and 24-hour time.
     */
    private void closeXlistView() {
        SimpleDateFormat   formatter   =   new SimpleDateFormat   ("yyyy年MM月dd日    HH:mm:ss");
        String   str   =   formatter.format(new Date(System.currentTimeMillis()));
        ls_recivedOrder.stopLoadMore();
        ls_recivedOrder.stopRefresh();
        ls_recivedOrder.setRefreshTime(str);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The orders are not loaded here; inintData first runs from the verification callback when
        // the status is "1".
        View view = inflater.inflate(R.layout.shareformoney_content, container, false);
        inintView(view);

        return view;
    }

    private void inintView(View view) {
        textUtils = new TextUtils();
        //连接网络错误
        tv_reciveoderErro = view.findViewById(R.id.scroll_handle);
        textUtils.setCallBack(this);
        // Makes the error text tappable, with taps routed back to doWork to retry the order load.
        textUtils.addIntentNetWork(tv_reciveoderErro, "网络连接错误，请连接网络后刷新", mContext, 13);
        //无订单
       noOrder = view.findViewById(R.id.linearLayout3);
        //获取认证，显示立即认证
        tv_GoToApply = view.findViewById(R.id.Minedata_UserNickName);
        //没有认证的时候
        receiveder_notHourseMan = view.findViewById(R.id.MyHistoryAddressItem);
        //listview
        ls_recivedOrder = view.findViewById(R.id.Mine_UserHead);

        // Pull directions are enabled even while the list is hidden, so onRefresh can reload
        // orders regardless of verification state.
        ls_recivedOrder.setPullLoadEnable(true);
        ls_recivedOrder.setPullRefreshEnable(true);
        ls_recivedOrder.setXListViewListener(this);

        //拨打电话
        tv_phone2 = view.findViewById(R.id.scroll_bar);
        //认证状态提示
        linnrzquery = view.findViewById(R.id.Mine_UserData);
        tv_phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL in diallPhone only opens the dialer with the number filled in and
                // does not place the call.
                diallPhone("0000-0000000");
            }
        });
        SharedPreferences shared =
                mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // The id is read synchronously before the query, so both the verification request and any
        // later inintData call send the same userId.
        yhid = shared.getString("id", "");
        //查询认证状态
        String path = MyApplacation.newbaseUrl + MyApplacation.Rzquery;
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                // Exact string comparison: only a body identical to an empty data array counts as
                // having no verification record; any other text is parsed as JSON.
                if (resule.equals("{\"data\":[]}")) {
                    //认证未进行
                    //立即认证
                    Intent intent = new Intent();
                    intent.setClass(mContext, ApplyReceiverActivity.class);
                    // The link text carries an intent to ApplyReceiverActivity, and the apply
                    // notice panel replaces the list and the no-order text.
                    textUtils.addIntentLink(tv_GoToApply, "不好意思，您还没有进行身份验证点击认证", mContext, 18, intent);
                    receiveder_notHourseMan.setVisibility(View.VISIBLE);
                    ls_recivedOrder.setVisibility(View.GONE);
                    noOrder.setVisibility(View.GONE);
                } else {
                    //已有认证记录
                    Gson gson = new Gson();
                    RzqueryBean bean = gson.fromJson(resule, RzqueryBean.class);
                    // Only the first record decides the state; any later records in data are
                    // ignored.
                    String status = bean.data.get(0).status;
                    //成功
                    if (status.equals("1")) {
                        receiveder_notHourseMan.setVisibility(View.GONE);
                        // A verified user gets the not-verified panel hidden and the order list
                        // loaded.
                        inintData();
                    } else if(status.equals("0")){


                        //认证申请已经提交
                        linnrzquery.setVisibility(View.VISIBLE);
                        ls_recivedOrder.setVisibility(View.GONE);
                        noOrder.setVisibility(View.GONE);
                        tv_GoToApply.setText("您的认证申请已经提交，" +
                                "请带上你本人的身份证到示例市示例大厦A座1楼101室签订协议，" +
                                "并进行学习，然后您就可以接单了。");
                    }else {
                        // Any status other than "1" or "0" lands here and shows the unbinding
                        // notice; the list's visibility is left unchanged in this branch.
                        linnrzquery.setVisibility(View.VISIBLE);
                        //解绑申请已提交
                        tv_GoToApply.setText("您的解绑申请已经提交，我们的工作人员会在30个工作日内进行审核，" +
                                "如果您之前接单的订单没有被投诉和异议，" +
                                "我们会把钱打入到你的余额。");
                    }
                }
            }
        });

    }

    /**
     * Posts the order query with type "1"; each call creates a new callback object holding its own
     * adapter and list.
     */
    private void inintData() {

        HttpManager.getInstance().post(MyApplacation.newbaseUrl +
                MyApplacation.myOrder).addParams("userId",yhid).addParams("secondType", "0").addParams("type", "1").build().execute(GetAllBwmOrderResponse.class,
                new CommonCallback<GetAllBwmOrderResponse>() {


                    private PublishAdapterjie adapter;
                    private ArrayList<GetAllBwmOrderResponse.DataBean> listBeen;

                    @Override
                    public void onSuccess(GetAllBwmOrderResponse response, Object... obj) {

                        if (response != null) {
                            listBeen = new ArrayList<>();

                            // The non-empty and empty cases are two separate checks on the same
                            // size, so exactly one of them applies to each non-null response.
                            if (response.data.size() != 0) {
                                listBeen.addAll(response.data);
                                noOrder.setVisibility(View.GONE);
                                tv_reciveoderErro.setVisibility(View.GONE);
                                ls_recivedOrder.setVisibility(View.VISIBLE);
                                adapter = new PublishAdapterjie(mContext, listBeen);
                                ls_recivedOrder.setAdapter(adapter);
                                ls_recivedOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The click position is one ahead of the data index; i = 1
                                        // maps to listBeen.get(0).
                                        GetAllBwmOrderResponse.DataBean listBean = listBeen.get(i - 1);
                                        String type = listBean.orderType;
                                        Log.d("ssss------1",type);
                                        String orderId = listBean.id;
                                        Log.d("ssss------2",orderId);
                                        // Opens OrderCenterOrderMessage with the row's orderType
                                        // and id, logged just above.
                                        startOrderMessageActivity(type, orderId);


                                    }
                                });

                                ls_recivedOrder.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        configDialog();
                                        // Returns false, so the long press is left unconsumed
                                        // after the dialog opens.
                                        return false;
                                    }
                                });
                            }

                            // An empty result shows the no-order text and hides both the list and
                            // the error view.
                            if (response.data.size() == 0) {
                                noOrder.setVisibility(View.VISIBLE);
                                ls_recivedOrder.setVisibility(View.GONE);
                                tv_reciveoderErro.setVisibility(View.GONE);
                            }


                        } else {

                            // A null response is treated like a failed request and shows the
                            // network-error text.
                            tv_reciveoderErro.setVisibility(View.VISIBLE);
                            noOrder.setVisibility(View.GONE);
                            ls_recivedOrder.setVisibility(View.GONE);

                        }


                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the error view, which retries through doWork when tapped,
                        // becomes the only visible state.
                        tv_reciveoderErro.setVisibility(View.VISIBLE);
                        noOrder.setVisibility(View.GONE);
                        ls_recivedOrder.setVisibility(View.GONE);

                    }


                });
    }


    @Override
    public void doWork(View view) {
        inintData();

    }




    /**
     * Not cancelable, so the back key and outside touches leave it open and only the cancel button
     * in inintDialogView closes it.
     */
    public void configDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.notification_template_big_media, null);
        inintDialogView(dialogView);
        builder.setView(dialogView);
        dialog = builder.show();
        // dialog is assigned by show() before any button can be clicked, so the cancel listener
        // always finds it set.
        dialog.setView(dialogView);

    }

    private void inintDialogView(View dialogView) {
        tv_deleteCancel = dialogView.findViewById(R.id.orderCenter_helpMeSendSendDeliveryAddress);
        tv_deleteConfirm = dialogView.findViewById(R.id.orderCenter_helpMeSendType);

        tv_deleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_deleteConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm action only shows a toast; nothing is deleted.
                ToastUtils.showToast(mContext,"暂不支持");
            }
        });


    }

    /**
     * Starts the activity through the attached context rather than through the fragment.
     */
    public void startOrderMessageActivity(String type, String orderId) {
        Intent intent = new Intent(mContext, OrderCenterOrderMessage.class);
        intent.putExtra("type", type);
        intent.putExtra("orderID", orderId);
        mContext.startActivity(intent);
    }


    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // Goes through the Handler: message 1 reloads the orders and then resets the indicators.
        handler.sendEmptyMessage(1);
        ToastUtils.showToast(getActivity(), "刷新界面数据");
    }

    @Override
    public void onLoadMore() {
        // Message 0 only resets the indicators; no further orders are requested.
        handler.sendEmptyMessage(0);
        ToastUtils.showToast(getActivity(), "加载界面数据");
    }
}

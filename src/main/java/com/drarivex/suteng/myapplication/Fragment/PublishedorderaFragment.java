/*
 * Shows the signed-in user's orders fetched with type "0" in a pull-to-refresh XListView, and
 * switches between the list, a no-order view and a network-error view. onCreateView binds the
 * views in inintView and then calls inintData, which reads the user id from the "allusermessage"
 * preferences and posts the order query. Each successful response rebuilds the adapter and the
 * item listeners. Pull-to-refresh and the error text's callback both re-run inintData, while
 * pull-to-load only stops the indicators through the Handler. A long press opens a dialog whose
 * cancel button dismisses it and whose confirm button only shows a toast.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Adpter.PublishAdapter;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.OrderMessageActivity;
import com.drarivex.suteng.myapplication.View.xlistview.XListView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

/**
 * Serves as the TextUtils callback, through doWork, and as the XListView refresh and load
 * listener, so all three reload paths end in the same methods.
 */
public class PublishedorderaFragment extends Fragment implements TextUtils.CallBack,XListView.IXListViewListener{
    private XListView ls_publishedOrder;
    private String yhid;
    private TextView noOrder;
    /**
     * Replaced with a new list on every non-null response; the item click listener looks up
     * entries here by adjusted position.
     */
    private ArrayList<GetAllBwmOrderResponse.DataBean> listBeen;
    /**
     * Assigned in configDialog after the dialog is shown, and read by the cancel button's listener
     * when it is clicked.
     */
    private AlertDialog dialog;
    private TextView tv_deleteCancel;
    private TextView tv_deleteConfirm;
    private Context mContext;
    private TextView net_erro;
    /**
     * Message 1 starts inintData and then stops the indicators at once, without waiting for the
     * asynchronous response; message 0 only stops them, so pull-to-load fetches nothing more.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured before onCreateView runs, so inintView, the adapter, the dialog and the intents
        // can all use it.
        this.mContext=context;
    }

    /**
     * Re-reads the user id on every call, so a changed stored id takes effect on the next refresh.
     */
    private void inintData() {
        // getActivity() needs the fragment to be attached; when no id was stored the lookup falls
        // back to an empty string.
        SharedPreferences shared=
                getActivity().getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        yhid = shared.getString("id", "");
        HttpManager.getInstance().post(MyApplacation.newbaseUrl +
                MyApplacation.myOrder).addParams("userId",yhid).addParams("type", "0").addParams("secondType","0").build().execute(GetAllBwmOrderResponse.class,
                new CommonCallback<GetAllBwmOrderResponse>() {


                    @Override
                    public void onSuccess(GetAllBwmOrderResponse response, Object... obj) {

                        // A null response falls to the else branch below and shows the
                        // network-error view, the same as onError.
                        if (response != null) {
                            listBeen = new ArrayList<>();


                            // An empty result hides the list and the error view and shows only the
                            // no-order text; adapter and listeners stay as they were.
                            if (response.data.size() == 0) {
                                ls_publishedOrder.setVisibility(View.GONE);
                                noOrder.setVisibility(View.VISIBLE);
                                net_erro.setVisibility(View.GONE);

                            } else {
                                noOrder.setVisibility(View.GONE);
                                ls_publishedOrder.setVisibility(View.VISIBLE);
                                listBeen.addAll(response.data);
                                net_erro.setVisibility(View.GONE);

                                // A fresh adapter is set on each successful load, which replaces
                                // whatever the list showed before instead of appending to it.
                                ls_publishedOrder.setAdapter(new PublishAdapter(mContext,listBeen));
                                ls_publishedOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The click position is one ahead of the data index, so i
                                        // - 1 maps the row to its entry; for example, i = 1 reads
                                        // listBeen.get(0).
                                        GetAllBwmOrderResponse.DataBean listBean = listBeen.get(i - 1);
                                        String type = listBean.orderType;
                                        String orderId = listBean.id;

                                        Intent intent = new Intent(mContext, OrderMessageActivity.class);
                                        intent.putExtra("type", type);
                                        intent.putExtra("orderID", orderId);
                                        startActivity(intent);


                                    }
                                });

                                ls_publishedOrder.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Returns false, leaving the long press unconsumed after
                                        // opening the dialog.
                                        configDialog();
                                        return false;
                                    }
                                });
                            }

                        } else {


                            net_erro.setVisibility(View.VISIBLE);
                            noOrder.setVisibility(View.GONE);
                            ls_publishedOrder.setVisibility(View.GONE);


                        }


                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Request failures use the same view state as a null response: the error
                        // text is shown and the list and no-order text are hidden.
                        net_erro.setVisibility(View.VISIBLE);
                        noOrder.setVisibility(View.GONE);
                        ls_publishedOrder.setVisibility(View.GONE);
                    }


                });
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inintView must run before inintData, because the request callback writes to the views it
        // finds.
        View view=inflater.inflate(R.layout.sendorder_fragment,container,false);
        inintView(view);
        inintData();
        return view;
    }

    private void inintView(View view) {

        // TextUtils turns this view into the network-error message and reports taps back through
        // doWork, which reloads the data.
        net_erro = view.findViewById(R.id.umeng_socialize_share_bottom_area);
      TextUtils textUtils=new TextUtils();
      textUtils.setCallBack(this);
        textUtils.addIntentNetWork(net_erro, "网络连接错误，请连接网络后刷新", mContext, 13);

        noOrder=view.findViewById(R.id.umeng_socialize_share_word_num);
        ls_publishedOrder=view.findViewById(R.id.umeng_socialize_share_edittext);
        // Enables both pull directions; their callbacks arrive in onRefresh and onLoadMore.
        ls_publishedOrder.setPullLoadEnable(true);
        ls_publishedOrder.setPullRefreshEnable(true);
        ls_publishedOrder.setXListViewListener(this);

    }

    @Override
    public void doWork(View view) {
        inintData();
    }

    /**
     * Builds a new dialog on every long press; the back key or an outside touch can close it
     * because it is cancelable.
     */
    public void configDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        // Inflated with no parent, so the dialog builder becomes the view's only owner.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.notification_template_big_media, null);
        inintDialogView(dialogView);
        builder.setView(dialogView);
        // The listeners set in inintDialogView read the dialog field only when clicked, which is
        // after show() has assigned it here.
        dialog = builder.show();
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
                ToastUtils.showToast(mContext, "暂不支持");
            }
        });
    }

    /**
     * Stops both indicators and stamps the current time with a pattern of year, month and day
     * using Chinese unit characters, followed by 24-hour time to the second.
     */
    private void closeXlistView() {
        SimpleDateFormat   formatter   =   new SimpleDateFormat   ("yyyy年MM月dd日    HH:mm:ss");
        String   str   =   formatter.format(new Date(System.currentTimeMillis()));
        ls_publishedOrder.stopLoadMore();
        ls_publishedOrder.stopRefresh();
        ls_publishedOrder.setRefreshTime(str);
    }

    @Override
    public void onRefresh() {
        // Posts through the Handler, so the reload and the indicator reset run on the Handler's
        // thread after the current callback returns.
        handler.sendEmptyMessage(1);
        ToastUtils.showToast(getActivity(), "刷新界面数据");
    }

    @Override
    public void onLoadMore() {
        // Only stops the load-more indicator; no further page is requested.
        handler.sendEmptyMessage(0);
        ToastUtils.showToast(getActivity(), "加载界面数据");
    }
}

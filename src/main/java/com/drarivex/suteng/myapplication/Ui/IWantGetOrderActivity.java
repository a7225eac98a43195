package com.drarivex.suteng.myapplication.Ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.WaitHandleOderAdpter;
import com.drarivex.suteng.myapplication.Adpter.myBaseAdapter;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciveOrderNotHandle;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ImageUtils.Util;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我要接单, the rider's page. A user who never applied is offered the application
 * (ApplyReceiverActivity); an applied or unbinding one sees the state of the application. A
 * verified rider (Rzquery status "1") gets the way into the order hall, the open orders of one
 * type (getWaitedOrder, grabbed through myBaseAdapter) and the orders in hand: the orders taken
 * (myOrder type "1") that are neither done nor refunded, handled through WaitHandleOderAdpter,
 * which asks this screen for the goods photos of a send order.
 */
public class IWantGetOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final int NTF_GOODSPHOTO = 1;//选择货物照片

    private ThreeHelpTab iwantget_tab;
    private TextView tv_iwantgetState;//认证状态
    private Button bt_iwantgetApply;//申请接单员
    private LinearLayout ll_iwantgetRider;
    private Button bt_iwantgetHall;//接单大厅
    private TextView tv_iwantgetBwm, tv_iwantgetBwb, tv_iwantgetBws;//可抢订单的类型
    private ListView lv_iwantgetGrab;
    private TextView tv_iwantgetGrabEmpty;
    private RecyclerView rv_iwantgetWait;
    private TextView tv_iwantgetWaitEmpty;

    private myBaseAdapter grabAdapter;
    private WaitHandleOderAdpter waitAdapter;
    private ArrayList<GetReciveOrderNotHandle.DataBean> grabList = new ArrayList<>();
    private List<GetReciveOrderNotHandle.DataBean> waitList = new ArrayList<>();
    /**
     * myBaseAdapter lays every row out by the type of the first order, so it is given one type at
     * a time: "1" 帮我买, "2" 帮我办, "3" 帮我送.
     */
    private String grabType = "1";
    private String yhid;

    // 货物照片: the set being picked belongs to photoOrderId
    private String photoOrderId;
    private int photoMax, photoMin;
    private ArrayList<Bitmap> listbitmap = new ArrayList<>();
    private ArrayList<File> files = new ArrayList<>();
    private boolean picking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_get_order);
        yhid = getSharedPreferences("allusermessage", MODE_PRIVATE).getString("id", "");
        inintView();
        setClick();
        queryRz();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the photo picker the lists stay as they are; back from anywhere else (the
        // application, the hall, an order's detail) the state and the lists are loaded again.
        if (picking) {
            picking = false;
        } else {
            queryRz();
        }
    }

    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    @Override
    public void inintView() {
        iwantget_tab = (ThreeHelpTab) findViewById(R.id.iwantget_tab);
        iwantget_tab.setText("我要接单", "");
        iwantget_tab.setImageResource(R.drawable.binding);
        iwantget_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        tv_iwantgetState = (TextView) findViewById(R.id.tv_iwantgetState);
        bt_iwantgetApply = (Button) findViewById(R.id.bt_iwantgetApply);
        ll_iwantgetRider = (LinearLayout) findViewById(R.id.ll_iwantgetRider);
        bt_iwantgetHall = (Button) findViewById(R.id.bt_iwantgetHall);
        tv_iwantgetBwm = (TextView) findViewById(R.id.tv_iwantgetBwm);
        tv_iwantgetBwb = (TextView) findViewById(R.id.tv_iwantgetBwb);
        tv_iwantgetBws = (TextView) findViewById(R.id.tv_iwantgetBws);
        lv_iwantgetGrab = (ListView) findViewById(R.id.lv_iwantgetGrab);
        tv_iwantgetGrabEmpty = (TextView) findViewById(R.id.tv_iwantgetGrabEmpty);
        rv_iwantgetWait = (RecyclerView) findViewById(R.id.rv_iwantgetWait);
        tv_iwantgetWaitEmpty = (TextView) findViewById(R.id.tv_iwantgetWaitEmpty);

        grabAdapter = new myBaseAdapter(this);
        grabAdapter.setlist(grabList);
        // A grabbed order becomes an order in hand.
        grabAdapter.updatadingd(new myBaseAdapter.UpdataMessage() {
            @Override
            public void updata(boolean islike) {
                if (islike) {
                    loadWaitOrders();
                }
            }
        });
        lv_iwantgetGrab.setAdapter(grabAdapter);

        waitAdapter = new WaitHandleOderAdpter(this, this);
        waitAdapter.setList(waitList);
        rv_iwantgetWait.setLayoutManager(new LinearLayoutManager(this));
        rv_iwantgetWait.setAdapter(waitAdapter);
    }

    @Override
    public void setClick() {
        bt_iwantgetApply.setOnClickListener(this);
        bt_iwantgetHall.setOnClickListener(this);
        tv_iwantgetBwm.setOnClickListener(this);
        tv_iwantgetBwb.setOnClickListener(this);
        tv_iwantgetBws.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_iwantgetApply://申请接单员
                startActivity(new Intent(this, ApplyReceiverActivity.class));
                break;
            case R.id.bt_iwantgetHall://接单大厅
                startActivity(new Intent(this, OrderCenterActivity.class));
                break;
            case R.id.tv_iwantgetBwm:
                chooseGrabType("1");
                break;
            case R.id.tv_iwantgetBwb:
                chooseGrabType("2");
                break;
            case R.id.tv_iwantgetBws:
                chooseGrabType("3");
                break;
        }
    }

    private void chooseGrabType(String type) {
        grabType = type;
        tv_iwantgetBwm.setTextColor(type.equals("1") ? Color.parseColor("#9C649E") : Color.parseColor("#666666"));
        tv_iwantgetBwb.setTextColor(type.equals("2") ? Color.parseColor("#9C649E") : Color.parseColor("#666666"));
        tv_iwantgetBws.setTextColor(type.equals("3") ? Color.parseColor("#9C649E") : Color.parseColor("#666666"));
        loadGrabOrders();
    }

    /**
     * Asks for the rider's verification: the exact reply {"data":[]} means the user never applied;
     * otherwise the first record's status decides.
     */
    private void queryRz() {
        String path = MyApplacation.newbaseUrl + MyApplacation.Rzquery;
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                if (resule.equals("{\"data\":[]}")) {
                    //没有申请过
                    tv_iwantgetState.setText("您还不是接单员，申请并通过审核后就可以接单了。");
                    tv_iwantgetState.setVisibility(View.VISIBLE);
                    bt_iwantgetApply.setVisibility(View.VISIBLE);
                    ll_iwantgetRider.setVisibility(View.GONE);
                    return;
                }
                Gson gson = new Gson();
                RzqueryBean rzqueryBean = gson.fromJson(resule, RzqueryBean.class);
                String status = rzqueryBean.data.get(0).status;
                bt_iwantgetApply.setVisibility(View.GONE);
                if (status.equals("1")) {
                    //认证通过
                    tv_iwantgetState.setVisibility(View.GONE);
                    ll_iwantgetRider.setVisibility(View.VISIBLE);
                    loadGrabOrders();
                    loadWaitOrders();
                } else if (status.equals("0")) {
                    //认证申请已经提交
                    tv_iwantgetState.setText("您的认证申请已经提交，" +
                            "请带上你本人的身份证到示例市示例大厦A座1楼101室签订协议，" +
                            "并进行学习，然后您就可以接单了。");
                    tv_iwantgetState.setVisibility(View.VISIBLE);
                    ll_iwantgetRider.setVisibility(View.GONE);
                } else {
                    //解绑申请已经提交
                    tv_iwantgetState.setText("您的解绑申请已经提交，我们的工作人员会在30个工作日内进行审核。");
                    tv_iwantgetState.setVisibility(View.VISIBLE);
                    ll_iwantgetRider.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Open orders of grabType, as the hall shows them.
     */
    private void loadGrabOrders() {
        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.getWaitedOrder)
                .addParams("userId", yhid)
                .addParams("type", grabType)
                .build()
                .execute(GetReciveOrderNotHandle.class, new CommonCallback<GetReciveOrderNotHandle>() {
                    @Override
                    public void onSuccess(GetReciveOrderNotHandle response, Object... obj) {
                        grabList.clear();
                        if (response != null && response.data != null) {
                            grabList.addAll(response.data);
                        }
                        grabAdapter.notifyDataSetChanged();
                        tv_iwantgetGrabEmpty.setVisibility(grabList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showToast(IWantGetOrderActivity.this, "网络连接错误，请连接网络后刷新");
                    }
                });
    }

    /**
     * The orders the rider has taken and still has to deliver: status "3" (picking up a send
     * order), "5" and "6" (on the way); done ("4") and refunded ("7") ones are left out.
     */
    private void loadWaitOrders() {
        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.myOrder)
                .addParams("userId", yhid)
                .addParams("secondType", "0")
                .addParams("type", "1")
                .build()
                .execute(GetReciveOrderNotHandle.class, new CommonCallback<GetReciveOrderNotHandle>() {
                    @Override
                    public void onSuccess(GetReciveOrderNotHandle response, Object... obj) {
                        waitList.clear();
                        if (response != null && response.data != null) {
                            for (GetReciveOrderNotHandle.DataBean dataBean : response.data) {
                                if (dataBean.status.equals("3") || dataBean.status.equals("5") || dataBean.status.equals("6")) {
                                    waitList.add(dataBean);
                                }
                            }
                        }
                        waitAdapter.notifyDataSetChanged();
                        tv_iwantgetWaitEmpty.setVisibility(waitList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showToast(IWantGetOrderActivity.this, "网络连接错误，请连接网络后刷新");
                    }
                });
    }

    /**
     * Called by WaitHandleOderAdpter when the goods photos of a send order are tapped, as
     * openImageSelector(3, 3, orderId): up to maxNum photos, at least minNum, for that order. The
     * phone's own picker is opened; each tap adds to the photos of the same order until the set
     * is full, and a new order or a full set starts again. The photos go back to the adapter
     * through setmap.
     */
    public void openImageSelector(int maxNum, int minNum, String orderId) {
        if (!orderId.equals(photoOrderId) || files.size() >= maxNum) {
            photoOrderId = orderId;
            listbitmap = new ArrayList<>();
            files = new ArrayList<>();
        }
        photoMax = maxNum;
        photoMin = minNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        try {
            picking = true;
            startActivityForResult(intent, NTF_GOODSPHOTO);
        } catch (ActivityNotFoundException e) {
            picking = false;
            ToastUtils.showToast(this, "没有找到相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NTF_GOODSPHOTO && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                if (files.size() >= photoMax) {
                    break;
                }
                try {
                    // The picked picture is copied, decoded at a reduced size for the row and
                    // saved again as the JPEG that is uploaded.
                    File picked = Util.copyToFile(this, uri, new File(getCacheDir(), "goods_picked"));
                    Bitmap bitmap = Util.getSmallBitmap(picked.getAbsolutePath());
                    if (bitmap != null) {
                        listbitmap.add(bitmap);
                        files.add(Util.saveBitmapFile(bitmap, getCacheDir() + "/goods", photoOrderId + "_" + files.size() + ".jpg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            waitAdapter.setmap(photoOrderId, listbitmap, files);
            waitAdapter.notifyDataSetChanged();
            if (files.size() < photoMin) {
                ToastUtils.showToast(this, "已选择" + files.size() + "张，请再选择" + (photoMin - files.size()) + "张货物照片");
            }
        }
    }
}

/*
 * Feeds a RecyclerView with a courier's accepted but unfinished orders, and picks one of three row
 * layouts from each order's orderType. In each row the courier can verify pickup and delivery
 * codes, navigate, dial, complete the order or give it back. onBindViewHolder only copies order
 * fields into the views; the holder listeners do the work. They find the row's order through
 * getAdapterPosition at tap time and post to endpoints built from MyApplacation.newbaseUrl. On a
 * result of 1 they remove the order from the shared list and notify the adapter. setList must
 * supply the list before the RecyclerView first asks for a count, and photos for type 3 rows
 * arrive separately through setmap, keyed by order id. Adapter fields such as dingdanid and the
 * phone strings are shared by all rows and hold whatever the last bind or tap wrote.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.BaseResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciveOrderNotHandle;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.ButtonUtils;
import com.drarivex.suteng.myapplication.Ui.IWantGetOrderActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;
import com.drarivex.suteng.myapplication.Ui.ReciverMapActivity;
import com.drarivex.suteng.myapplication.View.PayPwdEditText;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Uses the generic RecyclerView.ViewHolder as its type argument so onCreateViewHolder can return
 * three unrelated holder classes, which onBindViewHolder then tells apart with instanceof.
 */
public class WaitHandleOderAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Matches the number parsed from orderType in getItemViewType; types 1 and 2 are compared as
     * bare literals in onCreateViewHolder, so a new type needs both methods changed together.
     */
    private final int WAITHANDLE_BWS = 3;
    private Context mContext;
    private List<GetReciveOrderNotHandle.DataBean> list;
    private MyApplacation app;
    /**
     * Order id to photo files, filled only by setmap; ViewHolder1.Wainorder looks up its row's
     * order id here and refuses to finish with fewer than three entries.
     */
    private Map<String, ArrayList<File>> files = new HashMap<>();
    private AlertDialog.Builder alertBuilder;
    private AlertDialog.Builder alertBuilderTwo;
    /**
     * Receives openImageSelector calls from the photo area of type 3 rows.
     */
    private IWantGetOrderActivity wantGetOrderActivity;
    private AlertDialog.Builder alertBuilderThree;
    /**
     * Order id to picked bitmaps, filled by setmap together with files and read on each bind of a
     * type 3 row; a missing key leaves the three image slots empty.
     */
    private Map<String, ArrayList<Bitmap>> listbitmap = new HashMap<>();
    private String bwmsendphone;
    /**
     * Masked or full phone text of the last bound type 1 row; each bind recomputes it before use,
     * so it carries nothing from one row to the next.
     */
    private String masNumber;
    /**
     * Same pattern as bwmsendphone for type 2 rows: overwritten on each bind, with bwbmasNumber
     * holding the text that is shown.
     */
    private String bwbphone;
    private String bwbmasNumber;
    /**
     * Order id shared by every holder; the type 3 code listener, the type 3 cancel button and the
     * type 2 code listener all write it. The type 3 hall confirmation reads it only when pressed,
     * so a write from another row in between changes which order that request names.
     */
    private String dingdanid;
    Handler mHandler = new Handler();

    /**
     * Stores the context used for inflation, dialogs, toasts and intents. The list stays null
     * until setList is called, and getItemCount and getItemViewType dereference it, so setList has
     * to run before the adapter is attached or notified.
     */
    public WaitHandleOderAdpter(Context mContext, IWantGetOrderActivity wantGetOrderActivity) {
        this.mContext = mContext;
        this.wantGetOrderActivity = wantGetOrderActivity;
    }

    /**
     * Same body as the other constructor. When both arguments have the static type
     * IWantGetOrderActivity, Java picks this overload because its first parameter is more
     * specific; the activity then serves as both the context and the image-selector target.
     */
    public WaitHandleOderAdpter(IWantGetOrderActivity mContext, IWantGetOrderActivity wantGetOrderActivity) {
        this.mContext = mContext;
        this.wantGetOrderActivity = wantGetOrderActivity;
    }

    /**
     * Keeps the caller's list by reference and sends no change notification. The holders later
     * remove items from this same list, so the caller sees those removals, and a caller that
     * replaces the list must notify the RecyclerView itself.
     */
    public void setList(List<GetReciveOrderNotHandle.DataBean> list) {
        this.list = list;
    }


    /**
     * Supplies the picked goods photos of one order. The bitmaps are shown on that order's bws row
     * and the files are uploaded by its ViewHolder1.Wainorder. The lists are kept by reference, not
     * copied.
     */
    public void setmap(String orderId, ArrayList<Bitmap> listbitmap, ArrayList<File> files) {
        // A second call with the same orderId replaces both lists; rows already on screen keep
        // their old bitmaps until they are bound again.
        this.listbitmap.put(orderId, listbitmap);
        this.files.put(orderId, files);
    }

    @Override
    public int getItemViewType(int position) {
        // orderType arrives as a string: "1" gives the bwm layout, "2" the bwb layout and "3" the
        // bws layout. A non-numeric value makes parseInt throw NumberFormatException, and any
        // other number leads onCreateViewHolder to return null.
        return Integer.parseInt(list.get(position).orderType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each viewType maps to one layout and one holder class. The holder constructors find
        // their views and attach listeners once, so binding only has to fill in text and images.
        if (viewType == 1) {
            return new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.waithandleorder_bwm, null, false));
        } else if (viewType == 2) {
            return new ViewHolder3(LayoutInflater.from(mContext).inflate(R.layout.waithandle_bwb, null, false));
        } else if (viewType == WAITHANDLE_BWS) {
            return new ViewHolder1(LayoutInflater.from(mContext).inflate(R.layout.waithadleorder_bws, null, false));
        }
        // Reached only for a viewType other than 1, 2 or 3.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled between orders, so each branch below rewrites every field it shows,
        // and the type 3 branch clears all three images before setting any.
        final GetReciveOrderNotHandle.DataBean listBean = list.get(position);
        if (holder instanceof ViewHolder1) { // bws
            ((ViewHolder1) holder).tv_orderCode.setText(listBean.orderCode);
            ((ViewHolder1) holder).handleOrder_userNickName.setText(listBean.nickName);
            ((ViewHolder1) holder).waitHandleOrder_deliverAddressStart.setText(listBean.sendAddress);//发货地址
            ((ViewHolder1) holder).waitHandleOrder_deliverAddressEnd.setText(listBean.address);//收货地址
            // 状态为3时先验证发货人验证码，状态为5时直接验证收货人验证码
            int fahuo = listBean.status.equals("3") ? View.VISIBLE : View.GONE, shou = listBean.status.equals("5") ? View.VISIBLE : View.GONE;
            ((ViewHolder1) holder).fahuoVerificationCode.setVisibility(fahuo);
            ((ViewHolder1) holder).bws_payEt.setVisibility(fahuo);
            ((ViewHolder1) holder).shouVerificationCode.setVisibility(shou);
            ((ViewHolder1) holder).shouhuobws_payEt.setVisibility(shou);
            // Bitmaps come from setmap for this row's order. Zero to three of them are shown, in list
            // order, and any beyond the third are ignored.
            ArrayList<Bitmap> listbitmap = this.listbitmap.get(listBean.id);
            ((ViewHolder1) holder).im_goodsOne.setImageDrawable(null);
            ((ViewHolder1) holder).im_goodsTwo.setImageDrawable(null);
            ((ViewHolder1) holder).im_goodsThree.setImageDrawable(null);
            // For example, with two bitmaps stored for the order, slots one and two get them and
            // slot three stays cleared; with five, only indexes 0 to 2 are shown.
            if (listbitmap != null && listbitmap.size() >= 1) {
                ((ViewHolder1) holder).im_goodsOne.setImageBitmap(listbitmap.get(0));
                if (listbitmap.size() >= 2) {
                    ((ViewHolder1) holder).im_goodsTwo.setImageBitmap(listbitmap.get(1));
                    if (listbitmap.size() >= 3) {
                        ((ViewHolder1) holder).im_goodsThree.setImageBitmap(listbitmap.get(2));
                    }
                }
            }

        }
        // Type 1 row: the sender's phone is shown in full only to the user who published the
        // order.
        if (holder instanceof ViewHolder2) {// bwm
            ((ViewHolder2) holder).wh_bwm_orderCode.setText(listBean.orderCode);
            ((ViewHolder2) holder).wh_bwm_deliverAddress_item.setText(listBean.sendAddress);//发货地
            ((ViewHolder2) holder).wh_bwm_userNickName.setText(listBean.nickName);

            ((ViewHolder2) holder).wh_bwm_goodMessage.setText(listBean.description);
            // sendUserId is compared with the static MainActivity.userid; a null sendUserId throws
            // here because equals is called on it.
            String bwmsendid=listBean.sendUserId;
            // bwmsendphone is an adapter-wide field. Each bind overwrites it, so it holds the
            // phone of the most recently bound bwm row. The dial handler reads the tapped row's own
            // order instead.
            bwmsendphone =listBean.contactPhone;

            // 非本人发布的订单隐藏手机号中间几位
            if (bwmsendid.equals(MainActivity.userid)){

                masNumber =bwmsendphone;

            }else {
                // Keeps the first three characters, writes five asterisks, then appends everything
                // from index 7. For "12345678901" that gives "123*****8901", one character longer
                // than the input because four characters are replaced by five stars. substring(7,
                // ...) needs at least seven characters.
                masNumber=bwmsendphone.substring(0,3)+"*****"+bwmsendphone.substring(7,bwmsendphone.length());
            }
            ((ViewHolder2) holder).wh_bwm_userTel.setText(masNumber);

        }
        // Type 2 row: same fields and the same masking rule as type 1, kept in the bwb fields.
        if (holder instanceof ViewHolder3) {// bwb
            ((ViewHolder3) holder).wh_bwb_orderCode.setText(listBean.orderCode);

            ((ViewHolder3) holder).wh_bwb_doAddress_item.setText(listBean.sendAddress);
            ((ViewHolder3) holder).wh_bwb_contentNeed.setText(listBean.description);
            ((ViewHolder3) holder).wh_bwb_userNickName.setText(listBean.nickName);

            String bwbsendid=listBean.sendUserId;
            bwbphone=listBean.contactPhone;
            // Same ownership check as the type 1 branch; only the publisher sees the unmasked
            // number.
            if (bwbsendid.equals(MainActivity.userid)){
                bwbmasNumber=bwbphone;
            }else {
                // Same cut as the type 1 mask: characters 0 to 2, five asterisks, then everything
                // from index 7 on.
                bwbmasNumber=bwbphone.substring(0,3)+"*****"+bwbphone.substring(7,bwbphone.length());
            }
            ((ViewHolder3) holder).wh_bwb_userTel.setText(bwbmasNumber);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the list handed to setList. Items that the holders remove after a successful
        // server reply drop out of this count straight away.
        return list.size();
    }

    /**
     * Every row's item click lands here with the order's type and id, which
     * OrderCenterOrderMessage receives under the extras "type" and "orderID".
     */
    public void startOrderMessageActivity(String type, String orderId) {
        Intent intent = new Intent(mContext, OrderCenterOrderMessage.class);
        intent.putExtra("type", type);
        intent.putExtra("orderID", orderId);
        mContext.startActivity(intent);

    }

    /**
     * Row for type 3 orders, which need photos and two codes. The courier picks photos, enters the
     * sender's code, then the receiver's code. Only a successful receiver check attaches the
     * confirm listener, and confirm then uploads three photo files.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_orderCode;
        private TextView handleOrder_userNickName;
        private SimpleDraweeView im_goodsOne;
        private SimpleDraweeView im_goodsTwo;
        private SimpleDraweeView im_goodsThree;
        private PayPwdEditText bws_payEt;
        private PayPwdEditText shouhuobws_payEt;
        private TextView fahuoVerificationCode;
        private TextView shouVerificationCode;
        private TextView daohang_fa_bws;
        private TextView daohang_shou_bws;
        private TextView title;
        private TextView msg;
        private boolean isfrist = true;
        private AlertDialog dialog;
        /**
         * Result of the latest sender-code check, with 1 meaning success as the response handler
         * treats it.
         */
        private int smsResult;
        private String codefa;
        private String codeshou;
        private RelativeLayout ll_goodsImage;
        private TextView waitHandleOrder_deliverAddressStart;
        private TextView waitHandleOrder_deliverAddressEnd;
        private TextView tv_confirmSubmit;
        private View pop;
        private PopupWindow popupWindow;
        private TextView bt_bws_cancel;
        private TextView textView5;
        private TextView textView4;
        /**
         * Sender's code last entered in bws_payEt, trimmed before it is sent.
         */
        private String yanzhengma;

        /**
         * Read by LongTimeWork on its own thread and written by Wainorder on success; false makes
         * the loop park in a long sleep.
         */
        public boolean RUN = true;
        /**
         * Tick counter for LongTimeWork. Starting at 4 means the first tick already reaches 5 and
         * posts a message after about one second. The type 1 and type 2 holders start at 0 and
         * first post after about five seconds.
         */
        public int count = 4;
        /**
         * Worker whose loop drives handler; the success path of Wainorder sets RUN to false and
         * interrupts it.
         */
        private LongTimeWork threadtime = new LongTimeWork();
        /**
         * Built with the no-argument constructor, so it runs messages on the Looper of the thread
         * that constructs the holder. A message with what 0 calls Wainorder there, and other
         * values are ignored.
         */
        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Wainorder();
                }
            }
        };

        public ViewHolder1(View itemView) {
            super(itemView);
            // Views are looked up and listeners attached once here. Each listener reads
            // getAdapterPosition when it fires, so a recycled holder acts on the order it shows at
            // that moment.
            inintView(itemView);
        }

        private void inintView(View convertView) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the order details is the default tap on any part of the row that has
                    // no listener of its own.
                    startOrderMessageActivity(list.get(getAdapterPosition()).orderType,list.get(getAdapterPosition()).id);
                }
            });
            textView4 = (TextView) convertView.findViewById(R.id.textView4);

            bt_bws_cancel = (TextView) convertView.findViewById(R.id.bt_bws_cancel);
            // The cancel button goes through this holder's onClick switch, which builds the
            // give-back dialogs.
            bt_bws_cancel.setOnClickListener(this);
            tv_orderCode = (TextView) convertView.findViewById(R.id.tv_orderCode);
            handleOrder_userNickName = (TextView) convertView.findViewById(R.id.handleOrder_userNickName);
            waitHandleOrder_deliverAddressStart = (TextView) convertView.findViewById(R.id.waitHandleOrder_deliverAddressStart);
            waitHandleOrder_deliverAddressEnd = (TextView) convertView.findViewById(R.id.waitHandleOrder_deliverAddressEnd);
            // tv_confirmSubmit gets its click listener only in the receiver-code callback below,
            // not here.
            tv_confirmSubmit = (TextView) convertView.findViewById(R.id.tv_confirmSubmit);

            ll_goodsImage = (RelativeLayout) convertView.findViewById(R.id.ll_goodsImage);// 图片
            im_goodsOne = (SimpleDraweeView) convertView.findViewById(R.id.im_goodsOne);
            im_goodsTwo = (SimpleDraweeView) convertView.findViewById(R.id.im_goodsTwo);
            im_goodsThree = (SimpleDraweeView) convertView.findViewById(R.id.im_goodsThree);

            ll_goodsImage.setOnClickListener(new View.OnClickListener() {// 选择多张图片
                @Override
                public void onClick(View v) {
                    // The order id passed with the two 3s is the same key setmap uses for this
                    // row's bitmaps and files.
                    wantGetOrderActivity.openImageSelector(3, 3,list.get(getAdapterPosition()).id);


                }
            });
            bws_payEt = (PayPwdEditText) convertView.findViewById(R.id.bws_payEt);
            daohang_fa_bws = (TextView) itemView.findViewById(R.id.daohang_fa_bws);
            daohang_shou_bws = (TextView) itemView.findViewById(R.id.daohang_shou_bws);
            // The code fields here and in the other holders all get identical style and input
            // arguments, so they look and act the same.
            bws_payEt.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
            bws_payEt.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);


            daohang_fa_bws.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sender-side navigation takes the sendLat and sendLong coordinates and the
                    // start address as shown in the row.
                    String latitude = list.get(getAdapterPosition()).sendLat;
                    String longitude = list.get(getAdapterPosition()).sendLong;
                    Intent intent = new Intent(mContext, ReciverMapActivity.class);
                    intent.putExtra("quaddress", waitHandleOrder_deliverAddressStart.getText().toString());
                    // Longitude goes under "jingdu" and latitude under "weidu"; the receiver-side
                    // listener and the other holders' navigation listeners use the same keys.
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    mContext.startActivity(intent);
                }
            });
            daohang_shou_bws.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Receiver-side navigation uses the order's latitude and longitude fields with
                    // the end address text.
                    String latitude = list.get(getAdapterPosition()).latitude;
                    String longitude = list.get(getAdapterPosition()).longitude;
                    Intent intent = new Intent(mContext, ReciverMapActivity.class);
                    intent.putExtra("quaddress", waitHandleOrder_deliverAddressEnd.getText().toString());
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    mContext.startActivity(intent);
                }
            });
            fahuoVerificationCode = (TextView) convertView.findViewById(R.id.fahuoVerificationCode);
            shouVerificationCode = (TextView) convertView.findViewById(R.id.shouVerificationCode);
            shouhuobws_payEt = (PayPwdEditText) convertView.findViewById(R.id.shouhuobws_payEt);
            shouhuobws_payEt.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
            shouhuobws_payEt.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
            // The try only covers registering the listener. The listener and its network callback
            // run later, so exceptions thrown inside them are not caught here.
            try {
                // In status 3 the sender's code is checked first (onBindViewHolder shows its field
                // for the row's own order). Only after it succeeds is the receiver field revealed.
                    bws_payEt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                        @Override
                        public void onFinish(String text) {
                            // Writes the adapter-wide dingdanid rather than a local, so it also
                            // changes the id that the type 3 give-back confirmation will use.
                            dingdanid = list.get(getAdapterPosition()).id;
                            // The code is read back from getPwdText rather than from the text
                            // argument, then trimmed.
                            yanzhengma = bws_payEt.getPwdText().toString().trim();
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", dingdanid);
                            map.put("sendCode", yanzhengma);
                            // Posts orderId and sendCode as form fields to the SMSverification
                            // endpoint; the reply body arrives as a string in onRespense.
                            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.SMSverification, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {
                                    Gson gson = new Gson();
                                    // Gson maps the reply onto SMS, whose data field carries the
                                    // verdict.
                                    SMS sms = gson.fromJson(resule, SMS.class);
                                    smsResult = sms.data;
                                    if (smsResult == 1) {
                                        // Setting status to "5" in the shared list makes a later
                                        // rebind of this row show the receiver-code field and hide
                                        // the sender one, matching what the lines below do to the
                                        // current views.
                                        list.get(getAdapterPosition()).status = "5";
                                        ToastUtils.showToast((mContext), "验证成功，请输入收货人验证码");
                                        fahuoVerificationCode.setText("请输入收货人验证码");
                                        fahuoVerificationCode.setTextColor(Color.RED);
                                        fahuoVerificationCode.setVisibility(View.GONE);
                                        bws_payEt.setVisibility(View.GONE);
                                        // Reveals the receiver field in place, so the courier can
                                        // go on without a rebind.
                                        shouVerificationCode.setVisibility(View.VISIBLE);
                                        shouhuobws_payEt.setVisibility(View.VISIBLE);
                                    } else {
                                        ToastUtils.showToast((mContext), "验证失败，请重新输入");
                                    }
                                }
                            });
                        }
                    });
            } catch (Exception e) {
            }
            try {
                // The receiver code field is shown at once in status 5 and after the sender's code
                // (status 3), so it always listens.
                    shouhuobws_payEt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                        @Override
                        public void onFinish(String text) {
                            // Reads the order id at finish time; unlike the sender listener, it
                            // keeps the id local and leaves dingdanid alone.
                            String shoudingdanid = list.get(getAdapterPosition()).id;
                            String shouyanzhengma = shouhuobws_payEt.getPwdText().toString().trim();
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("orderId", shoudingdanid);
                            map1.put("receiverCode", shouyanzhengma);
                            // All three row types share the Receipcode endpoint, sending orderId
                            // and receiverCode.
                            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.Receipcode, map1, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {
                                    Gson gson = new Gson();
                                    SMS sms = gson.fromJson(resule, SMS.class);
                                    if (sms.data == 1) {

                                        ToastUtils.showToast(mContext, "收货人验证码验证成功");
                                        // Attaching the holder as the listener here is what
                                        // enables confirm for type 3; the coner_finish background
                                        // marks the button as ready.
                                        tv_confirmSubmit.setOnClickListener(ViewHolder1.this);
                                        tv_confirmSubmit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.coner_finish));
                                    } else {
                                        ToastUtils.showToast(mContext, "收货人验证码验证输入错误");
                                    }
                                }
                            });
                        }
                    });
            } catch (Exception e) {
            }

        }

        /**
         * Dispatches on the tapped view's id; only the confirm and cancel buttons are routed here.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirmSubmit:
                    // isFastDoubleClick is keyed by view id. A repeat tap within five seconds is
                    // refused.
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_confirmSubmit)) {
                        // Runs the same completion as the timer message path.
                        Wainorder();
                    } else {
                        ToastUtils.showToast(mContext, "请在五秒之后再次点击");
                    }
                    break;
                // The cancel flow is two dialogs deep. The first chooses between returning the
                // order to the hall and returning it to the sender, and the second confirms
                // whichever was chosen.
                case R.id.bt_bws_cancel:
                    if (!ButtonUtils.isFastDoubleClick(R.id.bt_bws_cancel)) {
                        // New views are built on each tap; reusing one still attached to an
                        // earlier dialog would make addView throw IllegalStateException.
                        title = new TextView(mContext);
                        title.setText("撤销提示");
                        title.setPadding(10, 10, 10, 10);
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(23);
                        //新建一个文本框
                        msg = new TextView(mContext);
                        //设置msg内容
                        msg.setText("请选择要撤销的操作");
                        msg.setPadding(10, 10, 10, 10);
                        msg.setGravity(Gravity.CENTER);
                        msg.setTextSize(18);
                        // Captured when the dialog opens and read again only when the confirm
                        // button of the hall confirmation is pressed.
                        dingdanid = list.get(getAdapterPosition()).id;

                        // Buttons are added after create(); AlertDialog accepts setButton until
                        // the dialog is shown.
                        android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(mContext).create();
                        alert.setCustomTitle(title);
                        alert.setView(msg);
                        alert.setCancelable(true);
                        final AlertDialog alert1 = alert;
                        // The negative button leads to the hall confirmation alert2, which has its
                        // own confirm and cancel buttons.
                        alert1.setButton(DialogInterface.BUTTON_NEGATIVE, "返回到大厅", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                android.support.v7.app.AlertDialog alert2 = new android.support.v7.app.AlertDialog.Builder(mContext).create();
                                alert2.setTitle("真的确定撤销到大厅吗");
                                alert2.setMessage("亲，你确定要撤销订单到大厅吗？撤销以后订单会在接单大厅显示，别的接单员可以抢单了，如果发货人投诉你恶意撤销的话，我们会处罚10-200元");
                                alert2.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Hidden before the request goes out, and not shown again
                                        // on failure or network error.
                                        bt_bws_cancel.setVisibility(View.GONE);
                                        // Posts orderId to updateBWMzt; all three row types use
                                        // this endpoint to return an order to the hall.
                                        com.drarivex.suteng.myapplication.http.HttpManager.getInstance()
                                                .post(MyApplacation.newbaseUrl + MyApplacation.updateBWMzt)
                                                .addParams("orderId", dingdanid)
                                                .build()
                                                .execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                                                    @Override
                                                    public void onSuccess(BaseResponse response, Object... obj) {
                                                        if (response.data == 1) {
                                                            Toast.makeText(mContext, "返回成功", Toast.LENGTH_SHORT).show();
                                                            // The backing list changes before notifyItemRemoved,
                                                            // so the count the RecyclerView reads after the
                                                            // notification already excludes the row.
                                                            list.remove(getAdapterPosition());

                                                            notifyItemRemoved(getAdapterPosition());

                                                        } else {
                                                            // A result other than 1 keeps the row, and the
                                                            // message tells the courier the order could not be
                                                            // returned and must be delivered.
                                                            Toast.makeText(mContext, "订单返回失败，请完成订单配送", Toast.LENGTH_SHORT).show();
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                });
                                alert2.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // alert2 can be named inside its own listener because it
                                        // is an effectively final local, assigned before the
                                        // listener is built.
                                        alert2.dismiss();
                                    }
                                });
                                alert2.show();
                            }

                        });
                        //退回
                        alert1.setButton(DialogInterface.BUTTON_NEUTRAL, "退回发货人", new DialogInterface.OnClickListener() {
                            // The neutral button leads to alert3, which refunds the order to the
                            // sender through tuihuanjine.
                            public void onClick(DialogInterface dialog, int which) {

                                android.support.v7.app.AlertDialog alert3 = new android.support.v7.app.AlertDialog.Builder(mContext).create();
                                alert3.setTitle("真的确定退回发货人吗");

                                alert3.setMessage("亲，您确定要把订单退回给发货人吗，退回以后，订单不在接单大厅显示，钱退回给发货人软件余额，在退回之前请先和发货人联系，协商一致，如果发货人投诉您恶意撤销订单，我们会处罚10-200元");
                                alert3.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // This path reads the id from the current adapter position
                                        // at confirm time, not from dingdanid.
                                        String id = list.get(getAdapterPosition()).id;

                                        Map<String, String> map = new HashMap<>();
                                        map.put("orderId", id);
                                        OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.tuihuanjine, map, new OkHttpManager.Func1() {
                                            @Override
                                            public void onRespense(String resule) {
                                                Gson gson = new Gson();
                                                // Tuihuijine's data field is the verdict: 1 removes
                                                // the row, and anything else only shows a failure
                                                // toast.
                                                Tuihuijine tuihuijine = gson.fromJson(resule, Tuihuijine.class);
                                                if (tuihuijine.data == 1) {
                                                    ToastUtils.showToast(mContext, "退款成功");
                                                    list.remove(getAdapterPosition());
                                                    notifyItemRemoved(getAdapterPosition());

                                                } else {
                                                    ToastUtils.showToast(mContext, "退款失败");
                                                }
                                            }
                                        });


                                    }
                                });
                                alert3.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alert3.dismiss();
                                    }
                                });
                                alert3.show();
                            }

                        });
                        alert1.show();
                    } else {
                        ToastUtils.showToast(mContext, "请在五秒之后再次点击");
                    }
                    break;

            }

        }

        public void Wainorder() {
            // Completion needs at least three photo files of this row's order. Only the first three
            // are sent, as goodsPhoto1 to goodsPhoto3.
            ArrayList<File> files = WaitHandleOderAdpter.this.files.get(list.get(getAdapterPosition()).id);
            // A null list or fewer than three files shows the upload prompt and sends nothing. For
            // example, two files stop here, while four files pass and only indexes 0 to 2 are
            // attached.
            if (files != null&&files.size()>2) {
                tv_confirmSubmit.setFocusable(false);
                // Multipart post to finishBwsOrder; each file part carries that file's own name.
                com.drarivex.suteng.myapplication.http.HttpManager.getInstance()
                        .post(MyApplacation.newbaseUrl + MyApplacation.finishBwsOrder)
                        .addParams("orderId", list.get(getAdapterPosition()).id)
                        .addFile("goodsPhoto1", files.get(0).getName(), files.get(0))
                        .addFile("goodsPhoto2", files.get(1).getName(), files.get(1))
                        .addFile("goodsPhoto3", files.get(2).getName(), files.get(2))
                        .build()
                        .execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response, Object... obj) {
                                // On success the row leaves the list, and setting RUN to false
                                // plus the interrupt sends the worker into its long sleep.
                                if (response.data == 1) {
                                    Toast.makeText(mContext, "订单已完成", Toast.LENGTH_SHORT).show();
                                    list.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                    RUN = false;
                                    threadtime.interrupt();
                                } else {
                                    Toast.makeText(mContext, "订单提交失败", Toast.LENGTH_SHORT).show();
                                    // After a refused submit, clicks on confirm are enabled again
                                    // and the toast reports the failure.
                                    tv_confirmSubmit.setClickable(true);
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                // A network error only shows a toast; confirm stays as it was.
                                Toast.makeText(mContext, "请检查网络设置", Toast.LENGTH_SHORT).show();

                            }
                        });
            }else {
                ToastUtils.showToast(mContext,"请上传三张货物照片");
            }
        }

        /**
         * Timer loop that never returns. On each pass it sleeps for Long.MAX_VALUE milliseconds if
         * RUN is false, then bumps count, sleeps one second, and on every fifth tick posts message
         * 0 to handler.
         */
        private class LongTimeWork extends Thread {
            @Override
            public void run() {
                while (true) {
                    try {
                        // 若要求挂起，则等待条件成立
                        if (!RUN) {
                            Thread.sleep(Long.MAX_VALUE); // 让当前正在运行的线程在指定的时间(ms)内睡眠，并不释放锁；interrupt后,会接受报异常,让线程继续run
                        }
                    } catch (Exception e) {
                        // The catch also takes the InterruptedException from the long sleep, so an
                        // interrupt while parked lets one more tick run before the next pass parks
                        // again.
                        e.printStackTrace();
                    }
                    // 本次迭代所做的工作
                    count++;
                    try {
                        Thread.sleep(1000L);
                        // From the start value of 4, the ticks that post are 5, 10, 15 and so on,
                        // each about five seconds apart.
                        if (count % 5 == 0) {
                            // Posting instead of calling Wainorder directly moves the call onto
                            // the handler's Looper thread, where view updates are allowed.
                            handler.sendEmptyMessage(0);

                        }
                        // 100 is a multiple of 5, so the post at 100 happens first. After the
                        // reset the next post comes at 5 again, keeping the five-tick spacing.
                        if (count % 100 == 0) {
                            count = 0;
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Row for type 1 orders: the receiver's code alone unlocks completion, which sends no files.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView wh_bwm_orderCode;
        private TextView wh_bwm_userNickName;
        private TextView wh_bwm_goodMessage;
        private TextView wh_bwm_deliverAddress_item;
        private TextView wh_bwm_confirmSubmit;
        private PayPwdEditText bwm_payEt;
        private View pop;
        private PopupWindow popupWindow;
        private TextView title;
        private TextView msg;
        private TextView daohang_shou_bwm;
        private TextView bt_bwm_cancel;
        private TextView wh_bwm_userTel;

        public boolean RUN = true;
        /**
         * Starts at 0, so LongTimeWork's first post comes on the fifth tick.
         */
        public int count = 0;
        private LongTimeWork threadtime = new LongTimeWork();
        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Wainorder();
                }
            }
        };


        public ViewHolder2(View itemView) {
            super(itemView);
            ininitView(itemView);
        }

        /**
         * Posts orderId with three empty goodsPhoto form fields to finishBwmOrder. On success the
         * row is removed, MainActivity is started and the worker is parked.
         */
        private void Wainorder() {
            HttpManager.getInstance()
                    .post(MyApplacation.newbaseUrl + MyApplacation.finishBwmOrder)
                    .addParams("orderId", list.get(getAdapterPosition()).id)
                    .addParams("goodsPhoto1", "")
                    .addParams("goodsPhoto2", "")
                    .addParams("goodsPhoto3", "")
                    .build()
                    .execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response, Object... obj) {
                            if (response.data == 1) {
                                Toast.makeText(mContext, "订单已完成", Toast.LENGTH_SHORT).show();
                                // Same order as elsewhere: the backing list shrinks before the
                                // removal is announced.
                                list.remove(getAdapterPosition());

                                notifyItemRemoved(getAdapterPosition());


                                // An explicit intent to MainActivity, started from the adapter's
                                // context after the row is gone.
                                Intent intent = new Intent();
                                intent.setClass(mContext, MainActivity.class);
                                mContext.startActivity(intent);

                                RUN = false;
                                threadtime.interrupt();
                            } else {
                                Toast.makeText(mContext, "提交订单失败", Toast.LENGTH_SHORT).show();
                                // A refused submit makes the confirm button clickable again.
                                wh_bwm_confirmSubmit.setClickable(true);

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();

                        }
                    });
        }

        private void ininitView(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same detail screen as the other row types.
                    startOrderMessageActivity(list.get(getAdapterPosition()).orderType,list.get(getAdapterPosition()).id);
                }
            });
            bt_bwm_cancel = (TextView) itemView.findViewById(R.id.bt_bwm_cancel);
            bt_bwm_cancel.setOnClickListener(this);
            wh_bwm_orderCode = (TextView) itemView.findViewById(R.id.wh_bwm_orderCode);
            wh_bwm_userNickName = (TextView) itemView.findViewById(R.id.wh_bwm_userNickName);
            wh_bwm_goodMessage = (TextView) itemView.findViewById(R.id.wh_bwm_goodMessage);
            wh_bwm_deliverAddress_item = (TextView) itemView.findViewById(R.id.wh_bwm_deliverAddress_item);//发货地
            wh_bwm_confirmSubmit = (TextView) itemView.findViewById(R.id.wh_bwm_confirmSubmit);
            daohang_shou_bwm = (TextView) itemView.findViewById(R.id.daohang_shou_bwm);
            // Navigation for type 1 uses the order's latitude and longitude. The label is the text
            // of wh_bwm_deliverAddress_item, which onBindViewHolder fills from sendAddress.
            daohang_shou_bwm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String latitude = list.get(getAdapterPosition()).latitude;
                    String longitude = list.get(getAdapterPosition()).longitude;
                    Intent intent = new Intent(mContext, ReciverMapActivity.class);
                    intent.putExtra("quaddress", wh_bwm_deliverAddress_item.getText().toString());
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    mContext.startActivity(intent);
                }
            });
            wh_bwm_userTel = (TextView) itemView.findViewById(R.id.wh_bwm_userTel);
            // Dialing reads contactPhone from the order itself, so it gets the full number even
            // when the row shows the masked text.
            wh_bwm_userTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // ACTION_DIAL only fills the dialer and does not place the call, so no call
                    // permission is needed. The number is this row's order's contact phone.
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" +list.get(getAdapterPosition()).contactPhone )));
                }
            });
            // Unlike type 3, confirm is wired when the holder is built, so it can be tapped before
            // the code check. The check's callback sets the same listener again and restyles the
            // button.
            wh_bwm_confirmSubmit.setOnClickListener(this);
            bwm_payEt = (PayPwdEditText) itemView.findViewById(R.id.bwm_payEt);
            bwm_payEt.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
            bwm_payEt.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);

            bwm_payEt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

                @Override
                public void onFinish(String text) {
                    // The order id is read at finish time and kept local.
                    String bwmid = list.get(getAdapterPosition()).id;
                    String bwmyanzheng = bwm_payEt.getPwdText().toString().trim();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("orderId", bwmid);
                    map1.put("receiverCode", bwmyanzheng);
                    // Same Receipcode endpoint and field names as the type 3 receiver check.
                    OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.Receipcode, map1, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            SMS sms = gson.fromJson(resule, SMS.class);
                            // Any result other than 1 changes nothing and shows no message.
                            if (sms.data == 1) {
                                ToastUtils.showToast(mContext, "收货人验证码验证成功");
                                wh_bwm_confirmSubmit.setOnClickListener(ViewHolder2.this);
                                wh_bwm_confirmSubmit.setVisibility(View.VISIBLE);
                                // After a verified code the cancel button is hidden, so the
                                // courier can no longer give the order back from this row.
                                bt_bwm_cancel.setVisibility(View.GONE);
                                wh_bwm_confirmSubmit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.coner_finish));
                            }
                        }
                    });
                }
            });


        }

        /**
         * Same dispatch as ViewHolder1.onClick, but the confirm path here needs no photos.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.wh_bwm_confirmSubmit:
                    if (!ButtonUtils.isFastDoubleClick(R.id.wh_bwm_confirmSubmit)) {
                        Wainorder();
                    } else {
                        ToastUtils.showToast(mContext, "请在五秒之后再次点击");
                    }
                    break;
                // Unlike type 3, this flow does not keep dingdanid; it reads the order id from the
                // current position when the hall confirmation is pressed.
                case R.id.bt_bwm_cancel:
                    if (!ButtonUtils.isFastDoubleClick(R.id.bt_bwm_cancel)) {
                        title = new TextView(mContext);
                        title.setText("撤销提示");
                        title.setPadding(10, 10, 10, 10);
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(23);
                        //新建一个文本框
                        msg = new TextView(mContext);
                        //设置msg内容
                        msg.setText("请选择要撤销的操作");
                        msg.setPadding(10, 10, 10, 10);
                        msg.setGravity(Gravity.CENTER);
                        msg.setTextSize(18);

                        AlertDialog alert = new AlertDialog.Builder(mContext).create();
                        alert.setCustomTitle(title);
                        alert.setView(msg);
                        alert.setCancelable(true);
                        final AlertDialog alert1 = alert;
                        alert1.setButton(DialogInterface.BUTTON_NEGATIVE, "返回到大厅", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialog alert2 = new AlertDialog.Builder(mContext).create();
                                alert2.setTitle("真的确定撤销到大厅吗");
                                alert2.setMessage("亲，你确定要撤销订单到大厅吗？撤销以后订单会在接单大厅显示，别的接单员可以抢单了，如果发货人投诉你恶意撤销的话，我们会处罚10-200元");
                                alert2.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Read at confirm time, so it names the order this holder
                                        // shows at that moment.
                                        String id = list.get(getAdapterPosition()).id;
                                        bt_bwm_cancel.setVisibility(View.GONE);
                                        // Same updateBWMzt request as the other rows, written as
                                        // one chained call.
                                        com.drarivex.suteng.myapplication.http.HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.updateBWMzt).addParams("orderId", id).build().execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse response, Object... obj) {
                                                if (response.data == 1) {
                                                    Toast.makeText(mContext, "撤销成功", Toast.LENGTH_SHORT).show();
                                                    list.remove(getAdapterPosition());

                                                    notifyItemRemoved(getAdapterPosition());

                                                } else {
                                                    Toast.makeText(mContext, "订单撤销失败，请完成订单配送", Toast.LENGTH_SHORT).show();
                                                }

                                            }

                                            @Override
                                            public void onError(Call call, Exception e) {
                                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                                alert2.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alert2.dismiss();
                                    }
                                });
                                alert2.show();
                            }

                        });
                        //退回
                        alert1.setButton(DialogInterface.BUTTON_NEUTRAL, "退回发货人", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                AlertDialog alert3 = new AlertDialog.Builder(mContext).create();
                                alert3.setTitle("真的确定退回发货人吗");

                                alert3.setMessage("亲，您确定要把订单退回给发货人吗，退回以后，订单不在接单大厅显示，钱退回给发货人软件余额，在退回之前请先和发货人联系，协商一致，如果发货人投诉您恶意撤销订单，我们会处罚10-200元");
                                alert3.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        String id = list.get(getAdapterPosition()).id;

                                        Map<String, String> map = new HashMap<>();
                                        map.put("orderId", id);
                                        OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.tuihuanjine, map, new OkHttpManager.Func1() {
                                            @Override
                                            public void onRespense(String resule) {
                                                Gson gson = new Gson();
                                                Tuihuijine tuihuijine = gson.fromJson(resule, Tuihuijine.class);
                                                if (tuihuijine.data == 1) {
                                                    ToastUtils.showToast(mContext, "退款成功");
                                                    list.remove(getAdapterPosition());
                                                    notifyItemRemoved(getAdapterPosition());
                                                } else {
                                                    // On a result other than 1, this toast tells the
                                                    // courier the refund is only possible after ten
                                                    // minutes; the wording differs from the type 3 row.
                                                    ToastUtils.showToast(mContext, "过十分钟才能退款");
                                                }
                                            }
                                        });
                                    }
                                });
                                alert3.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alert3.dismiss();
                                    }
                                });
                                alert3.show();
                            }

                        });
                        alert1.show();
                    } else {
                        // The too-fast toast here writes the 5 seconds in digits; both messages
                        // guard the same repeat tap.
                        ToastUtils.showToast(mContext, "请在5秒之后点击");
                    }
                    break;
            }

        }

        /**
         * Shows popupWindow at the bottom of the window that holds view. Before that it sets the
         * AnimBottom animation, routes three of pop's buttons to this holder and lets taps outside
         * close the popup.
         */
        public void showPop(View view) {

            //设置动画
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            //设置可以点击
            pop.findViewById(R.id.fanhuidating).setOnClickListener(this);
            pop.findViewById(R.id.fanhuifahuo).setOnClickListener(this);
            pop.findViewById(R.id.cancel).setOnClickListener(this);
            //点击外部可关闭，背景为透明
            popupWindow.setOutsideTouchable(true);
            // As an ARGB int, 0x000000 has alpha 0, so this background is fully transparent.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));


            //显示PopupWindow
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        }

        /**
         * Same loop as ViewHolder1's worker, driving this holder's handler from a counter that
         * starts at 0.
         */
        private class LongTimeWork extends Thread {
            @Override
            public void run() {
                while (true) {
                    try {
                        // 若要求挂起，则等待条件成立
                        if (!RUN) {
                            Thread.sleep(Long.MAX_VALUE); // 让当前正在运行的线程在指定的时间(ms)内睡眠，并不释放锁；interrupt后,会接受报异常,让线程继续run
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 本次迭代所做的工作
                    count++;
                    try {
                        Thread.sleep(1000L);
                        if (count % 5 == 0) {
                            handler.sendEmptyMessage(0);

                        }
                        if (count % 100 == 0) {
                            count = 0;
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Row for type 2 orders: same flow as type 1, but completion goes through OkHttpManager, and
     * its failures show nothing.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView wh_bwb_orderCode;
        private TextView wh_bwb_doAddress_item;
        private TextView wh_bwb_contentNeed;
        private PayPwdEditText bwb_payEt;
        private TextView wh_bwb_userNickName;
        private ImageView wh_bwb_call;
        private TextView title;
        private TextView msg;
        private TextView daohang_shou_bwb;
        public TextView bt_bwb_cancel;
        private TextView wh_bwb_userTel;

        /**
         * Shared with the worker thread in the same way as in the other holders.
         */
        public boolean RUN = true;
        public int count = 0;
        private LongTimeWork threadtime = new LongTimeWork();
        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Wainorder();
                }
            }
        };
        private TextView wh_bwb_confirmSubmit;
        private View pop;
        private PopupWindow popupWindow;

        public ViewHolder3(View itemView) {
            super(itemView);
            inintView(itemView);
        }

        /**
         * Builds the same form as the type 1 completion and sends it to the same finishBwmOrder
         * endpoint.
         */
        private void Wainorder() {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", list.get(getAdapterPosition()).id);
            map.put("goodsPhoto1", "");
            map.put("goodsPhoto2", "");
            map.put("goodsPhoto3", "");
            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.finishBwmOrder, map, new OkHttpManager.Func1() {
                @Override
                public void onRespense(String resule) {
                    Gson gson = new Gson();

                    BaseResponse baseResponse = gson.fromJson(resule, BaseResponse.class);
                    // Only a result of 1 acts: MainActivity is started, then the toast shows and
                    // the row is removed. Any other result is ignored without a message.
                    if (baseResponse.data == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        mContext.startActivity(intent);
                        Toast.makeText(mContext, "订单已完成", Toast.LENGTH_SHORT).show();
                        list.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());

                        RUN = false;
                        threadtime.interrupt();
                    }
                }
            });
        }

        private void inintView(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same detail screen as the other row types.
                    startOrderMessageActivity(list.get(getAdapterPosition()).orderType,list.get(getAdapterPosition()).id);
                }
            });
            bt_bwb_cancel = (TextView) itemView.findViewById(R.id.bt_bwb_cancel);
            bt_bwb_cancel.setOnClickListener(this);
            wh_bwb_orderCode = (TextView) itemView.findViewById(R.id.wh_bwb_orderCode);
            wh_bwb_userNickName = (TextView) itemView.findViewById(R.id.wh_bwb_userNickName);
            wh_bwb_userTel = (TextView) itemView.findViewById(R.id.wh_bwb_userTel);

            daohang_shou_bwb = (TextView) itemView.findViewById(R.id.daohang_shou_bwb);
            // The navigation label is wh_bwb_doAddress_item, filled from sendAddress on bind, sent
            // with the order's latitude and longitude.
            daohang_shou_bwb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String latitude = list.get(getAdapterPosition()).latitude;
                    String longitude = list.get(getAdapterPosition()).longitude;
                    Intent intent = new Intent(mContext, ReciverMapActivity.class);
                    intent.putExtra("quaddress", wh_bwb_doAddress_item.getText().toString());
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    mContext.startActivity(intent);
                }
            });
            // As in the type 1 row, the dial number comes from the order, not from the masked
            // label.
            wh_bwb_userTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mContext.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + list.get(getAdapterPosition()).contactPhone)));

                }
            });
            wh_bwb_contentNeed = (TextView) itemView.findViewById(R.id.wh_bwb_contentNeed);
            wh_bwb_doAddress_item = (TextView) itemView.findViewById(R.id.wh_bwb_doAddress_item);
            wh_bwb_confirmSubmit = (TextView) itemView.findViewById(R.id.wh_bwb_confirmSubmit);
            // Wired at creation, as in type 1; the code check later only makes the button visible
            // and restyles it.
            wh_bwb_confirmSubmit.setOnClickListener(this);
            bwb_payEt = (PayPwdEditText) itemView.findViewById(R.id.bwb_payEt);
            bwb_payEt.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
            bwb_payEt.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);


            bwb_payEt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

                @Override
                public void onFinish(String text) {
                    // Writes the shared dingdanid, which the type 3 hall confirmation also reads;
                    // the request itself uses bwbid.
                    dingdanid = list.get(getAdapterPosition()).id;
                    String bwbyanzheng = bwb_payEt.getPwdText().toString().trim();
                    String bwbid = list.get(getAdapterPosition()).id;
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("orderId", bwbid);
                    map1.put("receiverCode", bwbyanzheng);
                    OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.Receipcode, map1, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            SMS sms = gson.fromJson(resule, SMS.class);

                            // A verified code hides cancel and shows confirm without a toast;
                            // other results do nothing.
                            if (sms.data == 1) {
                                wh_bwb_confirmSubmit.setOnClickListener(ViewHolder3.this);
                                bt_bwb_cancel.setVisibility(View.GONE);
                                wh_bwb_confirmSubmit.setVisibility(View.VISIBLE);
                                wh_bwb_confirmSubmit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.coner_finish));

                            }
                        }
                    });
                }

            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wh_bwb_confirmSubmit:
                    if (!ButtonUtils.isFastDoubleClick(R.id.wh_bwb_confirmSubmit)) {
                        Wainorder();
                    } else {
                        ToastUtils.showToast(mContext, "请在五秒之后再次点击");
                    }

                    break;
                case R.id.bt_bwb_cancel:
                    // Here the title and message views are built before the repeat-tap check, so a
                    // refused repeat still creates them. Unlike the other rows, it shows no toast.
                    title = new TextView(mContext);
                    title.setText("撤销提示");
                    title.setPadding(10, 10, 10, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(23);
                    //新建一个文本框
                    msg = new TextView(mContext);
                    //设置msg内容
                    msg.setText("请选择要撤销的操作");
                    msg.setPadding(10, 10, 10, 10);
                    msg.setGravity(Gravity.CENTER);
                    msg.setTextSize(18);
                    // Guards only the dialog; within the refused window the tap is silently
                    // dropped.
                    if (!ButtonUtils.isFastDoubleClick(R.id.bt_bwb_cancel)) {
                            AlertDialog alert = new AlertDialog.Builder(mContext).create();
                            alert.setCustomTitle(title);
                            alert.setView(msg);
                            alert.setCancelable(true);
                            final AlertDialog alert1 = alert;
                            alert1.setButton(DialogInterface.BUTTON_NEGATIVE, "返回到大厅", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialog alert2 = new AlertDialog.Builder(mContext).create();
                                    alert2.setTitle("真的确定撤销到大厅吗");
                                    alert2.setMessage("亲，你确定要撤销订单到大厅吗？撤销以后订单会在接单大厅显示，别的接单员可以抢单了，如果发货人投诉你恶意撤销的话，我们会处罚10-200元");
                                    alert2.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Read when confirm is pressed, from the order this
                                            // holder shows at that moment.
                                            String id = list.get(getAdapterPosition()).id;
                                            bt_bwb_cancel.setVisibility(View.GONE);
                                            HttpManager.getInstance()
                                                    .post(MyApplacation.newbaseUrl + MyApplacation.updateBWMzt)
                                                    .addParams("orderId", id)
                                                    .build()
                                                    .execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                                                        @Override
                                                        public void onSuccess(BaseResponse response, Object... obj) {
                                                            if (response.data == 1) {
                                                                Toast.makeText(mContext, "返回成功", Toast.LENGTH_SHORT).show();
                                                                list.remove(getAdapterPosition());
                                                                notifyItemRemoved(getAdapterPosition());

                                                            } else {
                                                                Toast.makeText(mContext, "订单返回失败，请完成订单配送", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }

                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();

                                                        }
                                                    });
                                        }
                                    });
                                    alert2.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alert2.dismiss();
                                        }
                                    });
                                    alert2.show();
                                }

                            });
                            //退回
                            alert1.setButton(DialogInterface.BUTTON_NEUTRAL, "退回发货人", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    AlertDialog alert3 = new AlertDialog.Builder(mContext).create();
                                    alert3.setTitle("真的确定退回发货人吗");

                                    alert3.setMessage("亲，您确定要把订单退回给发货人吗，退回以后，订单不在接单大厅显示，钱退回给发货人软件余额，在退回之前请先和发货人联系，协商一致，如果发货人投诉您恶意撤销订单，我们会处罚10-200元");
                                    alert3.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String id = list.get(getAdapterPosition()).id;

                                            Map<String, String> map = new HashMap<>();
                                            map.put("orderId", id);
                                            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.tuihuanjine, map, new OkHttpManager.Func1() {
                                                @Override
                                                public void onRespense(String resule) {
                                                    Gson gson = new Gson();
                                                    Tuihuijine tuihuijine = gson.fromJson(resule, Tuihuijine.class);
                                                    if (tuihuijine.data == 1) {
                                                        ToastUtils.showToast(mContext, "退款成功");
                                                        list.remove(getAdapterPosition());
                                                        notifyItemRemoved(getAdapterPosition());
                                                    } else {
                                                        // A result other than 1 keeps the row and tells the
                                                        // courier to wait ten minutes for the refund.
                                                        ToastUtils.showToast(mContext, "过十分钟退款");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    alert3.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alert3.dismiss();
                                        }
                                    });
                                    alert3.show();
                                }

                            });
                            alert1.show();
                    }
                    break;

            }


        }

        /**
         * Third copy of the worker loop, tied to this holder's RUN, count and handler.
         */
        private class LongTimeWork extends Thread {
            @Override
            public void run() {
                while (true) {
                    try {
                        // 若要求挂起，则等待条件成立
                        if (!RUN) {
                            Thread.sleep(Long.MAX_VALUE); // 让当前正在运行的线程在指定的时间(ms)内睡眠，并不释放锁；interrupt后,会接受报异常,让线程继续run
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 本次迭代所做的工作
                    count++;
                    try {
                        Thread.sleep(1000L);
                        if (count % 5 == 0) {
                            handler.sendEmptyMessage(0);

                        }
                        if (count % 100 == 0) {
                            count = 0;
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Opens the dialer prefilled with phoneNum. The tel: prefix is added here, so callers pass the
     * bare number.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }


}

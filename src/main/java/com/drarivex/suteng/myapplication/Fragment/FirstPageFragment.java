/*
 * Home tab that links a row of shortcut views to the ordering, courier and sharing screens. It
 * fills an image carousel and a scrolling notice strip from two server requests, and runs a share
 * popup. Every clickable view, including those inside the popup, reports to the one onClick, which
 * branches on the view id. Sharing is a chain: the share button asks the server for a link, logo
 * and text, the reply stores them in fields and opens the popup, and the popup's buttons later
 * read those fields. Opening and closing the popup fades the host window through the shared alpha
 * field, which worker threads step and the handler applies.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.BannerimageBean;
import com.drarivex.suteng.myapplication.Bean.GonggaoBean;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.HelpMeBuyActivity;
import com.drarivex.suteng.myapplication.Ui.HelpMeDo;
import com.drarivex.suteng.myapplication.Ui.IWantDeliverGoodsActivity;
import com.drarivex.suteng.myapplication.Ui.IWantGetOrderActivity;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.MyGeneralizeActivity;
import com.drarivex.suteng.myapplication.Ui.SH_Activity;
import com.drarivex.suteng.myapplication.View.MarqueeView;
import com.drarivex.suteng.myapplication.View.MyViewPager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.Defaultcontent;
import com.drarivex.suteng.myapplication.utils.Utils.ShareUtils;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;
import com.drarivex.suteng.myapplication.utils.Utils.WXApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*一个底部按钮中 其中一个按钮的fragment*/
public class FirstPageFragment extends Fragment implements View.OnClickListener, MyViewPager.OnImageItemClickListener {
    private LinearLayout ll_helpMeBuy,ll_getOrder_helpMeDo,ll_getOrder_iWantSend;//帮我买 找人帮忙  我要寄送
    private Banner banner;//广告界面
    private TextView tv_apply, tv_getorder_iWantGetOrder;//申请接单员 我要接单
    private Context mContext;
    private View view;
    private MarqueeView marqueeView;
    // 颜色动画
    private static final int NTF_BACKGROUND = 2;
    /**
     * Message codes for the handler. The close code also picks the brightening branch of
     * startBackGroundChangeThread, while the dimming branch is picked by passing 0.
     */
    private static final int NTF_BACKGROUND_CLOSE = 1;
    /**
     * Current window alpha, shared by the fade threads and the handler messages; it starts at 1.0
     * (opaque) and moves between about 0.5 and 1.0.
     */
    private float alpha = 1.0f;
    private TextView tv_getOrder_nearby, tv_getOrder_shareMakeMoney, ShareForMoney_cancel;
    private PopupWindow sharePopuwindow;
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so window changes run
     * there and not on the fade threads. Both codes apply the float carried in msg.obj, which is
     * unboxed from the Float the sender stored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == NTF_BACKGROUND) {
                    backgroundAlpha((float) msg.obj);
                }
                if (msg.what == NTF_BACKGROUND_CLOSE) {
                    backgroundAlpha((float) msg.obj);
                }
            }
        }
    };
    //分享
    private LinearLayout Share_weChat,Share_QQ,share_pengyou;
    /**
     * Share link, logo address and text from the latest share reply. They stay null until that
     * reply arrives, and the QQ and WeChat buttons read them.
     */
    private String url;
    private String logo_url;
    private String content;
    private String headImg;
    private String nickName;
    private WXApi api;

    private boolean hasUserProfile= false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here because onClick and the request callbacks build intents and toasts from it.
        mContext=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        api = new WXApi(getActivity());
        view = inflater.inflate(R.layout.helpmebuy_order, container, false);
        // hasUserProfile is set only when both the head image and nickname from MainActivity are present.
        if(MainActivity.headImg!=null){
            if(MainActivity.nicname!=null){
                hasUserProfile= true;
            }
        }
        // The views must be bound before the two requests start, because their callbacks write to
        // banner and marqueeView.
        inintView(view);

        getImages();
        getgonggao();
        return  view;
    }
     /**
      * Fetches the notice list, parses it with Gson into GonggaoBean, copies each entry's content
      * in server order into a fresh list and hands it to the marquee. An empty data list gives the
      * marquee an empty list.
      */
     public  void  getgonggao(){
         final List<String> listgg = new ArrayList<>();
         OkHttpManager.getinstance().asyncjsonstringByurl(MyApplacation.newbaseUrl+MyApplacation.getgonggao, new OkHttpManager.Func1() {
             @Override
             public void onRespense(String resule) {
                 Gson gson = new Gson();
                 GonggaoBean gonggaoBean = gson.fromJson(resule, GonggaoBean.class);
                 final List<GonggaoBean.DataBean> data = gonggaoBean.data;
                 for (int i = 0; i < data.size(); i++) {
                     listgg.add(data.get(i).content);

                 }
                 marqueeView.startWithList(listgg);
             }
         });

     }

    /**
     * Binds the home views from the helpmebuy_order layout and registers this fragment as their
     * click listener. The marquee is only bound here; getgonggao fills it later.
     */
    private void inintView(View view) {
        banner = (Banner)view.findViewById(R.id.helpMebuy_Address);
        banner.setOnClickListener(this);// 这只是点击
        ll_helpMeBuy = (LinearLayout)view.findViewById(R.id.tv_helpMeDoContent);
        ll_helpMeBuy.setOnClickListener(this);//帮我买
        ll_getOrder_helpMeDo = (LinearLayout)view.findViewById(R.id.tv_helpMeDoTel);
        ll_getOrder_helpMeDo.setOnClickListener(this);//找人帮忙
        ll_getOrder_iWantSend = (LinearLayout)view.findViewById(R.id.tv_helpMeDoAppointTime);
        ll_getOrder_iWantSend.setOnClickListener(this);//我要寄送
        tv_apply = (TextView)view.findViewById(R.id.tv_helpMeDoTotalPrice);
        tv_apply.setOnClickListener(this);//申请接单员
        tv_getorder_iWantGetOrder = (TextView)view.findViewById(R.id.helpMeDo_Tipping);
        tv_getorder_iWantGetOrder.setOnClickListener(this);//我要接单
        tv_getOrder_shareMakeMoney = (TextView) view.findViewById(R.id.tv_helpMeDoOrderNums);
        tv_getOrder_shareMakeMoney.setOnClickListener(this);//分享赚钱
        tv_getOrder_nearby = (TextView)view.findViewById(R.id.tv_helpMeDoOrderTime);
        tv_getOrder_nearby.setOnClickListener(this);//附近接单
        marqueeView = (MarqueeView)view.findViewById(R.id.helpMebuy_type);
    }


    /**
     * Reads the default display's metrics and returns the screen width in pixels, widened to
     * float.
     */
    private static float getWindowInfo(Context context) {
        // 定义一个WindowManager对象
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 创建一个显示metrics对象
        DisplayMetrics outMetrics = new DisplayMetrics();
        // default display获取默认显示
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 返回屏幕宽度
        return outMetrics.widthPixels;
    }


    /**
     * Fetches the banner list, collects each imgUrl in order and starts the carousel with a 3000
     * ms delay between slides. The click listener indexes the same captured data list, so slide
     * position 2 opens SH_Activity with the third entry's imgToUrl as the "url" extra.
     */
    private void getImages() {
        final List<String> list = new ArrayList<>();
        OkHttpManager.getinstance().asyncjsonstringByurl(MyApplacation.newbaseUrl + MyApplacation.getbannerimage, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {

                Gson gson = new Gson();
                final BannerimageBean bannerimageBean = gson.fromJson(resule, BannerimageBean.class);
                final List<BannerimageBean.DataBean> data = bannerimageBean.data;
                for (int i = 0; i < data.size(); i++) {
                    list.add(data.get(i).imgUrl);
                }
                banner.setImageLoader(new Bannerimage());
                banner.setImages(list);
                banner.setDelayTime(3000);
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent(mContext, SH_Activity.class);
                        intent.putExtra("url", data.get(position).imgToUrl);
                        startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * One listener serves the home views and the popup views. The QQ, WeChat and cancel ids can
     * only arrive while the popup is showing, after the share reply has set url, logo_url and
     * content.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_helpMeDoContent://帮我买
                startActivity(new Intent(mContext, HelpMeBuyActivity.class));
                break;
            case R.id.tv_helpMeDoTel://找人帮忙
                startActivity(new Intent(mContext, HelpMeDo.class));
                break;
            case R.id.tv_helpMeDoAppointTime://我要寄送
                startActivity(new Intent(mContext, IWantDeliverGoodsActivity.class));
                break;
            case R.id.helpMeDo_Tipping://我要接单
                startActivity(new Intent(mContext, IWantGetOrderActivity.class));
                break;
            // Applying to become a courier opens the same screen as taking orders.
            case R.id.tv_helpMeDoTotalPrice://申请接单员
                    startActivity(new Intent(mContext, IWantGetOrderActivity.class));

                break;

            case R.id.tv_helpMeDoOrderNums://分享赚钱
                //判断认证


                    if (MainActivity.isRzmessage) {
                        //请求分享App 接口
                        String path = MyApplacation.newbaseUrl + MyApplacation.updatashare;
                        // The user id is sent as the invite code. If the user is not verified
                        // (isRzmessage false), no request is made and the order-taking screen
                        // opens instead.
                        Map<String, String> map = new HashMap<>();
                        map.put("inviteCode", MainActivity.userid);     //邀请码
                        // The request is asynchronous: the popup opens once its reply has filled
                        // url, logo_url and content, so a share always uses this reply's values.
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson = new Gson();
                                ShareBean shareBean = gson.fromJson(resule, ShareBean.class);
                                url = shareBean.data.get(0).url;
                                logo_url = shareBean.data.get(0).logo_url;
                                content = shareBean.data.get(0).content;
                                showRecommonedPopuwindow();  //弹出分享页面
                                startBackGroundChangeThread(0);//颜色变化
                            }
                        });

                        Log.d("-------","11111111111");
                    } else {
                        Log.d("ddddd","2222222");

                        startActivity(new Intent(mContext, IWantGetOrderActivity.class));
                    }
                break;
            case R.id.tv_helpMeDoOrderTime://附近接单
                // Verified users go to MyGeneralizeActivity. Others get a toast and are sent to
                // the order-taking screen to complete verification.
                if (MainActivity.isRzmessage) {
                    startActivity(new Intent(mContext, MyGeneralizeActivity.class));
                } else {
                    //认证接单员
                    ToastUtils.showToast(mContext, "您还不是接单员，请先完成认证");
                    startActivity(new Intent(mContext,IWantGetOrderActivity.class));
                    return;
                }
                break;
            // QQ share goes through the Umeng-based ShareUtils with the stored link, a fixed
            // title, the stored text, the logo address and a local image resource.
            case R.id.tv_bwb_tel://分享到QQ
                ShareUtils.shareWeb(getActivity(), url, Defaultcontent.title, content, logo_url, R.mipmap.recommend, SHARE_MEDIA.QQ);
                break;
            case R.id.wh_bwb_contentNeed://分享到微信好友
                //超链接分享微信
                // 0 and 1 select the two WeChat targets used here, friend chat and moments, as the
                // comments on each case name them.
                api.share(SendMessageToWX.Req.WXSceneSession, content, BitmapFactory.decodeResource(getResources(), R.mipmap.tabbackground), url);
                break;
            case R.id.daohang_shou_bwb://分享到微信朋友圈
                api.share(SendMessageToWX.Req.WXSceneTimeline, content, BitmapFactory.decodeResource(getResources(), R.mipmap.tabbackground), url);
                break;
            // Dismissing here also fires the popup's dismiss listener, which starts the fade back
            // to full brightness.
            case R.id.wh_bwb_confirmSubmit://取消分享
                sharePopuwindow.dismiss();
                break;
        }
    }


    //弹出分享窗口
    private void showRecommonedPopuwindow() {
        // Builds the share popup fresh on each call from three_help_tab_layout, full width and
        // content height, and shows it at the bottom of the window.
        sharePopuwindow = new PopupWindow(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.three_help_tab_layout, null);
        inintPopuView(view);
        sharePopuwindow.setContentView(view);
        // 设置弹出窗体的高
        sharePopuwindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口的宽
        sharePopuwindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key and touch input, so it can also be dismissed without
        // the cancel button.
        sharePopuwindow.setFocusable(true);
        // 设置弹出窗体动画效果
        sharePopuwindow.setAnimationStyle(R.style.style_mian_verline);
        // Runs however the popup closes, so the window always fades back toward alpha 1.0.
        sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBackGroundChangeThread(NTF_BACKGROUND_CLOSE);
            }
        });
        // The share button only supplies the window token; Gravity.BOTTOM with offsets 0,0 puts
        // the popup at the bottom edge of that window.
        sharePopuwindow.showAtLocation(tv_getOrder_shareMakeMoney, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup's four views share the fragment's onClick, so their ids are handled in the same
     * switch as the home views.
     */
    private void inintPopuView(View view) {
         Share_weChat = (LinearLayout) view.findViewById(R.id.wh_bwb_contentNeed);
        Share_weChat.setOnClickListener(this);
         Share_QQ = (LinearLayout) view.findViewById(R.id.tv_bwb_tel);
        Share_QQ.setOnClickListener(this);
         share_pengyou = (LinearLayout) view.findViewById(R.id.daohang_shou_bwb);
        share_pengyou.setOnClickListener(this);
        ShareForMoney_cancel = (TextView) view.findViewById(R.id.wh_bwb_confirmSubmit);
        ShareForMoney_cancel.setOnClickListener(this);
    }

    /**
     * Sets the host window's alpha and keeps FLAG_DIM_BEHIND on. It reads the window through
     * getActivity(), so it needs the fragment to still be attached when each message arrives.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams p = getActivity().getWindow().getAttributes();  //创建布局的实例
        p.alpha = bgAlpha;                                //设置透明度
        getActivity().getWindow().setAttributes(p); //为窗口设置属性
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
    }

    /**
     * Starts a worker thread that steps alpha by 0.01 about every 3 ms and posts each value to the
     * handler. Kind 0 dims, kind NTF_BACKGROUND_CLOSE brightens, and any other value does nothing.
     */
    private void startBackGroundChangeThread(int kind) {
        switch (kind) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // From 1.0 this takes about 50 steps (roughly 150 ms of sleeps) to reach
                        // about 0.5. If alpha is already at or below 0.5, no message is sent.
                        while (alpha > 0.5f) {
                            try {
                                // 每一步之间稍作停顿
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Each step gets a pooled Message carrying its own boxed copy of
                            // alpha, so the handler applies that step's value even if alpha moves
                            // again before the message is handled.
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND;
                            alpha -= 0.01f;
                            m.obj = alpha;
                            handler.sendMessage(m);

                        }

                    }
                }).start();
                break;
            case NTF_BACKGROUND_CLOSE:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The mirror of the dimming loop: it climbs in 0.01 steps until alpha
                        // reaches 1.0, about 50 steps from 0.5.
                        while (alpha < 1f) {
                            try {
                                // 每一步之间稍作停顿
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND_CLOSE;
                            alpha += 0.01f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * Item clicks from MyViewPager are accepted and ignored.
     */
    @Override
    public void onItemClick(int itemPosition) {
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}

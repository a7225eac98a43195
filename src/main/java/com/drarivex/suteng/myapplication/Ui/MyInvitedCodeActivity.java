/*
 * Shows the signed-in user's invite code and a QR code for a share link, and shares that link to
 * QQ and WeChat. The stored user id is shown as the invite code and sent to the server as the
 * inviteCode parameter. The first entry of the response supplies url, logo_url and content, and
 * url is drawn as the QR code. The share buttons read those three fields when clicked, so before
 * the response arrives they pass null. A bottom popup share menu is also defined; dismissing it
 * starts a worker thread that raises the window alpha in steps, and a main-thread Handler applies
 * each step.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.Defaultcontent;
import com.drarivex.suteng.myapplication.utils.Utils.ShareUtils;
import com.drarivex.suteng.myapplication.utils.Utils.WXApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Acts as the click listener for the popup menu items bound in inintPopuView; the on-screen share
 * icons use their own anonymous listeners.
 */
public class MyInvitedCodeActivity extends BaseActivity implements View.OnClickListener{
     private TextView tv_inviteCode1;//邀请码
     private ImageView kongjian;//分享空间
     private ThreeHelpTab invitedCode_tab;//头部title
     private ImageView invweixin;//微信
    private ImageView invpengyou;//朋友圈
    private WXApi api;
    /**
     * content, url and logo_url are written only by the getUserData callback and stay null until a
     * non-empty response is parsed.
     */
    private String content;
    /**
     * User id read from the "allusermessage" preferences; it is both the displayed invite code and
     * the inviteCode request parameter.
     */
    private String yhid;
    private String url;
    private String logo_url;
    private  Bitmap bitmap;
    private ImageView im_Qcode;
    private int height, width;
    private ThreeHelpTab invitedcode_tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invited_code);
        api = new WXApi(this);
        SharedPreferences preferences = getSharedPreferences("allusermessage", MODE_PRIVATE);
        // Falls back to "" when no id is stored, so the request and the invite code label then use
        // that value.
        yhid = preferences.getString("id", "");
        // inintView must run first: the response callback writes into im_Qcode, which is looked up
        // there.
        inintView();
        getUserData();
    }
    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }
    /**
     * Sends inviteCode=yhid to newbaseUrl + updatashare, parses the reply with Gson into ShareBean
     * and turns the first entry's url into the QR bitmap.
     */
    private void getUserData() {
        String path = MyApplacation.newbaseUrl + MyApplacation.updatashare;
        Map<String, String> map = new HashMap<>();
        map.put("inviteCode", yhid);
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                ShareBean shareBean = gson.fromJson(resule, ShareBean.class);
                // Only the first entry of data is read; without one (no such user) the QR code
                // stays empty.
                if (shareBean.data == null || shareBean.data.isEmpty()) {
                    return;
                }
                url = shareBean.data.get(0).url;
                logo_url = shareBean.data.get(0).logo_url;
                content = shareBean.data.get(0).content;

                // encodeAsBitmap returns null when the writer rejects url, and
                // setImageBitmap(null) then leaves the view blank.
                bitmap=encodeAsBitmap(url);
                im_Qcode.setImageBitmap(bitmap);

            }
        });
    }
    @Override
    public void inintView() {
        tv_inviteCode1 = (TextView) findViewById(R.id.tv_inviteCode1);
        kongjian = (ImageView) findViewById(R.id.kongjian);
        invweixin = (ImageView) findViewById(R.id.invweixin);
        invpengyou = (ImageView) findViewById(R.id.invpengyou);
        // invitedCode_tab and invitedcode_tab below are both looked up by R.id.invitedcode_tab, so
        // they refer to the same header view.
        invitedCode_tab = (ThreeHelpTab) findViewById(R.id.invitedcode_tab);
        invitedCode_tab.setImageResource(R.drawable.binding);
        invitedCode_tab.setText("我的邀请码","");
        // The header's image acts as a back button and closes this screen.
        invitedCode_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
               finish();
            }
        });

        invitedcode_tab = (ThreeHelpTab) findViewById(R.id.invitedcode_tab);

        kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The QQ icon shares url with the fixed Defaultcontent title and text rather than
                // the server's content, using logo_url as the image.
                ShareUtils.shareWeb(MyInvitedCodeActivity.this,url,Defaultcontent.title,Defaultcontent.text,logo_url,R.mipmap.qq, SHARE_MEDIA.QQ);
            }
        });
        invweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The R.mipmap.sypt thumbnail is decoded again on every click. Session and
                // timeline differ only in the WeChat scene constant.
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.sypt);
                api.share(SendMessageToWX.Req.WXSceneSession, content, bitmap1,url);
            }
        });
        invpengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.sypt);
                api.share(SendMessageToWX.Req.WXSceneTimeline, content,bitmap1,url);
            }
        });
        im_Qcode = (ImageView) findViewById(R.id.im_Qcode);
        // post defers the read until after layout, when getWidth reports the measured size instead
        // of 0.
        im_Qcode.post(new Runnable() {
            @Override
            public void run() {
                width = im_Qcode.getWidth();
            }
        });
        if (yhid != null) {
            tv_inviteCode1.setText(yhid);
        }
    }

    @Override
    public void setClick() {

    }
    /**
     * Renders str as a fixed 200x200 QR code through BarcodeEncoder. It returns null if the writer
     * throws WriterException (the stack trace is printed) or IllegalArgumentException.
     */
    public  Bitmap encodeAsBitmap(String str) {
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            return null;
        }
        return bitmap;
    }

    /**
     * Builds a square QR bitmap by hand with a UTF-8 character-set hint. Each matrix cell maps to
     * one pixel in a row-major array: set cells are opaque black and others opaque white. For
     * widthAndHeight 200 the array holds 40000 ints, and cell (x=3, y=2) goes to index 2*200+3 =
     * 403. Returns null on WriterException.
     */
    public static Bitmap createQRCode(String str, int widthAndHeight) {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap=null;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

            int width = widthAndHeight;
            int height = widthAndHeight;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
             // RGB_565 has no alpha channel, which is enough because every pixel is opaque black
             // or white.
             bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private LinearLayout Share_weChat;
    private LinearLayout Share_QQ;
    private LinearLayout share_pengyou;
    private TextView ShareForMoney_cancel;
    private PopupWindow sharePopuwindow;
    private TextView textView21;
    /**
     * Inflates R.layout.share into a full-width, content-height popup anchored at the bottom. It
     * is focusable, so it takes key input such as back. Its dismiss listener fades the window back
     * to full opacity.
     */
    private void showRecommonedPopuwindow() {
        sharePopuwindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.share, null);
        inintPopuView(view);
        sharePopuwindow.setContentView(view);
        sharePopuwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopuwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopuwindow.setFocusable(true);
        sharePopuwindow.setAnimationStyle(R.style.popuwindowStyle);
        sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBackGroundChangeThread(NTF_BACKGROUND_CLOSE);
            }
        });
        sharePopuwindow.showAtLocation(textView21, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The four popup items all route to this activity's onClick, which switches on their ids.
     */
    private void inintPopuView(View view) {
        Share_weChat = (LinearLayout) view.findViewById(R.id.Share_weChat);
        Share_weChat.setOnClickListener(this);
        Share_QQ = (LinearLayout) view.findViewById(R.id.Share_QQ);
        Share_QQ.setOnClickListener(this);
        share_pengyou = (LinearLayout) view.findViewById(R.id.Share_pengyou);
        share_pengyou.setOnClickListener(this);
        ShareForMoney_cancel = (TextView) view.findViewById(R.id.ShareForMoney_cancel);
        ShareForMoney_cancel.setOnClickListener(this);
    }
    /**
     * Current window alpha, shared by the fade threads, which write it, and the handler, which
     * receives copies in messages. Valid range is about 0.5 to 1.0.
     */
    private float alpha = 1.0f;
    private static final int NTF_BACKGROUND_CLOSE = 1;
    private static final int NTF_BACKGROUND = 2;
    /**
     * NTF_BACKGROUND lowers alpha by 0.01 every 3 ms until it is at most 0.5. NTF_BACKGROUND_CLOSE
     * raises it until it is at least 1. Going from 1.0 to 0.5 takes about 50 steps, roughly 150 ms
     * plus scheduling. Each step posts the current value so the window is changed on the handler's
     * thread.
     */
    private void startBackGroundChangeThread(int operator) {
        switch (operator) {
            case NTF_BACKGROUND:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (alpha > 0.5f) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message = Message.obtain();
                            message.what = NTF_BACKGROUND;
                            alpha -= 0.01f;
                            message.obj = alpha;
                            handler.sendMessage(message);

                        }


                    }
                }).start();
                break;
            case NTF_BACKGROUND_CLOSE:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (alpha < 1f) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message = Message.obtain();
                            message.what = NTF_BACKGROUND_CLOSE;
                            alpha += 0.01f;
                            message.obj = alpha;
                            handler.sendMessage(message);

                        }


                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Writes alpha into the activity window's attributes and sets FLAG_DIM_BEHIND; setAttributes
     * is required for the change to take effect.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Created during field initialization, so it binds to the Looper of the thread that builds the
     * activity (the main thread). Window updates from the fade threads therefore run there.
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

    /**
     * Popup share targets use the server content as the share text, each with its own icon. Cancel
     * dismisses the popup, which also triggers the fade back to full opacity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Share_weChat:
                ShareUtils.shareWeb(MyInvitedCodeActivity.this,url,Defaultcontent.title,content,logo_url,R.mipmap.wechat,
                        SHARE_MEDIA.WEIXIN);
                break;
            case R.id.Share_QQ:
                ShareUtils.shareWeb(MyInvitedCodeActivity.this,url,Defaultcontent.title,content,logo_url,R.mipmap.qq, SHARE_MEDIA.QQ);
                break;
            case R.id.Share_pengyou:
                ShareUtils.shareWeb(MyInvitedCodeActivity.this,url,Defaultcontent.title,content,logo_url,R.mipmap.umeng_socialize_wxcircle,
                        SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ShareForMoney_cancel:
                sharePopuwindow.dismiss();
                break;
        }
    }
}

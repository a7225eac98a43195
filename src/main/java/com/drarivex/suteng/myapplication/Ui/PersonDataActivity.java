/*
 * Shows and edits the user's profile: the stored phone, nickname and avatar are loaded from the
 * "allusermessage" preferences into the views. Tapping the avatar row opens a popup to take a
 * photo or pick one from the gallery, and the chosen image is previewed. The confirm button checks
 * the phone number and, after a confirmation dialog, uploads the image with the nickname. While
 * the popup is shown, background threads step a shared alpha value and post each step to a
 * main-thread Handler that dims or restores the window.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.UpdataUsermessage;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.okhttputils.OkHttpUtils;
import com.drarivex.suteng.myapplication.okhttputils.callback.StringCallback;
import com.drarivex.suteng.myapplication.utils.Utils.ImageUtils.Util;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonDataActivity extends BaseActivity implements View.OnClickListener {
    private ThreeHelpTab PersonData_tab;
    private SimpleDraweeView im_headPortrait;
    private EditText et_personDat_nickName;
    private TextView et_personDat_tel;
    private RelativeLayout re_headPortrait;
    private TextView persondata_makesure;
    private PopupWindow popupWindow;
    private String id;
    private TextView tv_camara, tv_Xiangce;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera shot from a gallery pick.
     */
    private static final int GET_IMAGE_VIA_CAMERA = 3;//用来标识请求照相功能的activity
    private static final int CHOOSE_IMAGE_VIA_ALBUM = 160;//用来标识请求相册的activity
    private List<UpdataUsermessage> updatamessage;
    /**
     * Name of the file the camera writes to. It is set just before the camera is launched and
     * reused in onActivityResult to rebuild the same path.
     */
    private String localTempImgFileName;
    /**
     * Image to upload, set by either result branch. uploadUserMessage checks it, and a null value
     * or a path that is not a file means nothing is sent.
     */
    private File img;
    private File imgFromNet;
    /**
     * Message codes for the dimming Handler: 1 while dimming after the popup opens, 2 while
     * brightening after it is dismissed.
     */
    private static final int NTF_BACKGROUND = 1;
    private static final int NTF_BACKGROUND_CLOSE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Registered here and unregistered in onDestroy, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        // Views must be bound before getUserData, because getUserData writes the stored values
        // into them.
        inintView();
        getUserData();
    }

    /**
     * 网络打开
     */
    @Override
    public void netOpen() {

    }

    /**
     * 网络关闭
     */
    @Override
    public void netClose() {

    }

    /**
     * An empty stored value leaves its view as laid out instead of overwriting it; id is kept for
     * the upload request.
     */
    private void getUserData() {
        SharedPreferences userdata = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        String phone = userdata.getString("phone", "");
        String nickName = userdata.getString("nickName", "");
        String headImg = userdata.getString("headImg", "");
        id = userdata.getString("id", "");
        if (!headImg.equals("")) {
            im_headPortrait.setImageURI(headImg);
        }
        if (!nickName.equals("")) {
            et_personDat_nickName.setText(nickName);
        }
        if (!phone.equals("")) {
            et_personDat_tel.setText(phone);
        }
    }

    @Override
    public void inintView() {

        PersonData_tab = (ThreeHelpTab) findViewById(R.id.PersonData_tab);
        PersonData_tab.setImageResource(R.drawable.binding);
        PersonData_tab.setText("个人资料", "");
        PersonData_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        re_headPortrait = (RelativeLayout) findViewById(R.id.re_headPortrait);
        re_headPortrait.setOnClickListener(this);
        im_headPortrait = (SimpleDraweeView) findViewById(R.id.im_headPortrait);
        et_personDat_nickName = (EditText) findViewById(R.id.et_personDat_nickName);
        et_personDat_tel = (TextView) findViewById(R.id.et_personDat_tel);
        persondata_makesure = (TextView) findViewById(R.id.persondata_makesure);
        persondata_makesure.setOnClickListener(this);

    }

    @Override
    public void setClick() {

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_headPortrait:
                showChooseWindow();
                /*当有popupwindow出现时出现背景变暗效果*/
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (alpha > 0.5f) {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND;
                            alpha -= 0.02f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }
                    }
                }).start();
                break;
            case R.id.persondata_makesure:
                String nc = et_personDat_nickName.getText().toString();
                String tel = et_personDat_tel.getText().toString();
                // length() counts the characters shown in the phone TextView; exactly 11 are
                // required before the pattern check runs.
                if (et_personDat_tel.length() != 11) {
                    Toast.makeText(this, "手机号位数不够", Toast.LENGTH_SHORT).show();
                } else {
                    if (!isMobile(tel)) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                if (nc != null && tel != null) {
                    uploadUserMessage(nc, tel);

                }
                break;
            case R.id.tv_camera://拍照
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // Photos go to a sanyang folder on external storage, created on first use.
                        // Each file is named by the current time in milliseconds, so every shot
                        // gets a new file.
                        File dir = new File(Environment.getExternalStorageDirectory() + "/sanyang");
                        if (!dir.exists()) dir.mkdirs();// 创建照片的存储目录
                        localTempImgFileName = System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(dir, localTempImgFileName);
                        Uri u = Uri.fromFile(f);
                        intent.putExtra("orientation", 0);
                        // EXTRA_OUTPUT makes the camera write the full image to this file URI, so
                        // onActivityResult reads that file rather than image data from the
                        // returned Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PersonDataActivity.this, "没有找到储存目录", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PersonDataActivity.this, "没有储存卡", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_XiangCe://相册
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_IMAGE_VIA_ALBUM);
                break;
        }

    }

    // 验证手机号码
    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Requires exactly 11 characters: a 1, then a character from the bracket set, then nine
        // digits. For example, "13812345678" matches and "12812345678" fails at the second
        // character.
        p = Pattern.compile("^[1][3,5,7,8][0-9]{9}$");
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    private void showChooseWindow() {
        // A new PopupWindow is built on every tap of the avatar row. It is made focusable so it
        // receives key events while shown.
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.headimage_content, null);
        setpopuwindowViewClick(view);
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popuwindowStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reverses the dimming: raises alpha by 0.02 every 5 ms until it reaches
                        // 1, sending each step with code 2.
                        while (alpha < 1) {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND_CLOSE;
                            alpha += 0.02f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }
                    }
                }).start();
            }
        });
        popupWindow.showAtLocation(im_headPortrait, Gravity.CENTER, 0, 0);//居中
    }

    /**
     * Both popup entries use this activity's onClick, so tv_camera and tv_XiangCe are handled as
     * cases in the same switch.
     */
    private void setpopuwindowViewClick(View view) {

        tv_camara = (TextView) view.findViewById(R.id.tv_camera);
        tv_Xiangce = (TextView) view.findViewById(R.id.tv_XiangCe);
        tv_Xiangce.setOnClickListener(this);
        tv_camara.setOnClickListener(this);
    }

    /**
     * Shared by the dimming thread, the brightening thread and the Handler; each step's value is
     * boxed into Message.obj as a Float.
     */
    private float alpha = 1f;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Codes 1 and 2 are handled the same way; only the value in obj decides how dim
                // the window is.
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
     * Applies one animation step. Window alpha 1 is fully opaque, and 0.5 is the lowest value the
     * dimming thread reaches.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = alpha;
        getWindow().setAttributes(p);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Preview URI from the last result; it stays null until a camera or gallery result sets it.
     */
    Uri uri = null;

    /**
     * 处理拍照和相册的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving img and the preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_IMAGE_VIA_CAMERA:
                    img = new File(Environment.getExternalStorageDirectory() + "/sanyang/" + localTempImgFileName);
                    try {
                        // insertImage copies the photo into the media store and returns its
                        // content URI as a string, which is parsed for the preview.
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), img.getAbsolutePath(), null, null));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;

                case CHOOSE_IMAGE_VIA_ALBUM://相册
                    uri = data.getData();
                    if (uri != null) {
                        // The DATA column gives the file path behind the content URI, which is
                        // needed because the upload works on a File.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        img = new File(picturePath);
                        // Dismissing the popup triggers the brightening thread set up in
                        // showChooseWindow.
                        popupWindow.dismiss();
                    }

                    break;

                default:
                    break;
            }

            // Runs after either branch and shows the new image in the avatar view.
            im_headPortrait.setImageURI(uri);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*******************************************
     * 上传头像和昵称
     ***********************************/
    private void uploadUserMessage(String nc, String tel) {
        // Without a usable image file the screen just closes, and the nickname is not sent on that
        // path.
        if (img != null && img.isFile()) {
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("确定之后将无法更改，是否确定填写信息？")
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The image at img is passed through Util.getSmallBitmap and saved
                            // under the same name in the sanyang folder. That saved file is what
                            // gets uploaded.
                            File file = Util.saveBitmapFile(Util.getSmallBitmap(img.getAbsolutePath()), Environment.getExternalStorageDirectory() + "/sanyang", img.getName());
                            // Multipart POST that sends the file as the photo part plus the id and
                            // nickName fields.
                            OkHttpUtils
                                    .post()
                                    .addFile("photo", file.getName(), file)
                                    .url(MyApplacation.newbaseUrl+MyApplacation.newupdateUserMessage)
                                    .addParams("id", id)
                                    .addParams("nickName", nc)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // On a response the activity opens MainActivity and
                                            // hides this screen's confirm button.
                                            startActivity(new Intent(PersonDataActivity.this, MainActivity.class));
                                            persondata_makesure.setVisibility(View.GONE);//上传图片完成
                                        }
                                    });
                        }
                    })
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /*************
     * 网络环境 的选择
     **********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMoonEvent(MessageEvent messageEvent) {

        // Only events whose message is "netWork" are handled, and any state other than OPEN shows
        // a connection-closed toast.
        if (messageEvent.getMessage().equals("netWork")) {
            NetWorkState netWorkState = messageEvent.getNetWorkState();
            if (netWorkState != NetWorkState.OPEN) {
                ToastUtils.showToast(this, "网络连接关闭");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

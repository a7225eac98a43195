/*
 * Collects a rider application and posts it as one multipart form. Each of the five photo views
 * starts an image picker whose request code is its index. onActivityResult shrinks the picked
 * image, shows it and keeps its JPEG in photoFiles at that index. submit checks the ID number, the
 * photos and the deposit choice. It then sends the fields for the user identified by yhid, with
 * each chosen photo under its part name, and answers the reply with a toast.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.drarivex.suteng.myapplication.Bean.Response.RzResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.builder.PostFormBuilder;
import com.drarivex.suteng.myapplication.utils.Utils.ImageUtils.Util;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * A user applies to become a rider (接单员): ID number, the two sides of the ID card, photos of the
 * vehicle used for the orders, the deposit (foregift "1" 200元, "2" 100元, "3" 1元) and whether an
 * insurance was bought ("1"/"0"), the fields of the record that Rzquery returns. The application
 * is posted with its photos to the path "applyRz"; the reply's data is "1" when it was taken (the
 * record then waits for approval, status "0"), "-1" when the balance does not cover the deposit,
 * "-2" when the user applied before.
 */
public class ApplyReceiverActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Form part of each photo; the index is also the request code of its picker.
     */
    private static final String[] PHOTO_NAMES = {"idImg1", "idImg2", "vehicleImg1", "vehicleImg2", "vehicleImg3"};

    private ThreeHelpTab apply_tab;
    private EditText et_applyIdCode;//身份证号
    /**
     * Parallel to PHOTO_NAMES: slot i holds the view and, once a picture is picked, the JPEG
     * uploaded as part PHOTO_NAMES[i]. A null file means that slot has no photo yet.
     */
    private ImageView[] photoViews = new ImageView[PHOTO_NAMES.length];
    private File[] photoFiles = new File[PHOTO_NAMES.length];
    private RadioGroup rg_applyForegift;//押金
    private CheckBox cb_applyInsurance;//保险
    private Button bt_applySubmit;
    /**
     * User id from the "allusermessage" preferences, "" when absent; it is posted as userId.
     */
    private String yhid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_receiver);
        yhid = getSharedPreferences("allusermessage", MODE_PRIVATE).getString("id", "");
        inintView();
        setClick();
    }

    /**
     * This screen does not react to network changes.
     */
    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    /**
     * Fills photoViews in PHOTO_NAMES order; setClick relies on every slot being set.
     */
    @Override
    public void inintView() {
        apply_tab = (ThreeHelpTab) findViewById(R.id.apply_tab);
        apply_tab.setText("申请接单员", "");
        apply_tab.setImageResource(R.drawable.binding);
        apply_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        et_applyIdCode = (EditText) findViewById(R.id.et_applyIdCode);
        photoViews[0] = (ImageView) findViewById(R.id.im_applyIdImg1);
        photoViews[1] = (ImageView) findViewById(R.id.im_applyIdImg2);
        photoViews[2] = (ImageView) findViewById(R.id.im_applyVehicleImg1);
        photoViews[3] = (ImageView) findViewById(R.id.im_applyVehicleImg2);
        photoViews[4] = (ImageView) findViewById(R.id.im_applyVehicleImg3);
        rg_applyForegift = (RadioGroup) findViewById(R.id.rg_applyForegift);
        cb_applyInsurance = (CheckBox) findViewById(R.id.cb_applyInsurance);
        bt_applySubmit = (Button) findViewById(R.id.bt_applySubmit);
    }

    @Override
    public void setClick() {
        for (ImageView photoView : photoViews) {
            photoView.setOnClickListener(this);
        }
        bt_applySubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button is handled first. A tap is dropped when ButtonUtils.isFastDoubleClick
        // returns true for its id.
        if (v.getId() == R.id.bt_applySubmit) {
            if (!ButtonUtils.isFastDoubleClick(R.id.bt_applySubmit)) {
                submit();
            }
            return;
        }
        // Finds which photo view was tapped; its index becomes the request code, so the result
        // knows which slot to fill.
        for (int i = 0; i < photoViews.length; i++) {
            if (v == photoViews[i]) {
                //相册
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, i);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(this, "没有找到相册");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled picker or a reply without a URI leaves every slot as
        // it was.
        if (requestCode >= 0 && requestCode < PHOTO_NAMES.length && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            try {
                // The picked picture is copied, decoded at a reduced size and saved again as the
                // JPEG that is uploaded.
                File picked = Util.copyToFile(this, data.getData(), new File(getCacheDir(), "rz_picked"));
                Bitmap bitmap = Util.getSmallBitmap(picked.getAbsolutePath());
                // If decoding gives no bitmap, the slot keeps its earlier photo, if it had one.
                if (bitmap != null) {
                    photoViews[requestCode].setImageBitmap(bitmap);
                    // Each slot saves under its own name in cache/rz, so picking again for a slot
                    // replaces that file. The shared rz_picked copy is overwritten on every pick.
                    photoFiles[requestCode] = Util.saveBitmapFile(bitmap, getCacheDir() + "/rz", PHOTO_NAMES[requestCode] + ".jpg");
                }
            } catch (IOException e) {
                // A failed copy or save is only logged, and the slot is unchanged.
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        String idCode = et_applyIdCode.getText().toString().trim();
        // Only the length is checked, after trimming: 15 or 18 characters pass, while a
        // 16-character entry stops here.
        if (idCode.length() != 15 && idCode.length() != 18) {
            ToastUtils.showToast(this, "请输入正确的身份证号");
            return;
        }
        // Both sides of the ID card are required.
        if (photoFiles[0] == null || photoFiles[1] == null) {
            ToastUtils.showToast(this, "请上传身份证正面和反面照片");
            return;
        }
        // One vehicle photo of the three is enough; for example, only vehicleImg2 passes.
        if (photoFiles[2] == null && photoFiles[3] == null && photoFiles[4] == null) {
            ToastUtils.showToast(this, "请上传交通工具照片");
            return;
        }
        String foregift;
        // Maps the checked button to the server's code. With no button checked,
        // getCheckedRadioButtonId returns -1 and the default case stops the submit.
        switch (rg_applyForegift.getCheckedRadioButtonId()) {
            case R.id.rb_applyForegift200:
                foregift = "1";
                break;
            case R.id.rb_applyForegift100:
                foregift = "2";
                break;
            case R.id.rb_applyForegift1:
                foregift = "3";
                break;
            default:
                ToastUtils.showToast(this, "请选择押金");
                return;
        }
        PostFormBuilder builder = HttpManager.getInstance().post(MyApplacation.newbaseUrl + "applyRz")
                .addParams("userId", yhid)
                .addParams("idCode", idCode)
                .addParams("foregift", foregift)
                .addParams("insurance", cb_applyInsurance.isChecked() ? "1" : "0");
        // Only picked photos become file parts, so the request may lack some of the vehicle parts.
        for (int i = 0; i < PHOTO_NAMES.length; i++) {
            if (photoFiles[i] != null) {
                builder.addFile(PHOTO_NAMES[i], photoFiles[i].getName(), photoFiles[i]);
            }
        }
        builder.build().execute(RzResponse.class, new CommonCallback<RzResponse>() {
            @Override
            public void onSuccess(RzResponse response, Object... obj) {
                // Only "1" closes the screen. A null reply, or any data other than "1", "-1" or
                // "-2", falls through to the generic failure toast.
                if (response != null && "1".equals(response.data)) {
                    ToastUtils.showToast(ApplyReceiverActivity.this, "申请已提交，请等待审核");
                    finish();
                } else if (response != null && "-1".equals(response.data)) {
                    ToastUtils.showToast(ApplyReceiverActivity.this, "余额不足以支付押金，请先充值");
                } else if (response != null && "-2".equals(response.data)) {
                    ToastUtils.showToast(ApplyReceiverActivity.this, "您已经提交过申请");
                } else {
                    ToastUtils.showToast(ApplyReceiverActivity.this, "申请提交失败");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The form stays filled, so the user can submit again after a network failure.
                ToastUtils.showToast(ApplyReceiverActivity.this, "网络错误");
            }
        });
    }
}

/*
 * Shows a fixed help screen: onCreate inflates activity_common_questions, then initView finds the
 * header tab and nine text views and fills each with a short numbered walkthrough. Each
 * walkthrough is written as HTML and rendered with Html.fromHtml. The texts are set once per
 * activity instance and never change afterwards. diallPhone is a separate helper that hands a
 * phone number to the system dialer.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

public class CommonQuestionsActivity extends Activity {
    private ThreeHelpTab CommonQuestions_tab;
    private LinearLayout tel_zixun;
    private ScrollView scxs;
    private TextView maineirongzi;
    private TextView banneirong;
    private TextView fahuoneirong;
    private TextView shenqingjie;
    private TextView ruhejieneirong;
    private TextView zixun_tel;
    private TextView tuiguangnri;
    private TextView yaoqingnri;
    private TextView tixiannei;
    private TextView chongzhineirong;
    private TextView textjiaocheng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_questions);
        initView();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views inflated from
     * activity_common_questions; an id missing from that layout returns null, and the following
     * setText call would throw.
     */
    private void initView() {
        CommonQuestions_tab = (ThreeHelpTab)findViewById(R.id.CommonQuestions_tab);
        CommonQuestions_tab.setText("新手教程", "");
        CommonQuestions_tab.setImageResource(R.drawable.binding);
        maineirongzi = (TextView) findViewById(R.id.maineirongzi);
        banneirong = (TextView)findViewById(R.id.banneirong);
        fahuoneirong = (TextView)findViewById(R.id.fahuoneirong);
        shenqingjie = (TextView)findViewById(R.id.shenqingjie);
        ruhejieneirong = (TextView)findViewById(R.id.ruhejieneirong);
        tuiguangnri = (TextView)findViewById(R.id.tuiguangnri);
        yaoqingnri = (TextView)findViewById(R.id.yaoqingnri);
        tixiannei = (TextView)findViewById(R.id.tixiannei);
        chongzhineirong = (TextView)findViewById(R.id.chongzhineirong);
        //回退按钮
        CommonQuestions_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener is attached to the whole header with View.setOnClickListener, unlike
               // the image-only ThreeHelpTab.setOnClick used by the other screens, so a tap on the
               // header view ends this activity and returns to the previous one.
               CommonQuestionsActivity.this.finish();
            }
        });
        //帮我买业务内容
        String buyst = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.填写内容</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;进入首页点击帮我买；填写商品描述--选择购买方式--填写收货地址的区域--详细地址(如3单元)--联系电话--约定时间，点击提交订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.确认订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;检查自己的信息是否正确，检查完点击确认订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>3.付款</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;出现弹框，选择支付方式(余额支付或支付宝支付)，点击确认支付并输入密码</p>";
        // Each string alternates a numbered step heading, coloured through the font tag, with a
        // plain paragraph; the four &nbsp; entities give the visible indent, because Html.fromHtml
        // collapses ordinary leading spaces as HTML does.
        maineirongzi.setText(Html.fromHtml(buyst));

        // Same heading and paragraph layout as the text above, so the walkthroughs look alike on
        // screen.
        String banst = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.填写内容</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;进入首页点击帮我办；填写商品描述--填写内容需求--填写办事的地址--详细地址(如3单元)--联系电话--约定时间，点击提交订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.确认订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;检查自己的信息是否正确，检查完点击确认订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>3.付款</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;出现弹框，选择支付方式(余额支付或支付宝支付)，点击确认支付并输入密码</p>";
        banneirong.setText(Html.fromHtml(banst));

        String fahuost = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.填写内容</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;进入首页点击我要发货；填写发货地址---填写姓名，手机号--详细地址(如3单元)--联系电话--约定时间，优惠券，点击提交订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.提交订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;检查自己的信息是否正确，检查完点击确认订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>3.付款</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;出现弹框，选择支付方式(余额支付或支付宝支付)，点击确认支付并输入密码</p>";
        fahuoneirong.setText(Html.fromHtml(fahuost));
        // This walkthrough has only two steps, so its view is shorter than the three-step ones.
        String shenqingst="<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.填写内容</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;进入首页点击申请接单员；填写手机号--身份证号--证件的正面和反面---接单时使用的交通工具照片--选择押金情况（车有帮的不选），点击提交申请</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.审核</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;等待商家的审核</p>";
        shenqingjie.setText(Html.fromHtml(shenqingst));
        String ruhestring = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.填写内容</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;进入首页点击我要接单，如果附近有订单点击我要抢单，或者进去接单大厅</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.拍照上传</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;等待商家的审核</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>3.确认提交 上传</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;送到时，输入收货人/发货人的短信验证码并点击提交</p>";
        ruhejieneirong.setText(Html.fromHtml(ruhestring));


        String tuiguangst = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.分享" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;进入首页点击分享</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.选择分享方式</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;可分享给微信好友，qq空间，朋友圈</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>3.取消分享</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;若不想分享可点击取消</p>";
        tuiguangnri.setText(Html.fromHtml(tuiguangst));
        String yaoqingst = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.寻找邀请码" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;点击底部我的按钮，再点击我的邀请码，点击图标</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.选择分享方式</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;可分享给微信好友，qq空间，朋友圈</p>";
        yaoqingnri.setText(Html.fromHtml(yaoqingst));
        String tixianst = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.找到余额" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;我的页面，点击余额，找到体现按钮</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.金额</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;根据上面的提示信息，进行你的操作</p>";
        tixiannei.setText(Html.fromHtml(tixianst));
        String chongzhist = "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>1.找到接单" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;点击我要接单，按接单按钮开启</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>2.进行抢单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;订单上边有抢的按钮，点击按钮，就可以抢单成功，再待处理里边查看</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;<font color= '#9c649e'>3.处理订单</p>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;有灰色的撤销按钮，点击撤销，这个时间是10分钟之内可以让它撤销，过了10分钟之后就必须要送</p>";
        // All texts are rebuilt whenever the activity is recreated, for example after a rotation,
        // because they are set from initView inside onCreate.
        chongzhineirong.setText(Html.fromHtml(chongzhist));
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission is
     * needed. The number is appended to tel: unchanged, e.g. 12345 becomes tel:12345.
     * startActivity throws ActivityNotFoundException if no app handles the intent.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL); //直接给拨打电话的界面，而不是直接拨出电话
        Uri data = Uri.parse("tel:" + phoneNum);    //phoneNum为你要拨打的电话号码
        intent.setData(data);
        startActivity(intent);
    }
}

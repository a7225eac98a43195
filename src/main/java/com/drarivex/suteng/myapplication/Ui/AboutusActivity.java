/*
 * Shows a static company introduction screen: a header tab whose icon closes the activity, and a
 * text view filled with a fixed multi-paragraph introduction, set to 16sp black and made
 * scrollable. onCreate sets the layout, then binds the views, then fills the text, and the text
 * step depends on the view lookup having already run.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

public class AboutusActivity extends AppCompatActivity {

    private TextView tv_aboutus;
    private ThreeHelpTab aboutus_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // initView must run before initdata, because initdata writes to tv_aboutus, which stays
        // null until initView looks it up.
        initView();
        initdata();
    }

    private void initdata() {
        String aboutsuString = "    热烈祝贺云帆网店学堂上市 股权代码：301268 云帆股份\n" +
                "   示例云帆网络科技集团（亦称“云帆网店学堂”），是专业培训开淘宝店，网店客服培训，网店运营培训，网店美工培训，产品拍照修图，产品代上传，网店装修，网站建设，微信商城建设，微信推广，APP开发，网上经营日用百货等为一体的电子商务公司。\n" +
                "   2009年8月张三总经理创办了电子商务培训中心--鼎新学苑，开始了淘宝培训。\n" +
                "   2012年8月张三总经理为了扩大业务规模，正式注册了示例市云帆网店学堂。\n" +
                "   2013年6月成功和示例市职业学院合作。成为第一家校企合作的公司。\n" +
                "   2014年和甲县商务部门签订培训协议，对甲县的村官、村民进行电商培训。\n" +
                "   2014-2016分别在周边开办培训中心31家。\n" +
                "   2015年6月注册了星辰网络工作室，主要负责软件开发，网站建设，网站推广。\n" +
                "   2016年11月和乙县帮扶机构签订培训协议，对乙县5个村进行电商培训。\n" +
                "   2017年3月在齐鲁证券挂牌上市。股权代码：301268 云帆股份。\n" +
                "   2017年12月，三羊跑腿APP安卓版1.0版本上线测试。\n" +
                "   三羊跑腿，是一款神奇的APP软件，专注于同城快送，同城代办，同城帮买。\n" +
                "   用户通过APP发布需求，附近的兼职快送人员迅速接单，并且迅速完成任务，此过程中用户享受了APP提供的快捷便利的服务，兼职人员得到了高额的报酬。\n" +
                "   这种神奇的模式既解决了人们对快节奏生活的需求，也帮助了想兼职赚钱的人有钱可赚，充分利用和发挥了社会剩余劳动力，同时也为响应了国家对《大众创业 万众创新》号召。\n" +
                "   经营理念：诚信交易，热情服务。";
        tv_aboutus.setText(aboutsuString);
        tv_aboutus.setTextSize(16f);
        tv_aboutus.setTextColor(Color.BLACK);
        // ScrollingMovementMethod lets the TextView scroll its own content when the long text is
        // taller than the view, without a wrapping ScrollView.
        tv_aboutus.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initView() {
        aboutus_tab = (ThreeHelpTab)findViewById(R.id.aboutus_tab);
        aboutus_tab.setText("关于我们","");
        aboutus_tab.setImageResource(R.drawable.binding);
        // Tapping the tab's icon finishes the activity, so the icon works as a back button.
        aboutus_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View view) {
                finish();
            }
        });
        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
    }
}

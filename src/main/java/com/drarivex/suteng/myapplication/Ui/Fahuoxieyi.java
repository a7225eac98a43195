/*
 * Shows the ordering agreement as a read-only page: onCreate loads the layout, titles the
 * ThreeHelpTab header, makes its image close the screen, and renders the agreement's HTML into a
 * TextView.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

/**
 * The ordering agreement (发货协议) that the order forms of HelpMeBuyActivity, HelpMeDo and
 * IWantDeliverGoodsActivity link to: a fixed text.
 */
public class Fahuoxieyi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fahuoxieyi);
        ThreeHelpTab fahuoxieyi_tab = (ThreeHelpTab) findViewById(R.id.fahuoxieyi_tab);
        // The header gets only the title; its second text is left empty.
        fahuoxieyi_tab.setText("发货协议", "");
        // The binding drawable serves as the back image here, as on the other screens that use
        // ThreeHelpTab.
        fahuoxieyi_tab.setImageResource(R.drawable.binding);
        // Closing only finishes the activity and sets no result, so nothing about reading the
        // agreement is reported back to the order form.
        fahuoxieyi_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View view) {
                finish();
            }
        });
        TextView tv_fahuoxieyi = (TextView) findViewById(R.id.tv_fahuoxieyi);
        // Html.fromHtml turns the markup into styled text; the runs of &nbsp; give the opening
        // paragraph and the section headings a visible indent, since plain leading spaces would
        // collapse in HTML.
        tv_fahuoxieyi.setText(Html.fromHtml("<h1> 发货协议 </h1>" +
                "<p>&nbsp;&nbsp;&nbsp;&nbsp;在示例配送平台发布帮我买、帮我办、帮我送订单之前，请仔细阅读本协议。提交订单即表示您已阅读并同意本协议的全部内容。</p>" +
                "<p><h6>&nbsp;&nbsp;&nbsp;&nbsp;一、物品要求</h6></p>" +
                "<p>1.不得委托购买或寄送国家法律法规禁止、限制流通的物品，包括但不限于枪支弹药、管制刀具、毒品、易燃易爆及有毒有害物品；</p>" +
                "<p>2.现金、有价证券、珠宝首饰等贵重物品请勿交由接单人配送，因此产生的风险由下单人自行承担；</p>" +
                "<p>3.易碎、易变质的物品请妥善包装，并在订单描述中注明。</p>" +
                "<p><h6>&nbsp;&nbsp;&nbsp;&nbsp;二、订单信息</h6></p>" +
                "<p>1.下单人应如实填写地址、联系电话、物品名称、重量和价值，因信息不实造成的损失和额外费用由下单人承担；</p>" +
                "<p>2.接单人有权拒绝配送与订单描述不符或违反本协议的物品。</p>" +
                "<p><h6>&nbsp;&nbsp;&nbsp;&nbsp;三、费用</h6></p>" +
                "<p>1.订单费用以下单时页面显示的金额为准，配送费按平台的计费标准计算；</p>" +
                "<p>2.小费由下单人自愿支付，使用优惠券的订单按抵扣后的金额支付。</p>" +
                "<p><h6>&nbsp;&nbsp;&nbsp;&nbsp;四、取消订单</h6></p>" +
                "<p>1.订单被接单前可以取消，付款后10分钟内不可取消；</p>" +
                "<p>2.订单被接单后不可取消，如有特殊情况请联系客服。</p>" +
                "<p><h6>&nbsp;&nbsp;&nbsp;&nbsp;五、验证码</h6></p>" +
                "<p>接单人取货时须核对发货人验证码，送达时须核对收货人验证码，请勿将验证码提前告知他人。</p>" +
                "<p><h6>&nbsp;&nbsp;&nbsp;&nbsp;六、责任</h6></p>" +
                "<p>1.因接单人原因造成物品丢失或损坏的，平台将协助下单人处理；</p>" +
                "<p>2.因不可抗力造成的延误或损失，平台不承担责任；</p>" +
                "<p>3.本协议最终解释权归示例配送平台所有。</p>"));
    }
}

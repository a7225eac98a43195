package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;

import com.drarivex.suteng.myapplication.Ui.yemingxibean;

import java.util.List;

/**
 * Balance statement rows (余额明细): what and how much, then when and the balance after it.
 */
public class YeMxAdapter extends TwoLineAdpter<yemingxibean.DataBean> {

    public YeMxAdapter(Context context, List<yemingxibean.DataBean> data) {
        super(context, data);
    }

    @Override
    protected String firstLine(yemingxibean.DataBean bean) {
        return bean.detailName + "  " + bean.detailMoney + "元";
    }

    @Override
    protected String secondLine(yemingxibean.DataBean bean) {
        return bean.createTime + "  余额：" + bean.currentMoney + "元";
    }
}

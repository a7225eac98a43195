package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;

import com.drarivex.suteng.myapplication.Bean.Response.GetCouponResponse;

/**
 * Rows of CouponActivity: each reply shows its coupons and the account balance. Empty until
 * setList.
 */
public class CouponAdpter extends TwoLineAdpter<GetCouponResponse> {

    public CouponAdpter(Context context) {
        super(context, null);
    }

    @Override
    protected String firstLine(GetCouponResponse coupon) {
        return "优惠券：" + coupon.getStrYhj();
    }

    @Override
    protected String secondLine(GetCouponResponse coupon) {
        return "账户余额：" + coupon.getStrZhye() + "元";
    }
}

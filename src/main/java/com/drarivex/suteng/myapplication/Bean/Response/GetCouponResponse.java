/*
 * Adds two private Strings to ResponseResult behind plain getters and setters; neither setter
 * validates, so null passes through.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class GetCouponResponse extends ResponseResult{

    private String strZhye;
    private String strYhj;

    public String getStrZhye() {
        return strZhye;
    }

    public void setStrZhye(String strZhye) {
        this.strZhye = strZhye;
    }

    public String getStrYhj() {
        return strYhj;
    }

    public void setStrYhj(String strYhj) {
        this.strYhj = strYhj;
    }

    /**
     * Prints only these two fields, not inherited state; unset ones appear as 'null'.
     */
    @Override
    public String toString() {
        return "GetCouponResponse{" +
                "strZhye='" + strZhye + '\'' +
                ", strYhj='" + strYhj + '\'' +
                '}';
    }
}

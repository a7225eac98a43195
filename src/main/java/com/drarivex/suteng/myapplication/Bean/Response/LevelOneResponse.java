/*
 * Extends ResponseResult with two independent lists: yjList, whose entries carry eight string
 * values, and yjYzmList, whose entries carry one yqm string each. The getters return the stored
 * reference and the setters keep the caller's list unchanged, so both sides share later edits.
 * toString reports only yjYzmList, so yjList never appears in the printed form.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class LevelOneResponse extends ResponseResult{

    private List<YjListBean> yjList;
    private List<YjYzmListBean> yjYzmList;

    public List<YjYzmListBean> getYjYzmList() {
        return yjYzmList;
    }

    public void setYjYzmList(List<YjYzmListBean> yjYzmList) {
        this.yjYzmList = yjYzmList;
    }

    public List<YjListBean> getYjList() {
        return yjList;
    }

    public void setYjList(List<YjListBean> yjList) {
        this.yjList = yjList;
    }

    /**
     * Concatenating with an empty string turns a null yjYzmList into the text null instead of
     * throwing; an ArrayList holding codes A1 and B2 gives [{yqm=A1}, {yqm=B2}].
     */
    @Override
    public String toString() {
        return ""+yjYzmList;
    }

    /**
     * Has the same eight string fields as the list entries of the other level responses, kept as a
     * separate type, so values cannot be assigned across without copying each field.
     */
    public static class YjListBean {

        private String strSjhm;
        private String strYhid;
        private String strZhye;
        private String strTx;
        private String strYqm;
        private String strYhj;
        private String strZjyqm;
        private String strNc;

        public String getStrSjhm() {
            return strSjhm;
        }

        public void setStrSjhm(String strSjhm) {
            this.strSjhm = strSjhm;
        }

        public String getStrYhid() {
            return strYhid;
        }

        public void setStrYhid(String strYhid) {
            this.strYhid = strYhid;
        }

        public String getStrZhye() {
            return strZhye;
        }

        public void setStrZhye(String strZhye) {
            this.strZhye = strZhye;
        }

        public String getStrTx() {
            return strTx;
        }

        public void setStrTx(String strTx) {
            this.strTx = strTx;
        }

        public String getStrYqm() {
            return strYqm;
        }

        public void setStrYqm(String strYqm) {
            this.strYqm = strYqm;
        }

        public String getStrYhj() {
            return strYhj;
        }

        public void setStrYhj(String strYhj) {
            this.strYhj = strYhj;
        }

        public String getStrZjyqm() {
            return strZjyqm;
        }

        public void setStrZjyqm(String strZjyqm) {
            this.strZjyqm = strZjyqm;
        }

        public String getStrNc() {
            return strNc;
        }

        public void setStrNc(String strNc) {
            this.strNc = strNc;
        }

        /**
         * strTx and strNc are printed unquoted while the rest are quoted, so a null strTx appears
         * as strTx=null and a null strSjhm as strSjhm='null'.
         */
        @Override
        public String toString() {
            return "YjListBean{" +
                    "strSjhm='" + strSjhm + '\'' +
                    ", strYhid='" + strYhid + '\'' +
                    ", strZhye='" + strZhye + '\'' +
                    ", strTx=" + strTx +
                    ", strYqm='" + strYqm + '\'' +
                    ", strYhj='" + strYhj + '\'' +
                    ", strZjyqm='" + strZjyqm + '\'' +
                    ", strNc=" + strNc +
                    '}';
        }
    }

    public static class YjYzmListBean {

        private String yqm;

        public String getYqm() {
            return yqm;
        }

        public void setYqm(String yqm) {
            this.yqm = yqm;
        }

        /**
         * The yqm value is printed without quotes, so a null value and the literal text null look
         * the same in the output.
         */
        @Override
        public String toString() {
            return
                    "{" +
                            "yqm=" + yqm +
                    "}";
        }
    }
}

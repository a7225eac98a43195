/*
 * Extends ResponseResult with two lists that are set and read independently: yzmList, whose
 * entries each hold one yqm string, and list, whose entries each hold eight string values. Nothing
 * ties the two lists together, and both stay null until their setters run. The getters return the
 * stored list reference and the setters keep the caller's list without copying it, so later
 * changes to that list show through this object. toString renders both lists by calling each
 * element's own toString.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetLevelThreeResponse extends ResponseResult{
    private List<YzmListBean> yzmList;

    public List<YzmListBean> getYzmList() {
        return yzmList;
    }

    public void setYzmList(List<YzmListBean> yzmList) {
        this.yzmList = yzmList;
    }

    /**
     * Holds one yqm string and defines no toString, so when the outer object is printed each entry
     * appears in Object's default ClassName@hash form.
     */
    public static class YzmListBean {

        private String yqm;

        public String getYqm() {
            return yqm;
        }

        public void setYqm(String yqm) {
            this.yqm = yqm;
        }
    }

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A null list prints as the word null, so this never throws on an unset response; with only
     * list set it yields GetLevelThreeResponse{yzmList=null, list=...}.
     */
    @Override
    public String toString() {
        return "GetLevelThreeResponse{" +
                "yzmList=" + yzmList +
                ", list=" + list +
                '}';
    }

    /**
     * All eight values are kept as text, including any that look numeric, so callers must parse
     * them before doing arithmetic.
     */
    public static class ListBean {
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
         * Every value is wrapped in single quotes, so an unset field appears as strNc='null'.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "strSjhm='" + strSjhm + '\'' +
                    ", strYhid='" + strYhid + '\'' +
                    ", strZhye='" + strZhye + '\'' +
                    ", strTx='" + strTx + '\'' +
                    ", strYqm='" + strYqm + '\'' +
                    ", strYhj='" + strYhj + '\'' +
                    ", strZjyqm='" + strZjyqm + '\'' +
                    ", strNc='" + strNc + '\'' +
                    '}';
        }
    }
}

/*
 * Extends ResponseResult with one private list of records, each made of eleven private strings
 * reached only through getters and setters. The list is null until setList runs. Both accessors
 * pass the same reference through without copying, so a caller that changes the returned list
 * changes this response. toString prints the list by delegating to each record's toString, which
 * quotes every value.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetWaitHandleOrderResponse extends ResponseResult{

    private List<ListBean> list;

    /**
     * Returns the stored reference, or null when setList was never called, in which case iterating
     * the result throws NullPointerException.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * With no list set the output is GetWaitHandleOrderResponse{list=null}; otherwise the list's
     * own toString formats the records.
     */
    @Override
    public String toString() {
        return "GetWaitHandleOrderResponse{" +
                "list=" + list +
                '}';
    }

    /**
     * Every value is plain text with no validation: setters accept null and empty strings alike,
     * and getters return exactly what was stored.
     */
    public static class ListBean {

        private String strFhdz;
        private String strLx;
        private String strShdz;
        private String strFbzid;
        private String strClzt;
        private String strCjsj;
        private String strDdje;
        private String strShryzm;
        private String strFhryzm;
        private String strId;
        private String strJdzid;

        public String getStrFhdz() {
            return strFhdz;
        }

        public void setStrFhdz(String strFhdz) {
            this.strFhdz = strFhdz;
        }

        public String getStrLx() {
            return strLx;
        }

        public void setStrLx(String strLx) {
            this.strLx = strLx;
        }

        public String getStrShdz() {
            return strShdz;
        }

        public void setStrShdz(String strShdz) {
            this.strShdz = strShdz;
        }

        public String getStrFbzid() {
            return strFbzid;
        }

        public void setStrFbzid(String strFbzid) {
            this.strFbzid = strFbzid;
        }

        public String getStrClzt() {
            return strClzt;
        }

        public void setStrClzt(String strClzt) {
            this.strClzt = strClzt;
        }

        public String getStrCjsj() {
            return strCjsj;
        }

        public void setStrCjsj(String strCjsj) {
            this.strCjsj = strCjsj;
        }

        public String getStrDdje() {
            return strDdje;
        }

        public void setStrDdje(String strDdje) {
            this.strDdje = strDdje;
        }

        public String getStrShryzm() {
            return strShryzm;
        }

        public void setStrShryzm(String strShryzm) {
            this.strShryzm = strShryzm;
        }

        public String getStrFhryzm() {
            return strFhryzm;
        }

        public void setStrFhryzm(String strFhryzm) {
            this.strFhryzm = strFhryzm;
        }

        public String getStrId() {
            return strId;
        }

        public void setStrId(String strId) {
            this.strId = strId;
        }

        public String getStrJdzid() {
            return strJdzid;
        }

        public void setStrJdzid(String strJdzid) {
            this.strJdzid = strJdzid;
        }

        /**
         * Each value sits in single quotes, so an empty strId prints as strId='' and a null one as
         * strId='null', which keeps the two cases apart in logs.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "strFhdz='" + strFhdz + '\'' +
                    ", strLx='" + strLx + '\'' +
                    ", strShdz='" + strShdz + '\'' +
                    ", strFbzid='" + strFbzid + '\'' +
                    ", strClzt='" + strClzt + '\'' +
                    ", strCjsj='" + strCjsj + '\'' +
                    ", strDdje='" + strDdje + '\'' +
                    ", strShryzm='" + strShryzm + '\'' +
                    ", strFhryzm='" + strFhryzm + '\'' +
                    ", strId='" + strId + '\'' +
                    ", strJdzid='" + strJdzid + '\'' +
                    '}';
        }
    }
}

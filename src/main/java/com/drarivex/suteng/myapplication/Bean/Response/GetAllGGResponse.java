/*
 * Extends ResponseResult with a private list of ListBean records, each five private Strings behind
 * getters and setters. getList and setList pass the same list reference in and out without
 * copying, and the outer class declares no toString, so only ListBean has its own printed form.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetAllGGResponse extends ResponseResult {

    /**
     * Null until setList is called; iterating what getList returns before then throws
     * NullPointerException.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No constructor or validation; all five fields start null and any string is accepted.
     */
    public static class ListBean {

        private String strCjcj;
        private String strFbzid;
        private String strSffb;
        private String strGgnr;
        private String strGgid;

        public String getStrCjcj() {
            return strCjcj;
        }

        public void setStrCjcj(String strCjcj) {
            this.strCjcj = strCjcj;
        }

        public String getStrFbzid() {
            return strFbzid;
        }

        public void setStrFbzid(String strFbzid) {
            this.strFbzid = strFbzid;
        }

        public String getStrSffb() {
            return strSffb;
        }

        public void setStrSffb(String strSffb) {
            this.strSffb = strSffb;
        }

        public String getStrGgnr() {
            return strGgnr;
        }

        public void setStrGgnr(String strGgnr) {
            this.strGgnr = strGgnr;
        }

        public String getStrGgid() {
            return strGgid;
        }

        public void setStrGgid(String strGgid) {
            this.strGgid = strGgid;
        }

        @Override
        public String toString() {
            // Prints all five fields quoted; with only strGgid = "7" it gives
            // ListBean{strCjcj='null', strFbzid='null', strSffb='null', strGgnr='null',
            // strGgid='7'}.
            return "ListBean{" +
                    "strCjcj='" + strCjcj + '\'' +
                    ", strFbzid='" + strFbzid + '\'' +
                    ", strSffb='" + strSffb + '\'' +
                    ", strGgnr='" + strGgnr + '\'' +
                    ", strGgid='" + strGgid + '\'' +
                    '}';
        }
    }
}

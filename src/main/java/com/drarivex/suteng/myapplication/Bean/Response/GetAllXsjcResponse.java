/*
 * Extends ResponseResult with a private list of ListBean records, each five private Strings behind
 * plain getters and setters. The list goes in through setList and out through getList as the same
 * reference, and toString prints the list, which in turn prints every ListBean.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetAllXsjcResponse extends ResponseResult {

    /**
     * Null until set; setList keeps the caller's reference, so later edits to that list show
     * through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // A null list prints as list=null, and a standard java.util list prints as [ListBean{...},
        // ...]; inherited state is not included.
        return "GetAllXsjcResponse{" +
                "list=" + list +
                '}';
    }

    public static class ListBean {

        private String strCjcj;
        private String strFbzid;
        private String strClzt;
        private String strXsid;
        private String strXsjc;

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

        public String getStrClzt() {
            return strClzt;
        }

        public void setStrClzt(String strClzt) {
            this.strClzt = strClzt;
        }

        public String getStrXsid() {
            return strXsid;
        }

        public void setStrXsid(String strXsid) {
            this.strXsid = strXsid;
        }

        public String getStrXsjc() {
            return strXsjc;
        }

        public void setStrXsjc(String strXsjc) {
            this.strXsjc = strXsjc;
        }

        @Override
        public String toString() {
            // E.g. only strXsid = "4" yields ListBean{strCjcj='null', strFbzid='null',
            // strClzt='null', strXsid='4', strXsjc='null'}.
            return "ListBean{" +
                    "strCjcj='" + strCjcj + '\'' +
                    ", strFbzid='" + strFbzid + '\'' +
                    ", strClzt='" + strClzt + '\'' +
                    ", strXsid='" + strXsid + '\'' +
                    ", strXsjc='" + strXsjc + '\'' +
                    '}';
        }
    }
}

/*
 * Wraps a list of ResultBean records on top of ResponseResult; each record is eight private
 * Strings reached through plain getters and setters. A caller reads the records with getResult and
 * walks the list, and printing the response prints each record through ResultBean.toString.
 * Nothing here copies, validates or sorts the list or its entries.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.io.Serializable;
import java.util.List;

public class GetAllAddressResponse extends ResponseResult{

    /**
     * Stays null until set; setResult stores the caller's list reference and getResult returns
     * that same reference, so edits made through either side are shared.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so an instance holds no link to an enclosing response and, having only String
     * fields, can be serialized on its own.
     */
    public static class ResultBean implements Serializable{

        private String strLxrdh;
        private String strYhid;
        private String strLxr;
        private String strDz;
        private String strDzid;
        private String strXxdz;
        private String strJd;
        private String strWd;

        public String getStrLxrdh() {
            return strLxrdh;
        }

        public void setStrLxrdh(String strLxrdh) {
            this.strLxrdh = strLxrdh;
        }

        public String getStrYhid() {
            return strYhid;
        }

        public void setStrYhid(String strYhid) {
            this.strYhid = strYhid;
        }

        public String getStrLxr() {
            return strLxr;
        }

        public void setStrLxr(String strLxr) {
            this.strLxr = strLxr;
        }

        public String getStrDz() {
            return strDz;
        }

        public void setStrDz(String strDz) {
            this.strDz = strDz;
        }

        public String getStrDzid() {
            return strDzid;
        }

        public void setStrDzid(String strDzid) {
            this.strDzid = strDzid;
        }

        public String getStrXxdz() {
            return strXxdz;
        }

        public void setStrXxdz(String strXxdz) {
            this.strXxdz = strXxdz;
        }

        public String getStrJd() {
            return strJd;
        }

        public void setStrJd(String strJd) {
            this.strJd = strJd;
        }

        public String getStrWd() {
            return strWd;
        }

        public void setStrWd(String strWd) {
            this.strWd = strWd;
        }

        @Override
        public String toString() {
            // Quotes every field, so a null one prints as 'null'; e.g. with only strLxr = "A" set
            // this gives ResultBean{strLxrdh='null', strYhid='null', strLxr='A', ...}.
            return "ResultBean{" +
                    "strLxrdh='" + strLxrdh + '\'' +
                    ", strYhid='" + strYhid + '\'' +
                    ", strLxr='" + strLxr + '\'' +
                    ", strDz='" + strDz + '\'' +
                    ", strDzid='" + strDzid + '\'' +
                    ", strXxdz='" + strXxdz + '\'' +
                    ", strJd='" + strJd + '\'' +
                    ", strWd='" + strWd + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Uses the list's own toString: a null list prints as result=null, and a standard
        // java.util list prints each ResultBean inside brackets.
        return "GetAllAddressResponse{" +
                "result=" + result +
                '}';
    }
}

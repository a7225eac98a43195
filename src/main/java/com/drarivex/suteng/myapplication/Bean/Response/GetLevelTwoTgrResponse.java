/*
 * Extends ResponseResult with two independent lists: yqmList, whose entries each carry a single
 * yqm string, and list, whose entries carry eight string values. Both start null and are filled
 * only through their setters, which store the given list itself. The getters return that same
 * reference, so edits made through either side are shared. toString delegates to each element, so
 * the nested classes decide the layout of the printed text.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetLevelTwoTgrResponse extends ResponseResult{

    private List<YqmListBean> yqmList;
    private List<ListBean> list;

    public List<YqmListBean> getYqmList() {
        return yqmList;
    }

    public void setYqmList(List<YqmListBean> yqmList) {
        this.yqmList = yqmList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetLevelTwoTgrResponse{" +
                "yqmList=" + yqmList +
                ", list=" + list +
                '}';
    }

    /**
     * Has no toString override, so each yqm entry prints as ClassName@hash when the outer object
     * is printed.
     */
    public static class YqmListBean {

        private String yqm;

        public String getYqm() {
            return yqm;
        }

        public void setYqm(String yqm) {
            this.yqm = yqm;
        }
    }

    /**
     * Has the same eight string fields as the list entries of the other level responses, but is a
     * separate type, so values cannot be assigned across classes without copying each field.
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
         * strTx and strNc are printed without quotes while the rest are quoted, so a null strTx
         * shows as strTx=null but a null strSjhm shows as strSjhm='null'.
         */
        @Override
        public String toString() {
            return "ListBean{" +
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
}

/*
 * Holds a public data list whose entries each group three lists, first, second and third, of
 * records that share the same five public string fields. It does not extend ResponseResult and has
 * no accessors, so callers read and write the fields directly, and every list stays null until it
 * is assigned.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import java.util.List;

public class GetmoneyResponse {

    /**
     * data : [{"first":[{"phone":"string","consum":"string","coupon":"string","auth":"string","send":"string"}],"second":[{"phone":"string","consum":"string","coupon":"string","auth":"string","send":"string"}],"third":[{"phone":"string","consum":"string","coupon":"string","auth":"string","send":"string"}]}]
     */

    public List<DataBean> data;

    public static class DataBean {

        public List<FirstBean> first;
        public List<SecondBean> second;
        /**
         * third holds ThreadBean entries. Although ThreadBean has the same shape as FirstBean and
         * SecondBean, the three are distinct types, so a helper that takes one type cannot process
         * all three lists without copying.
         */
        public List<ThreadBean> third;

        public static class FirstBean {
            /**
             * phone : string
             * consum : string
             * coupon : string
             * auth : string
             * send : string
             */

            public String phone;
            public String consum;
            public String coupon;
            public String auth;
            public String send;
        }

        public static class SecondBean {
            /**
             * phone : string
             * consum : string
             * coupon : string
             * auth : string
             * send : string
             */

            public String phone;
            public String consum;
            public String coupon;
            public String auth;
            public String send;
        }

        public static class ThreadBean {
            /**
             * phone : string
             * consum : string
             * coupon : string
             * auth : string
             * send : string
             */

            public String phone;
            public String consum;
            public String coupon;
            public String auth;
            public String send;
        }
    }
}

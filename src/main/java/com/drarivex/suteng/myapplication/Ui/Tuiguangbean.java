/*
 * Gson model for a list of DataBean entries, each holding twelve nested objects named by tier
 * (first, second, third) and kind (coupon, send, consum, auth). The nested objects use numeric
 * strings as JSON keys, which cannot be Java identifiers, so each is bound through @SerializedName
 * to a field with a "_$" prefix. The nested classes with no fields still parse: Gson creates an
 * empty instance and skips every key in the matching object. Keys that no field maps are dropped,
 * and a field whose key is absent stays null.
 */
package com.drarivex.suteng.myapplication.Ui;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tuiguangbean {

    public List<DataBean> data;


    public static class DataBean {

        public FirstcouponBean firstcoupon;
        public FirstsendBean firstsend;
        public ThirdconsumBean thirdconsum;
        public SecondconsumBean secondconsum;
        public FirstconsumBean firstconsum;
        public ThirdcouponBean thirdcoupon;
        public ThirdauthBean thirdauth;
        public SecondauthBean secondauth;
        public FirstauthBean firstauth;
        public ThirdsendBean thirdsend;
        public SecondcouponBean secondcoupon;
        public SecondsendBean secondsend;

        public static class FirstcouponBean {

            /**
             * The annotation matches the JSON key exactly, so a value under any other numeric key
             * is not kept.
             */
            @SerializedName("13800000002")
            public String _$13800000002;
            @SerializedName("13800000001")
            public String _$13800000001;
        }

        public static class FirstsendBean {

            @SerializedName("13800000002")
            public String _$13800000002;
            @SerializedName("13800000001")
            public String _$13800000001;
        }

        /**
         * No fields are mapped, so the whole content of this JSON object is discarded.
         */
        public static class ThirdconsumBean {
        }

        public static class SecondconsumBean {

            /**
             * Only this one key is read from the object; any others in it are ignored.
             */
            @SerializedName("13800000003")
            public String _$13800000003;
        }

        public static class FirstconsumBean {

            @SerializedName("13800000002")
            public String _$13800000002;
            @SerializedName("13800000001")
            public String _$13800000001;
        }

        public static class ThirdcouponBean {
        }

        public static class ThirdauthBean {
        }

        public static class SecondauthBean {
        }

        public static class FirstauthBean {

            @SerializedName("13800000002")
            public String _$13800000002;
            @SerializedName("13800000001")
            public String _$13800000001;
        }

        public static class ThirdsendBean {
        }

        public static class SecondcouponBean {

            @SerializedName("13800000003")
            public String _$13800000003;
        }

        public static class SecondsendBean {

            @SerializedName("13800000003")
            public String _$13800000003;
        }
    }
}

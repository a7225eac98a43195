/*
 * Holds a data list whose entries carry three counts as strings and three id lists; only
 * firstUserIds has a typed element, so elements of the other two need casts.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import java.util.List;

public class GetTgrResponse {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * firstCount : 2
         * secondCount : 0
         * thirdCount : 0
         * secondUserIds : []
         * thirdUserIds : []
         */

        public String firstCount;
        public String secondCount;
        public String thirdCount;
        public List<String> firstUserIds;
        public List<?> secondUserIds;
        public List<?> thirdUserIds;
    }
}

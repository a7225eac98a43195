/*
 * Nested holder for a location lookup result: an integer status, plus a result with a level
 * string, precise and confidence integers, and a lng/lat coordinate pair.
 */
package com.drarivex.suteng.myapplication.Bean;

public class GetpioBean {

    public ResultBean result;
    public int status;

    public static class ResultBean {

        public String level;
        public LocationBean location;
        public int precise;
        public int confidence;

        public static class LocationBean {

            public double lng;
            public double lat;
        }
    }
}

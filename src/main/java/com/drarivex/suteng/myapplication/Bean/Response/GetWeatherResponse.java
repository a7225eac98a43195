package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

/**
 * Weather reply: result holds the day's low and high temperature and the weather text.
 */
public class GetWeatherResponse extends ResponseResult {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String templow;
        private String temphigh;
        private String weather;

        public String getTemplow() {
            return templow;
        }

        public String getTemphigh() {
            return temphigh;
        }

        public String getWeather() {
            return weather;
        }
    }
}

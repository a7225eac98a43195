/*
 * Plain holder with public fields only: status, size and total counts plus a contents list, where
 * each ContentsBean carries one place's address parts, ids, timestamps, distance, weight and a
 * numeric location list.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

class LBSmessage
{

    public int status;
    public int size;
    public int total;
    public List<ContentsBean> contents;

    public static class ContentsBean
    {

        public String address;
        public String city;
        public long uid;
        public int create_time;
        public String title;
        public String district;
        public int modify_time;
        public String userId;
        public int geotable_id;
        public int type;
        public int coord_type;
        public int distance;
        public String province;
        public int weight;
        public List<Double> location;
    }
}

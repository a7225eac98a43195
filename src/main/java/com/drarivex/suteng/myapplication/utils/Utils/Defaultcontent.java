package com.drarivex.suteng.myapplication.utils.Utils;

/**
 * Fixed texts of the share and invite links.
 */
public class Defaultcontent {
    public static String title = "跑腿服务，随叫随到";
    public static String text = "帮我买、帮我送、帮我办，邀请好友一起来用吧";
}

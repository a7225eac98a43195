package com.drarivex.suteng.myapplication.MapUtils;

/**
 * Shared constants for search and route types, map layers and user roles.
 */

public class TypeContacts {
    /**
     * These integer codes are separate from the string mode constants in SearchWayUtils.
     */
    public static final int SEARCHINCITY = 1;
    public static final int SEARCHAROUND = 2;
    public static final int BIKEROUTE = 3;
    public static final int DRIVEROUTE = 4;

    public static final String TRFFIC_MAP = "trffic map";
    public static final String HEAT_MAP = "heat map";

    /**
     * Display labels for the two roles. HOURSEMANSTR and NOMALSTR are the short codes for the same
     * roles.
     */
    public static final String HOURSEMAN = "配送员";
    public static final String NOMALUSER = "普通用户";

    public static final String HOURSEMANSTR = "hsm";
    public static final String NOMALSTR = "nmu";
}

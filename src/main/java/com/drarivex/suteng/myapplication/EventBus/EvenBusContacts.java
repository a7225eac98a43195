/*
 * Public static final String keys that other code refers to by field name. Because they are
 * compile-time constants, their values are inlined into any class that uses them. A changed value
 * therefore only takes effect in classes that are recompiled.
 */
package com.drarivex.suteng.myapplication.EventBus;

public class EvenBusContacts {

    public static final String GETBACKADDREESS="getBackAddress";
    public static final String GETREALTIMELOCATION="getRealTimeLocation";
    public static final String GETRECIVERLOCATION="getReciverlocation";
    public static final String GETREALTIMEORDER="getRealtimeOrder";
    public static final String NETWORK="netWork";
    public static final String SETTAGFAIL = "setTagfileWithNetErro";
    public static final String SETALISAFAIL = "setAliasfileWithNetErro";
    public static final String OPENMINEORDERFR = "showMineOrderFragment";
    public static final String RECIVEDORDER = "orderRecived";
    public static final String GETYHJE = "getCoupon";
    public static final String ADDRESSBACKFROMADDRRESSMANAGE = "addressback";
    public static final String ADDRESSBACKFROMMAP = "addressbackfrommap";
    public static final String REFRESHYUE = "refreshYue";
}

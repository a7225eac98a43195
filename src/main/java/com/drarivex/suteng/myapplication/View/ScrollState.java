/*
 * Four scroll states: moving up, moving down, or ready to move either way.
 */
package com.drarivex.suteng.myapplication.View;

public enum  ScrollState {
    UP_STATE,//向上滑动的状态
    DOWN_STATE,//向下滑动的状态
    READYUP_STATE,//准备向上滑动的状态
    READYDOWN_STATE //准备向下滑动的状态
}

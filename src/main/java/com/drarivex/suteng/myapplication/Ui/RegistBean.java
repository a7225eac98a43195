package com.drarivex.suteng.myapplication.Ui;

class RegistBean
{

    /**
     * data : 1
     */
    //-1 该用户已被注册     0 注册失败  1 注册成功
    public String data;
}

/*
 * Declares the tracking operations that a concrete tracker provides and the two callbacks that
 * bring results back: a single entity for one receiver's position, and a list for a nearby search.
 * doTraceWork picks an operation from a command string.
 */
package com.drarivex.suteng.myapplication.utils.Utils;

import android.content.Context;

import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.model.LatLng;

import java.util.List;

public abstract  class TraceUtils{


    private CallBack callBack;
    private CallBack2 callBack2;
    public void doTraceWork(String work){
        // "getLocation" and "getAroundFreeMan" are the only commands; any other string does
        // nothing, and null throws because equals is called on it.
        if(work.equals("getLocation")){
            getHourseManLocation();
        }else if(work.equals("getAroundFreeMan")){
            getAroundFreeMan();
        }
    }


    public abstract void getHourseManLocation();
    public abstract void getAroundFreeMan();
    public abstract void stopTrace();
    public abstract void setCallBack(CallBack callBack);
    public abstract void setCallBack2(CallBack2 callBack2);
    public abstract void cancel();
    public abstract void setReciverId(String reciverId);
    public abstract void setLaling(LatLng latLng);
    public interface CallBack{
        void hourseManLocationCallBack(EntityInfo entityInfo);
    }
    public interface CallBack2{
        void freeManLocationCallBack(List<EntityInfo> entityInfoList);
    }

    public abstract void inintTrace(String reciver,int tag,Context mContext);


}

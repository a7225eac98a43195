/*
 * Drives the Baidu track service for one entity and polls the service for the positions of other
 * entities. inintTrace creates the client and asks it to start the trace; the trace listener
 * starts gathering once the service reports status 0. Both steps set flags that stopTrace reads to
 * undo them in reverse order. getHourseManLocation and getAroundFreeMan each start a Timer that
 * queries the service on its own thread, and the entity listener hands the results to CallBack or
 * CallBack2. The client, the receiver id and the centre point must be set before the timers fire.
 */
package com.drarivex.suteng.myapplication.utils.Utils;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.AroundSearchRequest;
import com.baidu.trace.api.entity.AroundSearchResponse;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMPLTraceUtils extends TraceUtils {
    /**
     * Service id sent with the Trace and with every query request.
     */
    private long serverId = 150334;
    private Trace mTrace;
    private LBSTraceClient lbsTraceClient;
    private TraceUtils.CallBack callBack;
    private TraceUtils.CallBack2 callBack2;
    /**
     * Request tag copied from inintTrace into each query request; it stays 0 until then.
     */
    private int tag = 0;
    /**
     * Set only by listener callbacks that report status 0; cleared by those callbacks or directly
     * by stopTrace.
     */
    private boolean isStartTrace = false;
    private boolean isStartGather = false;
    /**
     * Passed to setInterval in inintTrace, so changing them later does not affect a client that
     * already exists.
     */
    private int gatherInterval = 5;
    private int packInterval = 10;
    private FilterCondition filterCondition;
    private EntityListRequest request;
    private String reciverId;
    private LatLng centerLt;
    /**
     * Seconds since the epoch, 300 s before this object was made, and fixed at that moment: an
     * object built at 1,000,000 s holds 999,700 for every later around search, which uses it as
     * the active-time filter.
     */
    private long activityTime = (System.currentTimeMillis() / 1000) - 60 * 5;

    public void showMessage(String msg) {
        System.out.println(msg);
    }

    private AroundSearchRequest aroundSearchRequest;

    @Override
    public void stopTrace() {
        // Before inintTrace there is no trace or client to stop, so the call does nothing.
        if (mTrace == null || lbsTraceClient == null) {

        } else {
            // Gathering is stopped before the trace service, the reverse of the order in which the
            // listener starts them.
            if (isStartGather) {
                lbsTraceClient.stopGather(listener);
                // The flag is cleared at once rather than in the callback, so a repeated stopTrace
                // does not send the request again.
                isStartGather = false;
            }

            if (isStartTrace) {
                lbsTraceClient.stopTrace(mTrace, listener);
                isStartTrace = false;
            }
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Holds the polling timer of whichever method ran last, getHourseManLocation or
     * getAroundFreeMan; each call replaces it, and stopTrace cancels the one stored here.
     */
    private Timer timer;

    @Override
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setCallBack2(CallBack2 callBack2) {
        this.callBack2 = callBack2;
    }

    @Override
    public void setLaling(LatLng laling) {
        this.centerLt = laling;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void getHourseManLocation() {
        // With no receiver id set, nothing is queried and no timer starts.
        if (reciverId != null) {
            filterCondition = new FilterCondition();
            List<String> names = new ArrayList<String>();
            names.add(reciverId);
            filterCondition.setEntityNames(names);
            // Asks for the one named receiver, with positions in bd09ll coordinates; this request
            // is built once and reused on every timer tick.
            request = new EntityListRequest(tag, serverId, filterCondition, CoordType.bd09ll, 1, 10);
            startHourseManLocation();
        }

    }

    private void startHourseManLocation() {

        // The task reads lbsTraceClient each time it runs, so inintTrace must already have created
        // the client.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                lbsTraceClient.queryEntityList(request, onEntityListener);
            }
        };
        timer = new Timer();
        // The first query runs after 1000 ms, then one every 10000 ms until the timer is
        // cancelled.
        timer.schedule(timerTask, 1000l, 10000l);

    }

    @Override
    public void getAroundFreeMan() {
        // Unlike the receiver query, the filter and request are rebuilt on every tick, so a centre
        // changed through setLaling takes effect on the next run.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                filterCondition = new FilterCondition();
                filterCondition.setActiveTime(activityTime);
                // Searches a radius of 5000 around centerLt, with input and output in bd09ll, for
                // entities active since activityTime.
                aroundSearchRequest = new AroundSearchRequest(tag, serverId, centerLt, 5000, CoordType.bd09ll, filterCondition, CoordType.bd09ll, 1, 10);
                lbsTraceClient.aroundSearchEntity(aroundSearchRequest, onEntityListener);
            }
        };
        timer = new Timer();
        // Runs every 1000 ms after a first delay of 1000 ms.
        timer.schedule(timerTask, 1000l, 1000l);
    }

    @Override
    public void setReciverId(String reciverId) {
        this.reciverId = reciverId;
    }

    private OnEntityListener onEntityListener = new OnEntityListener() {
        @Override
        public void onAroundSearchCallback(AroundSearchResponse response) {
            super.onAroundSearchCallback(response);
            // Status 0 is taken as success; other statuses and empty results reach no callback.
            if (response != null && response.getStatus() == 0) {
                // A search that finds no entity has no list (null), printed as 0.
                System.out.println(response.getEntities() == null ? 0 : response.getEntities().size());
                if (response.getEntities() != null && response.getEntities().size() > 0) {
                    if (callBack2 != null) {
                        callBack2.freeManLocationCallBack(response.getEntities());

                    }
                }
            }
        }

        @Override
        public void onEntityListCallback(EntityListResponse entityListResponse) {
            super.onEntityListCallback(entityListResponse);
            // Takes the first entity of the list response; a failed query or one that finds the
            // receiver nowhere has no entity to report.
            if (entityListResponse.getEntities() == null || entityListResponse.getEntities().isEmpty()) {
                return;
            }
            EntityInfo entityInfo = entityListResponse.getEntities().get(0);
            if (callBack != null) {
                callBack.hourseManLocationCallBack(entityInfo);
            }
        }
    };

    @Override
    public void inintTrace(String enity, int tag, Context mContext) {
        this.tag = tag;
        mTrace = new Trace(serverId, enity);
        lbsTraceClient = new LBSTraceClient(mContext);
        lbsTraceClient.setInterval(gatherInterval, packInterval);
        // isStartTrace becomes true only in onStartTraceCallback, so the start request is skipped
        // only after the service has confirmed an earlier start.
        if (!isStartTrace) {
            lbsTraceClient.startTrace(mTrace, listener);
        }
    }

    private OnTraceListener listener = new OnTraceListener() {

        @Override
        public void onBindServiceCallback(int status, String message) {
            showMessage(status + message);
        }


        @Override
        public void onStartTraceCallback(int status, String message) {
            showMessage("服务开始" + status + "--" + message);
            // Gathering starts only after the service itself has started, so a failed start also
            // leaves gathering off.
            if (status == 0) {
                isStartTrace = true;
                lbsTraceClient.startGather(listener);
            }
        }

        @Override
        public void onStopTraceCallback(int status, String message) {
            showMessage("服务停止" + status + "--" + message);
            if (status == 0) {
                isStartTrace = false;
            }

        }

        @Override
        public void onStartGatherCallback(int status, String message) {

            showMessage("采集开启" + status + "--" + message);
            if (status == 0) {
                isStartGather = true;
            }
        }

        @Override
        public void onStopGatherCallback(int status, String message) {
            showMessage("采集停止" + status + "--" + message);
            if (status == 0) {
                isStartGather = false;
            }
        }

        @Override
        public void onPushCallback(byte messageType, PushMessage message) {


        }

        @Override
        public void onInitBOSCallback(int status, String message) {

        }
    };


}

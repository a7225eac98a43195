/*
 * Receives the Baidu map SDK's route-planning results and reacts only to driving results, writing
 * one debug log line for each; every other callback is empty.
 */
package com.drarivex.suteng.myapplication.MapUtils;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Listener of MainActivity's driving-route search: only driving is searched, and its distance is
 * logged.
 */
public class RoutePlanUtils implements OnGetRoutePlanResultListener {

    /**
     * Empty: walking results are not used.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // A null result, any error code, or an empty route list all count as no route. For
        // example, a result with NO_ERROR but zero route lines logs "no driving route".
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                || drivingRouteResult.getRouteLines().isEmpty()) {
            Log.d("RoutePlanUtils", "no driving route");
        } else {
            // Only the first route line is read, and its distance is logged in metres.
            Log.d("RoutePlanUtils", "driving distance " + drivingRouteResult.getRouteLines().get(0).getDistance() + " m");
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }
}

// Stand-in for the Baidu search SDK's DrivingRoutePlanOption: a driving route from one node to another.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    String currentCity;
    PlanNode from;
    PlanNode to;
    DrivingPolicy policy;

    public enum DrivingPolicy {
        ECAR_DIS_FIRST
    }

    public DrivingRoutePlanOption currentCity(String currentCity) {
        this.currentCity = currentCity;
        return this;
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }
}

// Stand-in for the Baidu trace SDK's AroundSearchRequest: a query for the entities within a radius
// (metres) of a point.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

public class AroundSearchRequest {
    public AroundSearchRequest(int tag, long serviceId, LatLng center, double radius, CoordType coordTypeInput,
                               FilterCondition filterCondition, CoordType coordTypeOutput, int pageIndex,
                               int pageSize) {
    }
}

// Stand-in for the Baidu trace SDK's EntityListRequest: a query for a list of entities.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;

public class EntityListRequest {
    public EntityListRequest(int tag, long serviceId, FilterCondition filterCondition, CoordType coordTypeOutput,
                             int pageIndex, int pageSize) {
    }
}

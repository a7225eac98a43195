// Stand-in for the Baidu trace SDK's FilterCondition: which entities a query asks for.
package com.baidu.trace.api.entity;

import java.util.List;

public class FilterCondition {
    public void setEntityNames(List<String> entityNames) {
    }

    public void setActiveTime(long activeTime) {
    }
}

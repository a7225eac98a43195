// Stand-in for the Baidu trace SDK's AroundSearchResponse: the answer to an AroundSearchRequest (never
// answered here).
package com.baidu.trace.api.entity;

import java.util.List;

public class AroundSearchResponse {
    private int status;
    private List<EntityInfo> entities;

    public int getStatus() {
        return status;
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}

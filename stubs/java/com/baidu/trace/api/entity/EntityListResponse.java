// Stand-in for the Baidu trace SDK's EntityListResponse: the answer to an EntityListRequest (never
// answered here).
package com.baidu.trace.api.entity;

import java.util.List;

public class EntityListResponse {
    private List<EntityInfo> entities;

    public List<EntityInfo> getEntities() {
        return entities;
    }
}

// Stand-in for the Baidu trace SDK's OnEntityListener: receives entity query answers (never called here).
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {
    public void onAroundSearchCallback(AroundSearchResponse response) {
    }

    public void onEntityListCallback(EntityListResponse response) {
    }
}

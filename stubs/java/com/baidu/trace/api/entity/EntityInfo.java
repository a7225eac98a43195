// Stand-in for the Baidu trace SDK's EntityInfo: one tracked entity in a query answer (never answered here).
package com.baidu.trace.api.entity;

public class EntityInfo {
}

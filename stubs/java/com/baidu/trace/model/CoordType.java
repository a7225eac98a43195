// Stand-in for the Baidu trace SDK's CoordType: coordinate systems (only Baidu's bd09ll is used).
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}

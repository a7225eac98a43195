// Stand-in for the Baidu location SDK's LocationClientOption: how LocationClient locates. Only
// isNeedAddress changes what this stand-in reports (without it a fix has no address parts); GPS,
// coordinate type (always bd09ll here) and scan span are accepted.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "bd09ll";
    int scanSpan;
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}

// Stands in for com.baidu.location.LocationClientOption (Baidu location SDK, not served): how a
// LocationClient locates. Only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {

    public static final int GpsFirst = 1;

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needAddress;
    boolean needAltitude;
    boolean ignoreKillProcess = true;
    int priority;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; under 1000, one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}

/* Stands in for Baidu location's LocationClientOption (a location device SDK, not served by any registry):
 * the request settings; the stand-in uses the scan span (repeat period, when >= 1000 ms). */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setServiceName(String serviceName) {
    }

    public void setAddrType(String addrType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setPriority(int priority) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void disableCache(boolean disable) {
    }

    public void setTimeOut(int timeOut) {
    }
}

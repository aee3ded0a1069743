/*
 * A plain holder for one configured activity entry: type, isShow flag, picture URL, web URL and
 * remark, all strings and null until set. The getters and setters only store and return values,
 * and none of them parses isShow or validates the URLs.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 配置下发的活动（tp, ivs, purl, turl, rk）
 */
public class HdcActiveBean {
    private String type;
    private String isShow;
    private String picUrl;
    private String webUrl;
    private String remak;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getRemak() {
        return remak;
    }

    public void setRemak(String remak) {
        this.remak = remak;
    }
}

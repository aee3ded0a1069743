/*
 * Describes one small tool as three strings (name, icon link, page link) filled from server data
 * with no checks.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 小工具：名称、图标、网页地址
 */
public class ToolsBean {
    private String toolna;
    private String iconurl;
    private String url;

    public String getToolna() {
        return toolna;
    }

    public void setToolna(String toolna) {
        this.toolna = toolna;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
